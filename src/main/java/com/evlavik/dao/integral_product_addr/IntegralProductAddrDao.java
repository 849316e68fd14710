/*
 * Looks up one record by id through a MyBatis mapper. It opens a session for the call and closes
 * it in finally.
 */
package com.evlavik.dao.integral_product_addr;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.integral_product_addr.IntegralProductAddrMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.IntegralProductAddrModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class IntegralProductAddrDao {
	/**
	 * Returns whatever the mapper yields for the id, which may be null when nothing matches.
	 */
	public static IntegralProductAddrModel queryById(String Id) throws ServiceException {
        SqlSession session = null;
        IntegralProductAddrModel record  = null;
       try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            IntegralProductAddrMapper<IntegralProductAddrModel> mapper = session.getMapper(IntegralProductAddrMapper.class);
            record = mapper.queryById(Id);
           session.commit();
        } catch (Exception e) {
            // Unlike the other reads, the wrapped error carries the full stack trace text as its
            // message, not just the exception message.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
        return record;
    }

  
}
