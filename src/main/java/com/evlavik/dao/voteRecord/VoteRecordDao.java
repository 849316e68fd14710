/*
 * Inserts one vote record through its mapper in a fresh MyBatis session and commits. Any failure
 * becomes a ServiceException carrying the full stack trace, and the session is closed whether or
 * not the insert succeeds.
 */
package com.evlavik.dao.voteRecord;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.voterecord.VoteRecordMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.VoteRecordModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class VoteRecordDao {
	public static int add(VoteRecordModel queryCondition) throws ServiceException {
		SqlSession session = null;
		int flag = 0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			VoteRecordMapper mapper = session.getMapper(VoteRecordMapper.class);
			// The mapper's insert result is returned. It stays 0 if an exception occurs before
			// this assignment.
			flag = mapper.add(queryCondition);
			session.commit(true);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}
}
