/*
 * Builds a category list from ShopGoodsTypeMapper. The request's type and parent id pick the
 * query, and for first-level results each category's second-level children are attached. All
 * queries of one call share a single session that is used only for reads. Every returned category
 * has a non-null child list and a matching child count.
 */
package com.evlavik.dao.shopGoods;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.shopGoods.ShopGoodsTypeMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShopGoodsTypeModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 商品分类
 */
public class ShopGoodsTypeDao {

	/**
	 * 商品分类列表：类型1、2按平台分类查询（传上级分类时查其二级分类），类型3查店铺商品所用的一级分类，类型4查店铺商品所用的二级分类；一级分类带出其二级分类
	 * @param param
	 * @return
	 * @throws ServiceException
	 */
	public static List<ShopGoodsTypeModel> queryList(ShopGoodsTypeRequestParam param) throws ServiceException {
		SqlSession session = null;
		List<ShopGoodsTypeModel> record;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			ShopGoodsTypeMapper mapper = session.getMapper(ShopGoodsTypeMapper.class);
			// The request's type, shop id and parent id are copied into a model because the mapper
			// queries take a ShopGoodsTypeModel, not the request parameter.
			ShopGoodsTypeModel query = new ShopGoodsTypeModel();
			query.setType(param.getType());
			query.setShop_id(param.getShopid());
			query.setParent_id(param.getParentid());
			// Type is tested before parent id, so for types 3 and 4 a supplied parent id does not
			// change the branch; for example type 1 with a blank parent id falls through to the
			// last branch.
			if (StringUtils.equals(param.getType(), "3")) {
				// 店铺商品的一级分类及其二级分类
				record = mapper.queryFirstListByGoods(query);
				if (record != null) {
					for (ShopGoodsTypeModel first : record) {
						// One extra query runs per first-level category, restricted to the same
						// shop and using the category's id as parent.
						ShopGoodsTypeModel childQuery = new ShopGoodsTypeModel();
						childQuery.setType(param.getType());
						childQuery.setShop_id(param.getShopid());
						childQuery.setParent_id(first.getId());
						setChildList(first, mapper.querySecendListByGoods(childQuery));
					}
				}
			} else if (StringUtils.equals(param.getType(), "4")) {
				// 店铺商品的二级分类
				record = mapper.querySecendListByGoods(query);
				setEmptyChildList(record);
			} else if (StringUtils.isNotBlank(param.getParentid())) {
				// 指定一级分类下的二级分类
				record = mapper.queryByListSecond(query);
				setEmptyChildList(record);
			} else {
				// 一级分类及其二级分类
				record = mapper.queryByListFirst(query);
				if (record != null) {
					for (ShopGoodsTypeModel first : record) {
						// Unlike the type 3 branch, this child query carries no shop id, so the
						// children are not limited to one shop.
						ShopGoodsTypeModel childQuery = new ShopGoodsTypeModel();
						childQuery.setType(param.getType());
						childQuery.setParent_id(first.getId());
						setChildList(first, mapper.queryByListSecond(childQuery));
					}
				}
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return record == null ? new ArrayList<ShopGoodsTypeModel>() : record;
	}

	/**
	 * 设置分类的下级分类及数量
	 * @param model
	 * @param childList
	 */
	private static void setChildList(ShopGoodsTypeModel model, List<ShopGoodsTypeModel> childList) {
		// A null child list is replaced by an empty one, so childCount is 0 rather than the setter
		// receiving null; three children give childCount 3.
		if (childList == null) {
			childList = new ArrayList<ShopGoodsTypeModel>();
		}
		model.setChildList(childList);
		model.setChildCount(childList.size());
	}

	/**
	 * 没有下级分类的列表置空下级分类
	 * @param list
	 */
	private static void setEmptyChildList(List<ShopGoodsTypeModel> list) {
		// Flat results still get an empty child list and a count of 0, so they have the same shape
		// as the nested branches.
		if (list != null) {
			for (ShopGoodsTypeModel model : list) {
				setChildList(model, null);
			}
		}
	}
}
