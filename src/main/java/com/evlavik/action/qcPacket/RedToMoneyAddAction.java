/*
 * Converts part of a user's red-packet balance into cash. isAppRequestValid returns false unless
 * the request has a user id, a token, the client fields and an amount that formats above zero.
 * doBusiness then loads the user and compares the stored token with the request token. It builds
 * an exchange record from a rate held in the dictionary and passes it to UserInfoDao.RedToMoney. A
 * missing user, a token mismatch or an unreadable rate is thrown as ServiceException, while a zero
 * count from the update becomes an error code in the response.
 */
package com.evlavik.action.qcPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.MathUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MoneyExchangeModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcPackect.RedToMoneyRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 红包兑换现金
 */
public class RedToMoneyAddAction extends BaseAction<RedToMoneyRequestObject>{
	@Override
	protected void doBusiness(RedToMoneyRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// Success is set first; each later step either throws or, through validDbResult, replaces
		// this code with an error.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		// isAppRequestValid has already required a non-blank request token, so a null stored token
		// can never match here.
		if(!StringUtils.equals(queryModel.getToken(),request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		MoneyExchangeModel queryConditionModel = this.buildInsertParam(request);
		int flag = UserInfoDao.RedToMoney(queryConditionModel);
		
		// The timer starts at the top of doBusiness, so this figure also covers the user lookup
		// and the rate read, not just the exchange call.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(responseBase,flag);
	}
	
	private MoneyExchangeModel buildInsertParam(RedToMoneyRequestObject request) throws ServiceException {
		float rate = 0.00f;
		try {
			// A null dictionary entry, a null value or a non-numeric value all land in the catch
			// and are reported as RED_PACKET_TO_MONEY_ERROR.
			rate = Float.valueOf(DictionaryDao.queryByCode("RED_TO_MONEY_RATE").getVal());
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.RED_PACKET_TO_MONEY_ERROR,AppErrorCode.RED_PACKET_TO_MONEY_ERROR.getErrMsg());
		}
		// Cash is the requested amount times the rate, for example 20 at a rate of 0.5 gives 10.
		// Both the result and the rate are stored alongside the original amount.
		float money = MathUtil.mul(request.getParam().getMoney(), rate);
		MoneyExchangeModel model = new MoneyExchangeModel(
				request.getUserId(),
				money,
				rate,
				request.getParam().getMoney()
				);
		return model;
	}
	
	private void validDbResult(ResponseBaseObject responseObject ,int num) throws ServiceException {
		// A count of zero or less does not throw. It only turns the response into
		// RED_PACKET_TO_MONEY_ERROR.
		if (num<1) {
			responseObject.setErrorCode(AppErrorCode.RED_PACKET_TO_MONEY_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.RED_PACKET_TO_MONEY_ERROR.getErrMsg());
		}
	}

	@Override
	protected boolean isAppRequestValid(RedToMoneyRequestObject request) throws ServiceException {
		// The amount is checked after Constant.formatFloat2Num, so a value that formats to zero or
		// below is rejected.
		if (request == null 
				|| StringUtils.isBlank(request.getUserId())
				|| request.getParam() == null
				|| Constant.formatFloat2Num(request.getParam().getMoney())<=0
				|| StringUtils.isBlank(request.getToken())
				|| StringUtils.isEmpty(request.getVersion()) 
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())
				) {
			return false;
		}
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RedToMoneyRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
