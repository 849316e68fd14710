/*
 * Writes and reads order comments through OrderCommentMapper, opening and closing one MyBatis
 * session per call. add commits its insert and rolls back on failure. The two query methods choose
 * between two mapper statements by the model's type: "0" selects the plain list or count, and any
 * other value, null included, selects the Pro variant. Failures surface as ServiceException with
 * CONNECT_DB_FAIL.
 */
package com.evlavik.dao.orderComment;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.orderComment.OrderCommentMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class OrderCommentDao {

	public static int add(OrderCommentModel model) throws ServiceException {
		SqlSession session = null;
		try {
			int flag = 0;
			ServiceException se = null;
			try {
				session = SqlSessionUtil.getSessionFactory().openSession();
				OrderCommentMapper mapper = session.getMapper(OrderCommentMapper.class);
				// Fewer than one inserted row counts as failure. The ServiceException thrown below
				// is caught by the catch block, which rolls back and rethrows a new one with the
				// same code and message.
				if (mapper.add(model) >= 1) {
					flag = 1;
					// Forced commit before returning 1; the outer finally still closes the
					// session.
					session.commit(true);
					return flag;
				}
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			} catch (Exception e) {

				if (session != null) {
					session.rollback(true);
				}
				// se is set only in the zero-row case, so a database error instead reports
				// CONNECT_DB_FAIL with its own message rather than a stack trace.
				if (se != null) {
					throw new ServiceException(se.getErrorCode(), se.getMessage());
				}
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}

	/**
	 * 
	 * @Method: queryByList
	 * @Description: 评价列表
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<OrderCommentModel> queryByList(OrderCommentModel model) throws ServiceException {
		List<OrderCommentModel> record = null;
		SqlSession session = null;
		try {
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),
					model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			OrderCommentMapper mapper = session.getMapper(OrderCommentMapper.class);
			// StringUtils.equals returns false for a null type, so null goes to queryByProList.
			if(StringUtils.equals(model.getType(), "0")) {
				record = mapper.queryByList(model);
			}else {
				record = mapper.queryByProList(model);
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// A null mapper result is returned as is here, not replaced by an empty list.
		return record;
	}


	public static int queryByCount(OrderCommentModel para) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			OrderCommentMapper mapper = session.getMapper(OrderCommentMapper.class);
			if(StringUtils.equals(para.getType(), "0")) {
				record = mapper.queryByCount(para);
			}else {
				record = mapper.queryByProCount(para);
			}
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
