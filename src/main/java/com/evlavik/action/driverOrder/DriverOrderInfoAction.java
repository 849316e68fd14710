/*
 * Returns the details of one transport order, either to the member who placed it or to the member
 * who owns the order's driver. doBusiness loads the user, checks the token, loads the order, and
 * then loads the order's driver for the second ownership test. Only after both checks does
 * buildSuccessResponse flatten the order into a response record with empty-string or zero
 * defaults.
 */
package com.evlavik.action.driverOrder;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.driverOrder.DriverOrderDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverOrder.DriverOrderInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverOrder.DriverOrderInfoResponseObject;
import com.evlavik.model.response.driverOrder.DriverOrderInfoResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 车运单详情
 */
public class DriverOrderInfoAction extends BaseAction<DriverOrderInfoRequestObject> {

	@Override
	protected Class<DriverOrderInfoRequestObject> getRequestObject() {
		return DriverOrderInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DriverOrderInfoResponseObject();
	}

	/**
	 *    查询运单详情
	 */ 
	@Override
	protected void doBusiness(DriverOrderInfoRequestObject request,ResponseBaseObject response)
			throws ServiceException {
		DriverOrderInfoResponseObject res=(DriverOrderInfoResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The timer starts after the success codes are set. DbTimeUsed covers the user, order and
		// driver lookups.
		long beginTime=System.currentTimeMillis();
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		 if(queryModel==null){
			   throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());  
		 }
		// This is a second lookup of the same user id, and its null case reports
		// MEMBER_NOT_EXISTED instead of MEMBER_ISNOT_EXIST.
		UserModel userModel = UserInfoDao.queryByUserId(request.getUserId());
		if (userModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_NOT_EXISTED,AppErrorCode.MEMBER_NOT_EXISTED.getErrMsg());
		}
		// The token is compared against the first lookup's stored token, and a blank request token
		// always fails.
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The order id comes from the request param, which isAppRequestValid already required to
		// be non-blank.
		DriverOrderModel isExsist=DriverOrderDao.queryById(request.getParam().getOrderId());
		if (isExsist == null) {
			throw new ServiceException(AppErrorCode.DRIVERORDER_NOT_EXISTS,AppErrorCode.DRIVERORDER_NOT_EXISTS.getErrMsg());
		}
		//下单会员或该单的司机才能查看
		DriverInfoModel driver = DriverInfoDao.queryById(isExsist.getDriverid());
		// A caller passes if they placed the order, or if the order's driver exists and belongs to
		// them. For an order placed by A whose driver is owned by B, both A and B pass, while C
		// gets DRIVERORDER_NOT_EXISTS, the same code as a missing order.
		if (!StringUtils.equals(isExsist.getMemberid(), request.getUserId()) && (driver == null || !StringUtils.equals(driver.getMemberid(), request.getUserId()))) {
			throw new ServiceException(AppErrorCode.DRIVERORDER_NOT_EXISTS,AppErrorCode.DRIVERORDER_NOT_EXISTS.getErrMsg());
		}
		// Timing is logged before the response is built, so the mapping below is not included.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		this.buildSuccessResponse(res ,isExsist);
	}

	/**
	 * 
	 * @category 生成查询返回数据
	 * @param response
	 * @param model
	 * @throws ServiceException
	 */
	private void buildSuccessResponse(DriverOrderInfoResponseObject response,
			DriverOrderModel model) throws ServiceException {
		DriverOrderInfoResponseParam param = new DriverOrderInfoResponseParam();
		// Text fields fall back to "" and numeric fields go through Constant formatting.
		param.setAddress(StringUtils.defaultIfEmpty(model.getAddress(), ""));
		param.setArriveAreaName(StringUtils.defaultIfEmpty(model.getArriveAreaName(), ""));
		param.setArriveCityName(StringUtils.defaultIfEmpty(model.getArriveCityName(), ""));
		param.setPrice(Constant.formatFloat2Num(model.getPrice()));
		param.setCarCode(StringUtils.defaultIfEmpty(model.getCarCode(), ""));
		param.setCreateTime(StringUtils.defaultIfEmpty(model.getCreatetime(), ""));
		param.setDriverName(StringUtils.defaultIfEmpty(model.getDriverName(), ""));
		param.setDriverPhone(StringUtils.defaultIfEmpty(model.getDriverPhone(), ""));
		param.setMemberName(StringUtils.defaultIfEmpty(model.getMemberName(), ""));
		param.setMemberPhone(StringUtils.defaultIfEmpty(model.getMemberPhone(), ""));
		param.setPayType(StringUtils.defaultIfEmpty(model.getPaytype(), ""));
		param.setStartAreaName(StringUtils.defaultIfEmpty(model.getStartAreaName(), ""));
		param.setStartCityName(StringUtils.defaultIfEmpty(model.getStartCityName(), ""));
		// An empty state falls back to "0", the value DriverOrderAddAction stores for a new order.
		param.setState(StringUtils.defaultIfEmpty(model.getState(),"0"));
		param.setTicketNum(Constant.formatIntegerNum(model.getTicketNum()));
		param.setTicketPrice(Constant.formatFloat2Num(model.getTicketPrice()));
		param.setPayNum(Constant.formatIntegerNum(model.getPaynum()));
		// The id is turned into a string by concatenation.
		param.setOrderId(model.getId()+"");
		param.setDriverSendId(StringUtils.defaultIfEmpty(model.getDriversendid(),""));
		response.setRecord(param);
	}

	/**
	 *  判断请求参数是否完整
	 */
	@Override
	protected boolean isAppRequestValid(DriverOrderInfoRequestObject request)
			throws ServiceException {
		// Only orderId, version, platform and device number are required here. userId and token
		// are checked in doBusiness.
		return request != null  
				&& request.getParam() != null
				&&!StringUtils.isBlank(request.getParam().getOrderId())
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber());
	}
}
