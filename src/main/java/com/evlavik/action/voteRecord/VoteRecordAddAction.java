/*
 * Adds a vote record for an authenticated member. The user must exist, and the request token must
 * be non-blank and match the stored one. A record is then built from the request's name, info,
 * phone and area code and inserted with a random UUID id, the member id, isdeleted "0" and the
 * current time. An insert that affects no rows is reported by setting FAIL on the response rather
 * than by throwing.
 */
package com.evlavik.action.voteRecord;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.dao.voteRecord.VoteRecordDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.db.VoteRecordModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.voteRecord.VoteRecordRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.voteRecord.VoteRecordResponseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 新增投票记录
 *
 */
public class VoteRecordAddAction extends BaseAction<VoteRecordRequestObject> {

	@Override
	protected void doBusiness(VoteRecordRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds because getResponseObject creates a VoteRecordResponseObject; changing
		// one requires changing the other.
		VoteRecordResponseObject vote = (VoteRecordResponseObject) responseBase;
		vote.setErrorCode(AppErrorCode.SUCCESS.getCode());
		vote.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		VoteRecordModel queryCondition = new VoteRecordModel();

		// 检查该用户是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// 判断token
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		// Each call gets a new random id, so sending the same request twice inserts two records.
		queryCondition.setId(UUID.randomUUID().toString());
				
		// 封装对象
		queryCondition.setName(request.getParam().getName());
		queryCondition.setInfo(request.getParam().getInfo());
		queryCondition.setPhone(request.getParam().getPhone());
		queryCondition.setAreacode(request.getParam().getAreaCode());
		queryCondition.setMemberid(request.getUserId());
		queryCondition.setIsdeleted("0");
		queryCondition.setCreatedate(new Date());
		int flag =VoteRecordDao.add(queryCondition);
		// Time is logged before the result check, so it is recorded for failed inserts as well.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis()-beginTime));
		validDbResult(responseBase, flag);
	}

	private void validDbResult(ResponseBaseObject responseObject,int num) throws ServiceException {
		// On zero rows the SUCCESS set at the start is overwritten with FAIL; nothing is thrown.
		if (num<1) {
			responseObject.setErrorCode(AppErrorCode.FAIL.getCode());
			responseObject.setErrorMsg(AppErrorCode.FAIL.getErrMsg());
		} 
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return VoteRecordRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new VoteRecordResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(VoteRecordRequestObject request) throws ServiceException {
		// All param fields and userId must be non-blank, while version and platform only need to
		// be non-empty. The token is checked later in doBusiness.
		if(request!=null && request.getParam()!=null && !StringUtils.isBlank(request.getUserId()) 
				&& !StringUtils.isBlank(request.getParam().getName()) && !StringUtils.isBlank(request.getParam().getInfo())
				&& !StringUtils.isBlank(request.getParam().getPhone()) && !StringUtils.isBlank(request.getParam().getAreaCode())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())){
			return true;
		}
		return false;
	}
	
	
}
