/*
 * Toggles whether a member has collected a topic. After checking that the user exists and the
 * token matches, doBusiness looks up the link row by topic id and member id. It inserts a new row
 * if none is found, or deletes the existing one, so calling it twice returns to the starting
 * state.
 */
package com.evlavik.action.topic;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.topic.TopicUserDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.TopicUserModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.topic.TopicKeepRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 收藏话题（已收藏时取消收藏）
 */
public class TopicKeepAction
		extends BaseAction<TopicKeepRequestObject> {

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TopicKeepRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

	@Override
	protected void doBusiness(TopicKeepRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		//校验用户信息
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//校验token信息
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		TopicUserModel page  = new TopicUserModel();
		page.setTopicid(request.getParam().getRecordId());
		page.setMemberid(request.getUserId());
		// The lookup key is the pair of topic id and member id, and its result decides which
		// branch runs.
		TopicUserModel t= TopicUserDao.queryByModel(page);
		if(t==null){
			/**
			 * 插入数据
			 */
			TopicUserModel obj  = new TopicUserModel();
			obj.setCreatedate(new Date());
			obj.setCreator(request.getUserId());
			obj.setId(UUID.randomUUID().toString());
			obj.setIsdeleted("0");
			obj.setMemberid(request.getUserId());
			// A new link is written with status "1", the flag "0", and the caller recorded as both
			// member and creator.
			obj.setStatus("1");
			obj.setTopicid(request.getParam().getRecordId());
			TopicUserDao.add(obj);
		}else{
			/**
			 * 删除数据
			 */
			TopicUserDao.delete(t.getId());
		}
	}
	
	@Override
	protected boolean isAppRequestValid(TopicKeepRequestObject request) throws ServiceException {
		// Only the record id is required here; the user and token are checked in doBusiness.
		return !StringUtils.isBlank(request.getParam().getRecordId());
	}

}
