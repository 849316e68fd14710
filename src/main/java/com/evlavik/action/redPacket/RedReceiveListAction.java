/*
 * Lists a user's red packets in one shop, grouped by order id, and pages the groups in memory.
 * doBusiness authenticates the user by token and stamps the first-query time on page 1. It then
 * fetches every group for the shop and user from RedPackListHandler. buildSuccessResponse slices
 * out the requested page following the map's entry order. For each order on the page it reports
 * how many packets have already ended and the seconds left on each one.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.bcsh.factory.RedPackInfo;
import com.evlavik.bcsh.handler.RedPackListHandler;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RedReceiveListAction extends BaseAction<RedPacketListRequestObject> {

	@Override
	protected void doBusiness(RedPacketListRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		RedPacketListResponseObject res = (RedPacketListResponseObject) responseBase;

		long beginTime = System.currentTimeMillis();

		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) { // token验证不通过
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		Date nowDate = new Date();
		HashMap<String, ArrayList<RedPackInfo>> list = null;
		try {
			// Page 1 starts a listing session, so the first-query time is generated here. Later
			// pages must carry the value the client got back, which isAppRequestValid enforces.
			// Any failure while producing it becomes DATE_FORMMATE_FAIL.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		 // The whole map for the shop and user is loaded on each call; pagination happens
		 // afterwards in buildSuccessResponse.
		 list = RedPackListHandler.newRedPackListHandler().shopOrderRedPackByUserId(request.getParam().getShopId(),request.getUserId());
		int i =request.getPagination().getPage()*request.getPagination().getRows();
		if (request.getPagination().getPage() >= 0) {
			// The first-query time is echoed back so the client can resend it on subsequent pages.
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			res.setFirstQueryTime("");
		}
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(res, list, request.getPagination().getPage(),request.getPagination().getRows(), request.getParam().getShopId());
	}

	/**
	 * Emits map entries whose 1-based position i falls in ((page-1)*pageSize, page*pageSize]. For
	 * example, with page 2, pageSize 10 and 15 entries, the check is 10 <= 15, so positions 1–10
	 * are skipped, 11–15 are emitted, and totalCount is 15.
	 */
	private void buildSuccessResponse(RedPacketListResponseObject response, HashMap<String, ArrayList<RedPackInfo>> list,
			int page,int pageSize, String shopId) throws ServiceException {

		List<RedPacketListResponseParam> recordList = new ArrayList<>();
		int totalCount = 0;
		// When the map is null or empty, or the page starts past its end, the record list is empty
		// and totalCount stays 0.
		if (list != null && list.size()>0 && (page -1)*pageSize <= list.size()) {
			totalCount = list.size();
			int i =1;
			for (Map.Entry<String, ArrayList<RedPackInfo>> entry:list.entrySet()){
				
				if(i >  list.size()){
					break;
				}
				RedPacketListResponseParam param = new RedPacketListResponseParam();
				if(i >  page*pageSize){
					break;
				}
				// Entries before the page are skipped, but i still advances so that positions keep
				// counting.
				if(i <= (page -1)*pageSize){
					i++;
					continue;
				}
				param.setOrderId(entry.getKey());
				param.setShopId(shopId);
				if(entry.getValue()!=null){
					long sysTime = System.currentTimeMillis();
					//红包结束时间与系统当前时间的差值
					long[] timeArr =  new  long[entry.getValue().size()];
					int redNum =0;
					for(int j=0 ;j<entry.getValue().size();j++){
						// A difference at or below zero means that packet's end time has passed;
						// num counts those. timeArr holds each difference in whole seconds,
						// truncated toward zero, so ended packets give zero or negative values.
						long t = entry.getValue().get(j).getTime() - sysTime;
						if(t <= 0){
							redNum++;
						}
						timeArr[j] = t/1000;
					}
					param.setNum(redNum);
					param.setTimeArr(timeArr);
				}else{
					// A null packet list gives num 0 and a time of now instead of a time array.
					param.setNum(0);
					param.setTime(System.currentTimeMillis());
				}
				param.setSysTime(System.currentTimeMillis());
				recordList.add(param);
				i++;
			}
		}

		response.setRecordList(recordList);
		response.setTotalCount(totalCount);
	}

	@Override
	protected boolean isAppRequestValid(RedPacketListRequestObject request) throws ServiceException {
		// Page and rows must both be positive. Page 1 must arrive without a first-query time, and
		// any later page must arrive with one.
		return request != null  
				&& !StringUtils.isBlank(request.getUserId()) 
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getShopId()) 
				&& !(request.getPagination().getPage() == 1
						&& StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
				&& !(request.getPagination().getPage() > 1
						&& StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
				&& request.getPagination().getPage() > 0
				&& request.getPagination().getRows() > 0
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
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
