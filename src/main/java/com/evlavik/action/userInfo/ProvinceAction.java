/*
 * Returns the full province, city and area hierarchy in one response. It loads three flat lists,
 * passing null so cities and areas are fetched without a filter, and records the database time. It
 * then nests the lists by id. A city attaches to a province when its provinceid equals the
 * province id, and an area attaches to a city when its cityid equals the city id. Order within
 * each level follows the DAO lists.
 */
package com.evlavik.action.userInfo;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.db.ProvinceModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.ProvinceRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.AreaResponseParam;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.model.response.userinfo.ProvinceResponseObject;
import com.evlavik.model.response.userinfo.ProvinceResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProvinceAction extends BaseAction<ProvinceRequestObject>{

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ProvinceRequestObject.class;
    }

    @Override
	protected void doBusiness(ProvinceRequestObject request,  ResponseBaseObject response) throws ServiceException {
        ProvinceResponseObject loginResponseObject = (ProvinceResponseObject)response;

		loginResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		loginResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        long beginTime = System.currentTimeMillis();
        List<ProvinceModel> lstProvinceModels = ProvinceDao.queryProvinceLst();
        List<CityModel> cityList = ProvinceDao.queryCityLst(null);
        List<AreaModel> areaList = ProvinceDao.queryAreaLst(null);
        // Only the three DAO queries are timed. Building the tree happens after the measurement.
        log.setDbTimeUsed(String.valueOf((System.currentTimeMillis()-beginTime)));
        buildResponseParam(loginResponseObject, lstProvinceModels,cityList,areaList);
	}

    private void buildResponseParam(ProvinceResponseObject loginResponseObject, List<ProvinceModel> lstProvinceModels,List<CityModel> cityList,List<AreaModel> areaList) throws ServiceException {


        // A null province list yields an empty lstProvince instead of failing. Null city or area
        // lists leave each node with an empty child list.
        lstProvinceModels = lstProvinceModels == null ? new ArrayList<ProvinceModel>():lstProvinceModels;
        List<ProvinceResponseParam> lstProvince= new ArrayList<ProvinceResponseParam>();
        for (ProvinceModel provinceModel : lstProvinceModels) {
            ProvinceResponseParam province = new ProvinceResponseParam();
            province.setName(provinceModel.getName());
            province.setProvinceId(provinceModel.getId());
            province.setLstCity(new ArrayList<CityResponseParam>());
            // Each province scans the whole city list, and each matching city scans the whole area
            // list. Work therefore grows with provinces times cities plus matched cities times
            // areas. A city whose provinceid matches no province is left out of the response, and
            // so is an area whose cityid matches no city.
            if(cityList!=null){
                for (CityModel city : cityList) {
                    if(StringUtils.equals(city.getProvinceid(), provinceModel.getId())){
                        CityResponseParam c = new CityResponseParam();
                        c.setCityId(city.getId());
                        c.setCityName(city.getName());
                        c.setCityCode(city.getCode());
                        // The child list is created before the scan, so a city with no areas is
                        // sent with an empty list rather than null. The province's city list is
                        // prepared the same way.
                        c.setLstArea(new ArrayList<AreaResponseParam>());
                        if(areaList!=null){
                            for (AreaModel area : areaList) {
                                if(StringUtils.equals(area.getCityid(), city.getId())){
                                    AreaResponseParam a = new AreaResponseParam();
                                    a.setAreaId(area.getId());
                                    a.setAreaName(area.getName());
                                    c.getLstArea().add(a);
                                }
                            }
                        }
                        province.getLstCity().add(c);
                    }
                }
            }

            lstProvince.add(province);

        }
        loginResponseObject.setLstProvince(lstProvince);
    }


    @Override
    protected boolean isAppRequestValid(ProvinceRequestObject request) throws ServiceException {
		// No business parameters are required. Only version, platform and device number must be
		// non-empty.
		return request!=null
				&& !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
	}


	@Override
	protected ResponseBaseObject getResponseObject() {
		return new ProvinceResponseObject();
	}

}
