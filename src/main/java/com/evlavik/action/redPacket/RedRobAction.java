/*
 * Handles a request to grab a shop red packet identified by red id and returns the grabbed amount
 * with an advertisement. doBusiness checks that the user exists and that the token matches. It
 * then asks ShopRedPackHandler to process the grab for the red id, user and shop, and fills the
 * response from the returned money and the ad for the request's city code. Handler failures raised
 * as RedPackException become an error code on the response.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.bcsh.RedPackException;
import com.evlavik.bcsh.factory.UserShopRedPackInfo;
import com.evlavik.bcsh.handler.ShopRedPackHandler;
import com.evlavik.common.Constant;
import com.evlavik.dao.ad.AdDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AdModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketResponseParam;

import org.apache.commons.lang.StringUtils;

public class RedRobAction extends BaseAction<ReceiveRedPacketRequestObject>  {

	@Override
	protected void doBusiness(ReceiveRedPacketRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		ReceiveRedPacketResponseObject res = (ReceiveRedPacketResponseObject) responseBase;
		
		// Success is preset; only the RedPackException path or a thrown ServiceException replaces
		// it.
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) { // token验证不通过
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		try {
			ShopRedPackHandler handle=ShopRedPackHandler.newShopRedPackHandler();
			UserShopRedPackInfo info = handle.handler(request.getParam().getRedId(), request.getUserId(),request.getParam().getShopId());
			// A null result from the handler is reported as ROD_RED_IS_ENOUGH.
			if(info == null){
				throw new ServiceException(AppErrorCode.ROD_RED_IS_ENOUGH, AppErrorCode.ROD_RED_IS_ENOUGH.getErrMsg());
			}
			// The ad probe sets only position "4" and the request's city code as the town id.
			AdModel tempModel =new AdModel();
			tempModel.setPosition("4");
			tempModel.setTownid(request.getParam().getCityCode());
			AdModel adModel  =AdDao.queryByModel(tempModel);
			ReceiveRedPacketResponseParam param =new ReceiveRedPacketResponseParam();
			// The amount comes from the handler result's money, formatted by formatIntToFloat2Num.
			param.setMoney(Constant.formatIntToFloat2Num(info.getMoney()));
			// The ad image base path is the RESOURCE_PATH dictionary value concatenated with
			// AD_IMG.
			String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("AD_IMG").getVal();
			param.setContent(StringUtils.defaultIfBlank(adModel.getContent(),""));
			param.setImgUrl(Constant.formatImgUrl(adModel.getAd_img(),dic));
			param.setLink(Constant.formatIntegerNum(adModel.getLink()));
			param.setObjectid(StringUtils.defaultIfBlank(adModel.getObject_id(),""));
			param.setTitle(StringUtils.defaultIfBlank(adModel.getTitle(),""));
			param.setType(StringUtils.defaultIfBlank(adModel.getType(),"3"));
			res.setRecord(param);
		} catch (RedPackException e) {
			// The handler's error code and message overwrite the preset success, so the request
			// returns normally with that error.
			res.setErrorCode(e.getError());
	        res.setErrorMsg(e.getMessage());
		}
	}

	@Override
	protected boolean isAppRequestValid(ReceiveRedPacketRequestObject request) throws ServiceException {
		// Red id and shop id are required here, and no order id is needed. Version, platform and
		// device number only need to be non-empty.
		return request != null  
				&& !StringUtils.isBlank(request.getUserId()) 
				&& !StringUtils.isBlank(request.getToken()) 
				&& !StringUtils.isBlank(request.getParam().getRedId())
				&& !StringUtils.isBlank(request.getParam().getShopId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ReceiveRedPacketRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ReceiveRedPacketResponseObject();
	}

}
