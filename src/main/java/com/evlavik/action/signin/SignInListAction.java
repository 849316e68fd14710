/*
 * Returns a page of one member's check-in history after the same user-existence and token checks
 * as the check-in action. On page 1, it stamps a query time on the request's pagination object.
 * That object travels inside the query model to SignInDao.queryByList and SignInDao.queryByCount,
 * and the time is echoed back in the response. buildSuccessResponse flattens each record into a
 * response item with defaults for empty fields. isAppRequestValid enforces the paging contract
 * that ties later pages to the time issued on page 1.
 */
package com.evlavik.action.signin;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.signIn.SignInDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberSignModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.signIn.SignInListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.sign.SignInListResponseObject;
import com.evlavik.model.response.sign.SignInListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 签到历史记录列表
 */
public class SignInListAction extends BaseAction<SignInListRequestObject> {

	@Override
	protected void doBusiness(SignInListRequestObject request, ResponseBaseObject response) throws ServiceException {
		SignInListResponseObject res =(SignInListResponseObject)response; 
		@SuppressWarnings("unused")
		long beginTime=System.currentTimeMillis(); 
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		//查询用户是否注册、token是否一致
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel ==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		//准备第一次请求时间
		Date nowDate=new Date(); 
		try{
			// Only page 1 gets a fresh time from DateUtil.getPlusTime; later pages keep the time
			// the client sends back, which isAppRequestValid requires them to carry. Any exception
			// here is reported as DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage()==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			} 	
		}catch(Exception e ){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		// model是签到数据
		MemberSignModel model=buildInsertParam(request);
		//查询数据库
		List<MemberSignModel> list = SignInDao.queryByList(model);
		
		//响应结果构建 
		if(request.getPagination().getPage() >=0){
			// Echoes the first query time so the client can send it with page 2 onwards; a
			// negative page would yield an empty string instead.
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		} 
		// The total comes from a separate count query built from the same model, not from the size
		// of list.
		buildSuccessResponse(res,list,SignInDao.queryByCount(model));
	}

	/**
	 * Only pagination and member id are filled in; every other field of the query model keeps its
	 * default.
	 */
	private MemberSignModel buildInsertParam(SignInListRequestObject request) {
		MemberSignModel model=new MemberSignModel();
		model.setPagination(request.getPagination());
		//用户id 
		model.setMember_id(request.getUserId());
		return model;
	}
	
	/**
	 * A null list yields an empty record list rather than null, while the total is still taken
	 * from the count argument.
	 */
	private void buildSuccessResponse(SignInListResponseObject response,List<MemberSignModel> list,int total) throws ServiceException {
		List<SignInListResponseParam> recordList = new ArrayList<SignInListResponseParam>();
		if(list !=null){
			for (MemberSignModel signInModel : list) {
				SignInListResponseParam param = new SignInListResponseParam();
				String date = signInModel.getCreate_date();
				// A non-blank create date is cut to its first 10 characters, so a value shaped
				// like yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd; the string must be at least 10
				// characters long. A null or blank date is passed through as it is.
				if(StringUtils.isNotBlank(signInModel.getCreate_date())){
					date = signInModel.getCreate_date().substring(0, 10);
				}
				param.setCreatedate(date);
				param.setSignId(signInModel.getId());
 				param.setInfo(StringUtils.defaultIfEmpty(signInModel.getInfo(), ""));
 				param.setMemberid(signInModel.getMember_id());
 				// A missing integral is sent as 0 instead of null.
 				param.setSignintegral(signInModel.getSign_integral()==null?0:signInModel.getSign_integral()); 
 				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(SignInListRequestObject request) throws ServiceException {
		// Page and rows must both be at least 1. Page 1 must arrive without a first query time,
		// since the server issues it, and any page above 1 must carry one. For example, page 2
		// with a blank first query time is rejected, as is page 1 carrying one. The user and
		// client fields then follow the same rules as the check-in action.
		return request!=null && request.getPagination()!=null
				&& !(request.getPagination().getPage()==1&&StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
				&& !(request.getPagination().getPage()>1&&StringUtils.isBlank(request.getPagination().getFirstQueryTime())) 
				&& request.getPagination().getPage()>0
				&& request.getPagination().getRows() >0
				&& request !=null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return SignInListRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new SignInListResponseObject();
	}
}
