/*
 * Returns the details of one departure record by its id. It checks that the requesting user
 * exists, loads the record with DriverSendRecordDao.queryById, and maps it into a
 * DriverSendRecordInfoResponseParam together with its tickets. A missing user or record ends the
 * request with a ServiceException.
 */
package com.evlavik.action.driverSendRecord;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.driverSendRecord.DriverSendRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverSendRecordModel;
import com.evlavik.model.db.DriverTicketModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordInfoResponseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordInfoResponseParam;
import com.evlavik.model.response.driverTicket.DriverTicketResponseParam;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DriverSendRecordInfoAction  extends BaseAction<DriverSendRecordInfoRequestObject>{

	@Override
	protected Class<DriverSendRecordInfoRequestObject> getRequestObject() {
		return DriverSendRecordInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DriverSendRecordInfoResponseObject();
	}

	@Override
	protected void doBusiness(DriverSendRecordInfoRequestObject request,
			ResponseBaseObject response) throws ServiceException {
		// This cast holds because getResponseObject creates a DriverSendRecordInfoResponseObject.
		DriverSendRecordInfoResponseObject res = (DriverSendRecordInfoResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		// userId is not among the fields isAppRequestValid requires, so this lookup is its only
		// check: any id that finds no user throws MEMBER_NOT_EXISTED.
		UserModel userModel = UserInfoDao.queryByUserId(request.getUserId());

			if(userModel == null){
				throw new ServiceException(AppErrorCode.MEMBER_NOT_EXISTED, AppErrorCode.MEMBER_NOT_EXISTED.getErrMsg());
			}
		// The record is looked up only by driverSendId; it is not compared against the requesting
		// user, so any existing user can read any record.
		DriverSendRecordModel isExsist = DriverSendRecordDao.queryById(request.getParam().getDriverSendId());
		if(isExsist == null){
			throw new ServiceException(AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS, AppErrorCode.SHOPGOODS_IS_NOT_EXSISTS.getErrMsg());
		}
		
		// The logged time covers both lookups but not the response mapping that follows.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(res, isExsist);
	}
	
	/**
	 * Every string field of the record is defaulted to "" when null or empty, and the seat count
	 * goes through Constant.formatIntegerNum, so clients do not receive nulls for these fields.
	 */
	private void buildSuccessResponse(DriverSendRecordInfoResponseObject response,DriverSendRecordModel model) throws ServiceException {
		DriverSendRecordInfoResponseParam param = new DriverSendRecordInfoResponseParam();
		param.setDriverSendId(StringUtils.defaultIfEmpty(model.getId(),""));
		param.setArriveTime(StringUtils.defaultIfEmpty(model.getArrivetime(),""));
		param.setArriveAreaName(StringUtils.defaultIfEmpty(model.getArriveAreaName(),""));
		param.setArriveCityName(StringUtils.defaultIfEmpty(model.getArriveCityName(),""));
		param.setStartAreaName(StringUtils.defaultIfEmpty(model.getStartAreaName(),""));
		param.setStartCityName(StringUtils.defaultIfEmpty(model.getStartCityName(),""));
		param.setCarCode(StringUtils.defaultIfEmpty(model.getCarCode(),""));
		param.setCarModel(StringUtils.defaultIfEmpty(model.getCarModel(),""));
		param.setDriverName(StringUtils.defaultIfEmpty(model.getDriverName(),""));
		param.setPhone(StringUtils.defaultIfEmpty(model.getPhone(),""));
		param.setSeatNum(Constant.formatIntegerNum(model.getSeatnum()));
		param.setStartTime(StringUtils.defaultIfEmpty(model.getStarttime(),""));
		
		
		// The ticket list is always set on the response, and it stays empty when the record has no
		// tickets; ticket ids are copied without a default.
		List<DriverTicketResponseParam>  ticketList = new LinkedList<DriverTicketResponseParam>();
		List<DriverTicketModel> tickes = model.getTicketList();
		if(tickes !=null  && tickes.size() > 0){
			for (DriverTicketModel m : tickes) {
				DriverTicketResponseParam dt = new DriverTicketResponseParam();
				dt.setTicketId(m.getId());
				dt.setTicketNum(Constant.formatIntegerNum(m.getTicketnum()));
				dt.setTicketPrice(Constant.formatFloat2Num(m.getTicketprice()));
				ticketList.add(dt);
				
			}
		}
		
		param.setTicketList(ticketList);
		response.setRecord(param);
	}
	
	

	@Override
	protected boolean isAppRequestValid(DriverSendRecordInfoRequestObject request)
			throws ServiceException {
		// Only the record id and the client fields are required here; the user id is checked in
		// doBusiness instead.
		return request != null  
				&& request.getParam()!=null
				&& !StringUtils.isBlank(request.getParam().getDriverSendId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
}
