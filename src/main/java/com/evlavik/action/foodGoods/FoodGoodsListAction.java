/*
 * Lists a shop's dishes one page at a time. It checks the device, version and platform fields,
 * pins a first-query time when page 1 is asked for, and builds one filter model from the request.
 * That model drives both the page query and the count query, so the total matches the filter. Each
 * row is then mapped to a response entry with empty or zero defaults and a full image path.
 */
package com.evlavik.action.foodGoods;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodGoodsDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodGoodsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.foodGoods.FoodGoodsListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 菜品列表查询
 */
public class FoodGoodsListAction extends BaseAction<FoodGoodsListRequestObject>{

	
	/**
	 * @see com.evlavik.action.baseAction.BaseAction#isAppRequestValid(FoodGoodsListRequestObject)
	 * @param requestObject
	 * @return 是否校验成功
	 * @throws ServiceException 异常类
	 */
	@Override
	protected boolean isAppRequestValid(FoodGoodsListRequestObject requestObject)throws ServiceException {
		
		// The param object must be present, but shop id, state and category inside it are not
		// checked here. Any of them may be null and still reach the query.
		return  (requestObject!=null
		&&requestObject.getParam()!=null
		//系统参数
		&& (!StringUtils.isEmpty(requestObject.getAppDeviceNumber()))
		&& (!StringUtils.isEmpty(requestObject.getVersion()))
		&& (!StringUtils.isEmpty(requestObject.getPlatform()))
		);
	}
	/**
	 * @see com.evlavik.action.baseAction.BaseAction#getRequestObject()
	 * @return 请求参数类型
	 */
	@Override 
	protected Class<? extends FoodGoodsListRequestObject> getRequestObject() {
		return FoodGoodsListRequestObject.class;
	}
	/**
	 * @see BaseAction#getResponseObject()
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new FoodGoodsListResponseObject();
	}

	/**
	 * @see BaseAction#doBusiness(FoodGoodsListRequestObject, ResponseBaseObject)
	 * @param responseObject
	 * @throws ServiceException 
	 */
	@Override
	protected void doBusiness(FoodGoodsListRequestObject appRequestObject,ResponseBaseObject responseObject) throws ServiceException {
		// The response starts as success, so only a thrown ServiceException changes the outcome.
		FoodGoodsListResponseObject response = (FoodGoodsListResponseObject)responseObject;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//获取当前日期
		Date nowDate = new Date();

		//判断是否需要更新查询第一次查询时间
		try {
			// Only page 1 gets a new first-query time, taken from DateUtil.getPlusTime on the
			// current time. Later pages reuse the value the client sends back, so one listing
			// keeps the same time boundary across pages. Any exception in this block becomes
			// DATE_FORMMATE_FAIL, and that includes a null pagination.
			if (appRequestObject.getPagination().getPage() == 1) {

				appRequestObject.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// Gives the param object the same pagination instance that buildInsertParam copies onto
		// the model.
		appRequestObject.getParam().setPagination(appRequestObject.getPagination());
		//构建数据查询参数
		FoodGoodsModel model = buildInsertParam(appRequestObject);
		//查询记录
		List<FoodGoodsModel> list = FoodGoodsDao.queryByList(model);
		// A page of 0 or more echoes the first-query time, which is null on page 2 and later if
		// the client did not send one. A negative page returns an empty string.
		if(appRequestObject.getPagination().getPage()>=0){
			response.setFirstQueryTime(appRequestObject.getPagination().getFirstQueryTime());
		}
		else{
			response.setFirstQueryTime("");
		}
		// Counts with the same model as the page query, so the total covers every matching row,
		// not just this page.
		buildSuccessResponse(response,list ,FoodGoodsDao.queryByCount(model));

	}
	private FoodGoodsModel buildInsertParam(FoodGoodsListRequestObject appRequestObject) {
		FoodGoodsModel model = new FoodGoodsModel();
		model.setPagination(appRequestObject.getPagination());
		model.setShop_id(appRequestObject.getParam().getShopid());
		//菜品状态
		model.setState(appRequestObject.getParam().getState()==null?"1":appRequestObject.getParam().getState());
		//菜品分类
		model.setShop_goods_type(appRequestObject.getParam().getCateid());
		//菜品属性
		model.setIsManage(appRequestObject.getParam().getIsManage());
		return model;
	}
	private void buildSuccessResponse(FoodGoodsListResponseObject response, List<FoodGoodsModel> list ,int total ) throws ServiceException{
		List<FoodGoodsListResponseParam> recordList = new ArrayList<FoodGoodsListResponseParam>();
		//获取菜品图片前缀
		String colunmFolder =	new StringBuilder().append( DictionaryDao.queryByCode("RESOURCE_PATH").getVal()).append(DictionaryDao.queryByCode("PRODUCT_IMG").getVal()).toString();
		if (list != null && list.size() > 0) {
			for (FoodGoodsModel model : list) {
				FoodGoodsListResponseParam param = new FoodGoodsListResponseParam();
				//菜品id
				param.setGoodsid(model.getId());
				//菜品名称
                param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
				//餐厅id
				param.setShopid(model.getShop_id());
				//菜品图片
				param.setImg(StringUtils.isBlank(model.getImg()) ?"":new StringBuilder().append(colunmFolder).append(model.getImg()).toString());
				//菜品描述
				param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
				//菜品单价
				param.setPrice(model.getPrice()==null?0f:model.getPrice().floatValue());
				//菜品库存
				param.setGoodsnum(model.getGoods_num()==null?0:model.getGoods_num());
				//菜品月销量
				param.setSalenum(model.getSalenum()==null?0:model.getSalenum().intValue());
				//菜品属性集合
				param.setTypeList(model.getTypeList());
				//菜品审核状态
				param.setAuditstate(StringUtils.defaultIfEmpty(model.getAuditstate(), "0"));
				param.setCateid(model.getShop_goods_type());
				recordList.add(param);
			}
		}
		// The total is set even when the list is empty or null, and the record list is then empty
		// rather than null.
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

}
