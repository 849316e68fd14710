/*
 * Loads the type-check records matching a condition model through TypeCheckMapper in a short-lived
 * SqlSession, and always hands callers a non-null list.
 */
package com.evlavik.dao.typeCheck;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.typeCheck.TypeCheckMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class TypeCheckDao {

	public static List<TypeCheckModel> queryList(TypeCheckModel cust)
			throws ServiceException {
		SqlSession session = null;
		List<TypeCheckModel> record = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			TypeCheckMapper userMapper = session.getMapper(TypeCheckMapper.class);

			record = userMapper.queryList(cust);

		} catch (Exception e) {
			// Unlike the other DAOs, only the exception message is kept here, not the stack trace.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					e.getMessage());
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// Reached only after a successful query, so a null from the mapper becomes an empty list.
		if (record == null)
			record = new ArrayList<TypeCheckModel>();
		return record;
	}


}
