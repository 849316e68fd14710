/*
 * Returns one page of rows from ShopGoodsDao.queryByIntegralProductList for the requesting member
 * and city, along with the matching total from queryByIntegralProductCount. doBusiness sets a
 * first-query time on page 1, builds one query model from the request, and runs both queries with
 * that model. buildSuccessResponse then turns each raw row map into a response param.
 * isAppRequestValid only requires a non-empty user id.
 */
package com.evlavik.action.shopGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.shopGoods.ShopGoodsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopGoods.ShopGoodsIntegralRecordRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopGoods.ShopGoodsIntegralRecordResponseObject;
import com.evlavik.model.response.shopGoods.ShopGoodsIntegralRecordResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** 
 * 积分兑换记录列表接口
 * @ClassName: ShopGoodsIntegralRecordAction 
 */
public class ShopGoodsIntegralRecordAction extends BaseAction<ShopGoodsIntegralRecordRequestObject>{

	@Override
	protected void doBusiness(ShopGoodsIntegralRecordRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		ShopGoodsIntegralRecordResponseObject res = (ShopGoodsIntegralRecordResponseObject)responseBase;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        
        
        Date nowDate  = new Date();
        try {
			// Only page 1 gets a new first-query time from DateUtil.getPlusTime. Later pages keep
			// whatever firstQueryTime the request already carries. Any exception inside this try,
			// including one from a null pagination, is reported as DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
	    } catch (Exception e) {
	        //如果时间格式转换异常
	        throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
	    }
	    // Pagination is also copied onto the param object. The query model below takes it straight
	    // from the request.
	    request.getParam().setPagination(request.getPagination());
	    ShoppingShopGoodsModel model = buildInsertParam(request);
        List<Map> list = ShopGoodsDao.queryByIntegralProductList(model);
        // A page of zero or more echoes the first-query time back so the client can send it with
        // the next page. A negative page gets an empty string.
        if(request.getPagination().getPage()>=0){
	    	res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
	    }else{
	    	res.setFirstQueryTime("");
	    }
        // The count runs with the same model as the list, so both use the same member and city
        // filter.
        buildSuccessResponse(res,list,ShopGoodsDao.queryByIntegralProductCount(model));
        
        
        
	}

	/**
	 * @Title: buildSuccessResponse 
	 */
	private void buildSuccessResponse(ShopGoodsIntegralRecordResponseObject res,
			List<Map> list,int queryByIntegralProductCount) throws ServiceException {
		List<ShopGoodsIntegralRecordResponseParam> recordList = new ArrayList<ShopGoodsIntegralRecordResponseParam>();
		// The image prefix joins two dictionary values, RESOURCE_PATH then PRODUCT_IMG. Both
		// lookups run on every call, even when the list is null or empty.
		String imgFolder = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("PRODUCT_IMG").getVal();
		if(list != null){
			// Each row is read by column key. A missing or null column becomes an empty string, or
			// 0.00 for price. An image is prefixed only when present, so an absent image stays
			// empty rather than becoming a bare folder path.
			for (Map<String, Object> map : list) {
				ShopGoodsIntegralRecordResponseParam param = new ShopGoodsIntegralRecordResponseParam();
				param.setProName(map.get("name") == null?"":map.get("name").toString());
				param.setProId(map.get("id") == null?"":map.get("id").toString());
				param.setImg(map.get("img") == null?"":imgFolder+map.get("img").toString());
				param.setCashDate(map.get("create_date") == null?"":map.get("create_date").toString());
				// Price is parsed from its string form, so a non-numeric value throws
				// NumberFormatException here.
				param.setTotalPrice(map.get("price") == null?0.00:Double.valueOf(map.get("price").toString()));
				param.setAddr(map.get("addr") == null?"":map.get("addr").toString());
				recordList.add(param);
			}
		}
		// A null list still produces an empty recordList alongside the count.
		res.setTotalCount(queryByIntegralProductCount);
		res.setRecordList(recordList);
		
	}

	/**
	 * @Title: buildInsertParam 
	 */
	private ShoppingShopGoodsModel buildInsertParam(ShopGoodsIntegralRecordRequestObject request) {
		// The filter carries pagination, the param's city code and the requesting user id as
		// member id.
		ShoppingShopGoodsModel model = new ShoppingShopGoodsModel();
		model.setPagination(request.getPagination());
		model.setCity_code(request.getParam().getCityCode());
		model.setMember_id(request.getUserId());
		return model;
	}

	
	@Override
	protected boolean isAppRequestValid(ShopGoodsIntegralRecordRequestObject request)
			throws ServiceException {
		return request.getUserId() != null && !request.getUserId().isEmpty();
	}

	/**
	 *
	 * @see com.evlavik.action.baseAction.BaseAction#getRequestObject()
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopGoodsIntegralRecordRequestObject.class;
	}


	/**
	 *
	 * @see com.evlavik.action.baseAction.BaseAction#getResponseObject()
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopGoodsIntegralRecordResponseObject();
	}


}
