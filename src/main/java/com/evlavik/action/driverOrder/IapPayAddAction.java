/*
 * Records an order after a purchase receipt has been checked: the receipt goes to
 * IapPayUtil.setIapCertificate, and the returned JSON's "status" decides what follows. Only status
 * "0" inserts an order row for the user, with iOS pay type and state "1". For the become-driver
 * and car-rental types, the driver record must exist first, and for become-driver its state must
 * not be "1". The response record carries the status string whenever a verification result came
 * back.
 */
package com.evlavik.action.driverOrder;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.common.IapPayUtil;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.driverOrder.DriverOrderDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.driverOrder.IapPayAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverOrder.IapPayResponseObject;
import com.evlavik.model.response.driverOrder.IapPayResponseParam;

import org.apache.commons.lang.StringUtils;

/** 
* @ClassName: IapPayAddAction 
* @Description: 苹果内购凭证验证成功后生成订单
*/
public class IapPayAddAction extends BaseAction<IapPayAddRequestObject> {

	@Override
	protected void doBusiness(IapPayAddRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		IapPayResponseObject response = (IapPayResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// 1.判断是否有效的用户信息-根据用户ID查询会员信息
		UserModel queryModel1 = UserInfoDao.queryByUserId(request.getUserId());
		// Only the user's existence is checked; this action makes no token comparison.
		if (queryModel1 == null) {
			// 该用户不存在
			throw new ServiceException(
					AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// A blank result skips all processing, so the response holds a record with no status and
		// no order is added.
		String iapRes = IapPayUtil.setIapCertificate(request.getParam().getReceipt());
		IapPayResponseParam record = new IapPayResponseParam();
		String type = request.getParam().getType();
		if(StringUtils.isNotBlank(iapRes)){
			String status=JSONObject.parseObject(iapRes).getString("status");
			if(StringUtils.equals(status, "0")){//苹果验证成功
				// Driver checks apply only to these two types; any other type inserts directly.
				if(StringUtils.equals(type, DriverOrderModel.TYPE_BE_DRIVER)||StringUtils.equals(type, DriverOrderModel.TYPE_CAR_RENTAL)){//成为司机/司机租赁
					DriverInfoModel driverModel = DriverInfoDao.queryById(request.getParam().getDriverId());
					if (driverModel == null) {
						throw new ServiceException(
								AppErrorCode.DRIVERORDER_DRIVERINFO_NOT_EXISTS,
								AppErrorCode.DRIVERORDER_DRIVERINFO_NOT_EXISTS.getErrMsg());
					}
					if(StringUtils.equals(type, DriverOrderModel.TYPE_BE_DRIVER)){//成为司机
						//判断状态
						if(StringUtils.equals(driverModel.getState(), "1")){
							throw new ServiceException(
									AppErrorCode.DRIVERORDER_DRIVERINFO_NOT_EXISTS,
									AppErrorCode.DRIVERORDER_DRIVERINFO_NOT_EXISTS.getErrMsg());
						}
					}
				}
				// The inserted row comes only from request values and fixed constants, not from
				// the verified receipt content.
				DriverOrderModel goodsModel = buildInsertParam(request);
				// A negative add result sets an error code but throws nothing, so the record still
				// reports status "0".
				if(DriverOrderDao.add(goodsModel)<0){
					response.setErrorCode(AppErrorCode.DRIVERORDER_ADD_ERROR.getCode());
					response.setErrorMsg(AppErrorCode.DRIVERORDER_ADD_ERROR.getErrMsg());
				}
			}
			// The status is reported for every non-blank result, including non-zero statuses for
			// which no order was added.
			record.setStatus(StringUtils.defaultIfEmpty(status, ""));
		}
		response.setRecord(record);
	}

	private DriverOrderModel buildInsertParam(IapPayAddRequestObject request) throws ServiceException{
		DriverOrderModel model = new DriverOrderModel();
		// The creation time is the current server time; the state of "1" marks the order as paid.
		model.setCreatetime(DateUtil.getCurrDateTime());
		model.setMemberid(request.getUserId());
		model.setType(request.getParam().getType());
		model.setDriverid(request.getParam().getDriverId());
		model.setPaytype(DriverOrderModel.PAYTYPE_IOS);
		model.setState("1");
		return model;
	}
	@Override
	protected boolean isAppRequestValid(IapPayAddRequestObject request)
			throws ServiceException {
		// The driver id is required for every type, even those that skip the driver checks.
		return  request != null 
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getReceipt())
				&& !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isBlank(request.getParam().getDriverId())
				&& !StringUtils.isEmpty(request.getUserId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getPlatform()) 
				&& !StringUtils.isEmpty(request.getVersion());
				
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return IapPayAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new IapPayResponseObject();
	}

}
