/*
 * Data access for shop records. Each public static method opens its own MyBatis session from
 * SqlSessionUtil's factory, makes exactly one ShopMapper call and closes the session in finally,
 * so no state is shared between calls and each write is its own transaction. Reads return the
 * mapper result as is, and writes return the row count the mapper reports. Any exception is
 * rethrown as a ServiceException carrying CONNECT_DB_FAIL and the full stack trace text.
 */
package com.evlavik.dao.shop;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shop.ShopMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 商家
 */
public class ShopDao {

	/**
	 * 商家入驻
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int add(ShoppingShopInfoModel model) throws ServiceException {
		SqlSession session = null;
		int flag;
		try {
			// openSession() with no arguments gives a session without auto-commit, so the insert
			// is only made durable by the commit below.
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper mapper = session.getMapper(ShopMapper.class);
			flag = mapper.add(model);
			// commit(true) forces the commit even if MyBatis has not marked the session dirty;
			// flag is the insert count the mapper reports.
			session.commit(true);
		} catch (Exception e) {
			// Every failure, including SQL errors unrelated to connectivity, is reported under the
			// same CONNECT_DB_FAIL code, and the stack trace text travels inside the exception.
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			// The null check covers a failure inside openSession, where no session was assigned;
			// closing here runs on both the normal and the exception path.
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	/**
	 * 商家详情，不存在时返回null
	 * @param shopId
	 * @return
	 * @throws ServiceException
	 */
	public static ShoppingShopInfoModel queryById(String shopId) throws ServiceException {
		SqlSession session = null;
		ShoppingShopInfoModel record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper mapper = session.getMapper(ShopMapper.class);
			// A missing shop comes back as the mapper's null, not as an exception, so callers must
			// null-check.
			record = mapper.queryById(shopId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 按条件查询商家，不存在时返回null
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static ShoppingShopInfoModel queryModel(ShoppingShopInfoModel model) throws ServiceException {
		SqlSession session = null;
		ShoppingShopInfoModel record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper mapper = session.getMapper(ShopMapper.class);
			record = mapper.queryModel(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 商家基础信息（含销量、收益、评分和图片），不存在时返回null
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static ShoppingShopInfoModel queryInfoModel(ShoppingShopInfoModel model) throws ServiceException {
		SqlSession session = null;
		ShoppingShopInfoModel record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper mapper = session.getMapper(ShopMapper.class);
			record = mapper.queryInfoModel(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}

	/**
	 * 修改商家信息
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int updateInfo(ShoppingShopInfoModel model) throws ServiceException {
		SqlSession session = null;
		int flag;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper mapper = session.getMapper(ShopMapper.class);
			// The whole model is handed to updateBySelective, so the mapper decides which columns
			// change; a return of 0 means no row matched.
			flag = mapper.updateBySelective(model);
			session.commit(true);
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
	 * 查询商家最大编号
	 * @return
	 * @throws ServiceException
	 */
	public static String queryMaxOrderid() throws ServiceException {
		SqlSession session = null;
		String record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopMapper mapper = session.getMapper(ShopMapper.class);
			// The maximum number is returned as a String exactly as the mapper yields it; no
			// parsing or increment is done here.
			record = mapper.queryMaxOrderid();
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record;
	}
}
