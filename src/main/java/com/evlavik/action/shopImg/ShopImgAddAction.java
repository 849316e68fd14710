/*
 * Adds a batch of images to a shop that the caller owns. doBusiness loads the user by id and
 * compares the stored token with the request token. It then loads the shop by objectid and
 * requires the shop's member_id to equal the user id; each failed check throws a ServiceException
 * with its own error code. buildInsertParam makes one SysImg row per requested image, and
 * ShopImgDao.insertImgList stores them. validDbResult replaces the preset success code with
 * ADD_IMGS_ERROR when the insert reports fewer than one row.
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
import com.evlavik.model.request.shopImg.ShopImgAddDetailsRequestParam;
import com.evlavik.model.request.shopImg.ShopImgAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 添加SHOP图片
 */
public class ShopImgAddAction extends BaseAction<ShopImgAddRequestObject> {

	@Override
	protected void doBusiness(ShopImgAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The logged db time is measured from here, so it covers the user lookup, the shop lookup
		// and the insert.
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// isAppRequestValid rejects a blank request token, so a user whose stored token is null
		// can never pass this comparison.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		String objectId = request.getParam().getObjectid();
		FoodShopModel model = FoodShopDao.queryById(objectId) ;
		if(model==null) {
			throw new ServiceException(AppErrorCode.IS_NOT_SHOP_ERROR,AppErrorCode.IS_NOT_SHOP_ERROR.getErrMsg());
		}
		// Only the shop's member may add images. For example, user "u1" adding to a shop whose
		// member_id is "u2" gets USER_IS_NOT_SHOP.
		if(!StringUtils.equals(model.getMember_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP,AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
		}
		List<SysImg> queryList = buildInsertParam(request);
		int flag = ShopImgDao.insertImgList(queryList);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// The insert count alone decides whether the success code stays in place.
		validDbResult(responseBase,flag);
		//数据库处理结果不小于1时返回SUCCESS
	}
	/**
	 * 判断数据库的处理结果，对返回值进行更新
	 */
	private void validDbResult(ResponseBaseObject responseObject,
			int num) throws ServiceException {
		// A count of zero or less swaps in the error code without throwing, so the response still
		// returns normally but carries ADD_IMGS_ERROR.
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.ADD_IMGS_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.ADD_IMGS_ERROR.getErrMsg());
		} 
	}

	private List<SysImg> buildInsertParam(ShopImgAddRequestObject request)
			throws ServiceException {
		// The output matches the request's imgList in size and order. For example, three images
		// give three rows, each with its own random UUID and all with the same object_id.
		List<SysImg> imgList = new ArrayList<SysImg>();
		List<ShopImgAddDetailsRequestParam> list = request.getParam().getImgList();
		// The loop relies on imgList being non-null, which isAppRequestValid checks along with a
		// non-zero size.
		for (ShopImgAddDetailsRequestParam img : list) {
			SysImg shopImg = new SysImg();
			shopImg.setId(UUID.randomUUID().toString());//主键
			shopImg.setImg(img.getImg());
			shopImg.setObject_id(request.getParam().getObjectid());
			shopImg.setType("1");//对象类型
			imgList.add(shopImg);
		}
		return imgList;
	}

	@Override
	protected boolean isAppRequestValid(ShopImgAddRequestObject request)
			throws ServiceException {

		return  request != null 
				&& !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null 
				&& request.getParam().getImgList() != null 
				&& request.getParam().getImgList().size() != 0
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopImgAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
