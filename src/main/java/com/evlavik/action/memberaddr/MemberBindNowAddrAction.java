/*
 * Stores a user's current position. isAppRequestValid requires a non-empty user id and a param
 * with an area id. doBusiness then checks that the user exists and the token matches, and
 * buildInsert turns the request into a MemberNowAddrModel for MemberNowAddrDao.add. The result of
 * add is not inspected, so the response stays SUCCESS once the token check passes.
 */
package com.evlavik.action.memberaddr;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.memberaddr.MemberNowAddrDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberNowAddrModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.memberaddr.MemberBindNowAddrRequestObject;
import com.evlavik.model.request.memberaddr.MemberBindNowAddrRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * 绑定用户的地球当前位置
 *
 */
public class MemberBindNowAddrAction extends BaseAction<MemberBindNowAddrRequestObject> {


	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return MemberBindNowAddrRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	@Override
	protected void doBusiness(MemberBindNowAddrRequestObject request, ResponseBaseObject response)throws ServiceException {
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//判断用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// isAppRequestValid does not check the token here, so a blank token is rejected explicitly
		// before the comparison.
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
	
		MemberNowAddrModel model = buildInsert(request);
		MemberNowAddrDao.add(model);
	}
	private MemberNowAddrModel buildInsert(MemberBindNowAddrRequestObject obj){
		MemberNowAddrModel model = new MemberNowAddrModel();
		// Both the row id and the member id are the user id, and createdate is the server's
		// current time.
		model.setId(obj.getUserId());
		model.setAreaid(obj.getParam().getAreaid());
		model.setCreatedate(new Date());
		model.setLat(obj.getParam().getLat());
		model.setLng(obj.getParam().getLng());
		model.setMemberid(obj.getUserId());
		return model;
	}
	

	
	/**
	 * 必传参数判断
	 */
	@Override
	protected boolean isAppRequestValid(MemberBindNowAddrRequestObject request)throws ServiceException {
		boolean isValid  = true;
		// Only the user id and the area id are checked; latitude, longitude and token are not
		// required at this stage.
		if(request.getUserId() == null || request.getUserId().isEmpty()){
			isValid =false;
			return isValid;
		}
		MemberBindNowAddrRequestParam param= request.getParam();
		if(param == null || param.getAreaid()== null || param.getAreaid().isEmpty()){
			isValid =false;
			return isValid;
		}
		return isValid;
	}

	
	
}
