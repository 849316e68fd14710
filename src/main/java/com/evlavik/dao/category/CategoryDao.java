/*
 * Static data-access helpers for category records. Each one opens its own MyBatis session from
 * SqlSessionUtil's factory, makes one CategoryMapper call, commits and closes the session in a
 * finally block. No state is kept between calls, so callers may use them in any order. Any failure
 * is rethrown as a ServiceException tagged CONNECT_DB_FAIL. The two list queries return an empty
 * list in place of a null result.
 */
package com.evlavik.dao.category;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.category.CategoryMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CategoryModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 功能描述：类别管理
 */
public class CategoryDao {

	/**
	 * Passes the model straight to the mapper as the filter, so how its fields narrow the query is
	 * set by the mapper's SQL.
	 */
	public static List<CategoryModel> queryList(CategoryModel param) throws ServiceException{
		List<CategoryModel> resultList = null;
		SqlSession session = null;
		try {			
			session = SqlSessionUtil.getSessionFactory().openSession();
			CategoryMapper dao = session.getMapper(CategoryMapper.class);
			 resultList = dao.queryList(param);
			session.commit();
		} catch (Exception e) {
			// Only the exception message goes into the error, not the stack trace, unlike the
			// write methods below.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally {
			if (session != null) {
				session.close();
			}
		}
		// Reached only when the query succeeded, so callers get an empty list rather than null
		// when the mapper returns nothing.
		if(resultList == null) {
			resultList = new ArrayList<CategoryModel>();
		}
		return resultList;
	}
	
	public static CategoryModel queryById(String id) throws ServiceException{
		SqlSession session = null;
		CategoryModel categoryModel = null;
		try {			
			session = SqlSessionUtil.getSessionFactory().openSession();
			CategoryMapper dao = session.getMapper(CategoryMapper.class);
			categoryModel = dao.queryById(id);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally {
			if (session != null) {
				session.close();
			}
		}
		// May be null when no row matches the id, since unlike the list queries there is no
		// substitution.
		return categoryModel;
	}
	
	public static int insertCate(CategoryModel model) throws ServiceException {
		SqlSession session = null;
		int flag = 0;
		try {			
			session = SqlSessionUtil.getSessionFactory().openSession();
			CategoryMapper dao = session.getMapper(CategoryMapper.class);
			// The mapper's return value is handed back as-is, and the commit after it is what
			// makes the insert persist before the session closes.
			flag =dao.add(model);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}
	
	
	public static int deleteCate(CategoryModel model) throws ServiceException {
		SqlSession session = null;
		int flag = 0;
		try {			
			session = SqlSessionUtil.getSessionFactory().openSession();
			CategoryMapper dao = session.getMapper(CategoryMapper.class);
			// Delete goes through the same updateBySelective mapper call as updateCate, so what it
			// changes depends on which fields the caller set on the model.
			flag = dao.updateBySelective(model);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	public static int updateCate(CategoryModel model) throws ServiceException {
		SqlSession session = null;
		int flag = 0;
		try {			
			session = SqlSessionUtil.getSessionFactory().openSession();
			CategoryMapper dao = session.getMapper(CategoryMapper.class);
			flag = dao.updateBySelective(model);
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	/**
	 * Takes no filter and, like queryList, never returns null.
	 */
	public static List<CategoryModel> queryRedAndShareList() throws ServiceException {
		SqlSession session = null;
		List<CategoryModel> resultList = null;
		try {			
			session = SqlSessionUtil.getSessionFactory().openSession();
			CategoryMapper dao = session.getMapper(CategoryMapper.class);
			resultList = dao.queryRedAndShareList();
			session.commit();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally {
			if (session != null) {
				session.close();
			}
		}
		if(resultList == null) {
			resultList = new ArrayList<CategoryModel>();
		}
		return resultList;
	}
	
}
