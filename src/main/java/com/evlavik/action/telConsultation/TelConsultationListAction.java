/*
 * Returns one page of service halls matching the request's filters, each with its distance from
 * the caller's coordinates, together with the district list for the requested city code.
 * doBusiness stamps the first query time on page 1 and stores the caller's longitude, latitude and
 * sort type in instance fields. It then builds a filter model for TelConsultationDao.queryByList
 * and queryByCount and loads districts through ProvinceDao. buildSuccessResponse reads those
 * instance fields to compute distances and choose the sort direction, so doBusiness must set them
 * before calling it.
 */
package com.evlavik.action.telConsultation;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.StationDistance;
import com.evlavik.dao.telConsultation.TelConsultationDao;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.db.TelphoneConsultationModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.telConsultation.AreaResponseParam;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 10086营业厅列表
 */
public class TelConsultationListAction extends BaseAction<TelConsultationListRequestObject> {

	/**
	 * Caller's latitude, copied from the request in doBusiness and used as the origin for every
	 * distance.
	 */
	private double lat;
	/**
	 * Caller's longitude, set alongside lat in doBusiness.
	 */
	private double lon;
	/**
	 * Only the exact string 1 reverses the sort; any other value, including null, keeps the
	 * natural order of the response items.
	 */
	private String sorttype="";
	@Override
	protected void doBusiness(TelConsultationListRequestObject request,ResponseBaseObject response) throws ServiceException {
		TelConsultationListResponseObject res =(TelConsultationListResponseObject)response;
		res.setErrorCode(AppErrorCode.SUCCESS.getCode());
		res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		//准备第一次请求时间
		Date nowDate=new Date(); 
		try{
			// Only page 1 gets a new time; later pages keep the one the client sent. Any exception
			// here becomes DATE_FORMMATE_FAIL.
			if(request.getPagination().getPage()==1){
				request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
			} 	
		}catch(Exception e ){
			throw new ServiceException(AppErrorCode.DATE_FORMMATE_FAIL,AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
		}
		
		lon=request.getParam().getLon();
		lat=request.getParam().getLat();
		sorttype=request.getParam().getSorttype(); 
		// The same pagination object is attached to the param as well as to the query model built
		// next.
		request.getParam().setPagination(request.getPagination());
		// model是分页后的市营业厅/县营业厅数据
		TelphoneConsultationModel model=buildInsertParam(request);
		List<TelphoneConsultationModel> list = TelConsultationDao.queryByList(model);
		//市营业厅/县营业厅数据
		DistrictsModel districtmodel=new DistrictsModel();
		districtmodel.setCityCode(request.getParam().getCitycode()); 
		List<DistrictsModel> districtlist= ProvinceDao.queryDistrictLst(districtmodel);
		
		//响应结果构建 
		if(request.getPagination().getPage() >=0){
			res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
		}else{
			res.setFirstQueryTime("");
		} 
		// The count query reuses the same filter model as the list query.
		buildSuccessResponse(res,list,districtlist,TelConsultationDao.queryByCount(model));
	}
 

	/**
	 * 准备查询条件
	 * @param request
	 * @return
	 */
	private TelphoneConsultationModel buildInsertParam(TelConsultationListRequestObject request) {
		// Copies every filter from the request params into the query model; sorttype is not part
		// of it and only affects the in-memory sort afterwards.
		TelphoneConsultationModel model=new TelphoneConsultationModel();
		model.setPagination(request.getPagination());
		//营业厅区名
		model.setArea_id(request.getParam().getArea());
		//城市编码
		model.setCitycode(request.getParam().getCitycode());
		//纬度
		model.setLat(request.getParam().getLat());
		//父id
		model.setParent_id(request.getParam().getParentid());
		//是否是推荐
		model.setRecommend(request.getParam().getRecommend());
		//经度
		model.setLon(request.getParam().getLon());
		//系统类型
		model.setType(request.getParam().getSystype()); 
		//电话
		model.setTel(request.getParam().getTel());
		return model;
	}

	private void buildSuccessResponse(TelConsultationListResponseObject res,List<TelphoneConsultationModel> list,
			List<DistrictsModel> districtlist,int total) throws ServiceException {
		List<TelConsultationListResponseParam> recordList = new ArrayList<TelConsultationListResponseParam>();
		if(list !=null && list.size()>0){
			for (TelphoneConsultationModel telConsulationModel : list) {
				TelConsultationListResponseParam param = new TelConsultationListResponseParam();
				param.setTelId(telConsulationModel.getId()); 
				param.setTel(StringUtils.defaultIfEmpty(telConsulationModel.getTel(), ""));
				param.setName(StringUtils.defaultIfEmpty(telConsulationModel.getName(), ""));
				param.setAddress(StringUtils.defaultIfEmpty(telConsulationModel.getAddress(), "")); 
				// A hall with no stored coordinates is treated as lying at 0,0, so a distance is
				// still computed for it rather than the hall being skipped.
				double shoplon=telConsulationModel.getLon()==null?0:telConsulationModel.getLon();
				double	shoplat=telConsulationModel.getLat()==null?0:telConsulationModel.getLat();
				//计算距离
				double distance =  StationDistance.getDistance(lon,lat,shoplon,shoplat);
				param.setDistance(distance);
				// The store count goes through Constant.formatIntegerNum before being set.
				param.setStoreNum(Constant.formatIntegerNum(telConsulationModel.getStoreNum()));
				recordList.add(param);
			} 
			//距离排序
			if(StringUtils.equals(sorttype, "1")){
				Collections.sort(recordList, Collections.reverseOrder());
			}else{
				Collections.sort(recordList);
			}
		} 
		// A null or empty district list gives an empty area list, and each area's id and name
		// default to an empty string.
		List<AreaResponseParam> areaList=new ArrayList<AreaResponseParam>();
		if(districtlist !=null && districtlist.size()>0){
			for (DistrictsModel ditrictModel : districtlist) {
				AreaResponseParam param=new AreaResponseParam();
				param.setAreaId(StringUtils.defaultIfEmpty(ditrictModel.getId(), ""));
				param.setName(StringUtils.defaultIfEmpty(ditrictModel.getName(), ""));
				areaList.add(param);
			}
		}
		res.setAreaList(areaList);
		res.setTotalCount(total);
		res.setRecordList(recordList);
	}   
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return TelConsultationListRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TelConsultationListResponseObject();
	}
	@Override
	protected boolean isAppRequestValid(TelConsultationListRequestObject request) throws ServiceException {
		// Only device number, version and platform are required; unlike the history action, page,
		// rows, first query time and params are not checked here.
		return request !=null
				&& !StringUtils.isEmpty(request.getAppDeviceNumber())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform());
	}
	
}
