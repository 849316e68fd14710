/*
 * Adds and lists takeaway shop comments through a MyBatis mapper, with each method opening and
 * closing its own session. Only add commits, forcing the commit after the insert and rolling back
 * on any failure. The list and count reads never commit. Errors are rethrown as a ServiceException
 * with the database-failure code and the full stack trace text.
 */
package com.evlavik.dao.food;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.food.FoodShopCommentMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopComment;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * app外卖点评
 * 
 */

public class FoodShopCommentDao {


	/**
	 * 添加
	 * @param queryConditionModel
	 * @return
	 * @throws ServiceException 
	 */
	public static int add(FoodShopComment queryConditionModel) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopCommentMapper mapper=session.getMapper(FoodShopCommentMapper.class);
			// The mapper's return value is passed back unchecked, so a count of 0 still commits
			// and is returned as 0.
			int flag =mapper.add(queryConditionModel);
			session.commit(true);
			return flag;
		}catch(Exception e){
			if(session != null){
				session.rollback();
			}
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
	public static List<FoodShopComment> queryByList(FoodShopComment model) throws ServiceException {
		SqlSession session = null;
		try{
			// The page value is converted in place on the caller's model before the session opens,
			// so a model without pagination fails here and is wrapped like a database error.
			// queryByCount does no such conversion.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopCommentMapper mapper=session.getMapper(FoodShopCommentMapper.class);
			List<FoodShopComment> record=mapper.queryByList(model);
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
	 *数量
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByCount(FoodShopComment model) throws ServiceException {
		SqlSession session = null;
		try{
			session = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopCommentMapper mapper=session.getMapper(FoodShopCommentMapper.class);
			int record=mapper.queryByCount(model);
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
