/*
 * Creates a transport order for the calling member and, when payType is "1", adds Alipay payment
 * parameters to the response. doBusiness checks that the member exists and builds the order from
 * request fields. For ticket-purchase orders it swaps in the driver from the referenced send
 * record. After DriverOrderDao.add, validDbResult turns the insert count into either an error code
 * or a record holding the order id and price. The payment string must be built after add, because
 * it uses the id and price read from the model.
 */
package com.evlavik.action.driverOrder;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverOrder.DriverOrderDao;
import com.evlavik.dao.driverSendRecord.DriverSendRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.db.DriverSendRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverOrder.DriverOrderAddResponseObject;
import com.evlavik.model.response.driverOrder.DriverOrderAddResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;

import org.apache.commons.lang.StringUtils;

/**
 * 生成车运单
 *
 */

public class DriverOrderAddAction extends BaseAction<DriverOrderAddRequestObject> {

	@Override
	protected void doBusiness(DriverOrderAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime=System.currentTimeMillis();
		DriverOrderAddResponseObject response=(DriverOrderAddResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Only the member's existence is checked; the token is not compared here.
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		 if(queryModel==null){
			   throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());  
		 }
		DriverOrderModel goodsModel = buildInsertParam(request);
		String type = request.getParam().getType();
		// For TYPE_BUY_TICKET, the send record's driver replaces any driverId the client sent. A
		// missing send record aborts before anything is inserted.
		if(StringUtils.equals(type,DriverOrderModel.TYPE_BUY_TICKET)){
			DriverSendRecordModel model=DriverSendRecordDao.queryById(request.getParam().getDriverSendId());
			if(model==null){
				throw new ServiceException(AppErrorCode.DRIVERORDER_DRIVERSEND_NOT_EXISTS,AppErrorCode.DRIVERORDER_DRIVERSEND_NOT_EXISTS.getErrMsg());
			}
			goodsModel.setDriverid(model.getDriverid());
		}
		
		// validDbResult reads id and price from goodsModel after this call, and buildInsertParam
		// sets neither of them.
		int flag=DriverOrderDao.add(goodsModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(response,goodsModel,flag,request.getParam().getPayType());
	}

	/**
	 * 
	 * @category 校验返回结果
	 * @param res
	 * @param goodsModel
	 * @param num
	 * @throws ServiceException
	 */
	private void validDbResult(DriverOrderAddResponseObject res,DriverOrderModel goodsModel,int num,String payType)
			throws ServiceException {
		DriverOrderAddResponseParam param = new DriverOrderAddResponseParam();
		// A count below 1 sets DRIVERORDER_ADD_ERROR and returns no record and no payment string.
		if (num < 1) {
			res.setErrorCode(AppErrorCode.DRIVERORDER_ADD_ERROR.getCode());
			res.setErrorMsg(AppErrorCode.DRIVERORDER_ADD_ERROR.getErrMsg());
		}else{
			// isPayDone is always "0" for a newly created order.
			param.setIsPayDone("0");
			 // payType "1" builds an Alipay parameter string. Its order reference is "DRIVER_"
			 // plus the order id, so order 42 becomes "DRIVER_42". The amount is the price through
			 // formatFloat2Num, and the notify URL comes from the ALIPAY_NOTIFY_URL dictionary
			 // entry. Other pay types get no payment string.
			 if(StringUtils.equals(payType,"1")){
		         res.setParam(new AlipayResponseParam());
		         res.getParam().setParamStr(AlipayUtil.getAlipayParam("DRIVER_"+goodsModel.getId(), Constant.formatFloat2Num(goodsModel.getPrice()), "青禾在线支付", "青禾在线支付", DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
			  }
			 param.setOrderId(goodsModel.getId()+"");
			 param.setPrice(Constant.formatFloat2Num(goodsModel.getPrice()));
			 res.setRecord(param);
						
		}
	}

	/**
	 * 
	 * @category 生成add
	 * @param request
	 * @return
	 * @throws ServiceException
	 */
	private DriverOrderModel buildInsertParam(DriverOrderAddRequestObject request) throws ServiceException {
		DriverOrderModel model=new DriverOrderModel();
		model.setAddress(request.getParam().getAddress());
		// The creation time comes from the server clock, not from the request.
		model.setCreatetime(DateUtil.getCurrDateTime());
		model.setMemberid(request.getUserId());
		model.setAreaid(request.getParam().getAreaId());
		model.setType(request.getParam().getType());
		model.setDriversendid(request.getParam().getDriverSendId());
		model.setPaytype(request.getParam().getPayType());
		// Every new order starts in state "0".
		model.setState("0");
		model.setTicketid(request.getParam().getTicketId());
		model.setDriverid(request.getParam().getDriverId());
		model.setPaynum(request.getParam().getPayNum());
		return model;
	}

	/**
	 *  判断请求参数是否完整
	 */
	@Override
	protected boolean isAppRequestValid(DriverOrderAddRequestObject request)
			throws ServiceException {
		// type and payType are required; driverSendId, driverId and the token are not checked
		// here.
		return request != null  
				&&!StringUtils.isBlank(request.getUserId())
				&&request.getParam() != null
				&&!StringUtils.isBlank(request.getParam().getPayType())
				&&!StringUtils.isBlank(request.getParam().getType())
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform())
				&&!StringUtils.isEmpty(request.getAppDeviceNumber());
		   
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return DriverOrderAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DriverOrderAddResponseObject();
	}
}
