/*
 * Converts a user's integral points into money through a single DAO call and reports the outcome
 * only through the response code and message. doBusiness verifies the user and token and calls
 * IntegrarecordDao.integralTransform. It then records the elapsed time in the inherited log, and
 * validDbResult maps the returned flag onto an error code.
 */
package com.evlavik.action.integralrecord;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.integralrecord.IntegrarecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 积分转化为金额
 *
 */
public class IntegralTransformAction extends BaseAction<IntegralTransformRequestObject>{

	@Override
	protected void doBusiness(IntegralTransformRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// The timer starts before the user lookup, so the recorded DB time covers both the lookup
		// and the transform call.
		long beginTime = System.currentTimeMillis();//记录数据库运行时间
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//用户token紧验证
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());

		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// A blank token is already rejected by isAppRequestValid, so here only the stored token is
		// compared with the supplied one.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		int flag = IntegrarecordDao.integralTransform(request);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(response, flag);
	}		
	/**
	 * Overwrites the success code preset in doBusiness: a flag below 1 gives
	 * IntegralTransform_ERROR, and exactly 2 gives Integral_ERROR. A flag of 1, or any value above
	 * 2, keeps success.
	 */
	private void validDbResult(ResponseBaseObject responseObject,
			int num) throws ServiceException {
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.IntegralTransform_ERROR
					.getCode());
			responseObject.setErrorMsg(AppErrorCode.IntegralTransform_ERROR
					.getErrMsg());
		}
		if(num ==2 ){
			responseObject.setErrorCode(AppErrorCode.Integral_ERROR
					.getCode());
			responseObject.setErrorMsg(AppErrorCode.Integral_ERROR
					.getErrMsg());
		}
	}	
	@Override
	protected boolean isAppRequestValid(IntegralTransformRequestObject request)
			throws ServiceException {
		// The integral must be present but is not range-checked here; device number, platform and
		// version only need to be non-empty.
		return request != null
				&& request.getParam() != null
				&&!StringUtils.isBlank(request.getUserId())
				&&request.getParam().getIntegral() != null
				&&!StringUtils.isBlank(request.getToken())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		/*序列化请求对象的实例*/
		return IntegralTransformRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		/*序列化响应对象的实例*/
		return new ResponseBaseObject();
	}

}
