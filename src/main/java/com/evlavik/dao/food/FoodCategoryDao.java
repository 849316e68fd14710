/*
 * Manages takeaway food categories with static methods that each open a MyBatis session, call the
 * category mapper and close the session in finally. Writes commit explicitly. delete goes through
 * the same selective update as edit but checks the row count and rolls back when nothing changed.
 * Failures become a ServiceException with the database-failure code, carrying only the cause's
 * message and not its stack trace. queryList returns an empty list in place of null.
 */
package com.evlavik.dao.food;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.food.FoodCategoryMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

/**
 * 外卖分类
 * 
 */

public class FoodCategoryDao {

	
	/**
	 * 添加
	 * @param model
	 * @return
	 * @throws ServiceException 
	 */
	public static int add(FoodCategoryModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper=session.getMapper(FoodCategoryMapper.class);
			int record=mapper.add(model);
			session.commit();
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
			}finally{
			if(session != null){
				session.close();
			}
		}
	}
	
	
	/**
	 * Only the fields the mapper's selective update writes are changed, and its row count is
	 * returned unchecked, so 0 means no category matched.
	 */
	public static int edit(FoodCategoryModel model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper=session.getMapper(FoodCategoryMapper.class);
			int record=mapper.updateBySelective(model);
			session.commit();
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
 		}finally{
			if(session != null){
				session.close();
			}
		}
	}
	
	
	public static int delete(FoodCategoryModel model) throws ServiceException {
		SqlSession session = null;
		// Holds the exception raised for a zero row count so the catch block can rethrow it
		// unchanged instead of wrapping it a second time. For example, an update touching 0 rows
		// sets this, is caught below, rolled back and rethrown as the same object.
		ServiceException error = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper=session.getMapper(FoodCategoryMapper.class);
			int record=mapper.updateBySelective(model);
			if (record<1) {
				error = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw error;
			}
			session.commit();
			// Reports 1 on success rather than the real row count, which may be larger.
			return 1;
		}catch(Exception e){
			if (session != null) {
				// The rollback runs before rethrowing, so the update is undone whether the failure
				// came from the mapper or from the zero-count check.
				session.rollback(true);
			}
			if (error != null) {
				throw error;
			}else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
			}
		}finally{
			if(session != null){
				session.close();
			}
		}
	}
	
	public static List<FoodCategoryModel> queryList(FoodCategoryModel param) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper=session.getMapper(FoodCategoryMapper.class);
			List<FoodCategoryModel> record=mapper.queryList(param);
			// Callers can iterate the result without checking it for null.
			return record ==null?new ArrayList<FoodCategoryModel>():record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
			}finally{
			if(session != null){
				session.close();
			}
		}
	}
	
	public static FoodCategoryModel queryById(String id) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodCategoryMapper mapper=session.getMapper(FoodCategoryMapper.class);
			FoodCategoryModel record=mapper.queryById(id);
			session.commit();
			return record;
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
			}finally{
			if(session != null){
				session.close();
			}
		}
	}
	
	
	
}
