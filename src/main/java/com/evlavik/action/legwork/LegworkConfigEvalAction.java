/*
 * Quotes a legwork price split into a weight part and a distance part. The request's weight and
 * distance are first normalised with Constant.formatDouble4Num. LegworkOrderDao.weightAndDistance
 * maps them to a pair of config ids, and each non-blank id is resolved through
 * LegworkDao.queryById to that config's price. With no override of isAppRequestValid, BaseAction's
 * default validation applies.
 */
package com.evlavik.action.legwork;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.common.Constant;
import com.evlavik.dao.legwork.LegworkDao;
import com.evlavik.dao.legwork.LegworkOrderDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.LegworkConfigModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.legconfig.LegworkConfigEvalRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legwork.LegworkConfigEvalResponseObject;
import com.evlavik.model.response.legwork.LegworkConfigEvalResponseParam;

import org.apache.commons.lang.StringUtils;

public class LegworkConfigEvalAction extends
        BaseAction<LegworkConfigEvalRequestObject> {


    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return LegworkConfigEvalRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new LegworkConfigEvalResponseObject();
    }

    @Override
    protected void doBusiness(LegworkConfigEvalRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        LegworkConfigEvalResponseObject response = (LegworkConfigEvalResponseObject)responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        double weight = Constant.formatDouble4Num(request.getParam().getWeight());
        double distance = Constant.formatDouble4Num(request.getParam().getDistance());

        // Index 0 holds the weight config id and index 1 the distance config id, so the returned
        // array must have at least two elements.
        String  []  pp=  LegworkOrderDao.weightAndDistance(weight,distance);
        // The prices default to 0.0, so a blank id leaves its part of the quote at zero.
        double weightPrice = 0.0;
        double distancePrice = 0.0;
        // For example, if only pp[0] is non-blank, the response carries that config's price as
        // weightPrice and 0.0 as distancePrice.
        if(StringUtils.isNotBlank(pp[0])){
            LegworkConfigModel weightConfig=LegworkDao.queryById(pp[0]);
            weightPrice = weightConfig.getPrice();
        }
        if(StringUtils.isNotBlank(pp[1])){
            LegworkConfigModel distanceConfig=LegworkDao.queryById(pp[1]);
            distancePrice = distanceConfig.getPrice();
        }
        LegworkConfigEvalResponseParam record = new LegworkConfigEvalResponseParam();
        record.setDistancePrice(distancePrice);
        record.setWeightPrice(weightPrice);
        response.setRecord(record);
    }




}
