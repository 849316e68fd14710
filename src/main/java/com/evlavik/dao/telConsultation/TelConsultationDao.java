/*
 * Reads phone consultation records through a MyBatis mapper: one record by key, a filtered page,
 * and the total count for a filter. Each method opens its own session and closes it in finally.
 * Any failure is rethrown as a ServiceException with the full stack trace. The list and count
 * queries take the same filter model, so a page and its total can come from one filter.
 */
package com.evlavik.dao.telConsultation;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.telConsultation.TelConsultationMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/** 
 * 电话咨询
 */

public class TelConsultationDao {
	/**
	 * 通过主键ID获取电话咨询信息
	 * @param telId
	 * @return
	 * @throws ServiceException
	 */
	public static TelphoneConsultationModel queryById(String telId) throws ServiceException{
		SqlSession session =null;
		try{
			 session = SqlSessionUtil.getSessionFactory().openSession();
			TelConsultationMapper userMapper = session.getMapper(TelConsultationMapper.class);
			TelphoneConsultationModel record = userMapper.queryById(telId);
			// Unlike the user list query, nothing replaces a missing record, so this can return
			// null when no row matches.
			return record;
		}catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}
	/**
	 * 根据条件查询电话咨询列表
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<TelphoneConsultationModel> queryByList (TelphoneConsultationModel model) throws ServiceException{
		SqlSession session = null;
		try{
			// The model's page value is overwritten in place with SysCode.getPager's result for
			// the page and rows, before the session opens, so the caller's model changes. Passing
			// the same model again feeds the converted value back in. A null pagination throws
			// NullPointerException, which surfaces as a ServiceException.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			TelConsultationMapper userMapper = session.getMapper(TelConsultationMapper.class);
			List<TelphoneConsultationModel> record = userMapper.queryByList(model);
			return record;
		}catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}

	}
	
	/**
	 * 根据条件查询电话咨询列表总数
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByCount (TelphoneConsultationModel model) throws ServiceException{
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			TelConsultationMapper mapper = session.getMapper(TelConsultationMapper.class);
			// Unlike queryByList, this leaves the model's pagination untouched.
			int record = mapper.queryByCount(model);
			return record;
		}catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}

	}
}
