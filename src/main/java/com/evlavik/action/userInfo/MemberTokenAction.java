/*
 * Issues a token for a member. It first checks the request token against the stored one. It then
 * passes the member's id, display name and full avatar URL to UserInfoDao.url, whose result
 * becomes the response token.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.MemberTokenRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.MemberTokenResponseObject;
import com.evlavik.model.response.userinfo.MemberTokenResponseParam;

import org.apache.commons.lang.StringUtils;

public class MemberTokenAction extends BaseAction<MemberTokenRequestObject> {
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return MemberTokenRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new MemberTokenResponseObject();
	}

	@Override
	protected void doBusiness(MemberTokenRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		MemberTokenResponseObject res = (MemberTokenResponseObject)responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel user = UserInfoDao.queryById(request.getParam().getMemberId());
		if (user == null) {
            throw new ServiceException(AppErrorCode.MEMBER_NOT_EXISTED, AppErrorCode.MEMBER_NOT_EXISTED.getErrMsg());
        }
		// A blank request token is rejected even when the stored token is also blank or null,
		// which a plain equals would accept.
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(user.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		String colunmFolder =DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();
		// The loaded model's face field is overwritten with the full URL, or with "" when blank.
		// The url call below therefore receives the prefixed path, for example the folder followed
		// by "a.jpg".
		if(StringUtils.isBlank(user.getFace())){
			user.setFace("");
		}else{
			user.setFace(colunmFolder+user.getFace());
		}
		MemberTokenResponseParam p = new MemberTokenResponseParam();
		// The display name is the nickname, or the phone number when the nickname is blank.
		p.setToken(UserInfoDao.url(user.getId(), StringUtils.defaultIfBlank(user.getNick_name(),user.getPhone()), user.getFace()));
		res.setRecord(p);
	}

	@Override
	protected boolean isAppRequestValid(MemberTokenRequestObject request)
			throws ServiceException {
		// Only the member id is checked here. A missing token is caught in doBusiness after the
		// member lookup.
		return !StringUtils.isBlank(request.getParam().getMemberId());
	}

}
