/*
 * Lists the addresses of a user. The request needs only the base fields: token, user id, device
 * number, platform and version. doBusiness verifies the user and token and queries AddrDao with a
 * model holding just the member id. buildSuccessResponse then copies each row into an
 * AddrListResponseParam, using empty-string or zero defaults so no field goes out null.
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
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 查询用户地址列表
 *
 */
public class AddrListAction extends BaseAction<RequestBaseObject> {


	@Override
	protected void doBusiness(RequestBaseObject request, ResponseBaseObject responseBase)throws ServiceException {
		// The cast holds because getResponseObject returns an AddrListResponseObject for this
		// action.
		AddrListResponseObject response = (AddrListResponseObject) responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//判断用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		AddrModel model = new AddrModel();
		model.setMember_id(request.getUserId());
		List<AddrModel> list = AddrDao.queryByList(model);
		buildSuccessResponse(response, list,request.getUserId());
	}
	private void buildSuccessResponse(AddrListResponseObject response,List<AddrModel> list, String memberId)throws ServiceException{
		// The list is created even when the query returns null, so the response then carries an
		// empty list rather than none.
		List<AddrListResponseParam> recordList = new ArrayList<AddrListResponseParam>();
		//响应参数封装
		if(list != null){
			for (AddrModel model : list) {
				AddrListResponseParam param = new AddrListResponseParam();
				param.setAddrId(model.getId());
				// defaultIfEmpty turns null or "" into the given fallback, so unset text fields go
				// out as "".
				param.setMemberid(StringUtils.defaultIfEmpty(model.getMember_id(), ""));
				param.setProvince(StringUtils.defaultIfEmpty(model.getProvince(), ""));
				param.setCity(StringUtils.defaultIfEmpty(model.getCity(), ""));
				param.setArea(StringUtils.defaultIfEmpty(model.getArea(), ""));
				param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
				// Missing coordinates are sent as 0 rather than null.
				param.setLat(model.getLat()==null?0 :model.getLat());
				param.setLon(model.getLon()==null?0:model.getLon());
				param.setPhone(StringUtils.defaultIfEmpty(model.getPhone(), ""));
				param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
				// An unset default flag is reported as "0".
				param.setIsdefault(StringUtils.defaultIfEmpty(model.getIs_default(), "0"));
				param.setLocaddress(StringUtils.defaultIfEmpty(model.getLoc_address(), ""));
				// The province, city and area name fields come from the row as the DAO returns it,
				// and default to "" like the rest.
				param.setProvincename(StringUtils.defaultIfEmpty(model.getProvincename(), ""));
				param.setCityname(StringUtils.defaultIfEmpty(model.getCityname(), ""));
				param.setAreaname(StringUtils.defaultIfEmpty(model.getAreaname(), ""));
				recordList.add(param);
			}
		} 
		response.setRecordList(recordList);
	}
	/**
	 * 必传参数判断
	 */
	@Override
	protected boolean isAppRequestValid(RequestBaseObject request)throws ServiceException {
		// No param body is needed, which is why the plain RequestBaseObject serves as this
		// action's request type.
		return request != null && !StringUtils.isBlank(request.getToken()) && !StringUtils.isBlank(request.getUserId()) && !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getPlatform()) && !StringUtils.isEmpty(request.getVersion());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RequestBaseObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AddrListResponseObject();
	}
	
	
}
