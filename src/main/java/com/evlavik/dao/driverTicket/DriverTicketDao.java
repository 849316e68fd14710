/*
 * Stores and reads driver ticket records through a MyBatis mapper. Each static method opens its
 * own session from the shared factory and closes it in a finally block. Only add commits, since it
 * is the one that writes, while the two reads return the mapper's result directly. Any failure,
 * including failing to open the session, is rethrown as a ServiceException with the
 * database-failure code and the full stack trace text as its message.
 */
package com.evlavik.dao.driverTicket;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.driverTicket.DriverTicketMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverTicketModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class DriverTicketDao {


	/**
	 * 添加
	 * @param queryConditionModel
	 * @return
	 * @throws ServiceException 
	 */
	public static int add(DriverTicketModel queryConditionModel) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverTicketMapper mapper=session.getMapper(DriverTicketMapper.class);
			int record=mapper.add(queryConditionModel);
			// The session is opened without auto-commit, so the insert is made durable only here,
			// after the mapper call has returned.
			session.commit();
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}


	/**
	 *详情
	 * @param driverId
	 * @return
	 * @throws ServiceException
	 */
	public static DriverTicketModel queryById(String driverId) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverTicketMapper mapper=session.getMapper(DriverTicketMapper.class);
			// The lookup key is the driver id, not a ticket id, and a null result is passed back
			// unchanged when no row matches.
			DriverTicketModel record=mapper.queryById(driverId);
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}

	/**
	 *列表
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<DriverTicketModel> queryList(DriverTicketModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			DriverTicketMapper mapper=session.getMapper(DriverTicketMapper.class);
			// The list comes straight from the mapper, filtered by whatever fields the model
			// carries, and is returned without a null check.
			List<DriverTicketModel> record=mapper.queryList(model);
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally{
			if(session != null){
				session.close();
			}
		}
	}



}
