/*
 * Lists the passenger orders placed under one published route. doBusiness checks that the user
 * exists and the token matches, then resolves the route to its driver and requires that driver's
 * member id to equal the requesting user. Page 1 stamps a new first query time, and a model
 * holding only pagination and the route id drives both the list and the count query. Each order is
 * then mapped to a response param with empty or "0" defaults.
 */
package com.evlavik.action.driverOrder;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.driverOrder.DriverOrderDao;
import com.evlavik.dao.driverSendRecord.DriverSendRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.db.DriverSendRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.driverSendRecord.PassengerListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverSendRecord.PassengerListResponseObject;
import com.evlavik.model.response.driverSendRecord.PassengerListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/** 
* @ClassName: PassengerOrderListAction 
* @Description: 司机路线下的乘客订单列表
*/
public class PassengerOrderListAction extends BaseAction<PassengerListRequestObject> {

	@Override
	protected void doBusiness(PassengerListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds because getResponseObject creates a PassengerListResponseObject.
		PassengerListResponseObject res = (PassengerListResponseObject) responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// 1.判断是否有效的用户信息-根据用户ID查询会员信息
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			// 该用户不存在
			throw new ServiceException(
					AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// A blank request token is rejected before any comparison, even when the stored token is
		// blank.
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// 2.只能查看本人发布的路线的乘客
		DriverSendRecordModel send = DriverSendRecordDao.queryById(request.getParam().getDriverSendId());
		// A missing route leaves driver null, so it fails with the same DRIVER_NOT_EXISTS as a
		// route owned by another member.
		DriverInfoModel driver = send == null ? null : DriverInfoDao.queryById(send.getDriverid());
		if (driver == null || !StringUtils.equals(driver.getMemberid(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.DRIVER_NOT_EXISTS, AppErrorCode.DRIVER_NOT_EXISTS.getErrMsg());
		}
		
		// 3.判断第一次请求时间
		Date nowDate = new Date();
		// Any exception here, including a null pagination, becomes DATE_FORMMATE_FAIL.
		try {
			// Only page 1 stamps a fresh first query time; other pages keep the value already in
			// the request's pagination.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(
					AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		request.getParam().setPagination(request.getPagination());
		// The model filters only by route id and pagination, with no state or type filter.
		DriverOrderModel model = buildInsertParam(request);
		List<DriverOrderModel> list = DriverOrderDao.queryByList(model);
		// A page of 0 or more returns the first query time; a negative page returns an empty
		// string.
		if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			res.setFirstQueryTime("");
		}
		// The count uses the same model as the list, so the total matches the route's filter.
		buildSuccessResponse(res, list, DriverOrderDao.queryByCount(model));
	}

	/**
	 * Builds a query filter, not a row to insert, from the request's pagination and route id.
	 */
	private DriverOrderModel buildInsertParam(PassengerListRequestObject request) {
		DriverOrderModel model = new DriverOrderModel();
		model.setPagination(request.getPagination());
		model.setDriversendid(request.getParam().getDriverSendId());
		return model;
	}

	private void buildSuccessResponse(PassengerListResponseObject response,
			List<DriverOrderModel> list,int total) throws ServiceException {
		List<PassengerListResponseParam> recordList = new ArrayList<PassengerListResponseParam>();
		if(list!=null){
			for(DriverOrderModel model:list){
				PassengerListResponseParam param = new PassengerListResponseParam();
				param.setAddress(StringUtils.defaultIfEmpty(model.getAddress(), ""));
				// Unlike DriverOrderListAction, the formatted price is passed as returned by
				// Constant, and the create time is passed through raw.
				param.setPrice(Constant.formatFloat2Num(model.getPrice()));
				param.setCreateTime(StringUtils.defaultIfEmpty(model.getCreatetime(), ""));
				param.setMemberName(StringUtils.defaultIfEmpty(model.getMemberName(), ""));
				param.setMemberPhone(StringUtils.defaultIfEmpty(model.getMemberPhone(), ""));
				param.setPayType(StringUtils.defaultIfEmpty(model.getPaytype(), ""));
				param.setTicketNum(Constant.formatIntegerNum(model.getTicketNum()));
				// The order's state defaults to "0" when empty.
				param.setState(StringUtils.defaultIfEmpty(model.getState(), "0"));
				param.setPayNum(Constant.formatIntegerNum(model.getPaynum()));
				param.setTicketPrice(Constant.formatFloat2Num(model.getTicketPrice()));
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}
	@Override
	protected boolean isAppRequestValid(PassengerListRequestObject request)
			throws ServiceException {
		// Only the route id is required in the param; the user and token are checked later in
		// doBusiness.
		return  request != null 
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getDriverSendId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform()) 
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
				
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return PassengerListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new PassengerListResponseObject();
	}

}
