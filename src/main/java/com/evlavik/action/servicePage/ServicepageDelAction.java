/*
 * Soft-deletes a service page owned by the calling member. After the member and token checks,
 * doBusiness loads the record by recordId. A missing record or one already marked isdeleted "1"
 * raises SERVICE_PAGE_EDIT_NOT_EXSISTS, and a record owned by another member raises
 * SERVICE_PAGE_DEL__ERROR. It then passes ServicepageDao.update a model carrying only the id,
 * isdeleted "1" and an edit date. An update count of zero sets error fields on the response rather
 * than throwing.
 */
package com.evlavik.action.servicePage;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.servicePage.ServicepageDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ServicePageModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.servicePage.ServicepageDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 删除服务页面
 *
 */
public class ServicepageDelAction extends BaseAction<ServicepageDelRequestObject> {

	@Override
	protected void doBusiness(ServicepageDelRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();

		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 验证会员是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		} else {
			// 验证token
			if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
				throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
		}
		
		ServicePageModel isExsist =ServicepageDao.queryById(request.getParam().getRecordId());
		if(isExsist==null)
		{
			throw new ServiceException(AppErrorCode.SERVICE_PAGE_EDIT_NOT_EXSISTS, AppErrorCode.SERVICE_PAGE_EDIT_NOT_EXSISTS.getErrMsg());
		}
		// Already-deleted records get the same error as missing ones, so a repeated delete fails
		// instead of succeeding twice.
		if(StringUtils.equals(isExsist.getIsdeleted(), "1"))
		{
			throw new ServiceException(AppErrorCode.SERVICE_PAGE_EDIT_NOT_EXSISTS, AppErrorCode.SERVICE_PAGE_EDIT_NOT_EXSISTS.getErrMsg());
		}
		// Ownership compares the record's memberid with the id of the user row loaded above.
		if(!StringUtils.equals(isExsist.getMemberid(), queryModel.getId()))
		{
			throw new ServiceException(AppErrorCode.SERVICE_PAGE_DEL__ERROR, AppErrorCode.SERVICE_PAGE_DEL__ERROR.getErrMsg());
		}
		
		// 创建逻辑删除的更新参数
		ServicePageModel queryConditionModel = buildInsertParam(request);
		int flag = ServicepageDao.update(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// This check runs after the DB time is logged, so the logged time covers both the lookup
		// and the update.
		validDbResult(responseBase, flag);

	}

	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {

		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.SERVICE_PAGE_EDIT__ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SERVICE_PAGE_EDIT__ERROR.getErrMsg());
		}

	}

	private ServicePageModel buildInsertParam(ServicepageDelRequestObject request) throws ServiceException {
		ServicePageModel model = new ServicePageModel();
		// Integer.valueOf needs recordId to be decimal integer text; for example, "15" becomes 15,
		// and any other text throws NumberFormatException.
		model.setId(Integer.valueOf(request.getParam().getRecordId()));
		model.setIsdeleted("1");
		// Only these three fields are set; every other field of the update model is left at its
		// default.
		model.setEditdate(DateUtil.getCurrentDate());
		return model;
	}

	@Override
	protected boolean isAppRequestValid(ServicepageDelRequestObject request) throws ServiceException {
		// recordId must be non-blank here because doBusiness looks the record up by it without any
		// further check.
		return (request != null  && request.getParam()!=null && !StringUtils.isBlank(request.getUserId()) && !StringUtils.isBlank(request.getParam().getRecordId())
				&& !StringUtils.isBlank(request.getToken()) && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ServicepageDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// The response carries no payload, so a plain ResponseBaseObject is enough to hold the
		// error code and message.
		return new ResponseBaseObject();
	}
}
