/*
 * Returns one page of the caller's red packet records, labelled by month. After the user and token
 * checks it stamps the first-query time on page 1. It then hands the request's param, carrying
 * pagination and user id, to RedPacketUserDao for both the page of rows and the total count. Each
 * row gets a month label, a "MM-dd HH:mm" creation time, formatted money, shop name and type.
 * moneySize is the number of runs of equal month labels in the page, so it matches the number of
 * month groups when the rows arrive in time order.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.redPacketNew.RedPacketUserDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketUserModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.RedPacketUserListResponseObject;
import com.evlavik.model.response.redPacket.RedPacketUserListResponseParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@SuppressWarnings("serial")
public class RedUserListAction extends
		BaseAction<RedPacketListRequestObject> {

	@Override
	protected void doBusiness(RedPacketListRequestObject request,
			ResponseBaseObject responseBase) throws ServiceException {
		// The cast holds because getResponseObject in this class returns a
		// RedPacketUserListResponseObject.
		RedPacketUserListResponseObject res = (RedPacketUserListResponseObject) responseBase;
		// 设置返回码成功
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// 验证用户
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST,
					AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());// 会员不存在
		}

		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID,
					AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		Date nowDate = new Date();
		try {
			// As in the shop list, only page 1 stamps a fresh first-query time; later pages carry
			// the client's value, and any failure here is reported as DATE_FORMMATE_FAIL.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(
						DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e1) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,
					AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		// Pagination and user id are copied into the param because both DAO calls below receive
		// only the param.
		request.getParam().setPagination(request.getPagination());
		request.getParam().setUserid(request.getUserId());
		List<RedPacketUserModel> list=RedPacketUserDao.queryByList(request.getParam());
		if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			res.setFirstQueryTime("");
		}
		// The total comes from a separate count query on the same param, so totalCount is the size
		// of the whole result, not of this page.
		buildSuccessResponse(res, list, RedPacketUserDao.queryByCount(request.getParam()));
	}

	private void buildSuccessResponse(RedPacketUserListResponseObject response,
			List<RedPacketUserModel> list,int total) {
		List<RedPacketUserListResponseParam> recordList = new ArrayList<RedPacketUserListResponseParam>();
		// moneySize stays 0 when the page is empty and starts at 1 for the first row's group.
		int moneySize=0;
		if(list!=null&&list.size()>0){
			moneySize=1;
			// SimpleDateFormat is not thread-safe, and building the formatters inside the call
			// keeps them from being shared between requests.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MM-dd HH:mm");
			SimpleDateFormat sdf_ym = new SimpleDateFormat(
					"yyyy-MM");
			SimpleDateFormat sdf_y = new SimpleDateFormat(
					"yyyy");
			SimpleDateFormat sdf_m = new SimpleDateFormat(
					"MM");
			// If DateUtil.getNowYear or getNowMonth throws, the value stays null and only a stack
			// trace is printed. With a null year, getMonth never matches the current year and
			// labels every row "yyyy-MM"; with a null month, rows from this year get "MM月" instead
			// of "本月".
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
			// mon is seeded with the first row's label, so the first row does not count as a
			// change.
			String mon=getMonth(list.get(0).getTime(),sdf_ym,sdf_y,sdf_m,nowYear,nowMonth);
			
			for (int i = 0; i < list.size(); i++) {
				RedPacketUserModel model = list.get(i);
				RedPacketUserListResponseParam param = new RedPacketUserListResponseParam();
				param.setMonth(getMonth(model.getTime(),sdf_ym,sdf_y,sdf_m,nowYear,nowMonth));
				// Each label change between consecutive rows adds one group. For example, labels
				// 本月, 本月, 05月, 05月, 04月 change twice, so moneySize ends at 3.
				if(!StringUtils.equals(mon, param.getMonth())){ 
					mon=param.getMonth();
					moneySize++;
				}
				// The creation time uses "MM-dd HH:mm" with no year; the year only shows through
				// the month label.
				param.setCreateDate(sdf.format(new Date(model.getTime())));
				param.setMoney(Constant.formatIntToFloat2Num(model.getMoney()));
				param.setShopName(StringUtils.defaultIfBlank(model.getShopName(), ""));
				param.setType(StringUtils.defaultIfEmpty(model.getType(), ""));
				recordList.add(param);
			}
		}
		
		response.setTotalCount(total);
		response.setMoneySize(moneySize);
		response.setRecordList(recordList);
	}

	/**
	 * Labels a millisecond time "本月" when both its year and month equal the current ones, "MM月"
	 * when only the year matches, and "yyyy-MM" otherwise. Because the year is checked first, the
	 * same month of a past year gets a "yyyy-MM" label, not "本月".
	 */
	private String getMonth(long time, SimpleDateFormat sdf_ym,
			SimpleDateFormat sdf_y, SimpleDateFormat sdf_m,
			String nowYear, String nowMonth) {
		String month;
		String date_y=sdf_y.format(new Date(time)).toString();
		if(StringUtils.equals(nowYear, date_y) ){
			 if(StringUtils.equals(sdf_m.format(new Date(time)), nowMonth)){
				 month="本月";
			 }else{
				 month=sdf_m.format(new Date(time))+"月";
			 }
		}else{
			month=sdf_ym.format(new Date(time)).toString();
		}
		return month;
	}

	@Override
	protected boolean isAppRequestValid(RedPacketListRequestObject request)
			throws ServiceException {

		// Same paging rules as the shop list: page and rows at least 1, and a first-query time on
		// pages after 1 only. No shop id is required here.
		if (request == null
				|| StringUtils.isBlank(request.getUserId())
				|| StringUtils.isBlank(request.getToken())
				|| (request.getPagination().getPage() == 1 && StringUtils
						.isNotBlank(request.getPagination()
								.getFirstQueryTime()))
				|| (request.getPagination().getPage() > 1 && StringUtils
						.isBlank(request.getPagination().getFirstQueryTime()))
				|| request.getPagination().getPage() <= 0
				|| request.getPagination().getRows() <= 0
				|| StringUtils.isEmpty(request.getVersion())
				|| StringUtils.isEmpty(request.getPlatform())
				|| StringUtils.isEmpty(request.getAppDeviceNumber())) {
			return false;
		}

		return true;
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return RedPacketListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RedPacketUserListResponseObject();
	}

}
