/*
 * Returns the legwork price configuration rows for one type, with each row's id, num and price.
 * isAppRequestValid admits only a present param whose type is "0" or "1". doBusiness then builds a
 * LegworkConfigModel with only that type set and passes it to LegworkDao.queryList as the filter.
 * buildResult copies each returned row into a LegworkConfigResponseParam.
 */
package com.evlavik.action.legwork;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.legwork.LegworkDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.LegworkConfigModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.legconfig.LegworkConfigRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.legwork.LegworkConfigResponseObject;
import com.evlavik.model.response.legwork.LegworkConfigResponseParam;

import java.util.ArrayList;
import java.util.List;

public class LegworkConfigAction extends
        BaseAction<LegworkConfigRequestObject> {

    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return LegworkConfigRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new LegworkConfigResponseObject();
    }

    @Override
    protected void doBusiness(LegworkConfigRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        LegworkConfigResponseObject response = (LegworkConfigResponseObject)responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // Only the type is copied onto the query model, so type is the one filter value this
        // action passes to the DAO.
        LegworkConfigModel configModel = new LegworkConfigModel();
        configModel.setType(request.getParam().getType());
        List<LegworkConfigModel> list = LegworkDao.queryList(configModel);
        buildResult(response, list);
    }

    private void buildResult(LegworkConfigResponseObject response,
                             List<LegworkConfigModel> list) {
        // Rows keep the DAO's order; an empty result gives an empty list.
        List<LegworkConfigResponseParam> recordList = new ArrayList<LegworkConfigResponseParam>();
        for(LegworkConfigModel m:list){
            LegworkConfigResponseParam p = new LegworkConfigResponseParam();
            p.setLegworkdConfigId(m.getId());
            p.setNum(m.getNum());
            p.setPrice(m.getPrice());
            recordList.add(p);
        }
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(LegworkConfigRequestObject request)
            throws ServiceException {
        // Matching is exact: "0" and "1" pass, while "2", "" and " 0" fail. Passing this check
        // guarantees that getParam() and getType() are non-null in doBusiness.
        return   (request.getParam()!=null
                && request.getParam().getType()!=null && ( request.getParam().getType().equals("0") || request.getParam().getType().equals("1")));
    }
}
