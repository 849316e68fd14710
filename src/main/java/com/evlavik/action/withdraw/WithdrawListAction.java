/*
 * Returns one page of a member's withdrawal records together with totals of withdrawn and
 * remaining money. isAppRequestValid enforces the paging protocol: page 1 must come without a
 * first-query time, and later pages must send back the one returned earlier. doBusiness checks the
 * user and token, stamps the first-query time on page 1, and then builds a query model. That model
 * selects shop (type 0) or driver (type 2) records. buildSuccessResponse turns the map from
 * WithdrawDao.queryByList into response rows and totals.
 */
package com.evlavik.action.withdraw;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.dao.withdraw.WithdrawDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.db.WithdrawModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.withdraw.WithdrawListRequestObject;
import com.evlavik.model.request.withdraw.WithdrawListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.withdraw.WithdrawListResponseObject;
import com.evlavik.model.response.withdraw.WithdrawListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class WithdrawListAction extends BaseAction<WithdrawListRequestObject> {

	@Override
	protected void doBusiness(WithdrawListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds because getResponseObject below creates a WithdrawListResponseObject.
		WithdrawListResponseObject response = (WithdrawListResponseObject) responseBase;
		// 初始化返回结果
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 从数据库获取用户信息。
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if(!StringUtils.equals(queryModel.getToken(),request.getToken())){
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		Date nowDate = new Date();
		try {
			// Only the first page creates the first-query time; later pages keep the client's
			// value so every page is queried against the same cut-off. Any exception from
			// getPlusTime becomes DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage() == 1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(
					AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// 把请求的Model转换成数据库实体Model
		WithdrawModel model = buildInsertParam(request);

		Map<String,Object> map = new HashMap<String, Object>();
		// The map is expected to hold "list", "totalMoney" and "totalApplyMoney", which
		// buildSuccessResponse reads.
		map = WithdrawDao.queryByList(model);
		if(request.getPagination().getPage() >= 0){
			// Echoing the first-query time lets the client send it with page 2 onward, as
			// isAppRequestValid requires.
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else {
			response.setFirstQueryTime("");
		}
		// The total count comes from a second query on the same model, so it reflects all matching
		// records and not just this page.
		buildSuccessResponse(response, map,WithdrawDao.countByList(model));
	}

	/**
	 * 构建提现查询model
	 * 
	 * @param request
	 * @return
	 */
	private WithdrawModel buildInsertParam(
			WithdrawListRequestObject request) {
		WithdrawModel model = new WithdrawModel();
		model.setPagination(request.getPagination());
		model.setMemberid(request.getUserId());
		model.setShopid(request.getParam().getShopid());
		model.setDriverid(request.getParam().getDriverid());
		// A driver id selects driver withdrawals (type 2); without one the query covers shop
		// withdrawals (type 0).
		if(StringUtils.isNotBlank(model.getDriverid())){
			model.setType("2");
		}else{
			model.setType("0");
		}
		return model;
	}

	private void buildSuccessResponse(
			WithdrawListResponseObject response,
			Map<String,Object> map, int total) throws ServiceException {
		List<WithdrawListResponseParam> recordList = new ArrayList<WithdrawListResponseParam>();

		// A missing list leaves recordList empty rather than failing, while the totals below are
		// still read.
		List<WithdrawModel> list = ( List<WithdrawModel>)map.get("list");

		if (list != null ) {
			for (WithdrawModel withdraw : list) {
				WithdrawListResponseParam param = new WithdrawListResponseParam();
				param.setWithdrawid(withdraw.getId());
				String date = withdraw.getCreatedate();
				int s = date.length();
				// Only the first ten characters are kept, so a 19-character date-time value is cut
				// to its date part; shorter values pass through unchanged.
				if(s>10){
					date = date.substring(0,10);
				}
				param.setCreatedate(date);
				param.setInfo(StringUtils.defaultIfEmpty(withdraw.getInfo(),""));
				param.setMoney(Constant.formatFloat2Num(withdraw.getMoney()));
				// A record with no status is reported as "0", the status new applications are
				// created with.
				param.setStatus(StringUtils.defaultIfEmpty(withdraw.getStatus(),"0"));
				param.setCheckreason(StringUtils.defaultIfEmpty(withdraw.getCheckreason(),""));
				recordList.add(param);
			}
		}
		float totalApplyMoney = (float)map.get("totalApplyMoney");
		// Remaining money is the total minus the amount applied for; for example, totalMoney 300
		// and totalApplyMoney 120 give 180.
		float unWithdraw = (float)map.get("totalMoney")- (float)map.get("totalApplyMoney");
		response.setTotalWithdraw(totalApplyMoney);
		response.setUnWithdraw(unWithdraw);
		response.setTotalCount(total);
		response.setRecordList(recordList);

	}

	@Override
	protected boolean isAppRequestValid(WithdrawListRequestObject request)
			throws ServiceException {
		// Pagination, user id and token are checked first because the rules below dereference the
		// pagination object.
		if (request == null || request.getPagination()==null || StringUtils.isBlank(request.getUserId())|| StringUtils.isBlank(request.getToken())) {
			return false;
		}
		if (request.getParam() == null) {
			// A missing param is replaced with an empty one, so buildInsertParam sees null shop
			// and driver ids and falls back to type 0.
			request.setParam(new WithdrawListRequestParam());
		}

		// 当页码为1时，查询时间应该为空
		if (request.getPagination().getPage() == 1
				&& StringUtils.isNotBlank(request.getPagination()
						.getFirstQueryTime())) {
			// A first-query time on page 1 is refused because doBusiness creates that value
			// itself.
			return false;
		}
		// 当页码大于1时，查询时间必须传入
		if (request.getPagination().getPage() > 1
				&& StringUtils.isBlank(request.getPagination()
						.getFirstQueryTime())) {
			// Pages after the first are refused without the time returned by page 1, which keeps
			// the pages aligned to one snapshot.
			return false;
		}
		// 页码数必须大于0
		if (request.getPagination().getPage() <= 0) {
			return false;
		}
		// 页条目数必须大于0
		if (request.getPagination().getRows() <= 0) {
			return false;
		}
		// APP设备号不能为空；平台类型不能为空；版本号不能为空
		if (StringUtils.isEmpty(request.getAppDeviceNumber())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getVersion())) {
			return false;
		}
		// All checks passed, including non-empty device number, platform and version.
		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return WithdrawListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		// Must be the list response type for the cast in doBusiness to succeed.
		return new WithdrawListResponseObject();
	}

}
