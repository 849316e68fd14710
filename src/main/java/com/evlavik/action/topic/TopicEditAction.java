/*
 * Edits an existing topic on behalf of its creator. It follows the same sequence of checks as
 * deletion: the user exists, the token matches, the topic exists and is not flagged "1", and the
 * caller created it. Only after these does it build an update model and pass it to
 * TopicDao.update. buildInsertParam copies the title, info, image URL and area code, resolves the
 * city and province from the area, and stamps the edit date. If fewer than one row is updated, the
 * response gets TOPIC_EDIT__ERROR instead of an exception.
 */
package com.evlavik.action.topic;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.topic.TopicDao;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.TopicModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.topic.TopicEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 编辑话题
 */
public class TopicEditAction extends BaseAction<TopicEditRequestObject> {

	@Override
	protected void doBusiness(TopicEditRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		// The logged database time starts here, so it also covers the user, topic and area
		// lookups.
		long beginTime = System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 校验用户信息
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// 校验token信息
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			// A blank token cannot reach this check, because isAppRequestValid requires it to be
			// non-blank.
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//查询当前要编辑的数据是否存在
		TopicModel isExsist = new TopicModel();
		isExsist.setId(request.getParam().getRecordId());
		// The variable is reassigned from the id-only probe to the stored row, or to null when
		// nothing matches.
		isExsist  = TopicDao.queryById(isExsist);
		//编辑的记录不存在
		if(isExsist ==null){
			throw new ServiceException(AppErrorCode.TOPIC_EDIT_NOT_EXSISTS, AppErrorCode.TOPIC_EDIT_NOT_EXSISTS.getErrMsg());
		}
		//编辑的话题逻辑不存在
		if(StringUtils.equals(isExsist .getIsdeleted(), "1")){
			// Editing a soft-deleted topic is reported the same way as editing a missing one.
			throw new ServiceException(AppErrorCode.TOPIC_EDIT_NOT_EXSISTS, AppErrorCode.TOPIC_EDIT_NOT_EXSISTS.getErrMsg());
		}
		//当前用户是否跟创建人是同一个
		if(!StringUtils.equals(isExsist.getMemberid(), queryModel.getId())){
			// The creator check uses the id on the stored user record, matched against the topic's
			// member id.
			throw new ServiceException(AppErrorCode.TOPIC_EDIT_SELF__ERROR, AppErrorCode.TOPIC_EDIT_SELF__ERROR.getErrMsg());
		}
		// The model holds the new content plus the id and edit date. It does not set the deletion
		// flag or the member id.
		TopicModel queryConditionModel = buildInsertParam(request);
		int flag = TopicDao.update(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// 校验执行结果
		validDbResult(responseBase, flag);
	}
	/**
	 * 数据库执行结果校验
	 * @param responseObject
	 * @param num
	 * @throws ServiceException
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num)
			throws ServiceException {
		// A count below one sets TOPIC_EDIT__ERROR on a response that otherwise stays at SUCCESS.
		if (num<1) {
			responseObject.setErrorCode(AppErrorCode.TOPIC_EDIT__ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.TOPIC_EDIT__ERROR.getErrMsg());
		}

	}
	
	
	
	/**
	 * 编辑话题更新参数封装
	 * 
	 * @return
	 * @throws ServiceException
	 */
	private TopicModel buildInsertParam(TopicEditRequestObject request) throws ServiceException {
		TopicModel model = new TopicModel();
		model.setId(request.getParam().getRecordId());
		model.setTitle(request.getParam().getTitle());
		model.setContent(request.getParam().getInfo());
		model.setImgurl(request.getParam().getImgurl());
		model.setAreaId(request.getParam().getAreaCode());
		// An unresolved area code leaves the city and province unset on the model, while the area
		// id is still copied.
		AreaModel area  = ProvinceDao.queryByAreaId(request.getParam().getAreaCode());
		if(area!=null){
			model.setCityId(area.getCityid());
			model.setProvinceId(area.getProvinceid());
		}
		model.setEditdate(DateUtil.getCurrentDate());
		return model;
	}
	
	
	@Override
	protected boolean isAppRequestValid(TopicEditRequestObject request) throws ServiceException {
		// Only the record id, token and client fields are required. Title, info, image URL and
		// area code may be blank, and they are copied as they are.
		return request != null && request.getParam() != null && !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getRecordId())
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TopicEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}

}
