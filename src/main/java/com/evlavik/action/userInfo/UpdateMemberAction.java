/*
 * Updates the profile fields of a signed-in member. doBusiness checks that the member exists and
 * that the request token equals the stored one. It builds an update row from the request, writes
 * it under the stored id, then hands the same row to MemberQueue. validDbResult ends each call by
 * throwing ServiceException, so doBusiness never returns normally: the code is SUCCESS when the
 * update touched a row and UPDATE_USER_FAIL otherwise.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.test.MemberQueue;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.UpdateMemberResponseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 文件名称：UpdateMemberAction.java
 * 
 */
public class UpdateMemberAction extends BaseAction<UpdateMemberRequestObject> {

	/**
	 * 处理业务逻辑
	 * 
	 * @param request
	 * @param responseBase
	 * @throws ServiceException
	 */
	@Override
	protected void doBusiness(UpdateMemberRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();

		UpdateMemberResponseObject registerResponseObject = (UpdateMemberResponseObject) responseBase;
		registerResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		registerResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());

		// 判断用户是否存在
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}

		// 判断用户token是否过期
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		UserModel queryConditionModel = buildUpdateParam(request);
		
		// The id from the stored row, not the request's userId, selects the row to update.
		queryConditionModel.setId(queryModel.getId());
		
		int num = UserInfoDao.updateUser(queryConditionModel);
		
		// The queue is updated whether or not the database update changed a row.
		MemberQueue queue = MemberQueue.newInstance();
		
		// A blank face is filled from the stored row after the update is written, so the queued
		// copy carries a face even when the request did not change it.
		if(StringUtils.isBlank(queryConditionModel.getFace())) 
			queryConditionModel.setFace(queryModel.getFace());
		queue.addMember(queryModel.getId(), queryConditionModel);
		
		// The elapsed time covers the lookup, the update and the queueing.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(registerResponseObject, num, request);
	}

	private void validDbResult(UpdateMemberResponseObject registerResponseObject, int num,
			UpdateMemberRequestObject request) throws ServiceException {
		// A positive count also throws, with the SUCCESS code, so every outcome reaches the caller
		// as a ServiceException.
		if (num > 0) 
			throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());

		throw new ServiceException(AppErrorCode.UPDATE_USER_FAIL, AppErrorCode.UPDATE_USER_FAIL.getErrMsg());
	
	}

	/**
	 * 组装更新用户参数
	 *
	 * @Title: buildUpdateParam
	 * @param @param request
	 * @param @return
	 * @param @throws ServiceException
	 */
	private UserModel buildUpdateParam(UpdateMemberRequestObject request) throws ServiceException {
		// Only face, sex, nickname, weixin and recommender phone are copied from the request. The
		// id is set afterwards by doBusiness.
		UpdateMemberRequestParam param = request.getParam();
		UserModel userModel = new UserModel();
		userModel.setFace(param.getFace());
		userModel.setSex(param.getSex());
		userModel.setNick_name(param.getNickname());
		userModel.setWeixin(param.getWeixin());
		userModel.setRecommende_phone(param.getRecommendephone());

		return userModel;
	}

	/**
	 * 有效性检查
	 *
	 * @Title: isAppRequestValid
	 * @param @param request
	 * @param @return
	 * @param @throws ServiceException
	 */
	@Override
	protected boolean isAppRequestValid(UpdateMemberRequestObject request) throws ServiceException {
		// Unlike registration, this requires a non-blank userId and token, and no profile field is
		// required.
		return request != null && !StringUtils.isBlank(request.getUserId()) && request.getParam() != null
				&& !StringUtils.isBlank(request.getToken()) && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return UpdateMemberRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new UpdateMemberResponseObject();
	}
}
