/*
 * Static lookups over the address hierarchy through ProvinceMapper: provinces, cities of a
 * province, areas and towns of a city, districts by a caller-built model, and a single area by
 * code. Methods that take a plain id wrap it in a fresh model with only that one field set before
 * calling the mapper. Each call opens and closes its own SqlSession from SqlSessionUtil's factory.
 * Any exception becomes a ServiceException with CONNECT_DB_FAIL and the full stack trace.
 */
package com.evlavik.dao.userInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.userInfo.ProvinceMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.db.ProvinceModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class ProvinceDao {

	public static List<ProvinceModel> queryProvinceLst()
			throws ServiceException {
		SqlSession session = null;
		try {
			// A new session is opened per call and closed in finally even when the mapper throws,
			// so no session outlives the method.
			session = SqlSessionUtil.getSessionFactory().openSession();
			ProvinceMapper userMapper = session
					.getMapper(ProvinceMapper.class);

			return userMapper.queryProvinceLst();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}

	}

	public static List<CityModel> queryCityLst(String provinceid)
			throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ProvinceMapper userMapper = session
					.getMapper(ProvinceMapper.class);
			// Only provinceid is set on the new CityModel, so every other field reaches the mapper
			// at its default.
			CityModel city = new CityModel();
			city.setProvinceid(provinceid);
			return userMapper.queryCityLst(city);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}

	}

	public static List<AreaModel> queryAreaLst(String cityid)
			throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ProvinceMapper mapper = session
					.getMapper(ProvinceMapper.class);
			// Same shape as queryTownLst below: an AreaModel holding just cityid. The two methods
			// differ only in which mapper statement runs.
			AreaModel area = new AreaModel();
			area.setCityid(cityid);
			return mapper.queryAreaLst(area);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}

	}

	public static List<AreaModel> queryTownLst(String cityid)
			throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ProvinceMapper mapper = session
					.getMapper(ProvinceMapper.class);
			AreaModel area = new AreaModel();
			area.setCityid(cityid);
			return mapper.queryTownLst(area);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}

	}


	public static List<DistrictsModel> queryDistrictLst(DistrictsModel model)
			throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ProvinceMapper mapper = session
					.getMapper(ProvinceMapper.class);
			// The caller's model goes to the mapper unchanged, so its filter fields are chosen by
			// the caller rather than built here.
			return mapper.queryDistrictLst(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}

	}

	public static AreaModel queryByAreaId(String areaCode)
			throws ServiceException {
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ProvinceMapper mapper = session
					.getMapper(ProvinceMapper.class);
			// The area code string is passed straight to queryAreaById with no wrapping model,
			// unlike the list lookups above.
			return mapper.queryAreaById(areaCode);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}

	}

}
