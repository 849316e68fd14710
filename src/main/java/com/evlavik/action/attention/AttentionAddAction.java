/*
 * Handles follow, unfollow and block requests from the calling user toward another member. It
 * first requires that the user exists and that the stored token equals the request token. It then
 * looks up any existing relation row from the caller to the target and, by the type code "0", "1"
 * or "2", inserts a new row, marks the row deleted, or marks it blocked. The row count from the
 * DAO write decides whether the success code set at the start is replaced by an error code.
 */
package com.evlavik.action.attention;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.attention.AttentionDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AttentionModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.attention.AttentionAddRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.attention.AttentionAddResponseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：关注、屏蔽、取消关注接口
 */
public class AttentionAddAction extends BaseAction<AttentionAddRequestObject>{

	@Override
	protected void doBusiness(AttentionAddRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds because getResponseObject below creates an AttentionAddResponseObject.
		AttentionAddResponseObject attenAdd =(AttentionAddResponseObject)responseBase;
		// Success is preset, so the result only changes if an exception is thrown or validDbResult
		// sees fewer than one affected row.
		attenAdd.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		attenAdd.setErrorCode(AppErrorCode.SUCCESS.getCode());
		long beginTime  = System.currentTimeMillis();
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if(queryModel == null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//判断是否已经关注了该用户
		AttentionModel check = new AttentionModel();
		// The lookup is directional: the caller is memberid and the target is bymemberid, so a row
		// where the target follows the caller is not matched.
		check.setBymemberid(request.getParam().getMemberId());
		check.setMemberid(request.getUserId());
		// A null result is treated as "no relation yet", which is the only state in which type "0"
		// may insert.
		check = AttentionDao.checkModel(check);
		// If type matches none of "0", "1" or "2", no branch runs and flag stays 0, so
		// validDbResult reports an error without any write.
		int flag = 0;
		if(StringUtils.equals(request.getParam().getType(),"0")){//加关注
			if(check!=null){
				throw new ServiceException(AppErrorCode.ATTENTION_EXIST_ERROR,AppErrorCode.ATTENTION_EXIST_ERROR.getErrMsg());
			}
			flag = AttentionDao.add(initRequestModel(request));
		}else if(StringUtils.equals(request.getParam().getType(),"1")){//取消关注
			if(check == null){
				throw new ServiceException(AppErrorCode.ATTENTION_NOT_ADD,AppErrorCode.ATTENTION_NOT_ADD.getErrMsg());
			}
			// The update model carries only the id, edit date and deletion mark, and leaves the
			// status field unset.
			AttentionModel model = new AttentionModel();
			model.setId(check.getId());
			model.setEditdate(DateUtil.getCurrentDate());
			model.setIsdeleted("1");//标记取消关注
			flag = AttentionDao.update(model);
		}else if(StringUtils.equals(request.getParam().getType(),"2")){//屏蔽用户
			if(check == null){
				throw new ServiceException(AppErrorCode.ATTENTION_NOT_ADD,AppErrorCode.ATTENTION_NOT_ADD.getErrMsg());
			}
			// Blocking is allowed only from status "0"; any other status, including null, is
			// rejected with SHIELD, so blocking twice fails.
			if(!StringUtils.equals(check.getStatus(), "0")){
				throw new ServiceException(AppErrorCode.SHIELD,AppErrorCode.SHIELD.getErrMsg());
			}
			AttentionModel model = new AttentionModel();
			model.setId(check.getId());
			model.setEditdate(DateUtil.getCurrentDate());
			model.setStatus("1");//标记屏蔽状态
			flag = AttentionDao.update(model);
		}
		// The measured time covers the user lookup, the relation lookup and the write.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(responseBase, flag);
	}
	// 初始化新增子類
	private AttentionModel initRequestModel(AttentionAddRequestObject request){

		AttentionModel model  = new AttentionModel();
		// The row id is a random UUID string, so repeated follows of one member get distinct ids.
		model.setId(UUID.randomUUID().toString());
		model.setBymemberid(request.getParam().getMemberId());
		model.setMemberid(request.getUserId());
		model.setCreatedate(new Date());
		// New rows start as not deleted ("0"), the same value the list query filters on.
		model.setIsdeleted("0");//校验是否取消关注被使用
		// Status "0" is the only value from which the block branch accepts a change.
		model.setStatus("0");//标记屏蔽状态
		return model;
	}
	/**
	 * A row count below 1 overwrites the preset success with COOPERATION_ADD_ERROR without
	 * throwing, so the caller still receives a normal response. For example, an update that
	 * affects 0 rows yields that error code.
	 */
	private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException{
		if(num<1){
			responseObject.setErrorCode(AppErrorCode.COOPERATION_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.COOPERATION_ADD_ERROR.getErrMsg());
		}
	}
	@Override
	protected boolean isAppRequestValid(AttentionAddRequestObject request) throws ServiceException {
		// memberId, userId and token must be non-blank, while version, platform and device number
		// only need to be non-empty, so whitespace passes for them. The type code is not checked
		// here; unknown values fall through to the zero-flag error.
		return request != null && !StringUtils.isBlank(request.getUserId())
				&& request.getParam() != null && !StringUtils.isBlank(request.getParam().getMemberId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return AttentionAddRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AttentionAddResponseObject();
	}

	
}
