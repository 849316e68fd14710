/*
 * Updates an existing address of a user. doBusiness checks that the user exists and the token
 * matches, and confirms that the address id names a row owned by that user. It then rebuilds the
 * whole row from the request with buildInsertParam and passes it to updateAddr. Unlike adding, the
 * default flag comes only from the request, normalized to "0" or "1". A zero update count is
 * reported through ADDR_EDIT_ERROR in the response rather than as an exception.
 */
package com.evlavik.action.memberaddr;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.memberaddr.AddrDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AddrModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberaddr.AddrEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 修改用户地址
 *
 */
public class AddrEditAction extends BaseAction<AddrEditRequestObject> {


	@Override
	protected void doBusiness(AddrEditRequestObject request, ResponseBaseObject responseBase)throws ServiceException {
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		//判断用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The stored row is read only for the ownership check; none of its field values are merged
		// into the update.
		AddrModel addr = AddrDao.queryById(request.getParam().getAddrid());
		// Addresses of other members are reported as not existing, the same as unknown ids.
		if(addr == null || !StringUtils.equals(request.getUserId(), addr.getMember_id())){
			throw new ServiceException(AppErrorCode.ADDR_EDIT_NOT_EXIST, AppErrorCode.ADDR_EDIT_NOT_EXIST.getErrMsg());
		}
		AddrModel queryConditionModel = buildInsertParam(request);
		int flag = AddrDao.updateAddr(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
	}
	  
	private void validDbResult(ResponseBaseObject registerResponseObject,int num) throws ServiceException{
		if(num<1){
			registerResponseObject.setErrorCode(AppErrorCode.ADDR_EDIT_ERROR.getCode());
			registerResponseObject.setErrorMsg(AppErrorCode.ADDR_EDIT_ERROR.getErrMsg());
		}
	}
	private AddrModel buildInsertParam(AddrEditRequestObject request)throws ServiceException{
		//默认地址标识校验
		if(!StringUtils.equals(request.getParam().getIsdefault(), "0") && !StringUtils.equals(request.getParam().getIsdefault(), "1")){
			request.getParam().setIsdefault("0");
		}
		AddrModel model = new AddrModel();
		// The existing address id keys the update, and member_id is set to the caller, which the
		// ownership check has already shown to match the stored row.
		model.setId(request.getParam().getAddrid());
		model.setMember_id(request.getUserId());
		// Every other field is copied as sent, so the update carries whatever the client supplied
		// for each one.
		model.setProvince(request.getParam().getProvince());
		model.setCity(request.getParam().getCity());
		model.setArea(request.getParam().getArea());
		model.setInfo(request.getParam().getInfo());
		model.setLat(request.getParam().getLat());
		model.setLon(request.getParam().getLon());
		model.setPhone(request.getParam().getPhone());
		model.setName(request.getParam().getName());
		model.setIs_default(StringUtils.defaultIfEmpty(request.getParam().getIsdefault(), "0"));
		model.setLoc_address(request.getParam().getLocaddress());
		return model;
	}
	
	/**
	 * 必传参数判断
	 */
	@Override
	protected boolean isAppRequestValid(AddrEditRequestObject request)throws ServiceException {
		// Unlike the add request, phone and name are not required here; the address id is the only
		// field demanded from the param.
		return request != null 
				&& !StringUtils.isBlank(request.getUserId()) 
				&& request.getParam()!=null 
				&&!StringUtils.isBlank(request.getUserId()) 
				&&!StringUtils.isBlank(request.getParam().getAddrid()) 
				&&!StringUtils.isBlank(request.getToken()) 
				&&!StringUtils.isEmpty(request.getVersion()) 
				&& !StringUtils.isEmpty(request.getPlatform()) 
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AddrEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
	
	
}
