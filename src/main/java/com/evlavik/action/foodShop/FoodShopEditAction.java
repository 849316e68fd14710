/*
 * Updates a shop's editable details after checking that the user exists, that the token matches,
 * and that the shop belongs to that user. A shop owned by someone else gets the same
 * FOODSHOP_NOT_EXISTS error as a shop that does not exist. Only a subset of fields is sent to
 * updateInfo, and a zero row count is reported as FOODSHOP_EDIT_ERROR instead of being thrown.
 */
package com.evlavik.action.foodShop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodShop.FoodShopEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class FoodShopEditAction extends BaseAction<FoodShopEditRequestObject> {


	@Override
	protected boolean isAppRequestValid(FoodShopEditRequestObject requestObject)throws ServiceException {
		// Only the user id, shop id, token and system fields are required. The fields being
		// changed may all be absent.
		return (requestObject!=null
				&& !StringUtils.isBlank(requestObject.getUserId())
				&&requestObject.getParam()!=null
				&& !StringUtils.isBlank(requestObject.getUserId())
				&& !StringUtils.isBlank(requestObject.getParam().getShopId())
				&& !StringUtils.isBlank(requestObject.getToken())
				&&!StringUtils.isEmpty(requestObject.getVersion())
				&&!StringUtils.isEmpty(requestObject.getPlatform())
				&&!StringUtils.isEmpty(requestObject.getAppDeviceNumber()));
	}
	/**
	 * @see com.evlavik.action.baseAction.BaseAction#getRequestObject()
	 * @return 请求参数类型
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodShopEditRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		// A plain base response is used, because a successful edit returns only the status code
		// and message.
		return new ResponseBaseObject();
	}

	/**
	 * 操作方法
	 * @param appRequestObject     请求参数对象
	 * @param responseObject       返回参数对象
	 *@throws ServiceException 业务异常类
	 */
	@Override
	protected void doBusiness(FoodShopEditRequestObject appRequestObject,ResponseBaseObject responseObject) throws ServiceException {
		// The logged DB time runs from here through the update, including the user and shop
		// lookups.
		long beginTime = System.currentTimeMillis();
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//查询用户信息
		UserModel queryModel =	UserInfoDao.queryByUserId(appRequestObject.getUserId());
		if(queryModel==null){  //用户是否存在
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// The stored token must equal the request token. StringUtils.equals treats two nulls as
		// equal.
		if (!StringUtils.equals(queryModel.getToken(), appRequestObject.getToken())) {   //登录信息
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		FoodShopModel model = FoodShopDao.queryById(appRequestObject.getParam().getShopId());
		if(model==null){
			throw new ServiceException(AppErrorCode.FOODSHOP_NOT_EXISTS, AppErrorCode.FOODSHOP_NOT_EXISTS.getErrMsg());
		}
		//只能修改本人的店铺
		if(!StringUtils.equals(model.getMember_id(), appRequestObject.getUserId())){
			throw new ServiceException(AppErrorCode.FOODSHOP_NOT_EXISTS, AppErrorCode.FOODSHOP_NOT_EXISTS.getErrMsg());
		}
		// Validation and ownership checks all happen before this point, so the update runs only
		// for the owner's shop.
		FoodShopModel queryConditionModel = buildInsertParam(appRequestObject);
		int flag=FoodShopDao.updateInfo(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseObject,flag);
	}
	private void validDbResult(ResponseBaseObject response, int num) throws ServiceException {
		// Fewer than 1 updated row turns the success set at the start into FOODSHOP_EDIT_ERROR.
		if(num<1){
			response.setErrorCode(AppErrorCode.FOODSHOP_EDIT_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.FOODSHOP_EDIT_ERROR.getErrMsg());
		}
	}
	/**
	 * The id selects the row. Name, address, coordinates, city, license code, pay and audit fields
	 * are never copied here, so this action does not send them to updateInfo.
	 */
	private FoodShopModel buildInsertParam(FoodShopEditRequestObject appRequestObject) throws ServiceException{
		FoodShopModel model = new FoodShopModel();
		model.setId(appRequestObject.getParam().getShopId());
		//设置店铺基础信息
		model.setArea(appRequestObject.getParam().getTownId());
		model.setTel(appRequestObject.getParam().getShopTel());
		model.setPost_money(appRequestObject.getParam().getPostMoney());
		model.setStart_money(appRequestObject.getParam().getStartMoney());
		model.setFreeSendFee(appRequestObject.getParam().getFreeMoney());
		//设置店铺认证信息
		model.setLicense_img(appRequestObject.getParam().getShopCodeImg());
		//设置店铺其他信息
		model.setReturnrate(appRequestObject.getParam().getOrderRatio());
		model.setStart_time(appRequestObject.getParam().getBeginTime());
		model.setEnd_time(appRequestObject.getParam().getEndTime());
		model.setImg(appRequestObject.getParam().getImg());
		model.setType(appRequestObject.getParam().getShopSaleType());
		//承运类型
		model.setSendtype(appRequestObject.getParam().getSendType());
		return model;
	}

}
