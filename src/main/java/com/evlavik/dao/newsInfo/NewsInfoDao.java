/*
 * Reads news records page by page, counts them, loads one by id and increases its view count, all
 * through NewsInfoMapper with one short-lived SqlSession per call. The list and the count are
 * separate calls, so a paged screen needs both. Errors become a ServiceException with
 * CONNECT_DB_FAIL and the cause's stack trace.
 */
package com.evlavik.dao.newsInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.newsInfo.NewsInfoMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NewsInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 新闻信息表
 *
 */
public class NewsInfoDao {
	/* 公告列表查询 */
	public static List<NewsInfoModel> queryByList(NewsInfoModel model ) throws ServiceException {
		SqlSession session = null;
		try{
			// The page number in the caller's pagination object is overwritten in place with
			// SysCode.getPager(page, rows) before the query. The model must therefore carry a
			// non-null pagination, and passing the same model here twice applies the conversion
			// twice.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows())); 
			session =SqlSessionUtil.getSessionFactory().openSession();
			NewsInfoMapper mapper = session.getMapper(NewsInfoMapper.class);
			// No null check is done, so the list goes back exactly as the mapper returns it.
			List<NewsInfoModel> list =mapper.queryByList(model);
			return  list;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}
	/* 公告数量查询 */
	public static int queryByCount(NewsInfoModel model ) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			NewsInfoMapper mapper = session.getMapper(NewsInfoMapper.class);
			// No page conversion happens here, and the model goes to the mapper as it is.
			int ret =mapper.queryByCount(model);
			return  ret;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}

	/* 公告信息查询 */
	public static NewsInfoModel queryById(String newsInfoId) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			NewsInfoMapper mapper = session.getMapper(NewsInfoMapper.class);
			NewsInfoModel ret =mapper.queryById(newsInfoId);
			return  ret;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}


	/* 公告浏览次数增加 */
	public static int updateBrowserNum(String newsInfoId) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			NewsInfoMapper mapper = session.getMapper(NewsInfoMapper.class);
			int ret =mapper.updateBrowserNum(newsInfoId);
			// The increment is committed within this call. The returned value is the row count
			// from the update, so 0 means no record had that id.
			session.commit();
			return  ret;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}

}
