/*
 * Handles a request to delete a city-service record by its row id. After the user lookup and the
 * token match, it checks that a record exists for rowId. It then calls CityServiceDao.delet with
 * the same id and maps the returned count to the response code. A missing row throws
 * CITYSERIVCE_DEL_NOT_EXSISTS. A delete that reports no rows only sets CITYSERIVCE_DEL_ERROR on
 * the response.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TemplateKeyComValModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServiceDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * Class description：随录记录删除
 */
public class CityServiceDelAction extends BaseAction<CityServiceDelRequestObject> {

	@Override
	protected void doBusiness(CityServiceDelRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//验证用户是否存在
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());		
		}
		// StringUtils.equals is null-safe, so a stored null token matches only a null request
		// token.
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The lookup only confirms that the row exists; its result is not passed to the delete.
		TemplateKeyComValModel isExsist= CityServiceDao.queryTemplateByRowId(request.getParam().getRowId());
		if(isExsist==null){
			throw new ServiceException(AppErrorCode.CITYSERIVCE_DEL_NOT_EXSISTS,AppErrorCode.CITYSERIVCE_DEL_NOT_EXSISTS.getErrMsg());		
		}
		// flag is the count the DAO returns, and below 1 marks the response as failed in
		// validDbResult.
		int flag=CityServiceDao.delet(request.getParam().getRowId());
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
	}
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		if(num < 1) {
			responseObject.setErrorCode(AppErrorCode.CITYSERIVCE_DEL_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CITYSERIVCE_DEL_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(CityServiceDelRequestObject request) throws ServiceException {
		// Only userId, rowId, token and the client fields are required. The getParam null check
		// comes before getRowId, so short-circuiting keeps that call from throwing.
		return (request != null && request.getParam()!=null && !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getRowId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityServiceDelRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
