/*
 * Returns the fields defined for a service category in a city, each with its selectable options.
 * doBusiness builds a CityServiceFieldModel from the city code and service two id and queries
 * CityServiceDao.queryFieldList. It records elapsed time, then maps each field and its option
 * values into response params. The request type is the same CityServicePublishRequestObject that
 * the publish template action uses.
 */
package com.evlavik.action.cityService;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityService.CityServiceDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityServiceFieldModel;
import com.evlavik.model.db.CityServiceFieldOptionModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseObject;
import com.evlavik.model.response.cityService.CityServiceOptionListResponseParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CityServiceOptionListAction extends BaseAction<CityServicePublishRequestObject> {


    @Override
    protected void doBusiness(CityServicePublishRequestObject request, ResponseBaseObject responseBase)
            throws ServiceException {
        CityServiceOptionListResponseObject res = (CityServiceOptionListResponseObject) responseBase;
        long beginTime = System.currentTimeMillis();
        res.setErrorCode(AppErrorCode.SUCCESS.getCode());
        res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
        //1.拼装查询参数
        CityServiceFieldModel model = buildInsertParam(request);
        //2.查询数据库
        List<CityServiceFieldModel> list = CityServiceDao.queryFieldList(model);
        // Elapsed time is measured from before the success codes are set until after the field
        // query, in milliseconds, and is passed to the log.
        log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
        buildSuccessResponse(res, list);

    }

    /**
     * Only city code and service two id are copied, so the field query is filtered by those two
     * values alone.
     */
    private CityServiceFieldModel buildInsertParam(CityServicePublishRequestObject request) {
        CityServiceFieldModel model = new CityServiceFieldModel();
        model.setCity_code(request.getParam().getCitycode());
        model.setService_two_id(request.getParam().getServiceTwoId());
        return model;
    }

    /**
     * Builds one response param per field row, with its id, name and option list. A null field
     * list yields an empty recordList.
     */
    private void buildSuccessResponse(CityServiceOptionListResponseObject response, List<CityServiceFieldModel> list)
    throws ServiceException {
        List<CityServiceOptionListResponseParam> recordList = new ArrayList<CityServiceOptionListResponseParam>();
        if (list != null) {
            for (CityServiceFieldModel model : list) {
                CityServiceOptionListResponseParam param = new CityServiceOptionListResponseParam();
                List<CityServiceFieldOptionParam> valListParam = new ArrayList<CityServiceFieldOptionParam>();
                // Null or empty field ids and names are sent as empty strings.
                param.setFieldid(StringUtils.defaultIfEmpty(model.getId(), ""));
                param.setFieldname(StringUtils.defaultIfEmpty(model.getField_name(), ""));
                List<CityServiceFieldOptionModel> valList = model.getValList();
                // Fields with no options still get an empty option list rather than null, so each
                // record carries a list.
                if (valList != null && valList.size() > 0) {
                	CityServiceFieldOptionParam opp = null;
                    for (CityServiceFieldOptionModel op : valList) {
                    	opp=new CityServiceFieldOptionParam();
                        // Option id and label are copied as they are, with no empty-string
                        // default, unlike the field id and name above.
                        opp.setOptionid(op.getId());
                        opp.setOptionlabel(op.getOption_label());
                        valListParam.add(opp);
                    }
                }
                param.setValList(valListParam);
                recordList.add(param);
            }
        }
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(CityServicePublishRequestObject request) throws ServiceException {
        // Requires a param object with a non-blank service two id, plus the client header fields.
        // The city code is not checked, so it may reach the query blank.
        return request != null
        	&&request.getParam()!=null 
        	&&!StringUtils.isBlank(request.getParam().getServiceTwoId())
                && !StringUtils.isEmpty(request.getVersion())
                && !StringUtils.isEmpty(request.getPlatform())
                && !StringUtils.isEmpty(request.getAppDeviceNumber());
    }


    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return CityServicePublishRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new CityServiceOptionListResponseObject();
    }

}
