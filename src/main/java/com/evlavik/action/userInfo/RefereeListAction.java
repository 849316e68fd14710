/*
 * Returns one page of users referred by the caller, plus their total count. After the user and
 * token checks, doBusiness stamps a first-query time on page 1. It then copies the pagination, the
 * caller's id and the caller's phone into the query param, runs the list and count queries with
 * that same param, and echoes the first-query time back. Clients must send that time back on pages
 * after the first, as isAppRequestValid enforces. buildSuccessResponse maps each user row to a
 * response record.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.userInfo.RefereeListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.RefereeListResponseObject;
import com.evlavik.model.response.userinfo.RefereeListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RefereeListAction extends BaseAction<RefereeListRequestObject>{

	@Override
	protected void doBusiness(RefereeListRequestObject request, ResponseBaseObject response)
			throws ServiceException {
		
		RefereeListResponseObject res = (RefereeListResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		
		//判断用户是否存在
		if(queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		
		//判断token是否过期
		if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		
		Date nowDate = new Date();
		
		// Only page 1 gets a fresh time. Any exception here, whether from DateUtil or from reading
		// the pagination, is reported as DATE_FORMMATE_FAIL.
		try {//设置第一次查询的时间
			if(request.getPagination().getPage() == 1) 
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
		}catch(Exception e){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		// These values are written into the request's own param object, which then goes to both
		// queryRefereeList and queryRefereeCount, so the list and its total use the same filter.
		request.getParam().setPagination(request.getPagination());
		request.getParam().setMemberId(request.getUserId());
		request.getParam().setRecPhone(queryModel.getPhone());
		List<UserModel> list = UserInfoDao.queryRefereeList(request.getParam());
		
		// Any page number of zero or more echoes the first-query time; a negative page gets "".
		if(request.getPagination().getPage() >= 0 ) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else {
			res.setFirstQueryTime("");
		}
		
		buildSuccessResponse(res,list,UserInfoDao.queryRefereeCount(request.getParam()));
	}
	
	private void buildSuccessResponse(RefereeListResponseObject response,List<UserModel> list,int total) throws ServiceException {
		List<RefereeListResponseParam> recordList = new ArrayList<RefereeListResponseParam>();
		
		// A null list yields an empty recordList, while totalCount still takes the count query's
		// result.
		if(list != null) {
			// The dictionary prefix is looked up once per call, and only when a list was returned.
			String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal() + DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			RefereeListResponseParam param = null;
			for(UserModel p : list) {
				param = new RefereeListResponseParam();
				param.setRecordId(p.getId());
				// The registration date is formatted for display by DateUtil.getPlusTime2.
				param.setCreateDate(DateUtil.getPlusTime2(p.getReg_date()));
				param.setImgurl(Constant.initImg(p.getFace(), dic));
				
				param.setName(StringUtils.defaultIfEmpty(p.getNick_name(), ""));
				param.setPhone(StringUtils.defaultIfEmpty(p.getPhone(), ""));
				param.setRecNum(p.getRecNum());
				recordList.add(param);
			}
		}
		
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}
	
	@Override
	protected Class<? extends RefereeListRequestObject> getRequestObject() {
		return RefereeListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RefereeListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(RefereeListRequestObject request) throws ServiceException {
		
		// Paging rules: page 1 must arrive without a firstQueryTime, since the server sets it, and
		// any page above 1 must carry one. Pages below 1 pass either way. param.type must also be
		// non-blank.
		return request != null && 
			   !StringUtils.isBlank(request.getUserId()) &&
			   request.getParam() != null &&
			   !StringUtils.isBlank(request.getParam().getType()) &&
			   (request.getPagination().getPage() != 1 || !StringUtils.isNotBlank(request.getPagination().getFirstQueryTime())) &&
			   (request.getPagination().getPage() <= 1 || !StringUtils.isBlank(request.getPagination().getFirstQueryTime())) &&
			   !StringUtils.isEmpty(request.getAppDeviceNumber()) &&
			   !StringUtils.isEmpty(request.getVersion()) &&
			   !StringUtils.isEmpty(request.getPlatform());
	}

}
