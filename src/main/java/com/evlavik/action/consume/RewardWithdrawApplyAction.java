/*
 * Handles a member's reward withdrawal request. It checks that the member exists and that the
 * session token matches, confirms the chosen bank card for that member, then builds a withdrawal
 * record and passes it with the member to OrderBackDao.memberWithdraw. The fee is a dictionary
 * rate, picked by withdrawal type, multiplied by the requested amount. isAppRequestValid limits
 * the type to "0", "1" or "2" and the amount to at least 10. A write result below 1 replaces the
 * preset success code with REWARD_WITHDRAW_APPLY_ERROR instead of throwing.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.bank.BankDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.BankModel;
import com.evlavik.model.db.OrderToMoneyModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.RewardWithdrawApplyRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class RewardWithdrawApplyAction  extends BaseAction<RewardWithdrawApplyRequestObject>{
	@Override
	protected void doBusiness(RewardWithdrawApplyRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		// Timing starts before the first lookup, so the logged DB time covers the member and bank
		// queries, the fee-rate lookup and the write.
		long beginTime = System.currentTimeMillis();
		// Success is set up front; later failures either throw a ServiceException or are written
		// over this by validDbResult.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel= UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals is null-safe, so a member with no stored token is rejected here too.
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//验证银行卡信息     
		BankModel  bank = new BankModel();
		bank.setId(request.getParam().getBankId());
		bank.setMemberid(request.getUserId());
		// The query model has both the card id and the requesting user id set; a null result stops
		// the request before any record is built or written.
		BankModel bankModel = BankDao.queryByModel(bank);
		if(bankModel == null) {
        	throw new ServiceException(AppErrorCode.REWARD_BANK_IS_NOT_EXSISTS,AppErrorCode.REWARD_BANK_IS_NOT_EXSISTS.getErrMsg());
        }
		//初始化入库对象
		OrderToMoneyModel queryConditionModel = this.buildInsertParam(request,bankModel);
		int flag = OrderBackDao.memberWithdraw(queryConditionModel,queryModel);
		
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// The count from memberWithdraw decides the outcome: 0 or less marks the response as
		// failed, 1 or more keeps success.
		this.validDbResult(responseBase, flag,queryModel);
	}

	private void validDbResult(ResponseBaseObject registerResponseObject, int num,UserModel user) throws ServiceException {
		if(num <1) {
			registerResponseObject.setErrorCode(AppErrorCode.REWARD_WITHDRAW_APPLY_ERROR.getCode());
			registerResponseObject.setErrorMsg(AppErrorCode.REWARD_WITHDRAW_APPLY_ERROR.getErrMsg());
		}
	}
	//根据请求参数构建入库对象
	private OrderToMoneyModel buildInsertParam(RewardWithdrawApplyRequestObject request,BankModel bankModel) throws ServiceException {
		OrderToMoneyModel model = new OrderToMoneyModel();
		model.setId(UUID.randomUUID().toString());
		model.setMember_id(request.getUserId()); //用户id
		model.setBank_code(bankModel.getBankno());
		model.setBank_user(bankModel.getAccountname());
		model.setBank_name(bankModel.getBankname());
		model.setCreatedate(new Date());
		model.setMoney((double) Constant.formatIntegerNum(request.getParam().getMoney()));//提现金额
		// New withdrawal records always start in state "0".
		model.setState("0");//状态
		double fee=0;
		// Any exception while reading or parsing the rate becomes REWARD_WITHDRAW_OBJECT_ERROR,
		// for example parseDouble throwing on a non-numeric value; type "2" and any unmatched type
		// keep fee at 0.
		try{
			if(StringUtils.equals(request.getParam().getType(), "1")){//红包提现
				fee =Double.parseDouble(DictionaryDao.queryByCode("RED_WITHDRAW_RATE").getVal());
			}else if(StringUtils.equals(request.getParam().getType(), "0")){//奖励提现
				fee =Double.parseDouble(DictionaryDao.queryByCode("REWARD_WITHDRAW_FEE_RATE").getVal());
			}else if(StringUtils.equals(request.getParam().getType(), "2")){//无手续费
				fee = 0;
			}
		}catch (Exception e) {
			throw new ServiceException(AppErrorCode.REWARD_WITHDRAW_OBJECT_ERROR,AppErrorCode.REWARD_WITHDRAW_OBJECT_ERROR.getErrMsg());
		}
		// The fee is the stored amount times the rate, e.g. an amount of 100 with a rate of 0.006
		// gives 0.6 before formatDouble4Num.
		model.setFee(Constant.formatDouble4Num(model.getMoney()*fee));//手续费
		model.setMoneytype(request.getParam().getType());//提现类型
		return model;
	}

	@Override
	protected boolean isAppRequestValid(RewardWithdrawApplyRequestObject request) throws ServiceException {
		// getMoney is null-checked before the >= 10 comparison so that comparison never unboxes
		// null.
		return request != null 
			&& !StringUtils.isBlank(request.getUserId())
			&& request.getParam() != null
			&& !StringUtils.isBlank(request.getToken())
			&& (StringUtils.equals(request.getParam()	.getType(),"0") 
					||  StringUtils.equals(request.getParam().getType(),"1") 
					|| StringUtils.equals(request.getParam().getType(),"2") )
			&& !StringUtils.isEmpty(request.getVersion())
			&& !StringUtils.isEmpty(request.getPlatform())
			&& !StringUtils.isEmpty(request.getAppDeviceNumber())
			&& request.getParam().getMoney() != null
			&&request.getParam().getMoney()>=10;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RewardWithdrawApplyRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
