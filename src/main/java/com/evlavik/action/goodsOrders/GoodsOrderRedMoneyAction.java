/*
 * Returns the red packet amount of one food order after checking the member and token. doBusiness
 * loads the order by id and hands it to buildSuccessResponse, which reports the stored amount only
 * when the order state is "4" and 0 otherwise.
 */
package com.evlavik.action.goodsOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.foodOrder.FoodOrdersDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;

import org.apache.commons.lang.StringUtils;

public class GoodsOrderRedMoneyAction extends BaseAction<GoodsOrderInfoRequestObject>{

	@Override
	protected void doBusiness(GoodsOrderInfoRequestObject appRequestObject,
			ResponseBaseObject responseBaseObject) throws ServiceException {
		// The cast holds because getResponseObject creates a GoodsOrderInfoResponseObject.
		GoodsOrderInfoResponseObject commonResponseObject = (GoodsOrderInfoResponseObject) responseBaseObject;
		commonResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		commonResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(appRequestObject.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// A null stored token never matches, because isAppRequestValid requires a non-blank
		// request token.
		if(!StringUtils.equals(queryModel.getToken(), appRequestObject.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//查询订单详情
		FoodOrdersModel model = FoodOrdersDao.queryById(appRequestObject.getParam().getOrderid());
		// An unknown order id ends the request with ORDER_INFO_NOT_EXISTED instead of returning an
		// empty record.
		if(model == null){
			throw new ServiceException(AppErrorCode.ORDER_INFO_NOT_EXISTED, AppErrorCode.ORDER_INFO_NOT_EXISTED.getErrMsg());
		}
		buildSuccessResponse(commonResponseObject,model);
	}

	private void buildSuccessResponse(
			GoodsOrderInfoResponseObject commonResponseObject, FoodOrdersModel model) throws ServiceException {
		// Repeats the null check so the method throws the same error whichever caller passes it a
		// null model.
		if(model == null){
			throw new ServiceException(AppErrorCode.ORDER_INFO_NOT_EXISTED, AppErrorCode.ORDER_INFO_NOT_EXISTED.getErrMsg());
		}
		GoodsOrderInfoResponseParam param = new GoodsOrderInfoResponseParam();
		param.setOrderid(model.getId()+"");
		// Example: a state "4" order with red_packet 3.5 reports the formatted 3.5, while the same
		// order in state "2" reports 0.
		if(StringUtils.equals(model.getState(), "4")){
			param.setRedPacket(Constant.formatFloat2Num(model.getRed_packet()));
		}else{
			param.setRedPacket(0F);
		}
		
		commonResponseObject.setRecord(param);
	}
	
	@Override
	protected boolean isAppRequestValid(
			GoodsOrderInfoRequestObject appRequestObject)
			throws ServiceException {
		// orderid only has to be non-null, so an empty string passes here and is then rejected by
		// the lookup as a missing order.
		return appRequestObject != null
				&& appRequestObject.getParam() != null
				&&  appRequestObject.getParam().getOrderid() != null
				&&  !StringUtils.isBlank(appRequestObject.getToken())
				&&  !StringUtils.isEmpty(appRequestObject.getUserId())
				&&  !StringUtils.isEmpty(appRequestObject.getAppDeviceNumber())
				&&  !StringUtils.isEmpty(appRequestObject.getPlatform())
				&&  !StringUtils.isEmpty(appRequestObject.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return GoodsOrderInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new GoodsOrderInfoResponseObject();
	}

}
