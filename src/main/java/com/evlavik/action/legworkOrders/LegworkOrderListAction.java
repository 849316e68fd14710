/*
 * Returns a page of legwork orders chosen by the request's filter, after checking that the user
 * exists and that the token matches. doBusiness prepares the pagination and cleans up the status
 * filter. It then runs the list query and the count query with the same parameter object.
 * buildResult turns each order into a record that carries formatted dates, a status label, the
 * time of its current status and an Alipay payment parameter string.
 */
package com.evlavik.action.legworkOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.alipay.AlipayUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.legwork.LegworkOrderDao;
import com.evlavik.dao.orderState.OrderStateDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class LegworkOrderListAction extends BaseAction<LegworkOrderListRequestObject> {

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {

		return LegworkOrderListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {

		return new LegworkOrderListResponseObject();
	}

	@Override
	protected void doBusiness(LegworkOrderListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// Success is set first; each failed check throws a ServiceException.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		LegworkOrderListResponseObject response = (LegworkOrderListResponseObject) responseBase;
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null
				) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(),
				request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		Date nowDate = new Date();

		try{
			// Only page 1 sets firstQueryTime, from DateUtil.getPlusTime applied to the current
			// time. Later pages keep whatever value the client sent back.
			if(request.getPagination().getPage()==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		}catch (Exception e){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// Pagination is copied into the query parameter because both DAO queries take only the
		// parameter.
		request.getParam().setPagination(request.getPagination());
		// The status filter is kept only if it contains nothing but digits and commas, such as
		// "1,2,4". A value like "1;x" is set to null, and blank values are left as they are.
		if(StringUtils.isNotBlank(request.getParam().getStatus())&&!request.getParam().getStatus().matches("[,\\d]+"))
		{
			request.getParam().setStatus(null);
		}
		List<MemberLegworkOrderModel> list = LegworkOrderDao.queryByList(request.getParam());
		// A negative page number sends an empty firstQueryTime; page 0 and above echo the stored
		// value.
		if(request.getPagination().getPage()>=0){
			response.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			response.setFirstQueryTime("");
		}
		buildResult(response,list,LegworkOrderDao.queryByCount(request.getParam()));
	}

	/**
	 * Builds one record per order, in the order the query returned them. Each record costs a
	 * dictionary lookup and a state lookup. An empty list gives an empty record list, with the
	 * total from the count query.
	 */
	private void buildResult(LegworkOrderListResponseObject response,
			List<MemberLegworkOrderModel> list, int queryByCount) throws ServiceException {
		List<LegworkOrderListResponseParam> recordList = new ArrayList<LegworkOrderListResponseParam>();
		for (MemberLegworkOrderModel obj : list) {
			LegworkOrderListResponseParam p = new LegworkOrderListResponseParam();
			p.setCompletedate(obj.getCompletedate() == null ? "":DateUtil.formatDate(obj.getCompletedate(), "yyyy-MM-dd HH:mm:ss"));
			p.setCreatedate(obj.getCreatedate() == null ? "":DateUtil.formatDate(obj.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
			p.setKeyword(obj.getKeyword());
			p.setLegworkAddrName(StringUtils.defaultIfBlank(obj.getLegworkAddrName(), ""));
			p.setLegworkaddr(obj.getLegworkaddr());
			p.setLegworkPhone(obj.getLegworkphone());
			p.setLegworkAddrPhone(obj.getLegworkAddrPhone());
			p.setMemberaddr(obj.getMemberaddr());
			p.setMemberid(obj.getMemberid());
			p.setMemberphone(obj.getMemberphone());
			p.setMemberName(obj.getMemberAddrName());
			p.setLegworkName(obj.getLegworkName());

			p.setOrderId(obj.getId());
			p.setOrdertype(obj.getOrdertype());
			p.setStatus(obj.getStatus());
			// The Alipay string uses the order id, the pay amount converted to float and
			// formatted, and the notify URL read from the dictionary entry ALIPAY_NOTIFY_URL.
			p.setParamStr(AlipayUtil.getAlipayParam(obj.getId(), Constant.formatFloat2Num(obj.getPaymoney().floatValue()), "小找", "小找", DictionaryDao.queryByCode("ALIPAY_NOTIFY_URL").getVal()));
			// A null weight or distance is sent as "0"; otherwise the number's toString text is
			// used.
			p.setWeight(obj.getWeight()==null?"0":obj.getWeight().toString());
			p.setDistance(obj.getDistance()==null?"0":obj.getDistance().toString());
			String statusName = "";
			// Known status codes map to labels, and any other code leaves the label empty.
			if (obj.getStatus().equals("0")) {
				statusName = "待付款";
			} else if (obj.getStatus().equals("1")) {
				statusName = "待接单";
			} else if (obj.getStatus().equals("2")) {
				statusName = "取货中";
			} else if (obj.getStatus().equals("3")) {
				statusName = "配送中";
			} else if (obj.getStatus().equals("4")) {
				statusName = "已完成";
			} else if (obj.getStatus().equals("5")) {
				statusName = "采购中";
			} else if (obj.getStatus().equals("9")) {
				statusName = "已取消";
			}
			// Fetches the time the order entered its current status; with no state record the
			// status date is empty.
			OrderStateModel state = new OrderStateModel();
			state.setOrdeid(p.getOrderId());
			state.setState(p.getStatus());
			state = OrderStateDao.queryByModel(state);
			if(state!=null){
				p.setStatusDate(DateUtil.formatDate(state.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
			}else{
				p.setStatusDate("");
			}
			p.setStatusName(statusName);
			p.setTotalprice(obj.getTotalprice());
			// A blank uselegworkaddr is sent as "0".
			p.setUselegworkaddr(StringUtils.defaultIfBlank(obj.getUselegworkaddr(), "0"));
			recordList.add(p);
		}
		response.setRecordList(recordList);
		response.setTotalCount(queryByCount);
	}

	@Override
	protected boolean isAppRequestValid(LegworkOrderListRequestObject request)
			throws ServiceException {
		// Unlike the detail action, this uses the base class's request validation unchanged.
		return super.isAppRequestValid(request);
	}

}
