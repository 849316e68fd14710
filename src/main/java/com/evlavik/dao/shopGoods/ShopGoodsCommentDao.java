/*
 * Stores and pages goods comments through ShopGoodsCommentMapper, opening one MyBatis session per
 * call. The list and count methods take the same filter model, so a caller can page with one and
 * total with the other. Only the list method converts the page value first. The insert is
 * committed, or rolled back on any exception, as one unit.
 */
package com.evlavik.dao.shopGoods;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.shopGoods.ShopGoodsCommentMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsCommentModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 商家商品评论
 */
public class ShopGoodsCommentDao {

	/**
	 * 添加商品评论
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int add(ShoppingShopGoodsCommentModel model) throws ServiceException {
		SqlSession session = null;
		int flag;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsCommentMapper mapper = session.getMapper(ShopGoodsCommentMapper.class);
			flag = mapper.add(model);
			session.commit(true);
		} catch (Exception e) {
			// Rollback discards the partial insert before the session is closed, and the null
			// check keeps a failure in openSession from turning into a NullPointerException that
			// would hide the original error.
			if (session != null) {
				session.rollback(true);
			}
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	/**
	 * 商品评论列表
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<ShoppingShopGoodsCommentModel> queryByList(ShoppingShopGoodsCommentModel model) throws ServiceException {
		SqlSession session = null;
		List<ShoppingShopGoodsCommentModel> record;
		try {
			// The page value is overwritten in place on the caller's pagination object with what
			// SysCode.getPager derives from page and rows, so passing the same model a second time
			// feeds the converted value back in; without pagination the model goes to the mapper
			// unchanged.
			if (model.getPagination() != null) {
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),
						model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsCommentMapper mapper = session.getMapper(ShopGoodsCommentMapper.class);
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// A null list from the mapper becomes an empty ArrayList so callers can iterate without a
		// null check.
		return record == null ? new ArrayList<ShoppingShopGoodsCommentModel>() : record;
	}

	/**
	 * 商品评论总数
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByCount(ShoppingShopGoodsCommentModel model) throws ServiceException {
		SqlSession session = null;
		int record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsCommentMapper mapper = session.getMapper(ShopGoodsCommentMapper.class);
			// No page conversion happens before the count, unlike queryByList.
			record = mapper.queryByCount(model);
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
