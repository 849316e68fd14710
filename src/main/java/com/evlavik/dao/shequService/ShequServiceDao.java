/*
 * Read-only static MyBatis helpers for community services: lookup by id, paged list and count.
 * Each call opens and closes its own SqlSession and wraps any database exception as
 * CONNECT_DB_FAIL with the full stack trace. Nothing here commits or rolls back.
 */
package com.evlavik.dao.shequService;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.shequService.ShequServiceMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 社区服务
 */
public class ShequServiceDao {

	/**
	 * 根据主键查询社区服务（不存在返回null）
	 */
	public static CommunityServiceModel queryById(String id) throws ServiceException {
		// A blank or null id returns null without opening a session, matching the result for a
		// missing row.
		if (StringUtils.isBlank(id)) {
			return null;
		}
		CommunityServiceModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShequServiceMapper mapper = session.getMapper(ShequServiceMapper.class);
			record = mapper.queryById(id);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 分页查询社区服务列表（无记录返回空列表）
	 */
	public static List<CommunityServiceModel> queryByList(CommunityServiceModel model) throws ServiceException {
		List<CommunityServiceModel> record = null;
		SqlSession session = null;
		try {
			if (model.getPagination() != null) {
				// The caller's pagination is converted in place by SysCode.getPager(page, rows);
				// reusing the same model would convert it twice.
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShequServiceMapper mapper = session.getMapper(ShequServiceMapper.class);
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		// A null mapper result becomes a new empty list, so callers never receive null.
		return record == null ? new ArrayList<CommunityServiceModel>() : record;
	}

	/**
	 * 按条件统计社区服务数量
	 */
	public static int queryByCount(CommunityServiceModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShequServiceMapper mapper = session.getMapper(ShequServiceMapper.class);
			// The count runs on the model as given, with no page conversion, which pairs it with
			// queryByList for paging totals.
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}
}
