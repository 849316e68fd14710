/*
 * Handles a district-list request. doBusiness queries districts that match the request's city code
 * and name through ProvinceDao. buildSuccessResponse then turns each district into a response
 * record that carries its distance from the caller's coordinates, and sorts the records. The
 * caller's longitude and latitude are copied into the lat and lon fields in doBusiness before
 * buildSuccessResponse reads them, so that order must be kept.
 */
package com.evlavik.action.shequService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.StationDistance;
import com.evlavik.dao.userInfo.ProvinceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.DistrictsModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.shequService.DistrictListRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shequService.DistrictListResponseObject;
import com.evlavik.model.response.shequService.DistrictListResponseParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 小区列表
 */
public class DistrictListAction extends BaseAction<DistrictListRequestObject> {
    /**
     * Caller coordinates for the current request; doBusiness assigns them just before
     * buildSuccessResponse passes them to StationDistance.getDistance.
     */
    private  double lat,lon;

    @Override
    protected Class<DistrictListRequestObject> getRequestObject() {
        return DistrictListRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new DistrictListResponseObject();
    }
    @Override
    protected void doBusiness(DistrictListRequestObject request,
                              ResponseBaseObject response) throws ServiceException {
        DistrictListResponseObject res = (DistrictListResponseObject) response;
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        long beginTime = System.currentTimeMillis();

        DistrictsModel model = new DistrictsModel();
        model.setCityCode(request.getParam().getCitycode());
        model.setName(request.getParam().getName());
        List<DistrictsModel> list = ProvinceDao.queryDistrictLst(model);
        if(model == null){
            throw new ServiceException(
                    AppErrorCode.News_IS_NOT_EXSISTS,
                    AppErrorCode.News_IS_NOT_EXSISTS.getErrMsg());
        }
        // The recorded DB time covers only the district query, since beginTime is taken right
        // before it.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        lon = request.getParam().getLon();
        lat = request.getParam().getLat();
        buildSuccessResponse(res, list);
    }

    private void buildSuccessResponse(DistrictListResponseObject res,
                                      List<DistrictsModel> list) throws ServiceException {
        List<DistrictListResponseParam> recordList = new ArrayList<DistrictListResponseParam>();
        // A null or empty query result yields an empty, not null, record list, and no sort runs.
        if (list != null
                && list.size()>0
                ) {
            for(DistrictsModel model : list){
                DistrictListResponseParam param = new DistrictListResponseParam();
                param.setDistrictId(StringUtils.defaultIfEmpty(model.getId(), ""));
                param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
                // Missing coordinates fall back to 0.0, and the same fallback feeds the distance
                // below, so the reported position and the distance agree.
                param.setLat(model.getLat() == null ? 0.0 : model.getLat());
                param.setLon(model.getLng() == null ? 0.0 : model.getLng());
                double shoplon = model.getLng() == null ? 0.0 : model.getLng();
                double shopLat = model.getLat() == null ? 0.0 : model.getLat();
                // The caller's longitude and latitude come first, then the district's; for
                // example, a district with null lat and lng is measured against the point 0.0,
                // 0.0.
                double Distance = StationDistance.getDistance(lon, lat, shoplon, shopLat);
                param.setDistance(Distance);
                recordList.add(param);
            }
            // The order comes from DistrictListResponseParam's own comparison, applied only after
            // every record's distance is set.
            Collections.sort(recordList);
        }
        res.setRecordList(recordList);
    }





    @Override
    protected boolean isAppRequestValid(DistrictListRequestObject request)
            throws ServiceException {
        // Citycode must hold non-whitespace text, while version, platform and device number only
        // need to be non-empty, so a lone space passes for those three.
        return request != null
                && request.getParam() != null
                && !StringUtils.isBlank(request.getParam().getCitycode())
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }

}
