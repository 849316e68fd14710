/*
 * Answers a request for one legwork order's details. doBusiness checks that the user exists and
 * that the request token matches the stored one. It then loads the order and lets through only its
 * member, or a rider who is assigned to it or who asks while no rider is set. buildResult copies
 * the order into a single response record, formatting the dates and amounts along the way. It also
 * adds a status label and the time the order entered its current status.
 */
package com.evlavik.action.legworkOrders;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.legwork.LegworkOrderDao;
import com.evlavik.dao.memberDriverInfo.MemberDriverInfoDao;
import com.evlavik.dao.orderState.OrderStateDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberDriverInfoModel;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.db.OrderStateModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderInfoResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderInfoResponseParam;

import org.apache.commons.lang.StringUtils;

public class LegworkOrderInfoAction extends BaseAction<LegworkOrderInfoRequestObject> {

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {

		return LegworkOrderInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {

		return new LegworkOrderInfoResponseObject();
	}

	@Override
	protected void doBusiness(LegworkOrderInfoRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// Success is written before any check, so a normal return leaves the success code; each
		// failed check throws a ServiceException instead.
		responseBase.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseBase.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		LegworkOrderInfoResponseObject response = (LegworkOrderInfoResponseObject) responseBase;
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null
				) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// StringUtils.equals is null-safe, so a stored token and a request token that are both
		// null count as a match.
		if (!StringUtils.equals(queryModel.getToken(),
				request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		MemberLegworkOrderModel order = LegworkOrderDao.queryById(request.getParam().getOrderId());
		// Anyone other than the order's member must have a rider record. If the order already
		// names a rider, it must be this one. For example, a rider with id R2 viewing an order
		// whose legworkid is R1 is rejected; with a blank legworkid the same rider is allowed.
		if (!StringUtils.equals(request.getUserId(), order.getMemberid())) {
			MemberDriverInfoModel rider = MemberDriverInfoDao.queryByModel(request.getUserId());
			if (rider == null || (StringUtils.isNotBlank(order.getLegworkid())
					&& !StringUtils.equals(rider.getId(), order.getLegworkid()))) {
				// A rider who is not allowed gets the same TOKEN_INVALID error as a bad token.
				throw new ServiceException(AppErrorCode.TOKEN_INVALID,
						AppErrorCode.TOKEN_INVALID.getErrMsg());
			}
		}
		buildResult(response,order);
	}

	/**
	 * Builds one response record from the order; the status date needs a query through
	 * OrderStateDao.
	 */
	private void buildResult(LegworkOrderInfoResponseObject response,
			MemberLegworkOrderModel order) {
		LegworkOrderInfoResponseParam p = new LegworkOrderInfoResponseParam();
		// A null date becomes an empty string rather than null; the same holds for createdate and
		// pickdate.
		p.setCompletedate(order.getCompletedate() == null ? "":DateUtil.formatDate(order.getCompletedate(), "yyyy-MM-dd HH:mm:ss"));
		p.setCreatedate(order.getCreatedate() == null ? "" : DateUtil.formatDate(order.getCreatedate(), "yyyy-MM-dd HH:mm:ss"));
		p.setDistance(Constant.formatDouble2Num(order.getDistance()));
		p.setDistanceprice(Constant.formatDouble2Num(order.getDistanceprice()));
		p.setEstimat(Constant.formatDouble2Num(order.getEstimat()));
		p.setInfo(order.getInfo());
		p.setKeyword(order.getKeyword());
		p.setLegworkid(order.getLegworkid());
		p.setLegworkphone(order.getLegworkphone());
		p.setLegworkAddrPhone(order.getLegworkAddrPhone());
		// defaultIfBlank turns null or whitespace-only text into an empty string.
		p.setLegworkaddr(StringUtils.defaultIfBlank(order.getLegworkaddr(), ""));
		p.setLegworkAddrName(StringUtils.defaultIfBlank(order.getLegworkAddrName(), ""));
		p.setMemberaddr(order.getMemberaddr());
		p.setMemberid(order.getMemberid());
		p.setMemberphone(order.getMemberphone());
		p.setMemberName(StringUtils.defaultIfBlank(order.getMemberAddrName(), ""));
		p.setLegworkName(StringUtils.defaultIfBlank(order.getLegworkName(), ""));
		p.setBaseFee(order.getBasefee());
		p.setMemberAddrLat(Constant.formatDouble(order.getMemberAddrLat()));
		p.setMemberAddrLon(Constant.formatDouble(order.getMemberAddrLon()));
		p.setLegworkAddrLat(Constant.formatDouble(order.getLegworkAddrLat()));
		p.setLegworkAddrLon(Constant.formatDouble(order.getLegworkAddrLon()));
		p.setOrderId(order.getId());
		p.setOrdertype(order.getOrdertype());
		p.setPaymethod(order.getPaymethod());
		p.setPaymoney(order.getPaymoney());
		// The red-packet value is sent under two field names with the same value.
		p.setPayredpacket(order.getPayredpacket());
		p.setPay_red_packet(order.getPayredpacket());
		p.setPaystate(order.getPaystate());
		p.setPickdate(order.getPickdate() == null ? "": DateUtil.formatDate(order.getPickdate(), "yyyy-MM-dd HH:mm:ss"));
		p.setSmallfee(Constant.formatDouble2Num(order.getSmallfee()));
		p.setStatus(order.getStatus());
		String statusName = "";
		// Maps each known status code to its display label. Codes 6 to 8 and any other value leave
		// the label empty.
		if (order.getStatus().equals("0")) {
			statusName = "待付款";
		} else if (order.getStatus().equals("1")) {
			statusName = "待接单";
		} else if (order.getStatus().equals("2")) {
			statusName = "取货中";
		} else if (order.getStatus().equals("3")) {
			statusName = "配送中";
		} else if (order.getStatus().equals("4")) {
			statusName = "已完成";
		} else if (order.getStatus().equals("5")) {
			statusName = "采购中";
		} else if (order.getStatus().equals("9")) {
			statusName = "已取消";
		}
		// Looks up the state record for this order and its current status to get the time that
		// status was set; with no record the status date is empty.
		OrderStateModel state = new OrderStateModel();
		state.setOrdeid(p.getOrderId());
		state.setState(p.getStatus());
		state = OrderStateDao.queryByModel(state);
		if(state!=null){
			p.setStatusDate(DateUtil.formatDate(state.getStatedate(), "yyyy-MM-dd HH:mm:ss"));
		}else{
			p.setStatusDate("");
		}
		p.setStatusName(statusName );
		p.setTotalprice(Constant.formatDouble2Num(order.getTotalprice()));
		p.setUselegworkaddr(order.getUselegworkaddr());
		p.setWeight(Constant.formatDouble2Num(order.getWeight()));
		p.setWeightprice(Constant.formatDouble2Num(order.getWeightprice()));
		// The fee is computed from values already passed through formatDouble2Num, not from the
		// raw order amounts. For example, a totalprice of 12.5 and a smallfee of 2.0 give 10.5.
		p.setLegworkFee(Constant.formatDouble2Num(p.getTotalprice()-p.getSmallfee()) ); 
		response.setRecord(p);
	}

	@Override
	protected boolean isAppRequestValid(LegworkOrderInfoRequestObject request)
			throws ServiceException {
		// The order id must be non-blank. The user id only needs to be non-null and non-empty, so
		// a whitespace-only id passes here and fails later at the user lookup.
		return request.getUserId() != null
				&& !request.getUserId().isEmpty()
				&& !StringUtils.isBlank(request.getParam().getOrderId());
	}

}
