/*
 * Lists the towns of one city as id and name pairs, optionally keeping only towns marked as
 * served. The towns come from ProvinceDao by city id and are filtered in memory when hasShop is
 * "1". The elapsed time of the query and filter is logged as database time before the response
 * list is built.
 */
package com.evlavik.action.town;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.town.TownListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.town.TownListResponseObject;
import com.evlavik.model.response.town.TownListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TownListAction extends BaseAction<TownListRequestObject> {

	@Override
	protected void doBusiness(TownListRequestObject request, ResponseBaseObject response) throws ServiceException {
		TownListResponseObject responseObject=(TownListResponseObject) response;
		responseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		responseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		List<AreaModel> areaList=ProvinceDao.queryTownLst(request.getParam().getCityId());
		// With hasShop "1", only towns whose isService is exactly "1" are kept. Any other hasShop
		// value, including null, keeps the full list.
		if("1".equals(request.getParam().getHasShop())){
			List<AreaModel>  li=new ArrayList<AreaModel>();
			for(AreaModel obj:areaList){
				if("1".equals(obj.getIsService())){
					li.add(obj);
				}
			}
			areaList=li;
			}
		// The logged time covers both the DAO query and the in-memory filter.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildResponseParam(responseObject,areaList);
	}

	private void buildResponseParam(TownListResponseObject responseObject, List<AreaModel> areaList) throws ServiceException {
		List<TownListResponseParam> recordList = new ArrayList<TownListResponseParam>();
		// A null list from the DAO gives an empty record list.
		if(areaList!=null){
			for(AreaModel area:areaList){
				TownListResponseParam a = new TownListResponseParam();
				a.setTownId(area.getId());
				a.setName(area.getName());
				recordList.add(a);
			}
		}
		responseObject.setRecordList(recordList);
	}

	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return  TownListRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new TownListResponseObject();
	}

	@Override
	protected boolean isAppRequestValid(TownListRequestObject request) throws ServiceException {
		// Requires a city id plus version, platform and device number. hasShop is optional.
		if (request == null ||StringUtils.isEmpty(request.getParam().getCityId())||StringUtils.isEmpty(request.getVersion()) || StringUtils.isEmpty(request.getPlatform()) || StringUtils.isEmpty(request.getAppDeviceNumber())) {
			return false;
		}
		return true;
	}

}
