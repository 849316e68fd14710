/*
 * Updates an existing driver record that belongs to the calling member. doBusiness checks the
 * user, loads the driver by id, and requires the driver's memberid to match the request's userId.
 * It then passes a model built from the request to DriverInfoDao.updateBySelective. A zero-row
 * update is reported through the response error code.
 */
package com.evlavik.action.driverInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * <p>Title:编辑司机接口_DriverInfoEditAction</p>  
 */
public class DriverInfoEditAction extends BaseAction<DriverRequestObject>{

	@Override
	protected void doBusiness(DriverRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		//查询用户是否存在
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		//判断司机是否存在
		DriverInfoModel isExsist = DriverInfoDao.queryById(request.getParam().getDriverId());

		// A missing driver and a driver owned by another member produce the same DRIVER_NOT_EXISTS
		// error, so the response does not tell the two cases apart.
		if (isExsist == null || !StringUtils.equals(isExsist.getMemberid(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.DRIVER_NOT_EXISTS,
					AppErrorCode.DRIVER_NOT_EXISTS.getErrMsg());
		}
		DriverInfoModel queryConditionModel = buildInsertParam(request); 
		int flag= DriverInfoDao.updateBySelective(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(responseBase, flag);
	}

	/**
	 * When zero rows are updated, SHOPGOODS_EDIT_ERROR is set on the response and nothing is
	 * thrown.
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException{
		if(num<1){
			responseObject.setErrorCode(AppErrorCode.SHOPGOODS_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SHOPGOODS_EDIT_ERROR.getErrMsg());
		}
	}
	
	
	/**
	 * The id is the request's driverId, which doBusiness has already matched to this member.
	 */
	private DriverInfoModel buildInsertParam(DriverRequestObject request) throws ServiceException{
		DriverInfoModel  model = new DriverInfoModel();
		model.setId(request.getParam().getDriverId());
		model.setDrivername(request.getParam().getDriverName());
		// A requested state of "5" is stored as "4", and "3" is stored as "2", each also setting
		// auditstate to "0". Any other value, including null, leaves both state and auditstate
		// unset on this model.
		if(StringUtils.equals(request.getParam().getState(),"5")){
			model.setState("4");//状态0:删除1：在线 （已开工） 2：离线（未开工）3：接单（出车中）4：已注册待审核
			model.setAuditstate("0");//审核0:未审核1:审核通过2，审核驳回
		}else if(StringUtils.equals(request.getParam().getState(),"3")){
			model.setState("2");//状态0:删除1：在线 （已开工） 2：离线（未开工）3：接单（出车中）4：已注册待审核
			model.setAuditstate("0");//审核0:未审核1:审核通过2，审核驳回
		}
		model.setCarcode(request.getParam().getCarCode());
		model.setCarimg(request.getParam().getCarImg());
		model.setCarmodel(request.getParam().getCarModel());
		model.setColor(request.getParam().getColor());
		model.setDriveridcard(request.getParam().getDriverIdcard());
		model.setDriverlicense(request.getParam().getDriverLicense());
		model.setIdcardimg(request.getParam().getIdcardImg());
		// As on add, lat and lon pass through Constant.formatDouble6Num. Unlike add, isOrders is
		// also copied from the request.
		model.setLat(Constant.formatDouble6Num(request.getParam().getLat()));
		model.setLon(Constant.formatDouble6Num(request.getParam().getLon()));
		// memberid is set from userId, which after the ownership check equals the stored memberid.
		model.setMemberid(request.getUserId());
		model.setDriverimg(request.getParam().getDriverImg());
		model.setNotes(request.getParam().getNotes());
		model.setPhone(request.getParam().getPhone());
		model.setSeatnum(request.getParam().getSeatNum());
		model.setDrivinglicense(request.getParam().getDrivingLicense());
		model.setIsorders(request.getParam().getIsOrders());
		model.setBankcode(request.getParam().getBankCode());
		model.setBankname(request.getParam().getBankName());
		model.setBankusername(request.getParam().getBankUserName()); //持卡人姓名
		return model;
	} 

	@Override
	protected boolean isAppRequestValid(DriverRequestObject request)
			throws ServiceException {
		// Only driverId and userId are required among the request fields. Every driver field and
		// the state are optional.
		return request != null && request.getParam()!=null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getDriverId()) //司机Id
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	} 

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return DriverRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
