/*
 * Adds a new food category to a shop. doBusiness marks the response as successful, then checks
 * that the user exists, that the request token matches the stored one, and that the target shop
 * belongs to the user. Each failed check throws a ServiceException. If all pass, buildInsertParam
 * creates the row and FoodCategoryDao.add inserts it; validDbResult replaces the success code with
 * CATE_ADD_ERROR when no row was written.
 */
package com.evlavik.action.foodcategory;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodCategoryDao;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodCategoryModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.foodCategory.FoodCategoryAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class CateAddAction extends BaseAction<FoodCategoryAddRequestObject> {
	@Override
	protected void doBusiness(FoodCategoryAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		// The time logged as DB time starts here, so it covers the user lookup, the shop lookup
		// and the insert.
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals is null-safe: two nulls count as equal, and a null compared with a
		// non-null value does not.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//店铺是否存在
		
			FoodShopModel shop = FoodShopDao.queryById(request.getParam().getShopid());
			// A missing shop and a shop owned by another member give the same error. The null test
			// comes first, so getMember_id is never called on null.
			if(shop == null || !StringUtils.equals(request.getUserId(), shop.getMember_id())){
				throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP, AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
			}
		FoodCategoryModel queryConditionModel = buildInsertParam(request);
		int flag = FoodCategoryDao.add(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
		
	}

	/**
	 * A row count below 1 changes the response codes instead of throwing, so the request still
	 * completes normally.
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.CATE_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CATE_ADD_ERROR.getErrMsg());
		}
	}
	private FoodCategoryModel buildInsertParam(FoodCategoryAddRequestObject request) throws ServiceException {
		FoodCategoryModel model =new FoodCategoryModel();
		// A fresh random UUID is the key on every call, so sending the same request twice inserts
		// two categories.
		model.setId(UUID.randomUUID().toString());
		model.setName(request.getParam().getName());
		// New categories start in state "1"; CateDelAction sets this field to "0" to remove one.
		model.setState("1");
		model.setShop_id(request.getParam().getShopid());
		model.setSortnum(request.getParam().getSortnum());
		return model;
	}

	@Override
	protected boolean isAppRequestValid(FoodCategoryAddRequestObject request) throws ServiceException {
		// userId, shopid, name and token must be non-blank, sortnum must be non-null, and version,
		// platform and device number need only be non-empty.
		return request !=null && !StringUtils.isBlank(request.getUserId())
				&&  request.getParam()!=null && request.getParam().getSortnum()!=null
				&&!StringUtils.isBlank(request.getParam().getShopid())
				&& !StringUtils.isBlank(request.getParam().getName())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodCategoryAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
