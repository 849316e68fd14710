/*
 * Lets a signed-in member who has a cooperation-apply record with isdeleted "0" submit a new sales
 * upload record, or edit one of their own records that still has audit status "0". doBusiness
 * first checks that the member exists and that the token matches, then looks up the
 * cooperation-apply row. initRequetParam builds the row from the request, and
 * SalesUploadDao.update or SalesUploadDao.add writes it. The response starts as success and
 * changes only when a check throws ServiceException or when validDbResult finds that no row was
 * written.
 */
package com.evlavik.action.salesUpload;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cooperationApply.CooperationApplyDao;
import com.evlavik.dao.salesUpload.SalesUploadDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CooperationApplyModel;
import com.evlavik.model.db.SalesUploadModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.salesUpload.SalesUploadRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.salesUpload.SalesUploadResponseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 上传市场或小区
 *
 */
public class SalesUploadAddAction extends BaseAction<SalesUploadRequestObject> {

	@Override
	protected void doBusiness(SalesUploadRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		SalesUploadResponseObject sale = (SalesUploadResponseObject) responseBase;
		// These success values stay unless a later check throws or validDbResult overwrites them.
		sale.setErrorCode(AppErrorCode.SUCCESS.getCode());
		sale.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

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
		
		//校验是否是业务员
		CooperationApplyModel apply=new CooperationApplyModel();
		apply.setMemberid(request.getUserId());
		apply.setIsdeleted("0");
		// The lookup uses the member id and isdeleted "0". Its result replaces the probe object,
		// and its id becomes the salesid of a newly created record.
		apply=	CooperationApplyDao.queryByModel(apply);
		if(apply==null)
		{
			throw new ServiceException(AppErrorCode.SALES_UPLOAD_SALES_NOT_EXSISTS, AppErrorCode.SALES_UPLOAD_SALES_NOT_EXSISTS.getErrMsg());
		}

		int flag=0;
		SalesUploadModel sales = initRequetParam(request);
		
		// A non-blank recordId means edit; a blank one means create.
		if(StringUtils.isNotBlank(request.getParam().getRecordId()))
		{
				SalesUploadModel saleModel=SalesUploadDao.queryById(request.getParam().getRecordId());
				// An edit is allowed only when the record exists, belongs to the caller and still
				// has audit status "0". Any other case throws.
				if(saleModel==null
						||!StringUtils.equals(saleModel.getMemberid(), request.getUserId())
						||!StringUtils.equals(saleModel.getAuditstatus(), "0"))
				{
					throw new ServiceException(AppErrorCode.SALES_UPLOAD_AUDIT_ERROR, AppErrorCode.SALES_UPLOAD_AUDIT_ERROR.getErrMsg());	
				}
				// The existing id replaces the random UUID so the update targets that row. On this
				// path salesid is not set, and the model still carries the fresh createdate and
				// audit status "0" from initRequetParam.
				sales.setId(request.getParam().getRecordId());
				flag=SalesUploadDao.update(sales);
		}else
		{
		    
			sales.setSalesid(apply.getId());
			flag = SalesUploadDao.add(sales);
		}
		validDbResult(responseBase, flag);
	}

	/**
	 * Copies the client fields and adds server-side values: a new UUID id, the caller as owner,
	 * isdeleted "0", the current time and audit status "0".
	 */
	private SalesUploadModel initRequetParam(SalesUploadRequestObject request) {
		SalesUploadModel sales = new SalesUploadModel();
		sales.setId(UUID.randomUUID().toString());
		sales.setName(request.getParam().getName());
		sales.setPhone(request.getParam().getPhone());
		sales.setAreaid(request.getParam().getAreaCode());
		sales.setAddr(request.getParam().getAddress());
		sales.setLat(request.getParam().getLat());
		sales.setLng(request.getParam().getLng());
		sales.setCatetype(request.getParam().getCatetype());
		sales.setImgurl(request.getParam().getImgurl());
		sales.setType(request.getParam().getType());
		sales.setMemberid(request.getUserId());
		sales.setIsdeleted("0");
		sales.setCreatedate(new Date());
		sales.setAuditstatus("0");
		return sales;
	}

	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {

		// A count of zero, for example an update whose id matched no row, sets error fields
		// instead of throwing.
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.SALES_UPLOAD_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SALES_UPLOAD_EDIT_ERROR.getErrMsg());
		}

	}

	@Override
	protected boolean isAppRequestValid(SalesUploadRequestObject request) throws ServiceException {
		// doBusiness dereferences param without checking it, so this check must reject a null
		// param.
		return (request != null && !StringUtils.isBlank(request.getUserId()) && request.getParam() != null && !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils
					.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return SalesUploadRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new SalesUploadResponseObject();
	}
}
