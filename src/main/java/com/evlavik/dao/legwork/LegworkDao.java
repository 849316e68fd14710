/*
 * Reads legwork configuration rows through a MyBatis mapper. It offers a list always restricted to
 * isdeleted "0" and a single lookup by id. Each call opens its own session, commits and closes it
 * in finally. Any exception becomes a ServiceException with the database-connect code and the
 * original message.
 */
package com.evlavik.dao.legwork;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.legwork_config.LegworkConfigMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.LegworkConfigModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class LegworkDao {
	public static List<LegworkConfigModel> queryList(LegworkConfigModel t) throws ServiceException {
        SqlSession session = null;
        List<LegworkConfigModel> record  = null;
       try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            LegworkConfigMapper mapper = session.getMapper(LegworkConfigMapper.class);
	        // This sets isdeleted on the caller's own model, so the passed object is changed and
	        // any isdeleted value it carried is replaced. A null t throws here and is wrapped as
	        // CONNECT_DB_FAIL.
	        t.setIsdeleted("0");
            record = mapper.queryList(t);
           session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }
    /**
     * Returns the record for the id as the mapper yields it, with no null check or default.
     */
    public static LegworkConfigModel queryById(String id) throws ServiceException {
        SqlSession session = null;
        LegworkConfigModel record  = null;
       try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            LegworkConfigMapper<LegworkConfigModel> mapper = session.getMapper(LegworkConfigMapper.class);
            record = mapper.queryById(id);
           session.commit(true);
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

}
