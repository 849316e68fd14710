/*
 * Serves a paged list of the calling member's drivers, optionally narrowed to drivers whose car is
 * out. doBusiness stamps a first-query time on page 1, builds one query model from the request,
 * then fetches a page of rows and a total count from DriverInfoDao with that same model, so both
 * queries use the same filters. buildSuccessResponse maps each row into a response record, filling
 * empty text with "" and formatting numbers through Constant.
 */
package com.evlavik.action.driverInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.dao.driverInfo.DriverInfoDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DriverInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverInfo.DriverListRequestObject;
import com.evlavik.model.request.driverInfo.DriverListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverInfo.DriverInfoListResponseObject;
import com.evlavik.model.response.driverInfo.DriverInfoListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 获取司机列表
 */
public class DriverInfoListAction extends BaseAction<DriverListRequestObject> {

	@Override
	protected void doBusiness(DriverListRequestObject request,ResponseBaseObject response)
			throws ServiceException {

		DriverInfoListResponseObject res=(DriverInfoListResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		Date nowDate=new Date();
		try {
			// Only page 1 writes firstQueryTime into the request's pagination. Later pages keep
			// whatever value the pagination already carries.
			if(request.getPagination().getPage()==1){
			request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			}
		} catch (Exception e) {
			// Any exception from computing the time is reported as DATE_FORMMATE_FAIL, not only a
			// formatting failure.
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		// The model shares the request's Pagination object, so the firstQueryTime set above
		// reaches both DAO queries.
		DriverInfoModel model=this.buildInsertParam(request);
		List<DriverInfoModel> list = DriverInfoDao.queryByList(model);
		// Any page of 0 or more echoes the pagination's firstQueryTime; a negative page returns an
		// empty string.
		if(request.getPagination().getPage()>=0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		}
		// The count comes from a second query on the same model, so totalCount is not the size of
		// list.
		buildSuccessResponse(res, list, DriverInfoDao.queryByCount(model));
	}
	
	private DriverInfoModel buildInsertParam(DriverListRequestObject request) {
			
		DriverInfoModel model=new DriverInfoModel();
		model.setPagination(request.getPagination());
		// Every query is limited to state "1" and the caller's member id.
		model.setState("1");
		model.setMemberid(request.getUserId());
		// isopencar and baiducode are set only when type equals TYPE_CAR. Any other type, null
		// included, leaves both unset.
		if(StringUtils.equals(request.getParam().getType(), DriverListRequestParam.TYPE_CAR)){
			model.setIsopencar("1");
			model.setBaiducode(request.getParam().getBaiduCode());
		}
		// The keyword goes into drivername even when it is empty or null.
		model.setDrivername(request.getParam().getKeyword());
		return model;
	}

	private void buildSuccessResponse(DriverInfoListResponseObject response,
			List<DriverInfoModel> list, int count) throws ServiceException {
		List<DriverInfoListResponseParam> recordList = new ArrayList<DriverInfoListResponseParam>();
		// The image base path is two dictionary values joined together, looked up once per call
		// rather than once per row.
		String dic=DictionaryDao.queryByCode("RESOURCE_PATH").getVal()+DictionaryDao.queryByCode("DRIVERINFO_IMG").getVal();
		// A null list yields an empty recordList, while totalCount is still set from the count
		// query.
		if (list != null) {
			for (DriverInfoModel model : list) {
				DriverInfoListResponseParam param = new DriverInfoListResponseParam();
				param.setDriverId(model.getId());
				param.setCarCode(StringUtils.defaultIfEmpty(model.getCarcode(), ""));
				param.setCarModel(StringUtils.defaultIfEmpty(model.getCarmodel(), ""));
				param.setDriverName(StringUtils.defaultIfEmpty(model.getDrivername(), ""));
				param.setLat(Constant.formatDouble6Num(model.getLat()));
				param.setLon(Constant.formatDouble6Num(model.getLon()));
				param.setDriverImg(Constant.conventImg(dic,model.getDriverimg()));
				param.setPhone(StringUtils.defaultIfEmpty(model.getPhone(), ""));
				param.setScore(Constant.formatFloat2Num(model.getScore()));
				param.setSeatNum(Constant.formatIntegerNum(model.getSeatnum()));
				param.setCityName(StringUtils.defaultIfEmpty(model.getCityName(), ""));
				recordList.add(param);
			}
		}
		response.setTotalCount(count);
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
	protected boolean isAppRequestValid(DriverListRequestObject request)
			throws ServiceException {
		// Only device number, version and platform are required; userId and param are not checked
		// here.
		return request != null
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&&!StringUtils.isEmpty(request.getVersion())
				&&!StringUtils.isEmpty(request.getPlatform());
	}

}
