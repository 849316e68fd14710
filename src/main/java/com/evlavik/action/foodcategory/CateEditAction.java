/*
 * Renames a food category and changes its sort number. Like the add and delete actions, it marks
 * the response successful, then checks that the user exists and that the token matches. It then
 * loads the category and its shop and requires the shop to belong to the user; any failure throws.
 * buildInsertParam builds the update model, FoodCategoryDao.edit applies it, and validDbResult
 * sets CATE_EDIT_ERROR when the returned count is below 1.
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
import com.evlavik.model.request.foodCategory.FoodCategoryEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class CateEditAction extends BaseAction<FoodCategoryEditRequestObject> {
	@Override
	protected void doBusiness(FoodCategoryEditRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		// The logged DB time spans the user, category and shop lookups as well as the update.
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//菜品分类是否存在
		FoodCategoryModel category = FoodCategoryDao.queryById(request.getParam().getCateid());
		// The shop is queried only for an existing category, which keeps getShop_id off a null
		// reference.
		FoodShopModel shop = category == null ? null : FoodShopDao.queryById(category.getShop_id());
		// Short-circuit order matters: shop.getMember_id runs only after both the category and the
		// shop are known to be non-null. All three failures share CATE_EDIT_NOT_EXIST.
		if(category == null || shop == null ||
				!StringUtils.equals(request.getUserId(), shop.getMember_id())){
			throw new ServiceException(AppErrorCode.CATE_EDIT_NOT_EXIST, AppErrorCode.CATE_EDIT_NOT_EXIST.getErrMsg());
		}
		// The model passed to edit is keyed by the existing cateid; state and shop_id are left
		// unset.
		FoodCategoryModel queryConditionModel = buildInsertParam(request);
		int flag = FoodCategoryDao.edit(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
		
	}

	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.CATE_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CATE_EDIT_ERROR.getErrMsg());
		}
	}

	/**
	 * Copies only id, name and sortnum from the request. Unlike the add path, it generates no new
	 * id and sets no state.
	 */
	private FoodCategoryModel buildInsertParam(FoodCategoryEditRequestObject request) throws ServiceException {
		FoodCategoryModel model =new FoodCategoryModel();
		model.setId(request.getParam().getCateid());
		model.setName(request.getParam().getName());
		model.setSortnum(request.getParam().getSortnum());
		return model;
	}

	@Override
	protected boolean isAppRequestValid(FoodCategoryEditRequestObject request) throws ServiceException {
		// name must be non-blank, but sortnum is not checked here, so a null sortnum can reach
		// buildInsertParam.
		return request !=null && !StringUtils.isBlank(request.getUserId())
				&&  request.getParam()!=null && !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getCateid())
				&& !StringUtils.isBlank(request.getParam().getName())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
				
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return FoodCategoryEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
