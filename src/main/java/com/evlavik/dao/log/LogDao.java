/*
 * Inserts one app operation log row per call through LogMapper in its own session, committing on
 * success and rolling back before rethrowing as CONNECT_DB_FAIL on any failure.
 */
package com.evlavik.dao.log;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.log.LogMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.LogModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * APP操作日志
 */
public class LogDao {

	/**
	 * 新增APP操作日志，返回插入条数
	 */
	public static int insertLogInfo(LogModel logModel) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			LogMapper mapper = session.getMapper(LogMapper.class);
			// Returns the mapper's affected-row count; a count of 0 is passed back as is, not
			// raised as an error.
			record = mapper.insertLogInfo(logModel);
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
