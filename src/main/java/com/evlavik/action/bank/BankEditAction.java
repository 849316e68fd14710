/*
 * Updates one of the calling user's bank records. After the user and token check, it looks the
 * record up by record id and caller id and throws if it is absent. It then sends an update built
 * from all four request fields plus those same ids. An update count below 1 becomes
 * BANK_EDIT_ERROR on the response.
 */
package com.evlavik.action.bank;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.bank.BankDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.bank.BankAddRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：银行信息编辑
 */
public class BankEditAction extends BaseAction<BankAddRequestObject> {

	@Override
	protected void doBusiness(BankAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The lookup model carries only the id and the owner, the same conditions used by
		// BankDelAction.
		BankModel bank = new BankModel();
		bank.setId(request.getParam().getBankid());
		bank.setMemberid(request.getUserId());
		BankModel bankModel = BankDao.queryByModel(bank);
		if (bankModel == null) {
			throw new ServiceException(AppErrorCode.BANK_IS_NOT_EXSISTS, AppErrorCode.BANK_IS_NOT_EXSISTS.getErrMsg());
		} else {
			// The update model copies all four bank fields as they arrive. Validation does not
			// require them to be non-blank, so blank or null values are passed to the update
			// unchanged.
			BankModel queryConditionModel = buildInsertParam(request);
			int flag = BankDao.update(queryConditionModel);
			// Timing is logged only on the update path, because the missing-record path throws
			// first.
			log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
			validDbResult(responseBase, flag);
		}
	}

	/**
	 * A row count below 1 replaces the preset success with BANK_EDIT_ERROR, without throwing.
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.BANK_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.BANK_EDIT_ERROR.getErrMsg());
		}
	}

	private BankModel buildInsertParam(BankAddRequestObject request) throws ServiceException {
		BankModel model = new BankModel();
		model.setId(request.getParam().getBankid());// 银行流水号
		model.setAccountname(request.getParam().getAccountname());
		model.setBankaddr(request.getParam().getBankaddr());
		model.setBankname(request.getParam().getBankname());
		model.setBankno(request.getParam().getBankno());
		model.setMemberid(request.getUserId());
		return model;
	}

	@Override
	protected boolean isAppRequestValid(BankAddRequestObject request) throws ServiceException {
		// Only bankid is required from the param, unlike BankAddAction, which requires all four
		// bank fields.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null && !StringUtils.isBlank(request.getParam().getBankid())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return BankAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
