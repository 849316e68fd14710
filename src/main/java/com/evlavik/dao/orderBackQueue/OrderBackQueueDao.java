/*
 * Reads queued refund records through OrderBackQueueMapper, one MyBatis session per call. Each
 * method opens a session from SqlSessionUtil's factory, runs one mapper query, and closes the
 * session in finally whether or not the query succeeded. Any exception comes back as a
 * ServiceException with CONNECT_DB_FAIL and the full stack trace. queryByList and queryByCount
 * take the same request parameter, so a paged list and its total can be built from one object;
 * only queryByList rewrites the page number.
 */
package com.evlavik.dao.orderBackQueue;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.orderBackQueue.OrderBackQueueMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackQueueModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.consume.QueueListRequestParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class OrderBackQueueDao {

	/**
	 * 
	 * @Method: queryByList
	 * @Description: 查询排队退款列表
	 * @param para
	 * @return
	 * @throws ServiceException
	 */
	public static List<OrderBackQueueModel> queryByList(QueueListRequestParam para) throws ServiceException {
		List<OrderBackQueueModel> record = null;
		SqlSession session = null;
		try {
			// Rewrites the request's page value in place from page and rows via SysCode.getPager
			// before the query runs. The caller's object keeps the rewritten value, so reusing it
			// for a second list call feeds that value back in.
			para.getPagination().setPage(SysCode.getPager(para.getPagination().getPage(),
					para.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			OrderBackQueueMapper mapper = session.getMapper(OrderBackQueueMapper.class);
			record = mapper.queryByList(para);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// A null mapper result becomes an empty list, so callers can iterate without a null check.
		return record == null ? new ArrayList<OrderBackQueueModel>() : record;
	}

	
	
	/**
	 * 
	 * @Method: queryList 
	 * @Description: 查询排队退款列表
	 * @param para
	 * @return
	 * @throws ServiceException
	 */
	public static List<OrderBackQueueModel> queryList(OrderBackQueueModel para) throws ServiceException {
		List<OrderBackQueueModel> record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			OrderBackQueueMapper mapper = session.getMapper(OrderBackQueueMapper.class);
			record = mapper.queryList(para);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record == null ? new ArrayList<OrderBackQueueModel>() : record;
	}
	  
	/**
	 * 
	 * @Method: queryByCount
	 * @Description: 查询排队退款列表总数
	 * @param para
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByCount(QueueListRequestParam para) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			OrderBackQueueMapper mapper = session.getMapper(OrderBackQueueMapper.class);
			record = mapper.queryByCount(para);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

}
