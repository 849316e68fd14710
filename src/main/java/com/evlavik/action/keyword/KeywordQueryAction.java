/*
 * Lists the keywords stored under one parent id and returns each one's name and id. The methods
 * are hooks for BaseAction: getRequestObject names the request type, getResponseObject supplies a
 * fresh response, and isAppRequestValid defers to the base check. doBusiness marks the response as
 * successful, queries KeywordDao by the request's parentId and hands the rows to buildResult,
 * which maps them into response records.
 */
package com.evlavik.action.keyword;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.keyword.KeywordDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.KeywordModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.keyword.KeywordQueryRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.keyword.KeywordQueryResponseObject;
import com.evlavik.model.response.keyword.KeywordQueryResponseParam;

import java.util.ArrayList;
import java.util.List;

public class KeywordQueryAction extends
        BaseAction<KeywordQueryRequestObject> {


    @Override
    protected Class<? extends RequestBaseObject> getRequestObject() {
        return KeywordQueryRequestObject.class;
    }

    @Override
    protected ResponseBaseObject getResponseObject() {
        return new KeywordQueryResponseObject();
    }

    @Override
    protected void doBusiness(KeywordQueryRequestObject request,
                              ResponseBaseObject responseBase) throws ServiceException {
        // The cast holds because getResponseObject in this class always creates a
        // KeywordQueryResponseObject.
        KeywordQueryResponseObject response = (KeywordQueryResponseObject)responseBase;
        response.setErrorCode(AppErrorCode.SUCCESS.getCode());
        response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());

        // The parentId is read through getParam(), so the request param must be present by the
        // time doBusiness runs.
        List<KeywordModel> list = KeywordDao.queryList(request.getParam().getParentId());
        buildResult(response, list);
    }

    private void buildResult(KeywordQueryResponseObject response,
                             List<KeywordModel> list) {
        // An empty DAO result still yields an empty recordList rather than a null one.
        List<KeywordQueryResponseParam> recordList = new ArrayList<KeywordQueryResponseParam>();
        for(KeywordModel m:list){
            KeywordQueryResponseParam p = new KeywordQueryResponseParam();
            p.setName(m.getName());
            p.setKeywordId(m.getId());
            recordList.add(p);
        }
        response.setRecordList(recordList);
    }

    @Override
    protected boolean isAppRequestValid(KeywordQueryRequestObject request)
            throws ServiceException {
        // Adds no checks of its own; the outcome is whatever BaseAction's default validation
        // decides.
        return super.isAppRequestValid(request);
    }
}
