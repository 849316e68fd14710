/*
 * Returns the city list as id, name and code entries, optionally narrowed to cities in service:
 * doBusiness loads every city through ProvinceDao, filters it when hasShop is "1", records the DB
 * time and hands the list to buildResponseParam.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.CityRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CityAction extends BaseAction<CityRequestObject>
{

	@Override
	protected void doBusiness(CityRequestObject request, ResponseBaseObject response)
		throws ServiceException
	{
		CityResponseObject loginResponseObject = (CityResponseObject) response;
		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		List<CityModel> cityList = null;
		long beginTime = System.currentTimeMillis();
		cityList=ProvinceDao.queryCityLst(null);
		// Filtering happens only when param is present and hasShop is exactly "1"; a city is kept
		// only when its isService is "1", so "0", null or any other text drops it.
		if(request.getParam() != null && "1".equals(request.getParam().getHasShop())){
			List<CityModel> li = new ArrayList<CityModel>();
			for(CityModel c:cityList){
				if("1".equals(c.getIsService())){
					li.add(c);
				}
			}
			cityList = li;
		}
		// The recorded time also includes the in-memory filter, not just the query.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		buildResponseParam(loginResponseObject,  cityList);
	}
	private void buildResponseParam(CityResponseObject loginResponseObject,
										List<CityModel> cityList) throws ServiceException
	{
		// A null list becomes an empty one, so the reply always carries a list rather than null.
		if(cityList == null){
			cityList = new ArrayList<CityModel>();
		}
		List<CityResponseParam> lstCity =  new ArrayList<CityResponseParam>();
		for(CityModel cityModel : cityList){
			CityResponseParam city=new CityResponseParam();
			city.setCityName(cityModel.getName());
			city.setCityId(cityModel.getId());
			city.setCityCode(cityModel.getCode());;
			lstCity.add(city);
		}
		loginResponseObject.setLstCity(lstCity);
	}
	@Override
	protected boolean isAppRequestValid(CityRequestObject request)
			throws ServiceException {
				// No param is required here; a request without one gets the unfiltered list.
				return  request != null 
						&& !StringUtils.isEmpty(request.getVersion())
						&& !StringUtils.isEmpty(request.getPlatform())
						&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
	@Override
	protected Class<? extends RequestBaseObject> getRequestObject() {
		return CityRequestObject.class;
	}
	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityResponseObject();
	}
}
