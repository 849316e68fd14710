/*
 * Creates a topic for an authenticated member. doBusiness checks that the user exists and that the
 * token matches, then fills a new TopicModel from the request parameters and resolves the city and
 * province from the area code. It then inserts the model through TopicDao.add and records the
 * elapsed time. validDbResult turns an insert count below one into a FAIL code instead of an
 * exception. isAppRequestValid must pass before doBusiness runs, so title, info, image URL and
 * area code are all non-blank when it does.
 */
package com.evlavik.action.topic;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.topic.TopicDao;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.TopicModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.topic.TopicRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.topic.TopicResponseObject;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 创建话题
 */
public class TopicAddAction  extends  BaseAction<TopicRequestObject>{

	@Override
	protected void doBusiness(TopicRequestObject request,ResponseBaseObject responseBase) throws ServiceException {
		TopicResponseObject tResp = (TopicResponseObject) responseBase;
		tResp.setErrorCode(AppErrorCode.SUCCESS.getCode());
		tResp.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		//记录开始执行时间
		long beginTime = System.currentTimeMillis();
		// Despite its name, this model is the row to insert, not a query filter.
		TopicModel queryCondition = new TopicModel();
		//校验用户信息
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		//校验token信息
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
			// A blank request token is rejected even when the stored token is also null, because
			// StringUtils.equals would count null and null as equal.
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		//封装执行信息
		queryCondition.setId(UUID.randomUUID().toString());
		queryCondition.setTitle(request.getParam().getTitle());
		queryCondition.setContent(request.getParam().getInfo());
		queryCondition.setImgurl(request.getParam().getImgurl());
		queryCondition.setAreaId(request.getParam().getAreaCode());
		// An unknown area code still stores the area id, but leaves the city and province ids
		// unset.
		AreaModel area  = ProvinceDao.queryByAreaId(request.getParam().getAreaCode());
		if(area!=null){
			queryCondition.setCityId(area.getCityid());
			queryCondition.setProvinceId(area.getProvinceid());
		}
		queryCondition.setMemberid(request.getUserId());
		// "0" marks a live topic; the edit and delete actions treat "1" as logically deleted.
		queryCondition.setIsdeleted("0");
		queryCondition.setCreatedate(new Date());
	
		int flag = TopicDao.add(queryCondition);
		// The measured time starts before the user lookup, so it covers the user lookup, the area
		// lookup and the insert, not only the insert.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//校验执行结果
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
		// Zero rows written overwrites the earlier SUCCESS with FAIL. No exception is thrown, so
		// the caller still gets a normal response.
		if (num<1) {
			responseObject.setErrorCode(AppErrorCode.FAIL.getCode());
			responseObject.setErrorMsg(AppErrorCode.FAIL.getErrMsg());
		}

	}

	@Override
	protected boolean isAppRequestValid(TopicRequestObject request)
			throws ServiceException {
		
		// These fields are required for doBusiness to build a complete row. The token is left to
		// doBusiness, which rejects a blank one.
		return request !=null &&  request.getParam()!=null && !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getParam().getTitle())
				&& !StringUtils.isBlank(request.getParam().getInfo())
				&& !StringUtils.isBlank(request.getParam().getImgurl())
				&& !StringUtils.isBlank(request.getParam().getAreaCode())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TopicRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TopicResponseObject();
	}

}
