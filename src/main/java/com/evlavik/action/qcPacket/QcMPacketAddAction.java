/*
 * Adds one member packet record for a circle share, a circle comment or an order. It checks the
 * user and token, then builds the insert model with type codes chosen by request type. It passes
 * the model together with the loaded user to QcpacketDao.addPacket and records the time taken in
 * the log. A result below 1 turns the response into MEMBERPACKET_ADD_ERROR. Otherwise the response
 * reports the money and, for orders only, a count of remaining packets for the object.
 */
package com.evlavik.action.qcPacket;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.dao.userInfo.UserInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.QcMemberPacketModel;
import com.evlavik.model.db.QcPacketsModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcPacket.QcMPacketAddResponseObject;
import com.evlavik.model.response.qcPacket.QcMPacketAddResponseParam;

import org.apache.commons.lang.StringUtils;

public class QcMPacketAddAction extends BaseAction<QcMPacketAddRequestObject> {

	@Override
	protected void doBusiness(QcMPacketAddRequestObject request, ResponseBaseObject responseBase)
			throws ServiceException {
		// The timer starts before the user lookup, so the logged db time covers both that query
		// and addPacket.
		long beginTime = System.currentTimeMillis();
		

		QcMPacketAddResponseObject res = (QcMPacketAddResponseObject) responseBase;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		/** 查询用户信息开始 */
		UserModel queryModel = UserInfoDao.queryByUserId(request.getUserId());
		if (queryModel == null) {
			throw new ServiceException(AppErrorCode.MEMBER_ISNOT_EXIST, AppErrorCode.MEMBER_ISNOT_EXIST.getErrMsg());
		}
		// A blank token cannot reach here because isAppRequestValid rejects it.
		if (!StringUtils.equals(queryModel.getToken(), request.getToken())) {
			throw new ServiceException(AppErrorCode.TOKEN_INVALID, AppErrorCode.TOKEN_INVALID.getErrMsg());
		}

		// 参数组装
		QcMemberPacketModel queryConditionModel = buildInsertParam(request);

		int flag = QcpacketDao.addPacket(queryConditionModel, queryModel);
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		// buildInsertParam sets no money, so the amount reported is whatever the model holds after
		// addPacket.
		validDbResult(res, flag, queryConditionModel.getMoney(), request.getParam());
	}

	private void validDbResult(QcMPacketAddResponseObject responseObject, int num, Float redmoney,
			QcMPacketAddRequestParam param) throws ServiceException {
		// On failure the SUCCESS code set earlier is overwritten and param stays null, so callers
		// get no money or lastNum.
		if (num < 1) {
			responseObject.setErrorCode(AppErrorCode.MEMBERPACKET_ADD_ERROR.getCode());
			responseObject.setErrorMsg(AppErrorCode.MEMBERPACKET_ADD_ERROR.getErrMsg());
		} else {
			responseObject.setParam(new QcMPacketAddResponseParam());
			responseObject.getParam().setMoney(Constant.formatFloat2Num(redmoney));
			// lastNum is filled only for orders. It counts packets with the request's objId,
			// objtype "2" and status "0", using a fresh default pagination object. Circle types
			// leave lastNum unset.
			if (StringUtils.equals(param.getType(), QcMPacketAddRequestParam.TYPE_ORDER)) {
				QcPacketsModel p = new QcPacketsModel();
				p.setPagination(new PaginationBaseObject());
				p.setObjid(param.getObjId());
				p.setObjtype("2");
				p.setStatus("0");
				int count = QcpacketDao.queryPacketCount(p);
				responseObject.getParam().setLastNum(count);
			}
		}
	}

	private QcMemberPacketModel buildInsertParam(QcMPacketAddRequestObject request) throws ServiceException {
		QcMemberPacketModel model = new QcMemberPacketModel();
		model.setIsdeleted("0");
		model.setCreatedate(DateUtil.getCurrentDate());
		model.setUserid(request.getUserId());
		model.setCircleOrShopId(request.getParam().getObjId());

		// Share maps to type "2" with querType "2", and comment maps to type "3" with querType
		// "2". The else branch gives type "1" with querType "3"; after validation only TYPE_ORDER
		// reaches it.
		if (StringUtils.equals(request.getParam().getType(), QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE)) {
			model.setType("2");
			model.setQuerType("2");
		} else if (StringUtils.equals(request.getParam().getType(), QcMPacketAddRequestParam.TYPE_CIRCLE_COMMENT)) {
			model.setType("3");
			model.setQuerType("2");
		} else {
			model.setType("1");
			model.setQuerType("3");
		}

		return model;
	}

	@Override
	protected boolean isAppRequestValid(QcMPacketAddRequestObject request) throws ServiceException {
		// User id, type, object id and token must be non-blank. The type must equal one of the
		// three TYPE_ constants. Version, platform and device number must be non-empty.
		return request != null && !StringUtils.isBlank(request.getUserId()) && request.getParam() != null
				&& !StringUtils.isBlank(request.getParam().getType())
				&& !StringUtils.isBlank(request.getParam().getObjId()) && !StringUtils.isBlank(request.getToken())
				&& (StringUtils.equals(request.getParam().getType(), QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE)

						|| StringUtils.equals(request.getParam().getType(), QcMPacketAddRequestParam.TYPE_CIRCLE_COMMENT)
						|| StringUtils.equals(request.getParam().getType(), QcMPacketAddRequestParam.TYPE_ORDER))

				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return QcMPacketAddRequestObject.class;
	}

	@Override
	protected QcMPacketAddResponseObject getResponseObject() {

		return new QcMPacketAddResponseObject();
	}

}
