/*
 * Reads and writes activity records through MyBatis mappers, and each public method that reaches
 * the database opens its own SqlSession from SqlSessionUtil and closes it in finally. Reads pass
 * every loaded activity through fillImgList, which looks up activity-type images by the activity
 * id only when the mapper left the image list null, so returned activities carry a non-null list.
 * Writes commit on success and roll back on failure. Any exception from a session becomes a
 * CONNECT_DB_FAIL ServiceException carrying the full stack trace.
 */
package com.evlavik.dao.active;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.active.ActiveMapper;
import com.evlavik.data.shopImg.SysImgMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ActiveModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 活动及参与作品
 */
public class ActiveDao {

	/**
	 * 活动图片类型
	 */
	private static final String IMG_TYPE_ACTIVE = "4";

	/**
	 * 根据主键查询活动（含图片列表，不存在返回null）
	 */
	public static ActiveModel queryById(String id) throws ServiceException {
		// A blank id returns null without opening a session, the same result callers get for an id
		// the mapper does not find.
		if (StringUtils.isBlank(id)) {
			return null;
		}
		ActiveModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			@SuppressWarnings("unchecked")
			ActiveMapper<ActiveModel> mapper = session.getMapper(ActiveMapper.class);
			// Both mappers come from one session, so the activity and its images are read before
			// that session is closed.
			SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
			record = mapper.queryById(id);
			// fillImgList returns at once for a null record, so an unknown id still yields null
			// rather than an exception.
			fillImgList(record, imgMapper);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 分页查询活动列表（含图片列表，无记录返回空列表）
	 */
	public static List<ActiveModel> queryByList(ActiveModel model) throws ServiceException {
		List<ActiveModel> record = null;
		SqlSession session = null;
		try {
			// The page number is overwritten in place with SysCode.getPager(page, rows), so the
			// caller's model leaves with the converted value.
			if (model.getPagination() != null) {
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			@SuppressWarnings("unchecked")
			ActiveMapper<ActiveModel> mapper = session.getMapper(ActiveMapper.class);
			SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
			record = mapper.queryByList(model);
			// Each record gets its own image query unless the mapper already set imgList, so a
			// page of n activities can cost n+1 selects.
			if (record != null) {
				for (ActiveModel m : record) {
					fillImgList(m, imgMapper);
				}
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		// A null mapper result becomes a fresh empty list, so callers can iterate without a null
		// check.
		return record == null ? new ArrayList<ActiveModel>() : record;
	}

	/**
	 * 按条件统计活动数量
	 */
	public static int queryByCount(ActiveModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			@SuppressWarnings("unchecked")
			ActiveMapper<ActiveModel> mapper = session.getMapper(ActiveMapper.class);
			record = mapper.queryByCount(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 新增活动/参与作品及其图片，返回插入条数
	 */
	public static int add(ActiveModel model) throws ServiceException {
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			@SuppressWarnings("unchecked")
			ActiveMapper<ActiveModel> mapper = session.getMapper(ActiveMapper.class);
			SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
			// The activity insert and the image batch share one session, so the single commit
			// below publishes both and a failure in either rolls back both.
			record = mapper.add(model);
			// addBatch is skipped for a null or empty list, so the mapper never receives an empty
			// batch.
			if (model.getImgList() != null && model.getImgList().size() > 0) {
				imgMapper.addBatch(model.getImgList());
			}
			// Without this commit, closing the session would discard both inserts.
			session.commit();
		} catch (Exception e) {
			if (session != null) session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 活动点击量加一（活动不存在抛出ACTIVE_IS_NOT_EXISTS），返回修改条数
	 */
	public static int updateHits(ActiveModel model) throws ServiceException {
		// A null model or blank id is reported as a missing activity before any session is opened.
		if (model == null || StringUtils.isBlank(model.getId())) {
			throw new ServiceException(AppErrorCode.ACTIVE_IS_NOT_EXISTS, AppErrorCode.ACTIVE_IS_NOT_EXISTS.getErrMsg());
		}
		int record = 0;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			@SuppressWarnings("unchecked")
			ActiveMapper<ActiveModel> mapper = session.getMapper(ActiveMapper.class);
			// The mapper returns the affected row count; 0 means no activity matched the id, and
			// the hit count is then not re-read.
			record = mapper.updateHits(model.getId());
			session.commit();
			if (record > 0) {
				// The fresh hit count is read back after the commit and written onto the caller's
				// model, so the caller sees the new value directly.
				model.setHits(mapper.queryById(model.getId()).getHits());
			}
		} catch (Exception e) {
			if (session != null) session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record;
	}

	/**
	 * 补全活动的图片列表（未随查询带出时按活动id查询，保证不为null）
	 */
	private static void fillImgList(ActiveModel model, SysImgMapper imgMapper) {
		// Only a null imgList triggers the lookup; a list the mapper already filled, even an empty
		// one, is kept.
		if (model == null || model.getImgList() != null) {
			return;
		}
		SysImg img = new SysImg();
		img.setObject_id(model.getId());
		// The type narrows the lookup to activity images for this id.
		img.setType(IMG_TYPE_ACTIVE);
		List<SysImg> li = imgMapper.queryList(img);
		// An empty list is stored instead of null, so a second call on the same model skips the
		// query.
		model.setImgList(li == null ? new ArrayList<SysImg>() : li);
	}
}
