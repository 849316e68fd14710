/*
 * Lists departure records one page at a time. It checks the user, anchors the first page to a
 * query time, builds a filter model from the request, and marks overdue records with
 * DriverSendRecordDao.updateOverdueList. It then reads the page and the total count with the same
 * model and maps each record into a response row. Because the update runs before the query, the
 * rows returned already show the updated states.
 */
package com.evlavik.action.driverSendRecord;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverSendRecord.DriverSendRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverSendRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordListResponseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DriverSendRecordListAction extends BaseAction<DriverSendRecordListRequestObject>{
	
	
	@Override
	protected void doBusiness(DriverSendRecordListRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		DriverSendRecordListResponseObject res = (DriverSendRecordListResponseObject)responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//判断用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		Date nowDate = new Date();
		try {
			 
			// Only page 1 sets a new firstQueryTime from DateUtil.getPlusTime; later pages keep
			// the value the pagination already carries, so all pages of one listing share the same
			// anchor. A null pagination also throws inside this try and is reported as
			// DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1) request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		// The same pagination object ends up both on the param and, through buildInsertParam, on
		// the query model.
		request.getParam().setPagination(request.getPagination());
		//构建数据库操作参数
		DriverSendRecordModel model  = buildInsertParam(request);
		//超时的发车记录自动改为失效
		DriverSendRecordDao.updateOverdueList(model);
		List<DriverSendRecordModel> list= DriverSendRecordDao.queryByList(model);

		// Page numbers of zero or more echo the anchor time back; a negative page returns ""
		// instead.
		if(request.getPagination().getPage() >= 0) res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		else {
			res.setFirstQueryTime("");
		}
		// The total comes from the same model as the page, so it counts with the same filters.
		buildSuccessResponse(res, list, DriverSendRecordDao.queryByCount(model),request.getParam().getType());
	
				
	}
	
	private DriverSendRecordModel buildInsertParam(DriverSendRecordListRequestObject request) throws ServiceException{
		DriverSendRecordModel model = new  DriverSendRecordModel();
		// DRIVER_TIME_LIMIT is a dictionary value in minutes; a blank value falls back to 15
		// below.
		String driverTimeLimit = DictionaryDao.queryByCode("DRIVER_TIME_LIMIT").getVal();
		model.setPagination(request.getPagination());
		model.setType(request.getParam().getType());
		model.setArriveareaid(request.getParam().getArriveAreaId());
		model.setArrivecityid(request.getParam().getArriveCityId());
		// Start and arrival times longer than 10 characters are cut to their first 10, the
		// "yyyy-MM-dd" part, so filtering is by day; shorter values, including null, are passed on
		// unchanged.
		if(StringUtils.length(request.getParam().getArriveTime())>=10)
		{
			model.setArrivetime(StringUtils.substring(request.getParam().getArriveTime(),0,10));
		}
		else {
			model.setArrivetime(request.getParam().getArriveTime());
		}

		model.setStartareaid(request.getParam().getStartAreaId());
		model.setStartcityid(request.getParam().getStartCityId());
		if(StringUtils.length(request.getParam().getStartTime())>=10)
		{
			model.setStarttime(StringUtils.substring(request.getParam().getStartTime(),0,10));
		}else {
			model.setStarttime(request.getParam().getStartTime());
		}

		model.setDriverid(request.getParam().getDriverId());
		model.setState(request.getParam().getState());
		//时限按分钟配置，默认15，转换为 00:mm:00 格式
		if(StringUtils.isBlank(driverTimeLimit)) driverTimeLimit = "15";
		// The minute count becomes a time string: "15" gives "00:15:00" and "30" gives "00:30:00";
		// single digits are not padded, so "5" gives "00:5:00".
		driverTimeLimit = "00:"+driverTimeLimit+":00";
		// The time limit is applied only for type "0"; for other types the model's driverTimeLimit
		// stays unset.
		if(StringUtils.equals(request.getParam().getType(), "0")) model.setDriverTimeLimit(driverTimeLimit);
		return model;
	}

	/**
	 * A null list yields an empty recordList. The request's type is echoed on every row, and an
	 * empty state becomes STATE_DOWN; driver name and phone are copied without a default and can
	 * be null.
	 */
	private void buildSuccessResponse(DriverSendRecordListResponseObject response,
									  List<DriverSendRecordModel> list,int total,String type) throws ServiceException {
		List<DriverSendRecordListResponseParam> recordList = new ArrayList<DriverSendRecordListResponseParam>();
		if(list != null){
			for (DriverSendRecordModel model : list) {
				DriverSendRecordListResponseParam param = new DriverSendRecordListResponseParam();
				param.setArriveAreaName(StringUtils.defaultIfEmpty(model.getArriveAreaName(),""));
				param.setArriveCityName(StringUtils.defaultIfEmpty(model.getArriveCityName(),""));
				param.setArriveTime(StringUtils.defaultIfEmpty(model.getArrivetime(),""));
				param.setCarCode(StringUtils.defaultIfEmpty(model.getCarCode(),""));
				param.setDriverSendId(model.getId());
				param.setSeatNum(Constant.formatIntegerNum(model.getSeatnum()));
				param.setStartAreaName(StringUtils.defaultIfEmpty(model.getStartAreaName(),""));
				param.setStartCityName(StringUtils.defaultIfEmpty(model.getStartCityName(),""));
				param.setStartTime(StringUtils.defaultIfEmpty(model.getStarttime(),""));
				param.setTicketPrice(Constant.formatFloat2Num(model.getTicketPrice()));
				param.setType(type);
				param.setState(StringUtils.defaultIfEmpty(model.getState(),DriverSendRecordModel.STATE_DOWN));
				param.setDriverName(model.getDriverName());
				param.setDriverPhone(model.getPhone());
				recordList.add(param);
			}
		}
		
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}
	
	

	@Override
	protected boolean isAppRequestValid(DriverSendRecordListRequestObject request)
			throws ServiceException {
		// Only type and the client fields are required; pagination and user id are not checked
		// here, and their absence surfaces in doBusiness.
		return request != null  
				&& request.getParam()!=null
				&& !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return DriverSendRecordListRequestObject.class;
	}
	
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DriverSendRecordListResponseObject();
	}
}
