/*
 * Wraps MyBatis access to member charge records. Each static method opens its own session from
 * SqlSessionUtil, runs one MemberChargerMapper statement and closes the session in a finally
 * block. Every failure reaches callers as a ServiceException with the CONNECT_DB_FAIL code.
 */
package com.evlavik.dao.membercharge;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.membercharge.MemberChargerMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberChargeModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

/**
 * 会员缴费信息类
 */
public class MemberChargeDao {


	public static List<MemberChargeModel> queryList(MemberChargeModel param) throws ServiceException {
		SqlSession sqlSession = null;
		List<MemberChargeModel> list = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			MemberChargerMapper mapper = sqlSession.getMapper(MemberChargerMapper.class);
			list= mapper.queryList(param);
			sqlSession.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (null != sqlSession) {
				sqlSession.close();
			}
		}
		// This runs after the session is closed, so callers get an empty list rather than null
		// when the mapper returns nothing.
		if(list == null){
			list = new ArrayList<MemberChargeModel>();
		}
		return list;
	}
 
	public static MemberChargeModel queryById(String param) throws ServiceException {
		SqlSession sqlSession = null;
		MemberChargeModel list = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			MemberChargerMapper mapper = sqlSession.getMapper(MemberChargerMapper.class);
			list= mapper.queryById(param);
			sqlSession.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if (null != sqlSession) {
				sqlSession.close();
			}
		}
		// When no record matches the id the result is null, not an exception.
		return list;
	}

	public static int insert(MemberChargeModel param , UserModel user) throws ServiceException {
		SqlSession sqlSession = null;
		int flag = 0;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			MemberChargerMapper mapper = sqlSession.getMapper(MemberChargerMapper.class);
			// 插入会员缴费信息
			if (mapper.add(param) < 1) {
				// An insert that affects no row counts as a failure, so the catch below rolls it
				// back like any database error.
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
			flag = 1;
			// commit(true) forces the commit. Because the return is reached only on success, the
			// method either returns 1 or throws.
			sqlSession.commit(true);
		} catch (Exception e) {
			if (null != sqlSession) {
				sqlSession.rollback(true);
			}
			// The ServiceException from the zero-row check is rethrown unchanged, and any other
			// exception is wrapped with its message under CONNECT_DB_FAIL.
			if (e instanceof ServiceException) {
				throw e;
			} else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
			}
		} finally {
			if (null != sqlSession) {
				sqlSession.close();
			}
		}
		return flag;
	}
	
	 

}
