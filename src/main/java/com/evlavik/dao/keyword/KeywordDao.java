/*
 * Lists keywords under a given parent id through a MyBatis mapper, filtering on isdeleted "0". It
 * opens a session for the call and closes it in finally.
 */
package com.evlavik.dao.keyword;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.keyword.KeywordMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.KeywordModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class KeywordDao {
	public static List<KeywordModel> queryList(String parentId) throws ServiceException {
        SqlSession session = null;
        List<KeywordModel> record  = null;
       try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            KeywordMapper mapper = session.getMapper(KeywordMapper.class);
	        // The filter is built here rather than taken from the caller. isdeleted is fixed to
	        // "0", and parentId is passed as given, including null.
	        KeywordModel t = new KeywordModel();
	        t.setIsdeleted("0");
	        t.setParentId(parentId);
            record = mapper.queryList(t);
           session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
        // This may be null if the mapper returns null; there is no empty-list fallback, unlike the
        // search-history list.
        return record;
    }

  
}
