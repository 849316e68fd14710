/*
 * Handles an edit of an existing service page. It checks that the user exists and the token
 * matches, then that the page exists and belongs to that user, and then overwrites the page's
 * fields with the request values. doBusiness drives this flow. buildInsertParam turns the request
 * into the update model, and validDbResult turns a zero update count into an error code. Failed
 * checks throw ServiceException, while a failed update only changes the response codes.
 */
package com.evlavik.action.servicePage;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.servicePage.ServicepageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ServicePageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.servicePage.ServicepageEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class ServicepageEditAction extends BaseAction<ServicepageEditRequestObject> {
	
	@Override
	protected void doBusiness(ServicepageEditRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		
		//接口开始执行时间
		long beginTime = System.currentTimeMillis();
		
		// The response starts as success and stays so unless a check below throws or validDbResult
		// replaces the codes.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		//验证用户信息
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//验证token
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			// StringUtils.equals is null-safe, so a stored null token matches only a null request
			// token; any other difference lands here.
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//验证当前修改的服务页面是否存在，且是本人发布的
		ServicePageModel isExsist = ServicepageDao.queryById(request.getParam().getRecordId());
		// A missing record and a record owned by another member give the same error code, so the
		// caller cannot tell the two apart.
		if(isExsist == null || !StringUtils.equals(isExsist.getMemberid(), queryModel.getId())){
			throw new ServiceException(AppErrorCode.SERVICE_PAGE_EDIT_NOT_EXSISTS,AppErrorCode.SERVICE_PAGE_EDIT_NOT_EXSISTS.getErrMsg());
		}
	
		//处理数据修改业务逻辑
		ServicePageModel queryConditionModel =  buildInsertParam(request);
		// dbTimeUsed is measured from beginTime, so it covers the user and record lookups as well
		// as this update.
		int flag  = ServicepageDao.update(queryConditionModel);
		
		//接口耗时操作结束时间
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		
		//验证修改操作是否成功
		validDbResult(responseBase, flag);

	}

	/**
	 * @Description: 验证修改结果 
	 * @param responseObject
	 * @param num
	 * @throws ServiceException 
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		// Any count below one, including zero affected rows, switches the response to the edit
		// error without throwing, so the caller still gets a normal response object.
		if(num < 1){
			responseObject.setErrorCode(AppErrorCode.SERVICE_PAGE_EDIT__ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SERVICE_PAGE_EDIT__ERROR.getErrMsg());
		}
	}

	/**
	 * @Description: 组装服务页面所需要的参数
	 * @param request
	 * @throws ServiceException 
	 */
	private ServicePageModel buildInsertParam(
			ServicepageEditRequestObject request) throws ServiceException {
		
		ServicePageModel model  = new ServicePageModel();
		// Integer.valueOf throws NumberFormatException when recordId is not a decimal integer,
		// e.g. "12a"; only the id and the six fields below are set on the model.
		model.setId(Integer.valueOf(request.getParam().getRecordId()));
		model.setDistrictsid(request.getParam().getDistrictsid());
		model.setAreaid(request.getParam().getAreaCode());
		model.setName(request.getParam().getName());
		model.setImgurl(request.getParam().getImgurl());
		model.setPhone(request.getParam().getPhone());
		model.setInfo(request.getParam().getInfo());
		
		return model;
	}

	@Override
	protected boolean isAppRequestValid(ServicepageEditRequestObject request)
			throws ServiceException {

		// userId, recordId and token must hold a non-whitespace character, while version, platform
		// and device number only need to be non-empty, so a value of " " passes those three.
		return request != null 
				&& request.getParam() != null 
				&& !StringUtils.isBlank(request.getUserId())
				&&  !StringUtils.isBlank(request.getParam().getRecordId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				;
	
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		
		return ServicepageEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
	
		return new ResponseBaseObject();
	}
}
