/*
 * Serves notices: paged listing and counting, unread lookups, batch insert and batch read marking.
 * It also looks up saved city-service records and approval templates by id through their own
 * mappers. Each call opens and closes its own SqlSession, commits only its writes and reports any
 * failure as a ServiceException with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.notices;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cityService.ApproveTemplateMapper;
import com.evlavik.data.cityService.CityServiceSaveMapper;
import com.evlavik.data.notices.NoticesMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ApproveTemplateModel;
import com.evlavik.model.db.CityServiceSaveModel;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 公告表
 *
 */
public class NoticesDao {
	/* 公告列表查询 */
	public static List<NoticesModel> queryByList(NoticesModel model ) throws ServiceException {
		SqlSession session = null;
		try{
			// As in the news list, the caller's page is replaced in place by
			// SysCode.getPager(page, rows). Pagination must be non-null, and a reused model gets
			// the conversion applied again.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows())); 
			session =SqlSessionUtil.getSessionFactory().openSession();
			NoticesMapper mapper = session.getMapper(NoticesMapper.class);
			List<NoticesModel> list =mapper.queryByList(model);
			// A null mapper result becomes an empty list, so callers can iterate without a null
			// check.
			return  list==null?new ArrayList<NoticesModel>():list;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}
	

	/* 公告数量查询 */
	public static int queryByCount(NoticesModel model ) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			NoticesMapper mapper = session.getMapper(NoticesMapper.class);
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
	

	/* 城市服务保存信息查询 */
	public static CityServiceSaveModel queryByCount(String id) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			CityServiceSaveMapper mapper = session.getMapper(CityServiceSaveMapper.class);
			CityServiceSaveModel ret =mapper.queryById( id);
			return  ret;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}
	/* 模板查询 */
	public static ApproveTemplateModel queryTemplateById(String id) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			ApproveTemplateMapper mapper = session.getMapper(ApproveTemplateMapper.class);
			// Templates come from ApproveTemplateMapper. A missing id yields whatever the mapper
			// returns, with no null handling here.
			ApproveTemplateModel ret =mapper.queryById( id);
			return  ret;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}
 
	/* 批量新增公告 */
	public static int addBatch(List<NoticesModel> noticeList) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			NoticesMapper mapper = session.getMapper(NoticesMapper.class);
			// The whole list goes to the mapper in one call, and ret is its result. If the call
			// throws, nothing is committed and closing the session discards the partial insert.
			int ret =mapper.addBatch(noticeList);
			session.commit(true);
			return  ret;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}
 

 
	/* 未读公告列表查询 */
	public static List<NoticesModel> queryNoReadCount(NoticesModel model ) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			NoticesMapper mapper = session.getMapper(NoticesMapper.class);
			// Unread notices come back as a list, not a number. A null result becomes an empty
			// list.
			List<NoticesModel> notice =mapper.queryNoReadCount(model);
			return  notice==null?new ArrayList<NoticesModel>():notice;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}


	/* 批量更新公告已读状态 */
	public static void updateReadBatch(List<NoticesModel> list  ) throws ServiceException {
		SqlSession session = null;
		try{
			session =SqlSessionUtil.getSessionFactory().openSession();
			NoticesMapper mapper = session.getMapper(NoticesMapper.class);
			// All read flags in the list are sent in one mapper call and committed together. If
			// the call throws, close discards the uncommitted changes.
			mapper.updateReadBatch(list);
			session.commit();
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}  finally {
			if (null != session) {
				session.close();
			}
		}
	}

}
