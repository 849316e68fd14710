package com.evlavik.action.notices;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.notices.NoticesDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.notices.NoticesCountResponseObject;
import com.evlavik.model.response.notices.NoticesCountResponseParam;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NoticesCountAction extends BaseAction<RequestBaseObject>{

	@Override
	protected void doBusiness(RequestBaseObject request,	ResponseBaseObject responseBase) throws ServiceException {
		NoticesCountResponseObject res=(NoticesCountResponseObject)responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// The user must exist and the stored token must equal the request token exactly.
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		NoticesModel model=new NoticesModel();
		model.setMemberid(queryModel.getId());
		// Expected to return one row per notice type, holding that type's unread count.
		List<NoticesModel> list=NoticesDao.queryNoReadCount(model);
		this.buildSuccessResponse(res,list);
	}
	private void buildSuccessResponse(NoticesCountResponseObject res, List<NoticesModel> list) throws ServiceException {
		NoticesCountResponseParam param=new NoticesCountResponseParam();
		int commentNum = 0;//评论数量 1
		int sysNum = 0;//系统通知数量 0
		int rewardNum = 0;//悬赏数量 2
		// Type "1" is comments, "2" is rewards and "0" is system notices. Other types are ignored,
		// a type with no row stays 0, and a repeated type keeps its last row.
		if(list!=null&&list.size()>0){
			for(NoticesModel notice : list){
				if(StringUtils.equals(notice.getType(), "1")){
					commentNum = Constant.formatIntegerNum(notice.getCountNum());
				}if(StringUtils.equals(notice.getType(), "2")){
					rewardNum = Constant.formatIntegerNum(notice.getCountNum());
				}if(StringUtils.equals(notice.getType(), "0")){
					sysNum = Constant.formatIntegerNum(notice.getCountNum());
				}
			}
		}
		param.setCommentNum(commentNum);
		param.setRewardNum(rewardNum);
		param.setSysNum(sysNum);
		res.setData(param);
	}
	@Override
	protected boolean isAppRequestValid(RequestBaseObject request) throws ServiceException {
		// Unlike the notice list, this endpoint always requires a user ID and a token.
		return request==null
				|| StringUtils.isBlank(request.getUserId())||StringUtils.isBlank(request.getToken())
				|| StringUtils.isEmpty(request.getVersion())||StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())?false:true;
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return  RequestBaseObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new NoticesCountResponseObject();
	}


}
