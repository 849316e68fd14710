/*
 * Serves a paged, filtered list of shops. doBusiness stamps a first query time on page 1 and
 * builds a FoodShopModel from the city, sort, name, position and category filters with state and
 * audit state "1". It then runs the list query and the count query with that same model and, for a
 * logged-in user with a name search, stores a search-history row. isAppRequestValid enforces the
 * paging contract: page 1 must arrive without a first query time, and later pages must send one
 * back.
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.historySearch.HistorySearchDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.HistorySearchModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class FoodShopListAction extends BaseAction<FoodShopListRequestObject>{

	/* (non-Javadoc)
	 * @see com.evlavik.action.baseAction.BaseAction#doBusiness(com.evlavik.model.request.base.RequestBaseObject, com.evlavik.model.response.base.ResponseBaseObject)
	 */
	@Override
	protected void doBusiness(FoodShopListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		FoodShopListResponseObject response = (FoodShopListResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate = new Date();
		try {
			// Only page 1 creates the timestamp; validation forces later pages to bring back the
			// value returned here. Any exception from DateUtil becomes DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {	
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL , AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());

		}
		// The pagination object is shared with the param as well as the query model built below.
		request.getParam().setPagination(request.getPagination());
		FoodShopModel model = buildFoodShopInsertParam(request);
		List<FoodShopModel> list = FoodShopDao.queryByList(model);
		// A history row is written only when both the user id and the searched shop name are
		// non-blank; its area id is the city code as it stands after the "-" check below.
		if(StringUtils.isNotBlank(request.getUserId())
				&& StringUtils.isNotBlank(request.getParam().getShopname()) ){//有登录信息，插入一条搜索记录

			HistorySearchModel search = new HistorySearchModel();
			search.setId(UUID.randomUUID().toString());
			search.setIsdeleted("0");
			search.setCreatedate(DateUtil.getCurrentDate());
			search.setName(request.getParam().getShopname());
			search.setIshot("0");
			search.setType("0");
			search.setMemberid(request.getUserId());
			search.setAreaid(request.getParam().getCitycode());
			HistorySearchDao.add(search);
		}
		if(request.getPagination().getPage() >=0 ){
			// Returns the stamp set on page 1, or the one the client sent, so the client can send
			// it with the next page.
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			response.setFirstQueryTime("");
		}
		// The total count comes from the same filter model as the page of results.
		buildFoodSuccessResponse(response,list,FoodShopDao.queryByCount(model),request.getParam().getSorttype());
	}
	
	/**
	 * 构建商铺查询参数
	 * @param request
	 * @return
	 */
	private FoodShopModel buildFoodShopInsertParam(FoodShopListRequestObject request) {
		FoodShopModel model = new FoodShopModel();
		model.setPagination(request.getPagination());
		// A city code starting with "-", such as "-1", is cleared to "" on the request itself
		// before it is copied into the model.
		if(StringUtils.isNotBlank(request.getParam().getCitycode())
				&& request.getParam().getCitycode().startsWith("-")){
			request.getParam().setCitycode("");
		}
		model.setCity_code(request.getParam().getCitycode());//城市编码
		model.setSorttype(request.getParam().getSorttype());//排序方式
		model.setName(request.getParam().getShopname());//商家名称
		 model.setLat(request.getParam().getLat());//当前城市纬度，用于计算中心经纬度距离
		model.setLon(request.getParam().getLon());//当前城市经度，用于计算中心经纬度距离
		 model.setState("1");//有效的商家
		model.setType(request.getParam().getCateid());//分类编号
		model.setAuditstate("1");//认领已经审核
		return model;
	}
	
	
	/**
	 * 构建成功响应数据
	 * @param response
	 * @param list
	 * @param count
	 * @param sorttype 
	 */
	private  void buildFoodSuccessResponse(FoodShopListResponseObject response,List<FoodShopModel> list,int count, Integer sorttype)
			throws ServiceException {
		List<FoodShopListResponseParam> recordList = new ArrayList<FoodShopListResponseParam>();
		// A null or empty result skips the dictionary lookups and returns an empty recordList with
		// the count.
		if(list != null && list.size()>0){
			String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("FoodShop_img").getVal();
			for(FoodShopModel model : list ){
				FoodShopListResponseParam param = new FoodShopListResponseParam();
				param.setImg(StringUtils.isBlank(model.getImg()) ? ""  : dic +model.getImg());
				param.setDistance(Constant.formatDouble2Num(model.getDistance()));
				param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
				param.setSalenum( Constant.formatIntegerNum(model.getSalenum()) );
				param.setShopid(model.getId());
				param.setPostmoney(Constant.formatFloat2Num(model.getPost_money()));
				param.setStartmoney(Constant.formatFloat2Num(model.getStart_money()));
				param.setScore(Constant.formatFloat2Num(model.getScore()));
				param.setLat(model.getLat()==null?0:model.getLat());
				param.setLon(model.getLon()==null?0:model.getLon());
				param.setAddr(StringUtils.defaultIfEmpty(model.getAddress(), ""));
				// The coupon flag is "1" when couponsNum is above zero, and the red-packet flag
				// follows the same rule on countNum.
				param.setIsHavecoupon(model.getCouponsNum()>0?"1":"0");
				param.setIsclaim("0");
				// isclaim is "1" only when auditstate is exactly "1".
				if(StringUtils.equals(model.getAuditstate(), "1")){
					param.setIsclaim("1");
				}
				param.setIsHaveRedPackets(Constant.formatIntegerNum(model.getCountNum())>0?"1":"0");
				recordList.add(param);
			}

		}
		response.setTotalCount(count);
		response.setRecordList(recordList);
	}

	/* (non-Javadoc)
	 * @see com.evlavik.action.baseAction.BaseAction#isAppRequestValid(com.evlavik.model.request.base.RequestBaseObject)
	 */
	@Override
	protected boolean isAppRequestValid(FoodShopListRequestObject request)
			throws ServiceException {
		
		// Rejects a missing request or pagination, page 1 with a first query time, page above 1
		// without one, page or rows at zero or below, and a missing device number, platform or
		// version.
		if (request == null 
				|| request.getPagination() == null
				|| ((request.getPagination().getPage() == 1 && StringUtils
						.isNotBlank(request.getPagination().getFirstQueryTime()))) 
				|| ((request.getPagination().getPage() > 1 && StringUtils
						.isBlank(request.getPagination().getFirstQueryTime())))
				
				|| request.getPagination().getPage() <= 0
				|| request.getPagination().getRows() <= 0
				|| StringUtils.isEmpty(request.getAppDeviceNumber())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getVersion())) {
			return false;
		}

		return true;
	}


	/* (non-Javadoc)
	 * @see com.evlavik.action.baseAction.BaseAction#getRequestObject()
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodShopListRequestObject.class;
	}

	/* (non-Javadoc)
	 * @see com.evlavik.action.baseAction.BaseAction#getResponseObject()
	 */
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new FoodShopListResponseObject();
	}

}
