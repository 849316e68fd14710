/*
 * Static data-access methods for attention records, each opening its own MyBatis session from
 * SqlSessionUtil, making one AttentionMapper call and closing the session in finally. The two list
 * queries rewrite the caller's pagination page before reading, and queryByCount supplies the
 * matching total for the same model. add and update commit with commit(true); the lookups return
 * the mapper's result directly. Failures become ServiceException with CONNECT_DB_FAIL; queryList,
 * queryByModel, queryByList and queryByCount pass only the exception message, the others the full
 * stack trace.
 */
package com.evlavik.dao.attention;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.attention.AttentionMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AttentionModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class AttentionDao {
	public static List<AttentionModel> queryList(AttentionModel param)throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AttentionMapper mapper=session.getMapper(AttentionMapper.class);
			// Mutates param's pagination before the query; the page value replaced by
			// SysCode.getPager stays on the caller's object after return.
			param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(), param.getPagination().getRows()));
			return mapper.queryList(param);
		} catch (Exception e) {
			// Only the exception message goes into the ServiceException here, unlike the full
			// stack trace used by add, update and the other lookups.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}


	public static AttentionModel queryByModel(AttentionModel param)throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AttentionMapper mapper=session.getMapper(AttentionMapper.class);
			return mapper.queryByModel(param);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}
	/**
	 * 新增
	 */
	public static int add(AttentionModel queryCondition)throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AttentionMapper mapper=session.getMapper(AttentionMapper.class);
			// The mapper's insert result is returned to the caller unchanged once the commit
			// succeeds.
			int flag =  mapper.add(queryCondition);
			// commit(true) forces the commit; the session is not auto-commit, so without it the
			// insert would not persist when the session closes.
			session.commit(true);
			return flag;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}
	/**
	 * 查询
	 */
	public static AttentionModel queryBybymemberid(String id)throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AttentionMapper mapper=session.getMapper(AttentionMapper.class);
			AttentionModel record =  mapper.queryBybymemberid(id);
			return record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}

	/**
	 * 更新
	 */
	public static int update(AttentionModel model)throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AttentionMapper mapper=session.getMapper(AttentionMapper.class);
			// No existence check precedes this update, unlike BankDao.update, so the returned
			// count is the caller's only sign of whether a row changed.
			int record =  mapper.updateBySelective(model);
			session.commit(true);
			return record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}


	/**
	 * 查询
	 */
	public static AttentionModel checkModel(AttentionModel check)throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AttentionMapper mapper=session.getMapper(AttentionMapper.class);
			// Passes the whole model as the lookup condition and returns the mapper's result
			// without any commit.
			AttentionModel record =  mapper.checkModel(check);
			return record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}
	public static List<AttentionModel> queryByList(AttentionModel param)throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AttentionMapper mapper=session.getMapper(AttentionMapper.class);
			// Same paging step as queryList, but the rows come from the mapper's queryByList
			// statement; queryByCount takes the same model for the total.
			param.getPagination().setPage(SysCode.getPager(param.getPagination().getPage(), param.getPagination().getRows()));
			return mapper.queryByList(param);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}

	/**
	 * 查询关注集合数量
	 */
	public static int queryByCount(AttentionModel param)throws ServiceException{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AttentionMapper mapper=session.getMapper(AttentionMapper.class);
			// Reads only: no commit and no change to the model's pagination.
			int record =  mapper.queryByCount(param);
			return record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}
}
