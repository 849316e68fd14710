/*
 * Handles a request to add a reply to a city-circle comment. doBusiness first checks that the user
 * exists and that the request token matches the stored one. It then loads the comment, builds a
 * reply record with buildInsertParam and inserts it. sendMsg queues a notice for the comment's
 * author. validDbResult turns the insert count into the response code and returns the new reply
 * id. The notice text is written into a notice-type object that every request shares, so that step
 * runs under a lock on it.
 */
package com.evlavik.action.cityCircleComment;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityCircle.CityCircleCommentDao;
import com.evlavik.dao.commentReplay.CommentReplayDao;
import com.evlavik.dao.notices.NoticesDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.db.CommentReplayModel;
import com.evlavik.model.db.NoticesModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircleComment.CommentReplayAddResponseObject;
import com.evlavik.model.response.cityCircleComment.CommentReplayAddResponseParam;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * Class description：新增随录回复记录
 */
public class CommentReplayAddAction extends BaseAction<CommentReplayAddRequestObject> {
	
	@Override
	protected void doBusiness(CommentReplayAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		CommentReplayAddResponseObject res = (CommentReplayAddResponseObject) responseBase;
		long beginTime = System.currentTimeMillis();
		// Success is set up front. A failed lookup later throws instead, and a failed insert
		// overwrites these fields in validDbResult.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//验证用户是否存在
		UserModel queryModel=UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());		
		}
		// StringUtils.equals is null-safe: two nulls count as equal, and a null against any value
		// counts as unequal.
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		// The comment is loaded rather than only checked, because sendMsg needs its author's nick
		// name, phone, member id and object id.
		CityCircleCommentModel model=CityCircleCommentDao.queryById(request.getParam().getCommentId());
		if(model==null){
			throw new ServiceException(AppErrorCode.COMMENT_IS_NOT_EXSISTS,AppErrorCode.COMMENT_IS_NOT_EXSISTS.getErrMsg());		
		}
		CommentReplayModel queryConditionModel=buildInsertParam(request);
		int flag=CommentReplayDao.add(queryConditionModel);
		//发送消息
		sendMsg(model,queryModel,request);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));	
		validDbResult(res, flag, queryConditionModel.getId());
	}
    /**
     * Builds one notice for the comment author and saves it with addBatch. Any exception here is
     * caught and dropped, so a notice problem never changes the response.
     */
    private void sendMsg(CityCircleCommentModel model,UserModel queryModel,CommentReplayAddRequestObject request){
		try {
			List<NoticesModel> noticeList = new LinkedList<NoticesModel>();
			NoticesModel.TYEPEObject obj = NoticesModel.TYEPEObject.CIRCLE_COMMENT_REPLY;
			// CIRCLE_COMMENT_REPLY is reached through a static member, so concurrent requests
			// share it. The lock keeps setNoteinfo and the NoticesModel construction together, so
			// another request cannot rewrite the text between them.
			synchronized (obj) {
			// Each placeholder falls back when its value is null or empty. param1 is the comment
			// author's nick name, or else the phone. param2 is the replying user's nick name, or
			// else the phone. param3 is the reply content, or else "". With no nick name and phone
			// 555, param1 becomes 555.
			obj.setNoteinfo(obj.getInfo().replace("${param1}",StringUtils.defaultIfEmpty(model.getNick_name(), model.getPhone()))
					            .replace("${param2}", StringUtils.defaultIfEmpty(queryModel.getNick_name(), queryModel.getPhone()))
							    .replace("${param3}", StringUtils.defaultIfEmpty(request.getParam().getContent(), "") ));
			// The notice goes to the comment author's member id, not to the replying user.
			String objId=model.getMember_id();
			noticeList.add(new NoticesModel(obj, objId, "1", model.getObject_id(), NoticesModel.TYEPEObject.CIRCLE_COMMENT_REPLY.getKey() + ""));
			}
			if (noticeList != null && noticeList.size() > 0) {
				NoticesDao.addBatch(noticeList);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * A count below 1 switches the response to COMMENTREPLAY_ADD_ERROR. The record with the
	 * generated reply id is set in both cases, so the error code, not the presence of an id, tells
	 * whether the reply was stored.
	 */
	private void validDbResult(CommentReplayAddResponseObject res, int num, String replayId) throws ServiceException {
		if (num < 1) {
			res.setErrorCode(AppErrorCode.COMMENTREPLAY_ADD_ERROR.getCode());
			res.setErrorMsg(AppErrorCode.COMMENTREPLAY_ADD_ERROR.getErrMsg());
		}
		CommentReplayAddResponseParam param = new CommentReplayAddResponseParam();
		param.setReplayId(replayId);
		res.setRecord(param);
	}
	private CommentReplayModel buildInsertParam(CommentReplayAddRequestObject request)
			throws ServiceException {
		CommentReplayModel model = new CommentReplayModel();
		// The id is generated here rather than by the database, so doBusiness can return it after
		// the insert.
		model.setId(UUID.randomUUID().toString());
		model.setReplay_content(request.getParam().getContent());
		model.setCreate_date(new Date());
		model.setReplay_id(request.getUserId());
		model.setParent_id(request.getParam().getParentId());
		model.setType(request.getParam().getType());
		model.setReplay_name(request.getParam().getReplayName());
		model.setComment_id(request.getParam().getCommentId());
		return model;
	}
	
	@Override
	protected boolean isAppRequestValid(CommentReplayAddRequestObject request) throws ServiceException {
		// isBlank rejects null, empty and whitespace-only values, while isEmpty rejects only null
		// and "". A version of " " passes, but content of " " does not. parentId, type and
		// replayName are not checked.
		return (request != null 
				&& !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null 
				&& !StringUtils.isBlank(request.getParam().getContent())
				&& !StringUtils.isBlank(request.getParam().getCommentId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()));
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CommentReplayAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CommentReplayAddResponseObject();
	}

}
