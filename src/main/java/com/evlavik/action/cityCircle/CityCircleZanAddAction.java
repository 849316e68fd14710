/*
 * Adds or removes the caller's zan on a city circle post. It first confirms that the user exists
 * and that the request token matches the stored one. It then looks up zan records by circle id and
 * member id. When type is "1" it deletes the first record found; for any other type it inserts a
 * new record, but only if none exists yet.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityCircle.CityCircleZanDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleZanModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleZanAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class CityCircleZanAddAction extends BaseAction<CityCircleZanAddRequestObject> {

	@Override
	protected void doBusiness(CityCircleZanAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		// The response is preset to success, so any later failure reaches the caller only as a
		// thrown ServiceException.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null)
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		// StringUtils.equals treats two nulls as equal, so a user with no stored token passes only
		// when the request token is also null.
		if (!StringUtils.equals(queryModel.getToken(), request.getToken()))
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		CityCircleZanModel zan = new CityCircleZanModel();
		zan.setCircle_id(request.getParam().getCityCircleId());
		zan.setMember_id(queryModel.getId());
		// The lookup is filtered by both circle and member, so the list holds only this user's zan
		// on this post.
		List<CityCircleZanModel> li=CityCircleZanDao.queryZanList(zan);
		// Type "1" is a cancel: with no existing record it does nothing, and with several records
		// it removes only the first.
		if ("1".equals(request.getParam().getType())) {
			if(li.size()>0){
				//可以取消赞了
				CityCircleZanDao.del(li.get(0).getId());
			}
		} else {
			// Inserting only when the list is empty means repeating an add request never creates a
			// second zan for the same member and post.
			if(li.size()  == 0){
				zan.setId(UUID.randomUUID().toString());
				zan.setCreate_date(new Date());
				CityCircleZanDao.add(zan);
			}
		}
	}

	@Override
	protected boolean isAppRequestValid(CityCircleZanAddRequestObject request)
			throws ServiceException {
		// Returns false if the request, its param, userId, token, cityCircleId or type is missing
		// or blank.
		return !(request == null || StringUtils.isBlank(request.getUserId())
				|| request.getParam() == null || StringUtils.isBlank(request.getToken())
				|| StringUtils.isBlank(request.getParam().getCityCircleId())
				|| StringUtils.isBlank(request.getParam().getType()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityCircleZanAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
