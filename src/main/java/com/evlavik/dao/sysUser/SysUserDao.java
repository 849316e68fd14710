/*
 * Runs the user list query through a MyBatis mapper on a session opened per call and closed in
 * finally, and wraps any failure in a ServiceException carrying the full stack trace.
 */
package com.evlavik.dao.sysUser;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.sysUser.SysUserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.sysUser.SysUserModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/** 
 * 用户
 */

public class SysUserDao {
	
	/***
	 * 列表查询
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<SysUserModel> queryList(SysUserModel model)throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			SysUserMapper mapper = session.getMapper(SysUserMapper.class);					
		
			List<SysUserModel> data =mapper.queryList(model);
			// Callers never get null back: a null mapper result becomes an empty list.
			return data==null?new ArrayList<SysUserModel>():data;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}
}
