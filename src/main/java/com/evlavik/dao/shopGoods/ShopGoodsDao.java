/*
 * Writes and reads shop goods and their pictures through ShopGoodsMapper and SysImgMapper, opening
 * one MyBatis session per call. add and updateInfo write the goods row and its image rows on the
 * same session, so one commit or rollback covers both. buildImgList prepares the image rows for
 * both methods, tagging each with the goods id and IMG_TYPE. edit changes only the goods row. The
 * list methods convert the page on the caller's pagination object before querying, and each has a
 * count method that takes the same model.
 */
package com.evlavik.dao.shopGoods;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.data.shopImg.SysImgMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 商家商品
 */
public class ShopGoodsDao {
	/** 图片对象类型：商品 */
	private static final String IMG_TYPE = "3";

	/**
	 * 添加商品（含商品图片）
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int add(ShoppingShopGoodsModel model) throws ServiceException {
		SqlSession session = null;
		int flag;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsMapper mapper = session.getMapper(ShopGoodsMapper.class);
			// Both mappers come from the same session, so the goods insert and the image batch
			// share one transaction.
			SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
			flag = mapper.add(model);
			// The image rows are keyed by model.getId() as read after the insert, so the id must
			// already be on the model or be filled in by the insert mapping; a null id would be
			// set as object_id on every image.
			List<SysImg> imgList = buildImgList(model.getImgList(), model.getId());
			// Images are written only if the goods insert reported at least one row and at least
			// one usable image survived filtering; a null or empty image list still lets the goods
			// row commit.
			if (flag >= 1 && imgList.size() > 0) {
				imgMapper.addBatch(imgList);
			}
			session.commit(true);
		} catch (Exception e) {
			if (session != null) {
				// Rolling back removes the goods row when the image batch fails, so a goods record
				// is not left saved without its pictures.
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
	 * 整理商品图片（补全主键、所属对象和类型，去掉空图片）
	 * @param list
	 * @param goodsId
	 * @return
	 */
	private static List<SysImg> buildImgList(List<SysImg> list, String goodsId) {
		// A fresh list is returned even when the input is null, so callers can test size() without
		// a null check.
		List<SysImg> imgList = new ArrayList<SysImg>();
		if (list != null) {
			for (SysImg img : list) {
				// Null entries and entries with a blank image path are dropped; for example
				// [a.jpg, null, "  "] yields one row.
				if (img != null && StringUtils.isNotBlank(img.getImg())) {
					// Each kept image gets a new random UUID, overwriting any id it came with, and
					// the SysImg objects from the model are changed in place.
					img.setId(UUID.randomUUID().toString());
					img.setObject_id(goodsId);
					img.setType(IMG_TYPE);
					imgList.add(img);
				}
			}
		}
		return imgList;
	}

	/**
	 * 修改商品信息（传入图片列表时替换原有图片）
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int updateInfo(ShoppingShopGoodsModel model) throws ServiceException {
		SqlSession session = null;
		int flag;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsMapper mapper = session.getMapper(ShopGoodsMapper.class);
			SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
			flag = mapper.updateBySelective(model);
			// Images are replaced only when the goods update matched a row and the caller sent a
			// non-empty list; a null or empty list leaves the stored images untouched.
			if (flag >= 1 && model.getImgList() != null && model.getImgList().size() > 0) {
				List<SysImg> imgList = buildImgList(model.getImgList(), model.getId());
				// The old images are deleted before the filtered list is checked, so a list whose
				// entries are all null or blank removes the existing images and adds none.
				imgMapper.deleteImgs(model.getId());
				if (imgList.size() > 0) {
					imgMapper.addBatch(imgList);
				}
			}
			session.commit(true);
		} catch (Exception e) {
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
	 * 修改商品状态（上架、下架）
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int edit(ShoppingShopGoodsModel model) throws ServiceException {
		SqlSession session = null;
		int flag;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsMapper mapper = session.getMapper(ShopGoodsMapper.class);
			// Only the goods row is updated; unlike updateInfo, images stay as they are whatever
			// the model's image list holds.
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
	 * 商品详情，不存在时返回null
	 * @param goodsId
	 * @return
	 * @throws ServiceException
	 */
	public static ShoppingShopGoodsModel queryById(String goodsId) throws ServiceException {
		SqlSession session = null;
		ShoppingShopGoodsModel record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsMapper mapper = session.getMapper(ShopGoodsMapper.class);
			// Returns null when no goods has this id.
			record = mapper.queryById(goodsId);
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
	 * 商品列表
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static List<ShoppingShopGoodsModel> queryByList(ShoppingShopGoodsModel model) throws ServiceException {
		SqlSession session = null;
		List<ShoppingShopGoodsModel> record;
		try {
			// The caller's pagination page is overwritten with SysCode.getPager's result before
			// the query, as in the other list methods.
			if (model.getPagination() != null) {
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),
						model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsMapper mapper = session.getMapper(ShopGoodsMapper.class);
			record = mapper.queryByList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// Null from the mapper becomes an empty list.
		return record == null ? new ArrayList<ShoppingShopGoodsModel>() : record;
	}

	/**
	 * 商品总数
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByCount(ShoppingShopGoodsModel model) throws ServiceException {
		SqlSession session = null;
		int record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsMapper mapper = session.getMapper(ShopGoodsMapper.class);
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

	/**
	 * 积分商品兑换记录列表
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	@SuppressWarnings("rawtypes")
	public static List<Map> queryByIntegralProductList(ShoppingShopGoodsModel model) throws ServiceException {
		SqlSession session = null;
		List<Map> record;
		try {
			if (model.getPagination() != null) {
				model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),
						model.getPagination().getRows()));
			}
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsMapper mapper = session.getMapper(ShopGoodsMapper.class);
			// Rows come back as raw maps whose keys are whatever columns the mapper's query
			// selects; nothing is typed or checked here.
			record = mapper.queryByIntegralProductList(model);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// The same null-to-empty rule as queryByList applies.
		return record == null ? new ArrayList<Map>() : record;
	}

	/**
	 * 积分商品兑换记录总数
	 * @param model
	 * @return
	 * @throws ServiceException
	 */
	public static int queryByIntegralProductCount(ShoppingShopGoodsModel model) throws ServiceException {
		SqlSession session = null;
		int record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsMapper mapper = session.getMapper(ShopGoodsMapper.class);
			// Counts the exchange records for the same model, without any page conversion.
			record = mapper.queryByIntegralProductCount(model);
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
