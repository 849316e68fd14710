/*
 * Lists the red packets at one shop that can be stolen, one page at a time. After the user and
 * token checks it stamps the first-query time on page 1. It then fetches the full list for the
 * shop and user from RedPackStealHandler and cuts the requested page out of it in memory. Each row
 * carries the seconds left on the packet and a state flag set when the caller's id is in the
 * packet's user list. The total count is the size of the full list, and the elapsed time is
 * recorded through log.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.bcsh.handler.RedPackStealHandler;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("serial")
public class RedStealListAction extends
		BaseAction<RedPacketListRequestObject> {

	@Override
	protected void doBusiness(RedPacketListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		RedPacketListResponseObject res = (RedPacketListResponseObject) responseBase;
		// Timing starts before the user lookup, so the recorded db time covers the user query, the
		// date step and the handler call.
		long beginTime = System.currentTimeMillis();
		// 设置返回码成功
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 验证用户
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());// 会员不存在
		}

		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		Date nowDate = new Date();
		try {
			// Only page 1 gets a fresh first-query time from DateUtil.getPlusTime. Later pages
			// keep the value the client sent, which validation requires to be non-blank, and that
			// value is echoed back in the response.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e1) {
			// Any exception from the date step, including from the pagination getters, is reported
			// as DATE_FORMMATE_FAIL.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		// The handler returns every packet for the shop; buildSuccessResponse does the paging
		// afterwards.
		LinkedList<RedPackInfo> list=RedPackStealHandler.newRedPackStealHandler().shopRedPackList(request.getParam().getShopId(), request.getUserId());
		if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			res.setFirstQueryTime("");
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(res, list, request.getPagination().getPage() ,request.getPagination().getRows(),request.getParam().getShopId(),request.getUserId());
	}

	/**
	 * Copies indexes (page-1)*pageSize up to, but not including, the smaller of page*pageSize and
	 * the list size. For example, with 25 entries and pageSize 10, page 2 gives indexes 10 to 19
	 * and page 3 gives 20 to 24. Page 4 gives no rows, but totalCount is still 25.
	 */
	private void buildSuccessResponse(RedPacketListResponseObject response,
			LinkedList<RedPackInfo>  list, int page ,int pageSize,String shopId,String userId) throws ServiceException {
		List<RedPacketListResponseParam> recordList = new ArrayList<RedPacketListResponseParam>();
		int totalCount=0;
		if(list!=null&&list.size()>0){
			totalCount=list.size();
			for (int i = (page-1)*pageSize; i < pageSize*page&&i<totalCount; i++) {
				// The current time is read again for each row, so each row's countdown is measured
				// at the moment it is built.
				long sysTime=System.currentTimeMillis();
				RedPackInfo model = list.get(i);
				RedPacketListResponseParam param = new RedPacketListResponseParam();
				param.setOrderId(model.getOrderId());
				param.setShopId(shopId);
				param.setRedId(model.getId());
				param.setMemberId(model.getUserId());
				// model.getTime() is in milliseconds, and this gives the whole seconds left. A
				// packet 90,500 ms ahead gives 90, and truncation toward zero turns a time already
				// past into zero or a negative value.
				param.setTime((model.getTime()-sysTime)/1000L);
				param.setMemberName(model.getUserName());
				// State is set to 1 only when the caller's id is in the packet's user list;
				// otherwise it is left at the param's default.
				if(model.getUserList().contains(userId)){
					param.setState(1);
				}
				recordList.add(param);
			}
		}
		response.setTotalCount(totalCount);
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(RedPacketListRequestObject request)
			throws ServiceException {

		// Page and rows must both be at least 1. Page 1 must arrive with no first-query time and
		// later pages with one, so page 2 with a blank firstQueryTime is rejected. Unlike the
		// user-list action, a shop id is also required.
		if (request == null
				|| StringUtils.isBlank(request.getUserId())
				|| StringUtils.isBlank(request.getToken())
				|| (StringUtils.isBlank(request.getParam().getShopId()))
				|| (request.getPagination().getPage() == 1 && StringUtils
						.isNotBlank(request.getPagination()
								.getFirstQueryTime()))
				|| (request.getPagination().getPage() > 1 && StringUtils
						.isBlank(request.getPagination().getFirstQueryTime()))
				|| request.getPagination().getPage() <= 0
				|| request.getPagination().getRows() <= 0
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())) {
			return false;
		}

		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RedPacketListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RedPacketListResponseObject();
	}
}
