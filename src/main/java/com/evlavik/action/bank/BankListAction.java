/*
 * Lists every bank record of the calling user. After the user and token check, it queries by
 * member id alone, with no paging. Each record is mapped to a response entry in which null or
 * empty text fields become empty strings.
 */
package com.evlavik.action.bank;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.bank.BankDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.bank.BankListResponseObject;
import com.evlavik.model.response.bank.BankResponseParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：银行信息列表
 */
public class BankListAction extends BaseAction<RequestBaseObject> {

	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject response) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// The cast holds because getResponseObject creates a BankListResponseObject.
		BankListResponseObject res = (BankListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		BankModel bankModel = new BankModel();
		// Only the member id is set, so every record owned by the caller is returned.
		bankModel.setMemberid(request.getUserId());
		List<BankModel> list = BankDao.queryList(bankModel);
		// The logged time covers the lookups only, not the response mapping.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(res, list);
	}

	private void buildSuccessResponse(BankListResponseObject response, List<BankModel> list) throws ServiceException {
		List<BankResponseParam> recordList = new ArrayList<BankResponseParam>();
		// A null list from the DAO yields an empty record list rather than null.
		if (list != null) {
			for (BankModel model : list) {
				BankResponseParam param = new BankResponseParam();
				// The record id is returned as bankid, the value BankDelAction and BankEditAction
				// expect in their requests.
				param.setBankid(model.getId());
				param.setAccountname(StringUtils.defaultIfEmpty(model.getAccountname(), ""));
				param.setBankaddr(StringUtils.defaultIfEmpty(model.getBankaddr(), ""));
				param.setBankname(StringUtils.defaultIfEmpty(model.getBankname(), ""));
				param.setBankno(StringUtils.defaultIfEmpty(model.getBankno(), ""));
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		// No param object is needed, so the base request type is deserialized.
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new BankListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		// Requires non-blank userId and token and non-empty device number, version and platform;
		// whitespace passes for the last three.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}

}
