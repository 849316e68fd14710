/*
 * Lists community services for a city, page by page. doBusiness stamps a first-query time on page
 * 1 and builds a CommunityServiceModel filter from the request's pagination, area and city code.
 * It then picks a district through getDistrict: the district's name goes into the response, and
 * its id fills the area filter when the request gave none. The same filter drives both
 * ShequServiceDao.queryByList and queryByCount, and buildSuccessResponse maps the rows into
 * response records alongside the total.
 */
package com.evlavik.action.shequService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.DateUtil;
import com.evlavik.common.StationDistance;
import com.evlavik.dao.shequService.ShequServiceDao;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CommunityServiceModel;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shequService.ShequServiceListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shequService.ShequServiceListResponseObject;
import com.evlavik.model.response.shequService.ShequServiceListResponseParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 社区服务列表
 */
public class ShequServiceListAction extends BaseAction<ShequServiceListRequestObject>{
    /**
     * Caller coordinates; getDistrict sets them before computing district distances, and
     * doBusiness sets them again from the same request.
     */
    private  double lat,lon;

    @Override
    protected void doBusiness(ShequServiceListRequestObject request,
                              ResponseBaseObject response) throws ServiceException {
        ShequServiceListResponseObject res = (ShequServiceListResponseObject) response;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        Date nowDate = new Date();
        try {
            /**
             * 首次请求查询，需要获取当前的系统时间
             */
            if(request.getPagination().getPage()==1){
                request.getPagination().setFirstQueryTime(DateUtil.getPlusTime(nowDate));
            }
        } catch(Exception e){
            throw new ServiceException(
                    AppErrorCode.DATE_FORMMATE_FAIL,
                    AppErrorCode.DATE_FORMMATE_FAIL.getErrMsg());
        }
        // The same pagination object is shared with the param and, through buildInsertParam, with
        // the query model, so the first query time set above reaches both DAO calls.
        request.getParam().setPagination(request.getPagination());
        CommunityServiceModel  model = buildInsertParam(request);
        //获取城市内距离最近的小区
        DistrictsModel district = getDistrict(request);
        res.setDistrictName(StringUtils.defaultIfEmpty(district.getName(), ""));
        // An explicit area from the request wins; only a blank one is replaced, by the chosen
        // district's id, or by empty text when the city has no districts.
        if(StringUtils.isBlank(model.getArea_id())){
            model.setArea_id(StringUtils.defaultIfEmpty(district.getId(), ""));
        }
        List<CommunityServiceModel> list =  ShequServiceDao.queryByList(model);
        // A negative page blanks the echoed first query time; page 0 and above echo it.
        if(request.getPagination().getPage()>=0){
            res.setFirstQueryTime(request.getPagination().getFirstQueryTime());
        }else{
            res.setFirstQueryTime("");
        }
        lon = request.getParam().getLon();
        lat = request.getParam().getLat();
        // The count runs on the same model, so it uses the same area and city filters as the list
        // query.
        buildSuccessResponse(res, list,ShequServiceDao.queryByCount(model));
    }

    private DistrictsModel getDistrict(ShequServiceListRequestObject request) throws ServiceException {
        lon = request.getParam().getLon();
        lat = request.getParam().getLat();
        DistrictsModel districtmodel = new DistrictsModel();
        districtmodel.setCityCode(request.getParam().getCitycode());
        // Only the city code is set on the filter, so every district the DAO returns for that city
        // is a candidate.
        List<DistrictsModel> districtlist = ProvinceDao.queryDistrictLst(districtmodel);
        if(districtlist != null
                && districtlist.size() > 0){
            for(DistrictsModel model : districtlist){
                // Null coordinates count as 0.0 when computing the distance.
                double shoplon = model.getLng() == null ? 0.0 : model.getLng();
                double shopLat = model.getLat() == null ?  0.0 : model.getLat();
                double Distance = StationDistance.getDistance(lon, lat, shoplon, shopLat);
                model.setDistance(Distance);
            }
            // The returned district is the first one under DistrictsModel's own ordering, applied
            // once every distance is set.
            Collections.sort(districtlist);

            return districtlist.get(0);
        }else{
            // With no districts, an empty model is returned; the caller then turns its null name
            // and id into empty text.
            return new DistrictsModel();
        }
    }

    private CommunityServiceModel buildInsertParam(
            ShequServiceListRequestObject request) {
        CommunityServiceModel  model = new CommunityServiceModel ();
        model.setPagination(request.getPagination());
        model.setArea_id(request.getParam().getArea());
        model.setCity_code(request.getParam().getCitycode());
        return model;
    }
    private void buildSuccessResponse(ShequServiceListResponseObject res,
                                      List<CommunityServiceModel> list, int total) throws ServiceException {
        List<ShequServiceListResponseParam> recordList = new ArrayList<ShequServiceListResponseParam>();
        if (list != null
                && list.size()>0
                ) {
            for(CommunityServiceModel model : list){
                ShequServiceListResponseParam param = new ShequServiceListResponseParam();
                // Unlike the other fields, the id is copied without an empty-string default.
                param.setServiceId(model.getId());
                param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
                param.setTel(StringUtils.defaultIfEmpty(model.getTel(), ""));
                param.setLat(model.getLat() == null ? 0.0 : model.getLat());
                param.setLon(model.getLon() == null ? 0.0 : model.getLon());
                recordList.add(param);
            }
        }
        // The total comes from the count query, not from how many rows this page holds.
        res.setTotalCount(total);
        res.setRecordList(recordList);
    }
    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return ShequServiceListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new ShequServiceListResponseObject();
    }

    @Override
    protected boolean isAppRequestValid(ShequServiceListRequestObject request)
            throws ServiceException {
        // Citycode is not checked here; lat and lon must be non-null because getDistrict assigns
        // them to primitive double fields.
        return request != null
                && request.getParam() != null
                && request.getParam().getLat() != null//纬度
                && request.getParam().getLon() != null//经度
                && !StringUtils.isEmpty(request.getAppDeviceNumber())
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform());
    }

}
