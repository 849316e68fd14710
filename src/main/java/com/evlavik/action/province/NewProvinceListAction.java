/*
 * Builds the full province, city and area listing in one response. doBusiness loads every
 * province, city and area with three DAO calls and records their combined time in the inherited
 * log. buildResponseParam then joins the three lists in memory by id. Each matching city and area
 * pair under a province becomes one flat entry, not a nested tree. The request carries no filter,
 * so validation only checks the common client fields.
 */
package com.evlavik.action.province;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AreaModel;
import com.evlavik.model.db.CityModel;
import com.evlavik.model.db.ProvinceModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.province.NewCityResponseParam;
import com.evlavik.model.response.province.NewProvinceResponseObject;
import com.evlavik.model.response.province.NewProvinceResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class NewProvinceListAction extends BaseAction<RequestBaseObject> {


    @Override
    protected void doBusiness(RequestBaseObject request,
                              ResponseBaseObject response) throws ServiceException {

        NewProvinceResponseObject res = (NewProvinceResponseObject)response;

        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        long beginTime = System.currentTimeMillis();

        List<ProvinceModel> pList = ProvinceDao.queryProvinceLst();


        List<CityModel> cList = ProvinceDao.queryCityLst(null);

        List<AreaModel> aList = ProvinceDao.queryAreaLst(null);


        // The timer started before the first query, so the logged DB time is the sum of all three
        // queries.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));


        buildResponseParam(res, pList, cList,aList);
    }

    private void buildResponseParam(NewProvinceResponseObject res,
                                    List<ProvinceModel> pList, List<CityModel> cList,
                                    List<AreaModel> aList) throws ServiceException {


        List<NewProvinceResponseParam> lstProvince = new ArrayList<>();

        // Every province yields one entry even when no city or area matches; in that case its
        // lstCity stays empty.
        for(ProvinceModel provinceModel : pList) {
            NewProvinceResponseParam province = new NewProvinceResponseParam();

            province.setProvinceName(provinceModel.getName());
            province.setProvinceId(provinceModel.getId());
            // lstCity must be initialized here because the loop below adds to it through
            // getLstCity().
            province.setLstCity(new ArrayList<>());

            // A city is emitted once for each area whose cityid equals its id, and a city with no
            // areas adds nothing. For example, city C with areas A1 and A2 gives two entries that
            // both carry C's id, name and code. The scan costs provinces times cities times areas.
            for(CityModel city : cList) {
                if(StringUtils.equals(city.getProvinceid(), provinceModel.getId())) {
                    for(AreaModel area : aList) {
                        if (StringUtils.equals(area.getCityid(), city.getId())) {
                            NewCityResponseParam c = new NewCityResponseParam();

                            c.setCityId(city.getId());
                            c.setCityName(city.getName());
                            c.setCityCode(city.getCode());

                            c.setAreaId(area.getId());
                            c.setAreaName(area.getName());

                            province.getLstCity().add(c);
                        }
                    }
                }
            }

            lstProvince.add(province);

        }

        res.setLstProvince(lstProvince);
    }


    @Override
    protected boolean isAppRequestValid(RequestBaseObject request)
            throws ServiceException {
        return request != null
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return RequestBaseObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new NewProvinceResponseObject();
    }

}
