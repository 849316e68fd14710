/*
 * Lists the member packet ranking for one city circle. It checks that the user exists and that the
 * token matches, then loads the circle to get its totals. It pages the ranking with the same
 * first-query-time anchor used by the other list actions. Each ranking row becomes a response
 * record with a name, money and image URL. The circle's combined comment and share number and its
 * last number are returned with the page, even when the page is empty.
 */
package com.evlavik.action.qcPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.QcMemberPacketModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcPackect.CirclePacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CirclePacketListResponseObject;
import com.evlavik.model.response.cityCircle.CirclePacketListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CirclePacketListAction extends BaseAction<CirclePacketListRequestObject> {

	@Override
	protected void doBusiness(CirclePacketListRequestObject request, ResponseBaseObject response)
			throws ServiceException {

		CirclePacketListResponseObject res = (CirclePacketListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		/** 查询用户信息开始 */
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// Blank tokens are rejected first, because StringUtils.equals treats two nulls as equal
		// and would otherwise let a user with no stored token pass.
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		// A missing circle ends the request with RED_PACKET_SORT_LIST_ERROR before any ranking
		// query runs.
		CityCircleModel circle = CityCircleDao.queryById(request.getParam().getCityCircleId());
		if (circle == null) {
			throw new ServiceException(AppErrorCode.RED_PACKET_SORT_LIST_ERROR,
					AppErrorCode.RED_PACKET_SORT_LIST_ERROR.getErrMsg());
		}

		// If formatIntegerNum yields 3 for comnum and 5 for sharenum, totalNum is 8.
		int totalNum = Constant.formatIntegerNum(circle.getComnum()) + Constant.formatIntegerNum(circle.getSharenum());

		int lastNum = Constant.formatIntegerNum(circle.getLastNum());

		// The model carries only the circle id at this point. Pagination is attached at the later
		// setPagination call, after the page 1 stamp, so the query sees the new time.
		QcMemberPacketModel model = buildInsertParam(request);

		Date nowDate = new Date();
		try {
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}

		model.setPagination(request.getPagination());

		List<QcMemberPacketModel> list = QcpacketDao.queryRankingList(model);

		// This uses the same echo rule as the other list actions: zero or above returns the anchor
		// time, negative returns an empty string.
		if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			res.setFirstQueryTime("");
		}

		buildSuccessResponse(res, list, QcpacketDao.queryRankingCount(model), totalNum, lastNum);
	}

	private QcMemberPacketModel buildInsertParam(CirclePacketListRequestObject request) {
		QcMemberPacketModel model = new QcMemberPacketModel();
		model.setCircleOrShopId(request.getParam().getCityCircleId());
		return model;
	}

	private void buildSuccessResponse(CirclePacketListResponseObject response, List<QcMemberPacketModel> list,
			int total, int totalNum, int lastNum) throws ServiceException {
		List<CirclePacketListResponseParam> recordList = new ArrayList<>();
		// The two dictionary lookups run only when there are rows. Their values are joined into
		// one string that is passed with each member image to Constant.initImg.
		if (list != null && list.size() > 0) {
			String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
					+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			for (QcMemberPacketModel q : list) {
				CirclePacketListResponseParam p = new CirclePacketListResponseParam();
				p.setRecordId(q.getId());
				p.setCreateDate(DateUtil.getPlusTime2(q.getCreatedate()));
				p.setTitle(StringUtils.defaultIfEmpty(q.getInfo(), ""));
				// Java evaluates Constant.initPhone for every row, even when a member name is
				// present and the phone-based fallback goes unused.
				p.setObjName(StringUtils.defaultIfEmpty(q.getMemberName(),Constant.initPhone(q.getMemberPhone())));
				p.setMoney(Constant.formatFloat2Num(q.getMoney()));
				p.setImgurl(Constant.initImg(q.getMemberImg(), dic));
				recordList.add(p);
			}
		}
		// These totals come from the circle, not from the ranking rows, so they are set even when
		// recordList is empty.
		response.setTotalNum(totalNum);
		response.setLastNum(lastNum);
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected Class<? extends CirclePacketListRequestObject> getRequestObject() {
		return CirclePacketListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CirclePacketListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(CirclePacketListRequestObject request) throws ServiceException {
		// This check leaves out the token and user id; doBusiness rejects a blank or mismatched
		// token itself. The circle id must be non-blank, and device number, version and platform
		// must be non-empty.
		return request != null && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getCityCircleId())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}
}
