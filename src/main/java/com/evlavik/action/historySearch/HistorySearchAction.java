/*
 * Returns up to 20 non-deleted search history entries of the requested type as id and name pairs.
 * isAppRequestValid requires ishot, type, version and platform. doBusiness then builds a
 * HistorySearchModel filter from type, ishot, isdeleted "0" and a limit of 20. Only when ishot is
 * "0" does it first check the caller's user record and token and narrow the query to that member.
 * Any other ishot value queries with no member filter.
 */
package com.evlavik.action.historySearch;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.historySearch.HistorySearchDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.HistorySearchModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.historySearch.HistorySearchRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.historySearch.HistorySearchResponseObject;
import com.evlavik.model.response.historySearch.HistorySearchResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * 查询搜索记录
 *
 */

public class HistorySearchAction extends BaseAction<HistorySearchRequestObject> {
	
	
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		/*序列化请求对象的实例*/
		return HistorySearchRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		/*序列化响应对象的实例*/
		return new HistorySearchResponseObject();
	}
	
	@Override
	protected void doBusiness(HistorySearchRequestObject request,ResponseBaseObject response) throws ServiceException {
		// The cast relies on getResponseObject creating a HistorySearchResponseObject; the code
		// starts as success and stays so unless an exception is thrown below.
		HistorySearchResponseObject historyResponse = (HistorySearchResponseObject)response;
		historyResponse.setErrorCode(AppErrorCode.SUCCESS.getCode());
		historyResponse.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		HistorySearchModel param = new HistorySearchModel();
		String type = request.getParam().getType();
		String ishot = request.getParam().getIshot();
		param.setType(type);
		param.setIshot(ishot);
		param.setIsdeleted("0");
		//只显示20条
		param.setLimitNum(20);
		// For ishot "0" the list is personal: an unknown user id raises MEMBER_ISNOT_EXIST, and a
		// blank or mismatched token raises TOKEN_INVALID, before the member id filter is added.
		if("0".equals(ishot)){
			//用户token紧验证
			UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
			if(queryModel==null){
				throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
						AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
			}
			if(StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())){
				throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
			param.setMemberid(request.getUserId());
		}
		
		List<HistorySearchModel> list = HistorySearchDao.queryList(param);
		List<HistorySearchResponseParam> resList = new ArrayList<HistorySearchResponseParam>();
		// Only id and name are copied into the response; an empty query result gives an empty data
		// list.
		for(HistorySearchModel model : list){
			HistorySearchResponseParam hspm = new HistorySearchResponseParam();
			hspm.setRecordId(model.getId());
			hspm.setName(model.getName());
			resList.add(hspm);
		}
		historyResponse.setData(resList);
	}

	@Override
	protected boolean isAppRequestValid(HistorySearchRequestObject request)
			throws ServiceException {
		// Blank ishot or type fails validation (whitespace counts as blank), while version and
		// platform only need to be non-empty.
		return request != null && request.getParam()!=null&&!StringUtils.isBlank(request.getParam().getIshot())
				&&!StringUtils.isBlank(request.getParam().getType())
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform());
	}

}
