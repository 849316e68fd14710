/*
 * Removes one of the calling user's favourites, identified by object id. doBusiness checks that
 * the user exists and that its stored token matches the request. It builds a filter of member id
 * and object id and loads the matching favourite, failing with COLLECTS_NOT_EXIST when there is
 * none. It then compares the filter's member id with the loaded user's id and deletes by the same
 * filter. validDbResult maps a delete count below one to COLLECTS_DEL_ERROR on the response.
 */
package com.evlavik.action.collects;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

/**
 * 取消收藏
 * 
 * 
 */
public class CollectsDelAction extends
		BaseAction<CollectsDelRequestObject> {

	@Override
	protected void doBusiness(CollectsDelRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		// 设置接口默认值
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 初始化业务模块Model
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		
		// Type is left unset, so the filter matches on member and object alone.
		CollectsModel model = new CollectsModel();
		model.setMember_id(request.getUserId());
		model.setObject_id(request.getParam().getObjectid());
	
		// model2 serves only as an existence check; the delete below uses the filter model.
		CollectsModel model2 = CollectsDao.queryModel(model);
		if(null == model2){
			throw new ServiceException(AppErrorCode.COLLECTS_NOT_EXIST,
					AppErrorCode.COLLECTS_NOT_EXIST.getErrMsg());
		}
		// The filter's member id is the request's user id, and it is compared here with the id of
		// the user loaded by that same user id.
		if(!StringUtils.equals(model.getMember_id(), queryModel.getId())){
			throw new ServiceException(AppErrorCode.COLLECTS_DEL_MEMBER_NOT_EXIST,
					AppErrorCode.COLLECTS_DEL_MEMBER_NOT_EXIST.getErrMsg());

		}
		
		// 删除收藏
		int flag = CollectsDao.delCollectsByModel(model);
		validDbResult(responseBase, flag);
	}
	/**
	 * @方法名称 ：validDbResult()
	 * @功能描述 ：校验db返回结果
	 * @返回值类型 void
	 */
	private void validDbResult(
			ResponseBaseObject registerResponseObject,int num)
			throws ServiceException {
		// When no row is deleted, the earlier success preset is replaced with the error code and
		// message, and nothing is thrown.
		if (num < 1) {
			registerResponseObject.setErrorCode(AppErrorCode.COLLECTS_DEL_ERROR.getCode());
			registerResponseObject.setErrorMsg(AppErrorCode.COLLECTS_DEL_ERROR.getErrMsg());
		}
	}

	/**
	 * @方法名称 ：isAppRequestValid()
	 * @功能描述 ：服务层校验
	 * @返回值类型 boolean
	 */
	@Override
	protected boolean isAppRequestValid(CollectsDelRequestObject request) throws ServiceException {
		// User id, objectid and token must be non-blank, while version, platform and device number
		// only need to be non-empty.
		return (null != request && !StringUtils.isBlank(request.getUserId()) 
				&& request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getObjectid())
				&& !StringUtils.isBlank(request.getToken())
		&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils
				.isEmpty(request.getPlatform()) && !StringUtils
				.isEmpty(request.getAppDeviceNumber()));
	}

	/**
	 * @方法名称 ：getRequestObject()
	 * @功能描述 ：映射类实例绑定
	 * @返回值类型 Class<? extends RequestBaseObject>
	 */
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CollectsDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
