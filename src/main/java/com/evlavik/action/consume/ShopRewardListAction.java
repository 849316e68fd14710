/*
 * Returns a page of a member's pool-full reward records after checking the member and token.
 * Paging is anchored on firstQueryTime: page 1 stamps it from the current time, later pages must
 * send it back, and the response echoes it so the client can. The request param carries the
 * pagination and a fixed object type into both OrderBackDao.queryByList and queryByCount, so the
 * page and the total share the same filters. buildSuccessResponse maps each row to a response
 * entry with a full avatar URL.
 */
package com.evlavik.action.consume;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.orderBack.OrderBackDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.OrderBackMemberListModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.consume.RewardListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.consume.ShopRewardListResponseObject;
import com.evlavik.model.response.consume.ShopRewardListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ShopRewardListAction  extends BaseAction<RewardListRequestObject>{
	@Override
	protected void doBusiness(RewardListRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		// The cast depends on getResponseObject handing out a ShopRewardListResponseObject.
		ShopRewardListResponseObject response = (ShopRewardListResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel= UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		Date nowDate = new Date();
		try {
			// Only page 1 gets a fresh anchor time; any failure while computing it becomes
			// DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() ==1) {//第一页
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		request.getParam().setPagination(request.getPagination());
		// Both queries are restricted to the POOLFULL_RETURN object type, passed as its key in
		// string form.
		request.getParam().setObjtype(OrderBackMemberListModel.ObjType.POOLFULL_RETURN.getKey()+"");
		List<OrderBackMemberListModel> list = OrderBackDao.queryByList(request.getParam());
		if(request.getPagination().getPage() >=0) {
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else {
			response.setFirstQueryTime("");
		}
 		// queryByCount runs with the same param as the list query, so totalCount is taken under
 		// the same filters.
 		this.buildSuccessResponse(response,list,OrderBackDao.queryByCount(request.getParam()));
	}

	private void buildSuccessResponse(ShopRewardListResponseObject response, List<OrderBackMemberListModel> orderList, int total) throws ServiceException {
		List<ShopRewardListResponseParam> list = new ArrayList<>();
		if(orderList != null && orderList.size()>0) {
			// The dictionary is queried only when there are rows; the URL is RESOURCE_PATH's
			// value, then MEMBER_IMG's value, then the row's image path.
			String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
					+DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			for (OrderBackMemberListModel m  : orderList) {
				ShopRewardListResponseParam param = new ShopRewardListResponseParam();
				param.setOrderNo(m.getOrder_no());//订单编号
				// A blank image path gives "" rather than a bare prefix.
				param.setUserImg(StringUtils.isBlank(m.getMimg())?"":dic+m.getMimg());//用户头像
				param.setNickName(StringUtils.defaultIfEmpty(m.getNickname(), ""));//用户昵称
				param.setOrderTime(m.getBack_date());//奖励日期
				param.setBackMoney(Constant.formatDouble4Num(m.getBack_money()));//奖励金额
				list.add(param);
			}
		}
		// A null or empty result still sets an empty list along with the total.
		response.setRecordList(list);
		response.setTotalCount(total);
	}

	@Override
	protected boolean isAppRequestValid(RewardListRequestObject request) throws ServiceException {
		// Page 1 must arrive without firstQueryTime and every later page with one; page and rows
		// must both be positive.
		return request != null 
			&& request.getPagination() != null 
			&& !StringUtils.isBlank(request.getToken()) 
			&& (request.getPagination().getPage() != 1
				|| (!StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())))
			&& (request.getPagination().getPage() <= 1 
				|| !StringUtils.isBlank(request.getPagination().getFirstQueryTime()) ) 
			&& request.getPagination().getPage() > 0
			&& request.getPagination().getRows() > 0
			&& !StringUtils.isEmpty(request.getUserId())
			&& !StringUtils.isEmpty(request.getAppDeviceNumber())
			&& !StringUtils.isEmpty(request.getPlatform())
			&& !StringUtils.isEmpty(request.getVersion())
			;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RewardListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ShopRewardListResponseObject();
	}

}
