/*
 * Handles a request to receive a red packet tied to a shop order, then pairs the amount with an
 * advertisement for display. doBusiness first looks up the user and requires the stored token to
 * match the request token. It then asks RedPackListHandler to hand out the packet for the shop,
 * order and user. Next it builds the response from the packet balance and the ad found for the
 * request's city code. A RedPackException is turned into an error code on the response rather than
 * thrown.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.bcsh.RedPackException;
import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.bcsh.handler.RedPackListHandler;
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

public class RedReceiveAction  extends BaseAction<ReceiveRedPacketRequestObject> {

	@Override
	protected void doBusiness(ReceiveRedPacketRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		ReceiveRedPacketResponseObject response =(ReceiveRedPacketResponseObject) responseBase;
		
		long beginTime = System.currentTimeMillis();

		// Success is preset so that only the failure paths below need to overwrite the code and
		// message.
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals compares null-safely; validation has already rejected a blank request
		// token, so a user whose stored token is null fails here.
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) { // token验证不通过
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		try {
			RedPackListHandler hanle =RedPackListHandler.newRedPackListHandler();
			// A null result means no packet was handed out and is reported as REDPACKET_IS_EXIXTS
			// through a ServiceException.
			RedPackInfo  recordModel = hanle.handerRedPack(request.getParam().getShopId(), request.getParam().getOrderId(),request.getUserId());
			if(recordModel == null){
				throw new ServiceException(AppErrorCode.REDPACKET_IS_EXIXTS, AppErrorCode.REDPACKET_IS_EXIXTS.getErrMsg());
			}
			// The ad is looked up by example: only position and town id are set on the probe
			// model.
			AdModel tempModel =new AdModel();
			tempModel.setPosition("4");
			tempModel.setTownid(request.getParam().getCityCode());
			AdModel adModel  =AdDao.queryByModel(tempModel);
			ReceiveRedPacketResponseParam param =new ReceiveRedPacketResponseParam();
			param.setMoney(Constant.formatIntToFloat2Num(recordModel.getBalance()));
			// The image base path is the RESOURCE_PATH dictionary value followed directly by the
			// AD_IMG value; formatImgUrl combines it with the ad's image name.
			String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("AD_IMG").getVal();
			param.setContent(StringUtils.defaultIfBlank(adModel.getContent(),""));
			param.setImgUrl(Constant.formatImgUrl(adModel.getAd_img(),dic));
			param.setLink(Constant.formatIntegerNum(adModel.getLink()));
			param.setObjectid(StringUtils.defaultIfBlank(adModel.getObject_id(),""));
			param.setTitle(StringUtils.defaultIfBlank(adModel.getTitle(),""));
			// A blank ad type falls back to "3"; the other text fields fall back to an empty
			// string.
			param.setType(StringUtils.defaultIfBlank(adModel.getType(),"3"));

			response.setRecord(param);
			// Elapsed time is logged only on the success path, measured from before the user
			// lookup.
			log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		} catch (RedPackException e) {
			// The handler's own error code and message replace the preset success, and the request
			// completes without an exception.
			response.setErrorCode(e.getError());
	        response.setErrorMsg(e.getMessage());
		}
	}

	@Override
	protected boolean isAppRequestValid(ReceiveRedPacketRequestObject request) throws ServiceException {
		// User id, shop id, token and order id must be non-blank, so whitespace-only values fail.
		// Version, platform and device number only need to be non-empty. City code is not checked.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getShopId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getOrderId())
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
