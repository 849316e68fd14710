/*
 * Returns the drivers to draw on a map around a given point. doBusiness builds a query model from
 * the caller's member id and the request coordinates, and DriverInfoDao.queryListForMap returns
 * candidate rows. buildSuccessResponse then keeps only rows whose distance is within load_distance
 * and maps them into response records. Unlike the list action, it sets no pagination and no total
 * count.
 */
package com.evlavik.action.driverInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverInfo.DriverListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverInfo.DriverInfoListResponseObject;
import com.evlavik.model.response.driverInfo.DriverInfoListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 地图上显示司机
 */
public class DriverInfoMapListAction extends BaseAction<DriverListRequestObject> {
	// 载入距离
	private static double load_distance = 5000;

	/**
	 * No token check happens here or in isAppRequestValid.
	 */
	@Override
	protected void doBusiness(DriverListRequestObject request, ResponseBaseObject response) throws ServiceException {

		DriverInfoListResponseObject res = (DriverInfoListResponseObject) response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

		DriverInfoModel model = this.buildInsertParam(request);
		List<DriverInfoModel> list = DriverInfoDao.queryListForMap(model);
		buildSuccessResponse(res, list);
	}

	private DriverInfoModel buildInsertParam(DriverListRequestObject request) {

		DriverInfoModel model = new DriverInfoModel();
		model.setState("1");
		model.setMemberid(request.getUserId());
		// The incoming coordinates pass through formatDouble6Num before they reach the query, just
		// as outgoing coordinates do.
		model.setLat(Constant.formatDouble6Num(request.getParam().getLat()));
		model.setLon(Constant.formatDouble6Num(request.getParam().getLon()));
		// isorders "1" narrows the candidates, on top of state "1" and the member id.
		model.setIsorders("1");
		return model;
	}

	private void buildSuccessResponse(DriverInfoListResponseObject response, List<DriverInfoModel> list)
			throws ServiceException {
		List<DriverInfoListResponseParam> recordList = new ArrayList<DriverInfoListResponseParam>();
		// The dictionary lookups run once per call, even when the list is empty.
		String dic = DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
				+ DictionaryDao.queryByCode("DRIVERINFO_IMG").getVal();
		if (list != null) {
			// The distance filter runs in memory after the query. Each row's distance, passed
			// through formatDouble2Num, must be at most load_distance (5000): 4999.9 is kept and
			// 5200 is dropped.
			for (DriverInfoModel model : list) {
				// 过滤载入距离
				if (Constant.formatDouble2Num(model.getDistance()) <= load_distance) {
					DriverInfoListResponseParam param = new DriverInfoListResponseParam();
					param.setDriverId(model.getId());
					param.setCarCode(StringUtils.defaultIfEmpty(model.getCarcode(), ""));
					param.setCarModel(StringUtils.defaultIfEmpty(model.getCarmodel(), ""));
					param.setDriverName(StringUtils.defaultIfEmpty(model.getDrivername(), ""));
					param.setLat(Constant.formatDouble6Num(model.getLat()));
					param.setLon(Constant.formatDouble6Num(model.getLon()));
					param.setDriverImg(Constant.conventImg(dic, model.getDriverimg()));
					param.setPhone(StringUtils.defaultIfEmpty(model.getPhone(), ""));
					recordList.add(param);
				}
			}
		}
		// Only recordList is set; totalCount stays at whatever the response object holds by
		// default.
		response.setRecordList(recordList);
	}

	@Override
	protected Class<? extends DriverListRequestObject> getRequestObject() {
		return DriverListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new DriverInfoListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(DriverListRequestObject request) throws ServiceException {
		// The request param, which carries the coordinates, is not checked for null here.
		return request != null && !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform());
	}

}
