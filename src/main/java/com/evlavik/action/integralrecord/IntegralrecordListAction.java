/*
 * Returns one page of a member's integral records, together with the member's current integral
 * total and the record count. doBusiness verifies the user and token and pins the first-query time
 * on page 1. It then builds a MemberIntegralModel filter from pagination and user id and runs a
 * list query and a count query on it. buildSuccessResponse converts the rows, and
 * isAppRequestValid enforces the paging contract between the first and later pages.
 */
package com.evlavik.action.integralrecord;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.integralrecord.IntegrarecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberIntegralModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseObject;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class IntegralrecordListAction extends
		BaseAction<IntegralrecordListRequestObject> {

	@Override
	protected void doBusiness(IntegralrecordListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		IntegralrecordListResponseObject response = (IntegralrecordListResponseObject)responseBase;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//用户token紧验证
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());

		if(queryModel==null){
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(), request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}	
		// The page-1 time comes from DateUtil.getPlusTime on the current time and is stored on the
		// request pagination, which the query model shares. Any exception from it becomes
		// DATE_FORMMATE_FAIL.
		Date nowDate = new Date();
		try {
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		request.getParam().setPagination(request.getPagination());
		request.getParam().setMemberid(request.getUserId());
		MemberIntegralModel model = buildInsertParam(request);
		
		List<MemberIntegralModel> list = IntegrarecordDao.queryByList(model);
		if (request.getPagination().getPage() >= 0) {
			response.setFirstQueryTime(request.getPagination()
					.getFirstQueryTime());
		} else {
			response.setFirstQueryTime("");
		}
		// The total comes from the user record loaded for the token check; a null integral is
		// reported as 0.0.
		response.setTotalIntegral(queryModel.getIntegral()==null?0.0f:queryModel.getIntegral().floatValue());
		
		
		// The count runs on the same model as the list query.
		buildSuccessResponse(response, list, IntegrarecordDao.countByList(model));
	}

	/**
	 * Builds the query filter from the request pagination and user id only, so records are
	 * selected by member and page.
	 */
	private MemberIntegralModel buildInsertParam(
			IntegralrecordListRequestObject request) {
		MemberIntegralModel model = new MemberIntegralModel();
		model.setPagination(request.getPagination());
		model.setMember_id(request.getUserId());
		return model;
	}

	private void buildSuccessResponse(IntegralrecordListResponseObject response,
			List<MemberIntegralModel> list, int total) throws ServiceException {
		List<IntegralrecordListResponseParam> recordList = new ArrayList<IntegralrecordListResponseParam>();
		// A null list gives an empty recordList. A missing flag becomes an empty string, and a
		// null integral becomes 0.0.
		if(list != null){
			for(MemberIntegralModel model : list){
				IntegralrecordListResponseParam param = new IntegralrecordListResponseParam();
				param.setIntegralId(model.getId());
				param.setDatetime(model.getDate_time());
				param.setFlag(StringUtils.defaultIfEmpty(model.getFlag(), ""));
				param.setInfo(model.getInfo());
				param.setIntegral(model.getIntegral()==null?0.0f:model.getIntegral().floatValue());
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return IntegralrecordListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new IntegralrecordListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(IntegralrecordListRequestObject request)
			throws ServiceException {
		boolean valid = false;
		if (request != null
				&& request.getPagination()!=null
				&&!StringUtils.isBlank(request.getUserId())
				&&!StringUtils.isBlank(request.getToken())) {// 会员token
			// A missing param is replaced with an empty one so doBusiness can set pagination and
			// member id on it without a null check.
			if (request.getParam() == null) {
				request.setParam(new IntegralrecordListRequestParam());
			}
			// 第一页不能带首次查询时间，后续页必须带
			if ((request.getPagination().getPage() != 1
					|| !StringUtils.isNotBlank(request.getPagination()
							.getFirstQueryTime())) && (request.getPagination()
							.getPage() <= 1 || !StringUtils.isBlank(request.getPagination()
							.getFirstQueryTime()))
					&&request.getPagination().getPage() > 0 
					&&request.getPagination().getRows() > 0
					&&!StringUtils.isEmpty(request.getAppDeviceNumber()) // 唯一设备
					&&!StringUtils.isEmpty(request.getPlatform()) // 操作平台
					&&!StringUtils.isEmpty(request.getVersion())) {// 版本
				valid = true;
			}
		}
		return valid;
	}

}
