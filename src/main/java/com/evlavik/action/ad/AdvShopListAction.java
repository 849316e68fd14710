/*
 * Builds the featured-shop list for an ad position. Each ad found for the position and city points
 * at a food shop. For each shop that still exists, the response carries its image, its name, the
 * ad title as its info text, and up to four of its goods. The three image prefixes are read from
 * the dictionary once per request, while the shop and goods lookups run inside the ad loop, so
 * each ad with a shop costs two further queries. Validation matches the plain ad list: a non-blank
 * position plus a non-empty version and platform.
 */
package com.evlavik.action.ad;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.ad.AdDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AdModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ad.AdShopRequestObject;
import com.evlavik.model.request.ad.AdShopRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.ad.AdProductListResponseParam;
import com.evlavik.model.response.ad.AdShopListResponseObject;
import com.evlavik.model.response.ad.AdShopListResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 商家特色
 */
public class AdvShopListAction extends BaseAction<AdShopRequestObject>{

	@Override
	protected void doBusiness(AdShopRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// 转型
		AdShopListResponseObject adResponseObject = (AdShopListResponseObject) response;

		// 错误码
		adResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		adResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long begin = System.currentTimeMillis();
		AdModel tempModel = new AdModel();
		String posstion = request.getParam().getPosition();
		tempModel.setPosition(posstion);
		// Unlike the plain ad list, the city code filters every position here, position "7"
		// included.
		tempModel.setTownid(request.getParam().getCitycode());
		List<AdModel> advList = new ArrayList<AdModel>();
		advList = AdDao.queryList(tempModel);
		// 获取文件夹路径
		String dir = DictionaryDao.queryByCode("RESOURCE_PATH").getVal();
		String colunmFolder = dir + DictionaryDao.queryByCode("FoodShop_img").getVal();
		String productImg = dir +DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
		// 记录数据库耗时
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - begin));

		// 组装返回列表
		List<AdShopListResponseParam> list = new ArrayList<AdShopListResponseParam>();
		for(AdModel model : advList){
			AdShopListResponseParam shopParam = new AdShopListResponseParam();
			// The ad's object id is used as a shop id; ads whose shop lookup returns null are
			// skipped and add nothing to the list.
			FoodShopModel shop = FoodShopDao.queryById(model.getObject_id());
			if(shop != null){
				shopParam.setShopId(shop.getId());
				shopParam.setShopImg((StringUtils.isBlank(shop.getImg()))?"": colunmFolder+shop.getImg());
				shopParam.setShopName(shop.getName());
				shopParam.setInfo(model.getTitle());
				ShoppingShopGoodsModel shopGoodsQuery = new ShoppingShopGoodsModel();
				// The goods query asks for page 1 with 4 rows, so each shop lists at most four
				// goods, limited to state and audit state "1" and ordered by sort type "8".
				shopGoodsQuery.setPagination(new PaginationBaseObject());
				shopGoodsQuery.getPagination().setRows(4);
				shopGoodsQuery.getPagination().setPage(1);
				shopGoodsQuery.setShop_id(shop.getId());
				shopGoodsQuery.setSorttype("8");
				shopGoodsQuery.setState("1");
				shopGoodsQuery.setAuditstate("1");
				List<ShoppingShopGoodsModel> shopGoods = ShopGoodsDao.queryByList(shopGoodsQuery);
				List<AdProductListResponseParam> productList = new ArrayList<AdProductListResponseParam>();
				for(ShoppingShopGoodsModel goods: shopGoods){
					AdProductListResponseParam temp = new AdProductListResponseParam();
					temp.setProductId(goods.getId());
					// Adding 0.0 widens the float price to a double before formatDouble2Num
					// formats it.
					temp.setPrice(Constant.formatDouble2Num(goods.getPrice().floatValue()+0.0));
					// Product images follow the same rule as shop images: a blank name becomes "",
					// and any other name gets the product prefix.
					temp.setProductImg((StringUtils.isBlank(goods.getImg()))?"": productImg+goods.getImg());
					temp.setProductName(goods.getName());
					productList.add(temp);
				}
				shopParam.setProductList(productList);
				list.add(shopParam);
			}
		}
		adResponseObject.setAdList(list);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AdShopRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AdShopListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(AdShopRequestObject request)
			throws ServiceException {

		boolean result = false;
		// An absent param becomes an empty one, so a request without param fails the position
		// check instead of throwing.
		if(null != request && request.getParam() == null){
			request.setParam(new AdShopRequestParam());
		}
		if (null == request || StringUtils.isBlank(request.getParam().getPosition())) {
			result = false;
		}else {
			if(StringUtils.isEmpty(request.getVersion())
					||StringUtils.isEmpty(request.getPlatform())){
				result = false;
			}else{
				result = true;
			}
		}
		return result;
	}
}
