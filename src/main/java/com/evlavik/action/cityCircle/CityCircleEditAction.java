/*
 * Updates a city circle the requesting user owns: user, token and ownership are checked as in
 * deletion, then a model carrying the circle id, title, content, images, district, city code and
 * topic is passed to CityCircleDao.updateInfo. create_date is reset to the current time on every
 * edit. A zero-row result sets CITYCIRCLE_EDIT_ERROR, otherwise the preset success code is
 * returned with no payload.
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
import com.evlavik.model.request.cityCircle.CityCircleEditRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class CityCircleEditAction extends BaseAction<CityCircleEditRequestObject> {

	@Override
	protected void doBusiness(CityCircleEditRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		long beginTime =System.currentTimeMillis();
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		// 1. 获取并判断会员是否存在
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		// Unknown user and wrong token stop the edit with an exception before the circle is read.
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		// 2. 查询圈子是否存在，且是本人发布的
		CityCircleModel isExsist = CityCircleDao.queryById(request.getParam().getCityCircleId());
		// A missing circle and one owned by someone else raise the same code.
		if (isExsist == null || !StringUtils.equals(isExsist.getMember_id(), request.getUserId())) {
			throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS, AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
		}
		
		// 3. 构建数据库对象
		CityCircleModel queryConditionModel = buildInsertParam(request);
		// 4. 修改圈子
		int flag = CityCircleDao.updateInfo(queryConditionModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// 5. 返回响应值
		validDbResult(responseBase, flag);
	}

	/**
	 * 对数据库操作结果进行判断响应
	 * @param responseObject 响应模型
	 * @param num 数据库修改结果
	 * @throws ServiceException
	 */
	private void validDbResult(ResponseBaseObject responseObject, int num) throws ServiceException {
		// Fewer than one changed row sets CITYCIRCLE_EDIT_ERROR; no exception is thrown.
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.CITYCIRCLE_EDIT_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.CITYCIRCLE_EDIT_ERROR.getErrMsg());
		} 
	}
	
	/**
	 * 构建数据库更新的参数对象
	 * @param request 圈子修改请求对象
	 * @return 数据库对象
	 * @throws ServiceException
	 */
	private CityCircleModel buildInsertParam(CityCircleEditRequestObject request) throws ServiceException {
		// Despite the name, builds the update model; type, state, pay fields and member id are
		// left unset.
		CityCircleModel model = new CityCircleModel();
		model.setTitle(request.getParam().getTitle());
		model.setContent(request.getParam().getContent());
		model.setImgList(request.getParam().getImgList());
		model.setId(request.getParam().getCityCircleId());
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The creation time is overwritten with the edit time, e.g. an edit now stores the current
		// timestamp as create_date.
		model.setCreate_date(df.format(new Date()));
		model.setDistrictsid(request.getParam().getDistrictsid());
		model.setCity_code(request.getParam().getCitycode());
		model.setTopicid(request.getParam().getTopicsid());
		return model;
	}

	@Override
	protected boolean isAppRequestValid(CityCircleEditRequestObject request) throws ServiceException {
		// Title, content and images are not checked, so an edit may send them empty; only ids,
		// token and client fields are required.
		return request != null
				// 判断请求参数是否为空
				&& request.getParam() != null
				// 判断请求用户参数是否为空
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
		return CityCircleEditRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ResponseBaseObject();
	}
}
