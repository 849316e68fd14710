/*
 * Deletes one of a user's addresses. isAppRequestValid demands user id, address id, token and the
 * client fields. doBusiness then verifies the user and token, loads the address and refuses it
 * unless it belongs to that user, and deletes it by id. A delete that affects no rows still
 * returns normally, but with ADDR_DEL_ERROR in place of SUCCESS.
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
import com.evlavik.model.request.memberaddr.AddrDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 删除用户地址
 *
 */
public class AddrDelAction extends BaseAction<AddrDelRequestObject> {


	@Override
	protected void doBusiness(AddrDelRequestObject request, ResponseBaseObject responseBase)throws ServiceException {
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
		AddrModel addr = AddrDao.queryById(request.getParam().getAddrId());
		// A missing address and one owned by another member give the same ADDR_DEL_NOT_EXIST
		// error, and this ownership check comes before any delete.
		if(addr == null || !StringUtils.equals(request.getUserId(), addr.getMember_id())){
			throw new ServiceException(AppErrorCode.ADDR_DEL_NOT_EXIST, AppErrorCode.ADDR_DEL_NOT_EXIST.getErrMsg());
		}
		// Only the id is set, so deleteAddr receives a fresh model rather than the loaded row.
		AddrModel model = new AddrModel();
		model.setId(request.getParam().getAddrId());
		int flag = AddrDao.deleteAddr(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		validDbResult(responseBase, flag);
	}
	  
	private void validDbResult(ResponseBaseObject registerResponseObject,int num) throws ServiceException{
		// A count below 1, for example 0 when the row is gone by the time of the delete, turns the
		// result into ADDR_DEL_ERROR.
		if(num<1){
			registerResponseObject.setErrorCode(AppErrorCode.ADDR_DEL_ERROR.getCode());
			registerResponseObject.setErrorMsg(AppErrorCode.ADDR_DEL_ERROR.getErrMsg());
		}
	}

	/**
	 * 必传参数判断
	 */
	@Override
	protected boolean isAppRequestValid(AddrDelRequestObject request)throws ServiceException {
		return request != null 
				&& !StringUtils.isBlank(request.getUserId()) 
				&& request.getParam()!=null 
				&&!StringUtils.isBlank(request.getUserId()) 
				&&!StringUtils.isBlank(request.getParam().getAddrId()) 
				&&!StringUtils.isBlank(request.getToken()) 
				&&!StringUtils.isEmpty(request.getVersion()) 
				&& !StringUtils.isEmpty(request.getPlatform()) 
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AddrDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
	
	
}
