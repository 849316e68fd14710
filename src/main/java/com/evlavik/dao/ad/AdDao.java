/*
 * Reads ads through MyBatis, with one short-lived session per call, and converts any failure into
 * a CONNECT_DB_FAIL ServiceException. Neither method returns null: an empty result becomes an
 * empty list or a blank AdModel.
 */
package com.evlavik.dao.ad;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.ad.AdMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AdModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 广告
 */
public class AdDao {

	/**
	 * 按条件（位置、城市）查询广告列表（无记录返回空列表）
	 */
	public static List<AdModel> queryList(AdModel model) throws ServiceException {
		List<AdModel> record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AdMapper mapper = session.getMapper(AdMapper.class);
			// MyBatis returns an empty list when no rows match. The null check below also covers a
			// mapper that returns null.
			record = mapper.queryList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		return record == null ? new ArrayList<AdModel>() : record;
	}

	/**
	 * 按条件（位置、城市）查询一条广告（无记录返回空广告对象，调用方直接取字段）
	 */
	public static AdModel queryByModel(AdModel model) throws ServiceException {
		AdModel record = null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			AdMapper mapper = session.getMapper(AdMapper.class);
			record = mapper.queryByModel(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) session.close();
		}
		// A blank AdModel lets callers read fields without a null check, but "no ad" then looks
		// like an ad whose fields are all unset.
		return record == null ? new AdModel() : record;
	}
}
