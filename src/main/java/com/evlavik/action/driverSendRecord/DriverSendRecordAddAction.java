/*
 * Handles a request to publish a driver's departure record. It first checks that the requesting
 * user exists and owns the given driver, then checks the seat count and the start and arrival
 * times. It then builds a record model with generated ids, plus one row per requested ticket, and
 * passes it to DriverSendRecordDao.add. Every failed check throws a ServiceException carrying a
 * specific AppErrorCode. An insert count below 1 only rewrites the error fields of the response,
 * which was preset to success.
 */
package com.evlavik.action.driverSendRecord;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.driverSendRecord.DriverSendRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.DriverSendRecordModel;
import com.evlavik.model.db.DriverTicketModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordAddRequestObject;
import com.evlavik.model.request.driverTicket.DriverTicketRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class DriverSendRecordAddAction extends BaseAction<DriverSendRecordAddRequestObject>{
	
	@Override
	protected void doBusiness(DriverSendRecordAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// The response starts out as success; only validDbResult can downgrade it later, and any
		// exception thrown below leaves this method before that happens.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//判断用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		DriverInfoModel isExsist = DriverInfoDao.queryById(request.getParam().getDriverId());
		// Rejects a driver that does not exist and also a driver whose memberid differs from the
		// requesting userId, so a user can only post records for their own driver.
		if(isExsist == null || !StringUtils.equals(isExsist.getMemberid(), request.getUserId())){
			throw new ServiceException(AppErrorCode.DRIVER_NOT_EXISTS, AppErrorCode.DRIVER_NOT_EXISTS.getErrMsg());
		}
		
		// A seat count of zero is rejected, and so is anything above 20; the raw seat string, not
		// this int, is what buildInsertParam stores.
		int seatnum = Constant.formatIntegerNum(request.getParam().getSeatNum());
		if(seatnum == 0)throw new ServiceException(AppErrorCode.DRIVER_SEATNUM_ZERO, AppErrorCode.DRIVER_SEATNUM_ZERO.getErrMsg());
		if(seatnum > 20)throw new ServiceException(AppErrorCode.DRIVER_SEATNUM_THAN20, AppErrorCode.DRIVER_SEATNUM_THAN20.getErrMsg());
		//判断起始时间必须大于当前时间
		String startTime = request.getParam().getStartTime();
		if(StringUtils.isBlank(startTime)) throw new ServiceException(AppErrorCode.DRIVER_SARTTIME_IS_NULL, AppErrorCode.DRIVER_SARTTIME_IS_NULL.getErrMsg());
		// The start time is expected without seconds, so ":00" is appended to fit the "yyyy-MM-dd
		// HH:mm:ss" pattern; for example "08:30" becomes "08:30:00".
		startTime = startTime+":00";
		String arriverTime = request.getParam().getArriveTime();
		try {
			Date startDate = DateUtil.fromStringToDate("yyyy-MM-dd HH:mm:ss", startTime);
			//起始时间必须大于当前时间
 			int min = DateUtil.date_subtract(startDate, new Date());
			// The start must come after the current time: a date_subtract result of zero or less
			// means it does not.
			if(min <= 0) throw new ServiceException(AppErrorCode.DRIVER_SARTTIME_SMALL, AppErrorCode.DRIVER_SARTTIME_SMALL.getErrMsg());
			// The arrival time is optional and is only checked when present; when given, it must
			// come after the start time by the same rule.
			if(StringUtils.isNotBlank(arriverTime)) {
				Date arriveDate = DateUtil.fromStringToDate("yyyy-MM-dd HH:mm:ss", arriverTime+":00");
				//到达时间必须大于起始时间
				int min2 = DateUtil.date_subtract(arriveDate, startDate);
				if(min2 <= 0) throw new ServiceException(AppErrorCode.DRIVER_ARRIVETIME_SMALL, AppErrorCode.DRIVER_ARRIVETIME_SMALL.getErrMsg());
				
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// A parse failure of either the start or the arrival time reports the blank-start-time
			// error, so a malformed arrival time also surfaces as a start-time error.
			throw new ServiceException(AppErrorCode.DRIVER_SARTTIME_IS_NULL, AppErrorCode.DRIVER_SARTTIME_IS_NULL.getErrMsg());
		}
	
		
		//构建数据库操作参数
		DriverSendRecordModel queryConditionModel = buildInsertParam(request);
		// The stored start and arrival times are the raw request values without the appended
		// ":00", because buildInsertParam reads them from the request again.
		int flag = DriverSendRecordDao.add(queryConditionModel);
		// The measured time runs from beginTime, so it includes the user and driver lookups and
		// the validation, not only the insert.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		
		validDbResult(responseBase, flag);
				
	}
	
	/**
	 * Marks the response as failed when fewer than one row was inserted; it does not throw, so the
	 * caller still returns a normal response carrying the error code.
	 */
	private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
		if(num < 1){
			responseObject.setErrorCode(AppErrorCode.CITYSERIVCECOM_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CITYSERIVCECOM_ADD_ERROR.getErrMsg());
			
		}
	}
	
	
	/**
	 * Each ticket row gets its own UUID and the record's id as driversendid, which ties the
	 * tickets to this record; both the record and its tickets start in STATE_USABLE.
	 */
	private DriverSendRecordModel buildInsertParam(DriverSendRecordAddRequestObject request) throws ServiceException{
		DriverSendRecordModel model = new DriverSendRecordModel();
		model.setId(UUID.randomUUID().toString());
		model.setArriveareaid(request.getParam().getArriveAreaId());
		model.setArrivecityid(request.getParam().getArriveCityId());
		model.setArrivetime(request.getParam().getArriveTime());
		model.setCreatetime(DateUtil.getCurrDateTime());
		model.setDriverid(request.getParam().getDriverId());
		model.setSeatnum(request.getParam().getSeatNum());
		model.setStartareaid(request.getParam().getStartAreaId());
		model.setStartcityid(request.getParam().getStartCityId());
		model.setStarttime(request.getParam().getStartTime());
		model.setState(DriverSendRecordModel.STATE_USABLE);
		List<DriverTicketRequestParam> ticketList = request.getParam().getTicketList();
		// With a null or empty ticket list, the model's ticket list is left unset.
		if(ticketList !=null && ticketList.size()>0){
			List<DriverTicketModel> listModel = new ArrayList<DriverTicketModel>();
			for (DriverTicketRequestParam t : ticketList) {
				DriverTicketModel dt = new DriverTicketModel();
				dt.setId(UUID.randomUUID().toString());
				dt.setDriverid(request.getParam().getDriverId());
				dt.setDriversendid(model.getId());
				dt.setState(DriverSendRecordModel.STATE_USABLE);
				dt.setTicketnum(Constant.formatIntegerNum(t.getTicketNum()));
				dt.setTicketprice(Constant.formatFloat2Num(t.getTicketPrice()));
				listModel.add(dt);
			}
			model.setTicketList(listModel);
		}
		
		return model;
	}

	/*
	 * 参数校验
	 */
	@Override
	protected boolean isAppRequestValid(
			DriverSendRecordAddRequestObject request) throws ServiceException {
		// Driver id, start city, arrival city and start time are required; areas, arrival time,
		// seat count and tickets are checked, if at all, in doBusiness.
		return request != null 
				&& !StringUtils.isBlank(request.getUserId())
				&& request.getParam()!=null
				&& !StringUtils.isBlank(request.getParam().getDriverId())
				&& !StringUtils.isBlank(request.getParam().getArriveCityId())
				&& !StringUtils.isBlank(request.getParam().getStartCityId())
				&& !StringUtils.isBlank(request.getParam().getStartTime())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return DriverSendRecordAddRequestObject.class;
	}
	
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
