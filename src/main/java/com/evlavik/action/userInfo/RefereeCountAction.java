/*
 * Returns a signed-in user's referral summary. doBusiness looks the user up by userId and rejects
 * an unknown user or a token that is blank or differs from the stored one. It then loads one
 * summary record keyed by the user's internal id, and buildSuccessResponse normalizes that record
 * before placing it on the response. isAppRequestValid screens the request fields before any of
 * this runs.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.RefereeListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.RefereeCountResponseObject;
import com.evlavik.model.response.userinfo.RefereeCountResponseParam;

import org.apache.commons.lang.StringUtils;

public class RefereeCountAction extends BaseAction<RefereeListRequestObject>{
	
	@Override
	protected void doBusiness(RefereeListRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		RefereeCountResponseObject res = (RefereeCountResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		
		//判断用户是否存在
		if(queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		//判断token是否过期
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
	    // The summary is keyed by the internal id from the stored row, not by the userId sent in
	    // the request.
	    RefereeCountResponseParam param = UserInfoDao.queryRefereeRec(queryModel.getId());
	    buildSuccessResponse(res,param);
	}
	
	private void buildSuccessResponse(RefereeCountResponseObject response,RefereeCountResponseParam param) throws ServiceException {
		 
		
		// The image prefix is the two dictionary values joined, resource path first, and the same
		// prefix is used for both avatars.
		String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		
		param.setRecImg(Constant.initImg(param.getRecImg(), dic));
		
		param.setServiceImg(Constant.initImg(param.getServiceImg(), dic));
		
		// Null becomes "" for these six fields, so clients receive strings rather than nulls.
		param.setRecName(StringUtils.defaultIfEmpty(param.getRecName(), ""));
		param.setRecPhone(StringUtils.defaultIfEmpty(param.getRecPhone(), ""));
		param.setServiceName(StringUtils.defaultIfEmpty(param.getServiceName(), ""));
		param.setServicePhone(StringUtils.defaultIfEmpty(param.getServicePhone(), ""));
		param.setRecId(StringUtils.defaultIfEmpty(param.getRecId(), ""));
		param.setServiceId(StringUtils.defaultIfEmpty(param.getServiceId(), ""));
		
		int memberNum = param.getRecMemberNum();
		int shopNum = param.getRecShopNum();
		// The shop count is subtracted from the member count and the result is floored at zero: 10
		// members and 3 shops give 7, while 2 and 5 give 0.
		memberNum -= shopNum;
		if(memberNum<0) {
			memberNum = 0;
		}
		
		param.setRecMemberNum(memberNum);
		
		
		response.setRecord(param);
	}

	@Override
	protected Class<? extends RefereeListRequestObject> getRequestObject() {
		return RefereeListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RefereeCountResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(RefereeListRequestObject request) throws ServiceException {
		// userId must contain non-whitespace text, while device number, version and platform only
		// need to be non-empty. The token is checked later, in doBusiness.
		return request != null &&
			   !StringUtils.isBlank(request.getUserId()) &&
			   !StringUtils.isEmpty(request.getAppDeviceNumber()) &&
			   !StringUtils.isEmpty(request.getVersion()) &&
			   !StringUtils.isEmpty(request.getPlatform());
	}
	
}
