/*
 * Links a WeChat openid and name to an existing account identified by user id and token. The
 * account must exist, must match the token, must not already have an openid, and the openid must
 * not belong to another user. Only then are the openid and weixin fields written. The outcome is
 * reported by validDbResult, which throws a ServiceException for success as well as failure.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.BindWeixinRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.LoginResponseObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class BindWeixinAction extends BaseAction<BindWeixinRequestObject> {

	@Override
	protected void doBusiness(BindWeixinRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		//查询用户信息，判断用户是否有权限修改，
		UserModel userModel = UserInfoDao.queryById(request.getUserId()); 
		if(userModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_NOT_EXISTED, AppErrorCode.MEMBER_NOT_EXISTED.getErrMsg());
		}else if(!StringUtils.equals(userModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		} 
		// An account that already has an openid cannot be rebound here.
		if(StringUtils.isNotBlank(userModel.getOpenid())){
			throw new ServiceException(AppErrorCode.BINDWEIXIN_EXSITED, AppErrorCode.BINDWEIXIN_EXSITED.getErrMsg());
		}
	 
		 UserModel objUser = new UserModel();
		 // The probe model carries only the openid, so any user already holding it blocks the
		 // bind. Since this account has no openid, that user is always a different account.
		 objUser.setOpenid(request.getParam().getOpenid());
		 
		if(UserInfoDao.queryByUserModel(objUser) != null){
			throw new ServiceException(AppErrorCode.BINDWEIXIN_OTHER_EXSITED, AppErrorCode.BINDWEIXIN_OTHER_EXSITED.getErrMsg());
		}		
		UserModel queryConditionModel = buildUpdateParam(request,userModel);
		int num = UserInfoDao.updateUser(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, num, request);
		
	}
	

	
	/**
	 * Never returns normally. Above 0 rows, it throws a ServiceException with the SUCCESS code; at
	 * 0 or fewer, it throws with BINDWEIXIN_ERROR.
	 */
	private void validDbResult(ResponseBaseObject responseBase, int num, BindWeixinRequestObject request) throws ServiceException {
		//修改成功返回成功信息
		if (num > 0) {
			throw new ServiceException(AppErrorCode.SUCCESS, AppErrorCode.SUCCESS.getErrMsg());
		}
		//修改失败返回失败信息
		else {
			throw new ServiceException(AppErrorCode.BINDWEIXIN_ERROR, AppErrorCode.BINDWEIXIN_ERROR.getErrMsg());
		}
	}
	
	private UserModel buildUpdateParam(BindWeixinRequestObject request,UserModel user) throws ServiceException {
		UserModel userModel = new UserModel();
		// Only the id, openid and weixin name are set on the update model.
		userModel.setId(user.getId());
		userModel.setOpenid(request.getParam().getOpenid());
		userModel.setWeixin(request.getParam().getWeixin());
		return userModel;
	}	
	/** 
	 * 两个时间之间相差分钟数，精确到时分秒 
	 * @param sendDate 开始时间 
	 * @param nowDate 结束时间 
	 * @return 
	 * @throws ParseException 
	*/
	protected Long twoDaysBetween(String sendDate, String nowDate) throws ParseException  
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date beginDate = format.parse(sendDate);
		Date endDate = format.parse(nowDate);
		// Both strings must match yyyy-MM-dd HH:mm:ss. The millisecond difference is divided by
		// 60000 and truncated, so 10:00:00 to 10:02:59 gives 2.
		long minute = (endDate.getTime() - beginDate.getTime())/60000;
		return minute;
	}
	
	@Override
	protected boolean isAppRequestValid(BindWeixinRequestObject request)  throws ServiceException {
		// User id, token and openid are required. The weixin name may be absent.
		if (request == null || request.getParam() == null
				|| StringUtils.isBlank(request.getUserId())
				|| StringUtils.isBlank(request.getToken())  
				|| StringUtils.isBlank(request.getParam().getOpenid())
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber()) ) {
			return false;
		}
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return BindWeixinRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new LoginResponseObject();
	}

}
