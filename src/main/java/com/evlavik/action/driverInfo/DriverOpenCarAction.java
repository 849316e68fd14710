/*
 * Lets a member set the isopencar flag and baiducode of one of their own drivers. doBusiness
 * checks that the member exists, that the request token matches the stored one, and that the
 * driver row belongs to the member. It then runs a selective update keyed by the driver id. An
 * update that touches no rows turns the response into an error code instead of throwing.
 */
package com.evlavik.action.driverInfo;

import com.evlavik.action.baseAction.BaseAction;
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
 * 设置司机出车状态
 */
public class DriverOpenCarAction extends BaseAction<DriverRequestObject> {

	@Override
	protected void doBusiness(DriverRequestObject request,ResponseBaseObject responseBase)
			throws ServiceException {
		// The DbTimeUsed value measured from here covers all three lookups and the update.
		long beginTime=System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
	    responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		 if(queryModel==null){
			   throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());  
		 }
		// A blank request token is rejected even when the stored token is also blank.
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		DriverInfoModel isExsist = DriverInfoDao.queryById(request.getParam().getDriverId());
		// A driver owned by another member gets the same DRIVER_NOT_EXISTS code as a missing
		// driver.
		if(isExsist==null || !StringUtils.equals(isExsist.getMemberid(), request.getUserId())){
			throw new ServiceException(AppErrorCode.DRIVER_NOT_EXISTS,AppErrorCode.DRIVER_NOT_EXISTS.getErrMsg());  
		}
		DriverInfoModel queryConditionModel = this.buildInsertParam(request);
		// flag is the row count returned by the update.
		int flag =DriverInfoDao.updateBySelective(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(responseBase, flag);
	}
	
	/**
	 * 
	 * @category 校验返回结果
	 * @param responseObject
	 * @param num
	 * @throws ServiceException
	 */
	private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
		// A count below 1 overwrites the success code set at the start. The response is still
		// returned normally rather than thrown.
		if(num<1){
			responseObject.setErrorCode(AppErrorCode.SHOPGOODS_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.SHOPGOODS_EDIT_ERROR.getErrMsg());
		}
	}

	/**
	 * Only id, isopencar and baiducode are set, and id names the row to update.
	 */
	private DriverInfoModel buildInsertParam(DriverRequestObject request) throws ServiceException {
		DriverInfoModel model=new DriverInfoModel();
		model.setId(request.getParam().getDriverId());
		model.setIsopencar(request.getParam().getIsOpenCar());
		model.setBaiducode(request.getParam().getBaiduCode());
		return model;
	}
	/**
	 *  判断请求参数是否完整
	 */
	@Override
	protected boolean isAppRequestValid(DriverRequestObject request)
			throws ServiceException {
				// userId and driverId must be non-blank; the token is checked later, in
				// doBusiness.
				return request!=null&&request.getParam()!=null&&!StringUtils.isBlank(request.getUserId())
						&&!StringUtils.isBlank(request.getParam().getDriverId())
						&&!StringUtils.isEmpty(request.getVersion())
						&&!StringUtils.isEmpty(request.getPlatform())
						&&!StringUtils.isEmpty(request.getAppDeviceNumber());
		
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return DriverRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// A bare ResponseBaseObject is used because success or failure travels only in the error
		// code and message.
		return new ResponseBaseObject();
	}
}
