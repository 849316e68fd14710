/*
 * Updates an existing shop for its owner. doBusiness checks, in this order, that the member
 * exists, that the request token matches the stored one, that the shop id exists, and that the
 * shop's member_id equals the requester. Only then does it build an update model keyed by the
 * request's shopid and call ShopDao.updateInfo. A count below 1 sets SHOP_EDIT_ERROR on the
 * response, while each failed check throws ServiceException. The update model carries no
 * member_id, create date or code image, so those fields are not passed to the DAO.
 */
package com.evlavik.action.shop;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.shop.ShopDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shop.ShopEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 商家更新
 */
public class ShopEditAction extends BaseAction<ShopEditRequestObject> {

	@Override
	protected void doBusiness(ShopEditRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// The token must be non-blank and equal to the stored token. StringUtils.equals is
		// null-safe, so a stored null token fails against any non-blank request token instead of
		// throwing.
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		//判断是否存在
		ShoppingShopInfoModel model = ShopDao.queryById(request.getParam().getShopid());
		if(model==null){
			throw new ServiceException(AppErrorCode.SHOP_NOT_EXISTS,AppErrorCode.SHOP_NOT_EXISTS.getErrMsg());
		}
		//只能修改本人的店铺
		if(!StringUtils.equals(model.getMember_id(), request.getUserId())){
			throw new ServiceException(AppErrorCode.USER_IS_NOT_SHOP,AppErrorCode.USER_IS_NOT_SHOP.getErrMsg());
		}
		
		
		ShoppingShopInfoModel queryConditionModel = buildInsertParam(request);
		
		// flag is the count of updated records and feeds validDbResult.
		int flag = ShopDao.updateInfo(queryConditionModel);
		
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		
		validDbResult(responseBase, flag);

	}

	/**
	 * @功能描述 校验数据库 影响的数量
	 *
	 * @param responseObject
	 * @param num
	 * @throws ServiceException
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num)
			throws ServiceException {
		// Zero updated records, for example when no record matches the id, give SHOP_EDIT_ERROR
		// without an exception.
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.SHOP_EDIT_ERROR
					.getCode());
			responseObject
					.setErrorMsg(AppErrorCode.SHOP_EDIT_ERROR
							.getErrMsg());
		}

	}

	/**
	 * @功能描述 构建入库参数
	 *
	 * @param request
	 * @throws ServiceException
	 */
	private ShoppingShopInfoModel buildInsertParam(ShopEditRequestObject request)
			throws ServiceException {
		ShoppingShopInfoModel model = new ShoppingShopInfoModel();
		
		// The id is the shopid whose existence and ownership were checked above, so the update
		// targets that record.
		model.setId(request.getParam().getShopid());
		model.setName(request.getParam().getName());
		model.setAddress(request.getParam().getAddress());
		model.setCity_code(request.getParam().getCitycode());
		model.setLat(request.getParam().getLat());
		model.setLicense_code(request.getParam().getLicensecode());
		model.setLicense_img(request.getParam().getLicenseimg());
		model.setLoc_address(request.getParam().getLocaddress());
		model.setLon(request.getParam().getLon());
		
		// Money fields are copied exactly as sent, with no range check here.
		model.setPost_money(request.getParam().getPostmoney());
		model.setRecommend(request.getParam().getRecommend());
		model.setFree_money(request.getParam().getFreemoney());
		model.setTel(request.getParam().getTel());
		model.setImg(request.getParam().getImg());
		model.setLegalname(request.getParam().getLegalname());
		model.setLegalimg(request.getParam().getLegalimg());
		model.setArea(request.getParam().getArea());
		return model;
	}

	@Override
	protected boolean isAppRequestValid(ShopEditRequestObject request)
			throws ServiceException {
		// Same rules as for adding, plus a required non-blank shopid. The token is not checked
		// here; doBusiness checks it.
		return  !(request == null || StringUtils.isBlank(request.getUserId()) ||
				request.getParam()==null|| 
				StringUtils.isBlank(request.getUserId())||
				StringUtils.isBlank(request.getParam().getShopid())||
				StringUtils.isBlank(request.getParam().getName())||
			    StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())|| StringUtils
					.isEmpty(request.getAppDeviceNumber()));
	
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ShopEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
