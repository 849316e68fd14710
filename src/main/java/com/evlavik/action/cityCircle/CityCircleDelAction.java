/*
 * Soft-deletes a city circle: after the user and token checks, the circle must exist and belong to
 * the requesting user, and its state is then set to "0" through CityCircleDao.edit rather than
 * removing the row. The response is a plain base object holding either the preset success code or
 * CITYCIRCLE_DEL_ERROR when no row changed.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircle.CityCircleDelRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import org.apache.commons.lang.StringUtils;

public class CityCircleDelAction extends BaseAction<CityCircleDelRequestObject> {

	@Override
	protected void doBusiness(CityCircleDelRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime = System.currentTimeMillis();
		// Success is preset; only a zero-row update replaces it.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// 1. 获取并判断会员是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		// Unknown user and wrong token end the call with an exception before any circle lookup.
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		// 2. 查询圈子是否存在，且是本人发布的
		CityCircleModel isExsist = CityCircleDao.queryById(request.getParam().getCityCircleId());
		// A missing circle and one owned by another member raise the same code, so the caller
		// cannot tell them apart.
		if (isExsist == null || !StringUtils.equals(isExsist.getMember_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS, AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
		}
		
		// 3. 删除圈子，更新圈子状态
		CityCircleModel model = new CityCircleModel();
		// Only id and state are set on the model handed to edit.
		model.setId(request.getParam().getCityCircleId());
		model.setState("0");
		int flag = CityCircleDao.edit(model);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// 4. 返回响应值
		validDbResult(responseBase, flag);
	}

	/**
	 * 对数据库操作结果进行判断响应
	 * @param responseObject 响应模型
	 * @param num 数据库删除结果
	 * @throws ServiceException
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		// Fewer than one changed row sets CITYCIRCLE_DEL_ERROR; no exception is thrown.
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.CITYCIRCLE_DEL_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CITYCIRCLE_DEL_ERROR.getErrMsg());
		}
	}
	
	@Override
	protected boolean isAppRequestValid(CityCircleDelRequestObject request) throws ServiceException {
		// Requires user id, circle id, token, version, platform and device number; the user id is
		// tested twice with the same rule.
		return request != null
				// 判断请求用户参数是否为空
				&& !StringUtils.isBlank(request.getUserId())
				// 判断请求参数是否为空
				&& request.getParam() != null
				// 判断会员编号是否为空
				&& !StringUtils.isBlank(request.getUserId())
				// 判断圈子编号是否为空
				&& !StringUtils.isBlank(request.getParam().getCityCircleId())
				// 判断token是否为空
				&& !StringUtils.isBlank(request.getToken())
				// 判断版本号是否为空
				&& !StringUtils.isEmpty(request.getVersion())
				// 判断平台编号是否为空
				&& !StringUtils.isEmpty(request.getPlatform())
				// 判断设备编号是否为空
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
	
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityCircleDelRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// Deletion returns no payload, so the plain base response is enough.
		return new ResponseBaseObject();
	}

}
