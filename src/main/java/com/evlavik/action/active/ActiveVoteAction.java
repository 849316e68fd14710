/*
 * Records one vote by the calling user for an activity entry. doBusiness checks the user and
 * token, loads the entry and then its parent, and rejects the vote outside the parent's start and
 * end dates. It adds an ActiveRecordModel unless the user already has a non-deleted vote for that
 * entry. The success code is set at the start, so every path that does not throw reports success.
 */
package com.evlavik.action.active;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.active.ActiveDao;
import com.evlavik.dao.active.ActiveRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ActiveModel;
import com.evlavik.model.db.ActiveRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.active.ActiveVoteRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class ActiveVoteAction extends BaseAction<ActiveVoteRequestObject>{

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ActiveVoteRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	@Override
	protected void doBusiness(ActiveVoteRequestObject request, ResponseBaseObject responseBase) throws ServiceException{
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}


		// The request activeId names an entry, and the time window is read from its parent; either
		// lookup returning null ends with ACTIVE_IS_NOT_EXISTS.
		ActiveModel ac = ActiveDao.queryById(request.getParam().getActiveId());
		if(ac==null){
			throw new ServiceException(AppErrorCode.ACTIVE_IS_NOT_EXISTS, AppErrorCode.ACTIVE_IS_NOT_EXISTS.getErrMsg());
		}
		ac = ActiveDao.queryById(ac.getParentid());
		if(ac==null){
			throw new ServiceException(AppErrorCode.ACTIVE_IS_NOT_EXISTS, AppErrorCode.ACTIVE_IS_NOT_EXISTS.getErrMsg());
		}
		long now = System.currentTimeMillis();
		// A null start or end date leaves that side of the window open.
		if(ac.getStartdate()!=null && ac.getStartdate().getTime()>now){
			throw new ServiceException(AppErrorCode.ACTIVE_IS_NOT_START, AppErrorCode.ACTIVE_IS_NOT_START.getErrMsg());
		}
		if(ac.getEnddate()!=null && ac.getEnddate().getTime()<now){
			throw new ServiceException(AppErrorCode.ACTIVE_IS_END, AppErrorCode.ACTIVE_IS_END.getErrMsg());
		}

		ActiveRecordModel voted=new ActiveRecordModel();
		voted.setActiveid(request.getParam().getActiveId());
		voted.setIsdeleted("0");
		voted.setMemberid(queryModel.getId());
		// A repeat vote returns quietly, so the response still carries the success code set above
		// and no second record is written.
		if(ActiveRecordDao.queryByCount(voted)>0){
			return;
		}

		// The record stores the entry id, not the parent's, which is what the detail view's
		// per-entry poll count matches on.
		ActiveRecordModel obj=new ActiveRecordModel();
		obj.setActiveid(request.getParam().getActiveId());
		obj.setCreatedate(new Date());
		obj.setCreator(queryModel.getId());
		obj.setId(UUID.randomUUID().toString());
		obj.setIsdeleted("0");
		obj.setMemberid(queryModel.getId());
		ActiveRecordDao.add(obj );
	}

	@Override
	protected boolean isAppRequestValid(ActiveVoteRequestObject request) throws ServiceException {
		return !StringUtils.isBlank(request.getParam().getActiveId());
	}

}
