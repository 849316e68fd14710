/*
 * Deletes chosen images of a shop that the caller owns. It runs the same user, token and ownership
 * checks as the add action, but reports DEL_IS_NOT_SHOP_ERROR for an unknown shop.
 * buildDeleteParam packs the requested image ids, the shop id and type "1" into one SysImg, which
 * ShopImgDao.deleteImgs takes as its filter. validDbResult keeps the preset success code unless
 * the delete count is below 1.
 */
package com.evlavik.action.shopImg;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.food.FoodShopDao;
import com.evlavik.dao.shopImg.ShopImgDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopImg.ShopImgDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 删除SHOP图片
 */
public class ShopImgDelAction extends BaseAction<ShopImgDelRequestObject> {

	@Override
	protected void doBusiness(ShopImgDelRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//根据token比较登陆的用户是否相符，是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// The stored token must equal the request token exactly. A non-blank request token never
		// matches a null stored token.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		String objectId = request.getParam().getObjectid();
		FoodShopModel model = FoodShopDao.queryById(objectId) ;
		if(model==null) {
			throw new ServiceException(AppErrorCode.DEL_IS_NOT_SHOP_ERROR,AppErrorCode.DEL_IS_NOT_SHOP_ERROR.getErrMsg());
		}
		// Ownership check: a user who is not the shop's member gets USER_IS_NOT_SHOP, and nothing
		// is deleted.
		if(!StringUtils.equals(model.getMember_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP,AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
		}
		SysImg idStr = buildDeleteParam(request);
		int flag = ShopImgDao.deleteImgs(idStr);
		// Elapsed time covers both lookups and the delete, not the delete alone.
		log.setDbTimeUsed(String.valueOf((System.currentTimeMillis() - beginTime)));
		//影响行数不小于1的时候返回SUCCESS否则返回删除出错
		validDbResult(responseBase,flag);
	}
	private void validDbResult(ResponseBaseObject responseObject,
			int num) throws ServiceException {
		// A count of 0, as when no stored row matches the filter, switches the code to
		// SHOPIMG_DEL_ERROR without throwing.
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.SHOPIMG_DEL_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SHOPIMG_DEL_ERROR.getErrMsg());
		} 
	}

	/**
	 * Builds one filter object instead of a list, so all requested ids go to the DAO in a single
	 * call.
	 */
	private SysImg buildDeleteParam(ShopImgDelRequestObject request)
			throws ServiceException {
		SysImg model = new SysImg();
		// The ids are passed together with the shop id and a type of "1", the same values
		// ShopImgAddAction sets when it stores images.
		model.setIdList(request.getParam().getImgIds());
		model.setObject_id(request.getParam().getObjectid());
		model.setType("1");//对象类型
		return model;
	}

	@Override
	protected boolean isAppRequestValid(ShopImgDelRequestObject request)
			throws ServiceException {
		// The request is valid only when userId, objectid, a non-empty imgIds list, token,
		// version, platform and device number are all present.
		return request != null 
				&& !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null 
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& request.getParam().getImgIds() != null
				&& request.getParam().getImgIds().size() != 0
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopImgDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
