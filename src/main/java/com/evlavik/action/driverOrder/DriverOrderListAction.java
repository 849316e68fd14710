/*
 * Answers a list request in one of two shapes, chosen by the param type: a driver's published
 * routes (send records) or orders, which are either the member's own orders or the passengers on a
 * driver's routes. doBusiness checks that the user exists and the token matches, stamps a first
 * query time on page 1, then builds one query model from the request filters. That model goes to
 * both the list and the count DAO query, and the rows are mapped by buildDriverSuccessResponse or
 * buildSuccessResponse. Both builders derive a display state of "0" or "1" through covState, which
 * compares a route's start time with a limit read from dictionary code DRIVER_TIME_LIMIT (15 when
 * blank).
 */
package com.evlavik.action.driverOrder;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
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
import com.evlavik.model.request.driverOrder.DriverOrderListRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverOrder.DriverOrderListResponseObject;
import com.evlavik.model.response.driverOrder.DriverOrderListResponseParam;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/** 
* @ClassName: DriverOrderListAction 
* @Description: 我的乘客的订单列表以及我的拼车
*/
public class DriverOrderListAction extends BaseAction<DriverOrderListRequestObject> {

	@Override
	protected void doBusiness(DriverOrderListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds because getResponseObject creates a DriverOrderListResponseObject; the
		// success code set here stays unless a ServiceException is thrown later.
		DriverOrderListResponseObject res = (DriverOrderListResponseObject) responseBase;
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
		// isBlank is checked first, so a blank request token is rejected even when the stored
		// token is blank as well.
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		// 3.判断第一次请求时间
		Date nowDate = new Date();
		// The catch takes any Exception, so a null pagination also surfaces as DATE_FORMMATE_FAIL,
		// not as a NullPointerException.
		try {
			// Only page 1 stamps a fresh first query time; other pages keep whatever value the
			// request's pagination already carries.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(
					AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		// The param carries the pagination so each query model below can take it from the param.
		request.getParam().setPagination(request.getPagination());
		// Dispatch: TYPE_DRIVER_SENDRECORD lists send records; TYPE_DRIVERORDER_TICKET and
		// TYPE_DRIVERORDER_CAR list the user's own orders of type "1" and "2"; any other type
		// lists passengers of the given driver.
		if(StringUtils.equals(request.getParam().getType(), DriverOrderListRequestParam.TYPE_DRIVER_SENDRECORD)){//我的拼车 司机发布路线
			DriverSendRecordModel model = new DriverSendRecordModel();
			model.setPagination(request.getParam().getPagination());
			model.setDriverid(request.getParam().getDriverId());
			model.setDriverName(request.getParam().getName());
			model.setPhone(request.getParam().getPhone());
			model.setCarCode(request.getParam().getCarCode());
			// The same model feeds queryByList and queryByCount, so the total reflects the same
			// filters as the page.
			List<DriverSendRecordModel> list = DriverSendRecordDao.queryByList(model);
			// Any page of 0 or more returns the stored first query time; a negative page returns
			// an empty string.
			if (request.getPagination().getPage() >= 0) {
				res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
			} else {
				res.setFirstQueryTime("");
			}
			// Every send record is tagged with type "1".
			buildDriverSuccessResponse(res, list,DriverSendRecordDao.queryByCount(model),"1");
		}else{
			// typeStr stays "0" for the member's own orders and becomes "1" only in the passengers
			// branch.
			String typeStr = "0";
			DriverOrderModel model = new DriverOrderModel();
			model.setPagination(request.getParam().getPagination());
			if(StringUtils.equals(request.getParam().getType(), DriverOrderListRequestParam.TYPE_DRIVERORDER_TICKET)){//我的拼车 机票订单
				model.setMemberid(request.getUserId());
				model.setType("1");
			}else if(StringUtils.equals(request.getParam().getType(), DriverOrderListRequestParam.TYPE_DRIVERORDER_CAR)){//我的拼车 拼车订单
				model.setMemberid(request.getUserId());
				model.setType("2");
			}else{//我的乘客
				// 只能查看本人（司机）的乘客
				DriverInfoModel driver = DriverInfoDao.queryById(request.getParam().getDriverId());
				// Ownership rule: the driver record must exist and belong to the requesting user,
				// otherwise DRIVER_NOT_EXISTS, whichever case applies.
				if (driver == null || !StringUtils.equals(driver.getMemberid(), request.getUserId())) {
					throw new ServiceException(AppErrorCode.DRIVER_NOT_EXISTS, AppErrorCode.DRIVER_NOT_EXISTS.getErrMsg());
				}
				typeStr="1";
				model.setDriverid(request.getParam().getDriverId());
				// Passenger rows are limited to orders with state "1" and type "2".
				model.setState("1");//乘客只显示已支付 并且是拼车 
				model.setType("2");
			}
			// Name, phone and car code filters apply to all three order branches alike.
			model.setDriverName(request.getParam().getName());
			model.setDriverPhone(request.getParam().getPhone());
			model.setCarCode(request.getParam().getCarCode());
			List<DriverOrderModel> list = DriverOrderDao.queryByList(model);
			if (request.getPagination().getPage() >= 0) {
				res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
			} else {
				res.setFirstQueryTime("");
			}
			buildSuccessResponse(res, list, DriverOrderDao.queryByCount(model),typeStr);
		}
		
	}

	/**
	 * Maps each send record to a response param, with empty strings in place of null or empty
	 * fields; a null list yields an empty record list with the given total.
	 */
	private void buildDriverSuccessResponse(DriverOrderListResponseObject response,
			List<DriverSendRecordModel> list,int total,String type) {
		List<DriverOrderListResponseParam> recordList = new ArrayList<DriverOrderListResponseParam>();
		if(list!=null){
			for(DriverSendRecordModel model:list){
				DriverOrderListResponseParam param = new DriverOrderListResponseParam();
				param.setArriveAreaName(StringUtils.defaultIfEmpty(model.getArriveAreaName(), ""));
				param.setArriveCityName(StringUtils.defaultIfEmpty(model.getArriveCityName(), ""));
				param.setCarCode(StringUtils.defaultIfEmpty(model.getCarCode(), ""));
				param.setStartTime(StringUtils.defaultIfEmpty(model.getStarttime(), ""));
				param.setStartAreaName(StringUtils.defaultIfEmpty(model.getStartAreaName(), ""));
				param.setStartCityName(StringUtils.defaultIfEmpty(model.getStartCityName(), ""));
				param.setDriverSendId(StringUtils.defaultIfEmpty(model.getId(), ""));
				param.setDriverId(StringUtils.defaultIfEmpty(model.getDriverid(), ""));
				param.setType(type);
				// State rule: a record whose state is "1" shows "1" only once covState reports the
				// start time past the limit; any other record state, null included, shows "1" at
				// once.
				param.setState("0");
				if(StringUtils.equals(model.getState(), "1")){
					if(StringUtils.equals(covState(model.getStarttime()), "1")){
						param.setState("1");
					}
				}else{
					param.setState("1");
				}
				param.setStartTime(StringUtils.defaultIfEmpty(model.getStarttime(), ""));
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	
	/** 
	* @Title: covState 
	* @Description: 根据出发时间判断是否已过期
	* @param startTime 出发时间
	* @return "1"--已过期，"0"--未过期
	*/
	private String covState(String startTime){
		// Defaults to "0", so any caught failure below reports the route as not expired.
		String state = "0";
		Date now = new Date();
		try {
			// The stored time is completed with ":00" to fit the seconds pattern, so a value like
			// "2000-01-01 08:30" parses as 08:30:00; a blank time uses the current time, which
			// gives a difference near zero.
			Date start = DateUtil.fromStringToDate("yyyy-MM-dd HH:mm:ss", StringUtils.isNotBlank(startTime)?startTime+":00":DateUtil.getCurrDateTime());
			//现在时间-存的时间
			int min =DateUtil.date_subtract(now, start);
			// The limit is read from the dictionary on every call, once per mapped row.
			String limit = DictionaryDao.queryByCode("DRIVER_TIME_LIMIT").getVal();
			if(StringUtils.isBlank(limit)){
				limit="15";
			}
			// A non-numeric dictionary value throws NumberFormatException, which neither catch
			// below handles.
			int limit_min = Integer.parseInt(limit);
			// The comparison is strict: with limit 15, a difference of 16 gives "1" and exactly 15
			// gives "0".
			if(min>limit_min){
				state="1";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		
		   return state;
	}
	
	/**
	 * Maps each order to a response param; numbers go through Constant formatters, text fields
	 * default to "" and payState defaults to "0".
	 */
	private void buildSuccessResponse(DriverOrderListResponseObject response,
			List<DriverOrderModel> list,int total,String type) throws ServiceException {
		List<DriverOrderListResponseParam> recordList = new ArrayList<DriverOrderListResponseParam>();
		if(list!=null){
			for(DriverOrderModel model:list){
				DriverOrderListResponseParam param = new DriverOrderListResponseParam();
				param.setAddress(StringUtils.defaultIfEmpty(model.getAddress(), ""));
				param.setArriveAreaName(StringUtils.defaultIfEmpty(model.getArriveAreaName(), ""));
				param.setArriveCityName(StringUtils.defaultIfEmpty(model.getArriveCityName(), ""));
				// Concatenating with "" turns the formatted price into a string.
				param.setPrice(""+Constant.formatFloat2Num(model.getPrice()));
				param.setCarCode(StringUtils.defaultIfEmpty(model.getCarCode(), ""));
				// The create time goes through Constant.covToMin, unlike the raw create time that
				// PassengerOrderListAction returns.
				param.setCreateTime(Constant.covToMin(model.getCreatetime()));
				param.setDriverName(StringUtils.defaultIfEmpty(model.getDriverName(), ""));
				param.setDriverPhone(StringUtils.defaultIfEmpty(model.getDriverPhone(), ""));
				param.setMemberName(StringUtils.defaultIfEmpty(model.getMemberName(), ""));
				param.setMemberPhone(StringUtils.defaultIfEmpty(model.getMemberPhone(), ""));
				param.setPayType(StringUtils.defaultIfEmpty(model.getPaytype(), ""));
				param.setStartAreaName(StringUtils.defaultIfEmpty(model.getStartAreaName(), ""));
				param.setStartCityName(StringUtils.defaultIfEmpty(model.getStartCityName(), ""));
				// payState carries the order's own state, while state below is derived from the
				// route's send state.
				param.setPayState(StringUtils.defaultIfEmpty(model.getState(), "0"));
				param.setTicketNum(Constant.formatIntegerNum(model.getTicketNum()));
				param.setTicketPrice(Constant.formatFloat2Num(model.getTicketPrice()));
				param.setOrderId(""+model.getId());
				param.setDriverSendId(StringUtils.defaultIfEmpty(model.getDriversendid(), ""));
				param.setDriverId(StringUtils.defaultIfEmpty(model.getDriverid(), ""));
				param.setType(type);
				param.setState("0");
				// Same rule as for send records, but driven by the order's sendState and start
				// time.
				if(StringUtils.equals(model.getSendState(), "1")){
					if(StringUtils.equals(covState(model.getStarttime()), "1")){
						param.setState("1");
					}
				}else{
					param.setState("1");
				}
				param.setStartTime(StringUtils.defaultIfEmpty(model.getStarttime(), ""));
				param.setPayNum(Constant.formatIntegerNum(model.getPaynum()));
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(DriverOrderListRequestObject request)
			throws ServiceException {
		// Type must be non-blank here; the user id is not part of this check, so a missing user
		// surfaces as MEMBER_ISNOT_EXIST in doBusiness.
		return  request != null 
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform()) 
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return DriverOrderListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DriverOrderListResponseObject();
	}

}
