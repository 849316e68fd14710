/*
 * Looks up one merged-order record by request id through UnionOrderMapper, in a session that is
 * opened, committed and closed within the call. Any Exception is rethrown as a ServiceException
 * with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.shopOrder;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shopOrder.UnionOrderMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UninOrderModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class UnionOrderDao {

	
	/**
	 * 合并订单详情
	 * @param requestId
	 * @return
	 * @throws ServiceException 
	 */
	public static UninOrderModel queryById(String requestId) throws ServiceException {
		// record stays null when the mapper finds no matching row, so callers must check the
		// result for null.
		UninOrderModel record = null;
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            UnionOrderMapper mapper = session.getMapper(UnionOrderMapper.class);
            record =  mapper.queryById(requestId);
            // The commit follows a read and only ends the transaction before close.
            session.commit();
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        }finally {
            if(session!=null)session.close();
        }
        return record;
	}
}
