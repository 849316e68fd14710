/*
 * Lists a shop's red-packet records for a user, paged by the database, with each record's grab
 * state. doBusiness authenticates the user by token and stamps the first-query time on page 1. It
 * then queries one page of records and the total count using the same probe model, which carries
 * the pagination, shop id and member id. buildSuccessResponse maps each record to a row that gives
 * the seconds until its start and the user's grab state from ShopRedPackHandler.
 */
package com.evlavik.action.redPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.bcsh.handler.ShopRedPackHandler;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.redPacket.RedPacketRecordDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseObject;
import com.evlavik.model.response.redPacket.RedPacketListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RedRobListAction extends BaseAction<RedPacketListRequestObject> {

	@Override
	protected void doBusiness(RedPacketListRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		RedPacketListResponseObject res = (RedPacketListResponseObject) responseBase;

		long beginTime = System.currentTimeMillis();

		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) { // token验证不通过
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}
		Date nowDate = new Date();
		try {
			// Page 1 generates the first-query time on the request's pagination before the query,
			// so the DAO sees it. Later pages reuse the client's value. A failure becomes
			// DATE_FORMMATE_FAIL.
			if (request.getPagination().getPage() == 1) {
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL, AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The same model feeds both queryByList and queryByCount, so the list and the total share
		// the same shop, member and pagination filter.
		RedPacketRecordModel model = new RedPacketRecordModel();
		model.setPagination(request.getPagination());
		model.setShop_id(request.getParam().getShopId());
		model.setMember_id(request.getUserId());
		List<RedPacketRecordModel> list = RedPacketRecordDao.queryByList(model);
		if (request.getPagination().getPage() >= 0) {
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		} else {
			res.setFirstQueryTime("");
		}
		// The logged time is taken before queryByCount runs, so that count query is not included.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildSuccessResponse(res, list, RedPacketRecordDao.queryByCount(model), request.getUserId());
	}

	/**
	 * The total comes from the count query rather than from the list size, so it reflects all
	 * matching records, not just this page.
	 */
	private void buildSuccessResponse(RedPacketListResponseObject response, List<RedPacketRecordModel> list, int total, String userId)
			throws ServiceException {
		List<RedPacketListResponseParam> recordList = new ArrayList<>();
		if (list != null) {
			// The current time is read once, so every row on the page measures against the same
			// instant.
			long sysTime= System.currentTimeMillis();
			for (RedPacketRecordModel model : list) {
				RedPacketListResponseParam param = new RedPacketListResponseParam();
				param.setRedId(model.getId());
				param.setNum(Constant.formatIntegerNum(model.getNum()));
				param.setLestNum(Constant.formatIntegerNum(model.getLestNum()));
				param.setInfo(StringUtils.defaultIfBlank(model.getTitle(),""));

				//红包开始时间与系统当前时间的差值
				long time =(Constant.formatLongNum(model.getStart_time())-sysTime)/1000;
				param.setTime(time);
				// Grab state is looked up per record for this user, so each row costs a separate
				// handler call.
				param.setState(ShopRedPackHandler.newShopRedPackHandler().getRobState(model.getId(), userId));
				recordList.add(param);
			}
		}
		response.setTotalCount(total);
		response.setRecordList(recordList);
	}

	@Override
	protected boolean isAppRequestValid(RedPacketListRequestObject request) throws ServiceException {
		// Page and rows must be positive. Page 1 must not carry a first-query time, while later
		// pages must carry the one returned earlier.
		return request != null  
				&& !StringUtils.isBlank(request.getUserId()) 
				&& !StringUtils.isBlank(request.getToken())
				&& !StringUtils.isBlank(request.getParam().getShopId()) 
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
		return RedPacketListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new RedPacketListResponseObject();
	}

}
