/*
 * Handles a request to submit a city-service record built from a template. doBusiness checks that
 * the user exists and that the token matches, then checks that the template named by templateid
 * exists. It passes the whole request to CityServiceDao.add and maps the returned count to the
 * response code. The response is a plain ResponseBaseObject that carries only a code and a
 * message.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ApproveTemplateModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * Class description：随录提交数据
 */
public class CityServiceAddAction extends BaseAction<CityServiceAddRequestObject> {

	@Override
	protected void doBusiness(CityServiceAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//验证用户是否存在
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());		
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The template is only checked for existence; the loaded model is not used further.
		ApproveTemplateModel isExsist=CityServiceDao.queryTemplateById(request.getParam().getTemplateid());
		if(isExsist==null){
			throw new ServiceException(AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS,AppErrorCode.CITYSERIVCETEMP_IS_NOT_EXSISTS.getErrMsg());		
		}
		// flag is the count the DAO returns, and validDbResult treats anything below 1 as failure.
		int flag=CityServiceDao.add(request);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
	}
	/**
	 * Overrides the success code with CITYSERIVCE_ADD_ERROR when num is below 1, for example 0
	 * rows written. Any positive count keeps success.
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		if(num < 1) {
			responseObject.setErrorCode(AppErrorCode.CITYSERIVCE_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CITYSERIVCE_ADD_ERROR.getErrMsg());
		}
	}


	@Override
	protected boolean isAppRequestValid(CityServiceAddRequestObject request) throws ServiceException {
		// At least one option is required. A null or empty option list fails, as does a blank
		// info, servicetwoid or templateid.
		return (request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam()!=null
				&& !StringUtils.isBlank(request.getParam().getInfo())
				&& !StringUtils.isBlank(request.getParam().getServicetwoid())
				&& !StringUtils.isBlank(request.getParam().getTemplateid())
				&& request.getParam().getOptionList()!=null && request.getParam().getOptionList().size()!=0 
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceAddRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
