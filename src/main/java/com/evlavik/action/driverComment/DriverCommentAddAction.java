/*
 * Adds a scored comment about an object for a member who exists. doBusiness first checks that the
 * user exists. It then builds a new comment record from the request and inserts it through
 * DriverCommentDao. A failed insert is reported through the response's error code rather than by
 * an exception.
 */
package com.evlavik.action.driverComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.driverComment.DriverCommentDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverCommentModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <p>Title:司机评价主表 添加接口_DriverCommentAddAction</p>  
 */
public class DriverCommentAddAction extends BaseAction<DriverCommentAddRequestObject>{

	@Override
	protected void doBusiness(DriverCommentAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The measured span covers both the user lookup and the insert, and the whole span is
		// written to log as DB time.
		long beginTime = System.currentTimeMillis();
		// Success is set first. validDbResult overwrites it only when the insert writes no row,
		// while a missing user throws instead.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		//查询用户是否存在
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
	
		DriverCommentModel queryConditionModel = buildInsertParam(request); 
		int flag= DriverCommentDao.add(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(responseBase, flag);
	}

	/**
	 * A count of 0 or less means no row was written. The response then carries
	 * DRIVERCOM_ADD_ERROR, but nothing is thrown, so the call still returns normally.
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException{
		if(num<1){
			responseObject.setErrorCode(AppErrorCode.DRIVERCOM_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.DRIVERCOM_ADD_ERROR.getErrMsg());
		}
	}
	
	
	/**
	 * The id is a new random UUID and createtime is the server's current time. The member id is
	 * the request's userId, so the commenter is whoever the request names.
	 */
	private DriverCommentModel buildInsertParam(DriverCommentAddRequestObject request) throws ServiceException{
		DriverCommentModel  model = new DriverCommentModel();
		model.setId(UUID.randomUUID().toString());
		model.setContent(request.getParam().getContent());
		model.setCreatetime(DateUtil.getCurrDateTime());
		model.setMemberid(request.getUserId());
		model.setObjectid(request.getParam().getObjectId());
		model.setType(request.getParam().getType());
		model.setScore(request.getParam().getScore());
		return model;
	} 

	@Override
	protected boolean isAppRequestValid(DriverCommentAddRequestObject request)
			throws ServiceException {
		// doBusiness and buildInsertParam read getParam() without null checks, and these
		// conditions cover that case. The score must be non-null and not exactly 0: for example,
		// 4.5 passes and 0 fails.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam()!=null
				&& !StringUtils.isBlank(request.getParam().getContent()) //内容
				&& !StringUtils.isBlank(request.getParam().getObjectId()) //评价对象对象ID
				&& !StringUtils.isBlank(request.getParam().getType()) //评论类型
				&& request.getParam().getScore()!=null && request.getParam().getScore().floatValue()!=0.0F// 分数
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	} 

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return DriverCommentAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
