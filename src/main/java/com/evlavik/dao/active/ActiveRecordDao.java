/*
 * Counts and inserts vote records through MyBatis, opening a fresh session per call and closing it
 * in finally. Any failure, whether opening the session or running the statement, is wrapped as a
 * CONNECT_DB_FAIL ServiceException that carries the full stack trace.
 */
package com.evlavik.dao.active;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.active_record.ActiveRecordMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ActiveRecordModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 活动投票记录
 */
public class ActiveRecordDao {

	/**
	 * 按条件统计投票记录数量
	 */
	public static int queryByCount(ActiveRecordModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			// The mapper interface is generic, so the raw class passed to getMapper needs an
			// unchecked cast to its ActiveRecordModel form.
			@SuppressWarnings("unchecked")
			ActiveRecordMapper<ActiveRecordModel> mapper = session.getMapper(ActiveRecordMapper.class);
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 新增投票记录，返回插入条数
	 */
	public static int add(ActiveRecordModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			@SuppressWarnings("unchecked")
			ActiveRecordMapper<ActiveRecordModel> mapper = session.getMapper(ActiveRecordMapper.class);
			record = mapper.add(model);
			// openSession() does not auto-commit, so without this commit the insert would be
			// discarded when the session closes.
			session.commit();
		} catch (Exception e) {
			if (session != null) session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}
}
