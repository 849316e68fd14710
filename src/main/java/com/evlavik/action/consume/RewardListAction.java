/*
 * Serves a member's reward records as a paged list with a summary of the total, withdrawn and
 * not-withdrawn amounts. isAppRequestValid checks the fields and fills in an empty param.
 * doBusiness checks the user and token, stamps the first query time on page 1, sets the pagination
 * and member id, and queries a page of records and the count through OrderBackDao.
 * buildSuccessResponse takes the summary from the first row's aggregate fields and maps each row
 * to an item.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.RewardListRequestObject;
import com.evlavik.model.request.consume.RewardListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.consume.RewardListResponseObject;
import com.evlavik.model.response.consume.RewardListResponseParam;
import com.evlavik.model.response.consume.RewardResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 奖励列表 接口
 * 
 */
public class RewardListAction extends BaseAction<RewardListRequestObject> {
	@Override
	protected void doBusiness(RewardListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		RewardListResponseObject  response =(RewardListResponseObject)responseBase;
		//设置返回默认值
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//验证用户信息
	    UserModel queryModel= UserInfoDao.queryByUserId(request.getUserId());
	    // An unknown user and a token mismatch each end the request with their own error code
	    // before any reward query runs.
	    if(queryModel ==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
	    }else if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
	    }

		//开始时间
		Date nowDate = new Date();
		try {
			// Only page 1 gets a fresh first query time; any exception while building it becomes
			// DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() ==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		//分页
		request.getParam().setPagination(request.getPagination());
		// The member id comes from the request's userId, which validation requires to be
		// non-empty.
		request.getParam().setMemberId(request.getUserId());
		
		List<OrderBackMemberListModel>  list=OrderBackDao.queryByList(request.getParam());
		if(request.getPagination().getPage()>=0){
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			response.setFirstQueryTime("");
		}
		// The count query reuses the same param, so total can exceed the number of rows on this
		// page.
		buildSuccessResponse(response, list, OrderBackDao.queryByCount(request.getParam()));
		
	}
	
	/**拼接成功响应实体
	 * @throws ServiceException */
	private void buildSuccessResponse(RewardListResponseObject  response, 
			List<OrderBackMemberListModel>  orderList, int total) throws ServiceException{
		
		RewardListResponseParam  record = new RewardListResponseParam();
		List<RewardResponseParam> list = new ArrayList<RewardResponseParam>();//奖励记录列表
		RewardResponseParam param ;
		if(orderList!=null && orderList.size()>0){
			// The summary is read from the first row's aggregate fields, not summed over the page.
			OrderBackMemberListModel  firstModel = orderList.get(0);
			Double failMoney = Constant.formatDouble4Num( firstModel.getFailMoney());//失效的红包
			// The failed amount is taken out of both the total and the withdrawn amount; a total
			// of 100, withdrawn 30 and failed 10 gives 90 and 20.
			Double totalMoney = Constant.formatDouble4Num( firstModel.getTotalMoney())-failMoney;// 总金额 --失效
			Double withdrawMoney = Constant.formatDouble4Num( firstModel.getWithdrawMoney())-failMoney;// 提现--失效
			// The failed amount cancels out, so the remainder equals the raw total minus the raw
			// withdrawn amount: 90 - 20 = 70 in the example above.
			Double rewardMoney = totalMoney-withdrawMoney;//应该剩余的红包
			// A total of 50 with 60 withdrawn would give -10, which is reported as 0.
			if(rewardMoney < 0){//如果剩余红包为负数 则当成0
				rewardMoney=0.00;
			}
			// The total is stored as computed, while the withdrawn and remaining amounts pass
			// through formatDouble4Num again.
			record.setTotalMoney(totalMoney);//总收入
			record.setRemoveMoney(Constant.formatDouble4Num(withdrawMoney));//已提现
			record.setNotMoney(Constant.formatDouble4Num(rewardMoney));//未提现
			
			//封装奖励记录
			for(OrderBackMemberListModel m :orderList){
				param = new RewardResponseParam();
				param.setBankCard(StringUtils.defaultIfEmpty(m.getBankno(), ""));
				param.setCreateTime(StringUtils.defaultIfEmpty(m.getBack_date(), ""));
				// Each item's amount uses two-digit formatting, while the summary uses
				// formatDouble4Num.
				param.setMoney(Constant.formatDouble2Num(m.getBack_money()));
				param.setOrderNo(m.getOrder_no());
				param.setTitle(StringUtils.defaultIfEmpty(m.getTitle(), ""));
				param.setInfo(StringUtils.defaultIfEmpty(m.getInfo(), ""));
				param.setType(m.getType());
				// defaultIfBlank turns a whitespace-only shop name into an empty string as well,
				// unlike the other text fields, which only replace null or empty.
				param.setShopName(StringUtils.defaultIfBlank(m.getShopname(), ""));
				list.add(param);
			}
		}
		// With no rows, the response still gets a record with an empty list and no summary amounts
		// set.
		record.setList(list);
		response.setRecord(record);
		response.setTotalCount(total);
		
	}
	
	
	/**校验报文必要字段
	 * @throws ServiceException */
	@Override
	protected boolean isAppRequestValid(RewardListRequestObject request) throws ServiceException {
		boolean flag = false;
		if(request != null && request.getPagination()!=null
				&& !StringUtils.isBlank(request.getToken())
				){
			//初始化参数
			if(request.getParam() ==null){
				// Filling in an empty param here lets doBusiness set the pagination and member id
				// without a null check.
				request.setParam(new RewardListRequestParam());
			}
			// The empty branches leave flag false: page 1 must not carry a first query time, and
			// later pages must carry one. For example, page 1 with a blank time goes on to the
			// field checks.
			if(request.getPagination().getPage() ==1 && StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())){
				
			}else if(request.getPagination().getPage() >1 && StringUtils.isBlank(request.getPagination().getFirstQueryTime())){
				
			}else if(request.getPagination().getPage() >0 && request.getPagination().getRows() >0 
					&& !StringUtils.isEmpty(request.getUserId())
					&& !StringUtils.isEmpty(request.getAppDeviceNumber())
					&& !StringUtils.isEmpty(request.getPlatform())
					&& !StringUtils.isEmpty(request.getVersion())
					){
				flag =true;
			}
		}
		return flag;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RewardListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RewardListResponseObject();
	}

}
