/*
 * Returns one page of a member's red-packet records together with the member's current balance.
 * doBusiness checks the user and token, stamps the first page's query time, and passes the member
 * id and pagination to MemberRedPacketDao. buildSuccessResponse then maps each row to a response
 * item. Paging depends on firstQueryTime: isAppRequestValid requires page 1 to come without it and
 * later pages to send it back, and doBusiness returns the stamped value in the response.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.redPacket.MemberRedPacketDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 抢到红包列表（1060）：会员的红包流水（领取、积分转红包、取消订单返还等），最新的在前；
 * totalMoney 为会员当前的红包余额
 */
public class ReceiveRedPacketListAction extends BaseAction<ReceiveRedPacketListRequestObject> {

	/**
	 * The token is compared null-safely, so a user with no stored token passes only a null token,
	 * which isAppRequestValid rejects.
	 */
	@Override
	protected void doBusiness(ReceiveRedPacketListRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		ReceiveRedPacketListResponseObject res = (ReceiveRedPacketListResponseObject) responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 验证用户
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		try {
			// Only page 1 gets a new firstQueryTime; later pages keep the value the client sent
			// back, so every page of one listing uses the same time.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(new Date()));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		MemberRedPacket model = new MemberRedPacket();
		model.setMember_id(request.getUserId());
		model.setPagination(request.getPagination());
		// The time is echoed back in the response, and the client must send it with page 2 and
		// later pages or validation fails.
		res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		buildSuccessResponse(res, MemberRedPacketDao.queryByList(model), queryModel);
	}

	/**
	 * A null DAO result gives an empty recordList, never a null one. Empty info becomes "", a
	 * missing date becomes "", and an empty flag becomes "1".
	 */
	private void buildSuccessResponse(ReceiveRedPacketListResponseObject response, List<MemberRedPacket> list,
			UserModel user) {
		List<ReceiveRedPacketListResponseParam> recordList = new ArrayList<ReceiveRedPacketListResponseParam>();
		if (list != null) {
			for (MemberRedPacket model : list) {
				ReceiveRedPacketListResponseParam param = new ReceiveRedPacketListResponseParam();
				param.setRedpacketid(model.getId());
				param.setInfo(StringUtils.defaultIfEmpty(model.getInfo(), ""));
				param.setMoney(Constant.formatIntToFloat2Num(model.getRed_packet()));
				param.setCreatetime(model.getDate_time() == null ? "" : DateUtil.getPlusTime2(model.getDate_time()));
				param.setFlag(StringUtils.defaultIfEmpty(model.getFlag(), "1"));
				recordList.add(param);
			}
		}
		response.setRecordList(recordList);
		// The total is taken from the user's balance loaded at the start, not summed from the rows
		// on this page.
		response.setTotalMoney(Constant.formatFloat2Num(user.getRed_packet()));
	}

	/**
	 * The two negated clauses tie firstQueryTime to the page: page 1 with a time is rejected, and
	 * page 2 or later without one is rejected, e.g. page=2 with a blank time returns false. The
	 * page and the row count must both be positive.
	 */
	@Override
	protected boolean isAppRequestValid(ReceiveRedPacketListRequestObject request) throws ServiceException {
		return request != null
				&& !StringUtils.isBlank(request.getUserId())
				&& !StringUtils.isBlank(request.getToken())
				&& request.getPagination() != null
				&& !(request.getPagination().getPage() == 1
						&& StringUtils.isNotBlank(request.getPagination().getFirstQueryTime()))
				&& !(request.getPagination().getPage() > 1
						&& StringUtils.isBlank(request.getPagination().getFirstQueryTime()))
				&& request.getPagination().getPage() > 0
				&& request.getPagination().getRows() > 0
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return ReceiveRedPacketListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ReceiveRedPacketListResponseObject();
	}
}
