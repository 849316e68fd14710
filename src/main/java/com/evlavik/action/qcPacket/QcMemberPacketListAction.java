/*
 * Lists member packet records for the query type in the request. It checks the user and token,
 * builds a filter model, and clears filter fields depending on whether the type is "2", "0", "1"
 * or "3". It stamps the page 1 anchor time and then runs the list and count queries on the same
 * model. Records are grouped under month labels, and the response reports how many label changes
 * occurred. The shop sent money and count are taken from the rows, and the last row's values win.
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
import com.evlavik.model.request.qcPackect.QcMemberPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcPacket.QcMemberPacketListResponseObject;
import com.evlavik.model.response.qcPacket.QcMemberPacketListResponseParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class QcMemberPacketListAction extends BaseAction<QcMemberPacketListRequestObject> {

	@Override
	protected void doBusiness(QcMemberPacketListRequestObject request, ResponseBaseObject response)
			throws ServiceException {

		QcMemberPacketListResponseObject res = (QcMemberPacketListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		/** 查询用户信息开始 */
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (StringUtils.isBlank(request.getToken()) || !StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		QcMemberPacketModel model = buildInsertParam(request);

		// Type "2" needs an existing circle and keeps only circleOrShopId among these filters.
		// Types "0", "1" and "3" clear objid and circleOrShopId but keep shopid and userid. Any
		// other type clears nothing.
		if(StringUtils.equals(request.getParam().getType(), "2")) {
			CityCircleModel circle = CityCircleDao.queryById(request.getParam().getCityCircleId());
			if(circle == null) {
				throw new ServiceException(AppErrorCode.CIRCLE_RED_NOT_EXISTS,AppErrorCode.CIRCLE_RED_NOT_EXISTS.getErrMsg());
			}
			model.setShopid("");
			model.setUserid("");
			model.setObjid("");
		}else if(StringUtils.equals(request.getParam().getType(), "0")) {
			model.setObjid("");
			model.setCircleOrShopId("");
		}else if(StringUtils.equals(request.getParam().getType(), "1")) {
			model.setObjid("");
			model.setCircleOrShopId("");
		}else if(StringUtils.equals(request.getParam().getType(), "3")) {
			model.setObjid("");
			model.setCircleOrShopId("");
		}

		Date nowDate = new Date();
		try {
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}

		request.getParam().setPagination(request.getPagination());
		
		// Type "3" also drops the user filter, so of these fields only shopid still narrows its
		// query.
		if(StringUtils.equals(request.getParam().getType(), "3")) {
			model.setUserid("");
		}

		List<QcMemberPacketModel> list = QcpacketDao.queryByList(model);
		
		// Zero or above returns the anchor time, and a negative page returns an empty string.
		if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			res.setFirstQueryTime("");
		}
		buildSuccessResponse(res, list, QcpacketDao.queryByCount(model));
	}

	private QcMemberPacketModel buildInsertParam(QcMemberPacketListRequestObject request) {
		QcMemberPacketModel model = new QcMemberPacketModel();
		model.setPagination(request.getPagination());
		model.setShopid(request.getParam().getShopid());
		model.setObjid(request.getParam().getCityCircleId());
		model.setUserid(request.getUserId());
		model.setQuerType(request.getParam().getType());
		model.setInfo(request.getParam().getTitle());
		model.setCircleOrShopId(request.getParam().getCityCircleId());
		
		return model;
	}

	private void buildSuccessResponse(QcMemberPacketListResponseObject response, List<QcMemberPacketModel> list,
			int total) throws ServiceException {
		List<QcMemberPacketListResponseParam> recordList = new ArrayList<>();
		// An empty page gives monthSize 0. Otherwise it starts at 1 and grows each time a record's
		// label differs from the previous one. Labels A, A, B, C give 3, and A, B, A also gives 3.
		int monthSize = 0;
		Float shopSendedMoney = 0f;
		int shopSendedNum = 0;
		if (list != null && list.size() > 0) {
			monthSize = 1;
			SimpleDateFormat sdf_a = new SimpleDateFormat("MM-dd HH:mm");
			SimpleDateFormat sdf_ym = new SimpleDateFormat("yyyy-MM");
			SimpleDateFormat sdf_y = new SimpleDateFormat("yyyy");
			SimpleDateFormat sdf_m = new SimpleDateFormat("MM");
			// If getNowYear or getNowMonth throws, the value stays null. getMonth then never
			// matches the current year, and every record gets the "yyyy-MM" label.
			String nowYear = null;
			try {
				nowYear = DateUtil.getNowYear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String nowMonth = null;
			try {
				nowMonth = DateUtil.getNowMonth();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Seeding mon from the first record stops that record from being counted as a change.
			// Every record needs a non-null createdate here and in the loop.
			String mon = getMonth(list.get(0).getCreatedate().getTime(), sdf_ym, sdf_y, sdf_m, nowYear, nowMonth);

			String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
					+ DictionaryDao.queryByCode("MEMBER_IMG").getVal();
			for (QcMemberPacketModel model : list) {
				QcMemberPacketListResponseParam param = new QcMemberPacketListResponseParam();
				param.setRecordId(model.getId());
				param.setTitle(StringUtils.defaultIfEmpty(model.getInfo(), ""));
				param.setCreateDate(DateUtil.getPlusTime2(model.getCreatedate()));
				param.setObjName(StringUtils.defaultIfEmpty(model.getMemberName(), ""));
				param.setObjPhone(StringUtils.defaultIfEmpty(model.getMemberPhone(), ""));
				param.setMoney(Constant.formatFloat2Num(model.getMoney()));
				param.setShopName(StringUtils.defaultIfEmpty(model.getShopName(), ""));
				param.setImgurl(Constant.initImg(model.getMemberImg(), dic));
				param.setMonth(getMonth(model.getCreatedate().getTime(), sdf_ym, sdf_y, sdf_m, nowYear, nowMonth));
				if (!StringUtils.equals(mon, param.getMonth())) {
					mon = param.getMonth();
					monthSize++;
				}
				// These values are overwritten on each row, so the response carries the last row's
				// figures. With no rows, money stays 0f and count stays 0.
				shopSendedMoney = Constant.formatFloat2Num(model.getShopSendedMoney());
				shopSendedNum = model.getShopSendedNum();
				recordList.add(param);
			}
		}
		response.setShopSendedMoney(shopSendedMoney);
		response.setShopSendedNum(shopSendedNum);
		response.setTotalCount(total);
		response.setMonthSize(monthSize);
		response.setRecordList(recordList);
	}

	@Override
	protected Class<? extends QcMemberPacketListRequestObject> getRequestObject() {
		return QcMemberPacketListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new QcMemberPacketListResponseObject();
	}

	/**
	 * The same year and month give "本月". The same year but another month gives the two-digit month
	 * followed by "月", such as "07月". A different year gives "yyyy-MM".
	 */
	private String getMonth(long time, SimpleDateFormat sdf_ym, SimpleDateFormat sdf_y, SimpleDateFormat sdf_m,
			String nowYear, String nowMonth) {
		String date_y = sdf_y.format(new Date(time));
		String month;
		if (StringUtils.equals(nowYear, date_y)) {
			if (StringUtils.equals(sdf_m.format(new Date(time)), nowMonth)) {
				month = "本月";
			} else {
				month = sdf_m.format(new Date(time)) + "月";
			}
		} else {
			month = sdf_ym.format(new Date(time));
		}
		return month;
	}

	@Override
	protected boolean isAppRequestValid(QcMemberPacketListRequestObject request) throws ServiceException {
		// Only type "2" requires a non-blank circle id. A blank or unknown type passes, and
		// doBusiness then clears no fields. The token is checked later, in doBusiness.
		return request != null && request.getParam() != null 
				&& (!StringUtils.equals(request.getParam().getType(), "2") 
						|| !StringUtils.isBlank(request.getParam().getCityCircleId()))
				&& !StringUtils.isEmpty(request.getAppDeviceNumber()) && !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}
}
