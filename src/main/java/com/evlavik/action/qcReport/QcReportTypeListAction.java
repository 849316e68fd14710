/*
 * Lists the available report types. doBusiness marks the response successful first. It then
 * queries the report-type DAO with a model built from the request and maps each returned row to an
 * entry holding its id and name. No user or token is read, so validation only asks for the
 * client's version, platform and device number.
 */
package com.evlavik.action.qcReport;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.qcReport.QcreportDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.QcReportTypeModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcReport.QcReportTypeRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.qcReport.QcReportTypeListResponseObject;
import com.evlavik.model.response.qcReport.QcReportTypeListResponseParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class QcReportTypeListAction extends
                BaseAction<QcReportTypeRequestObject> {

        @Override
        protected void doBusiness(QcReportTypeRequestObject request,
                        ResponseBaseObject responseBase) throws ServiceException {
                // The cast works because getResponseObject below creates a
                // QcReportTypeListResponseObject; returning another type there would make this
                // line throw ClassCastException.
                QcReportTypeListResponseObject res = (QcReportTypeListResponseObject) responseBase;
                // Success is set before the query runs. A ServiceException thrown by the DAO or by
                // the mapping propagates out of doBusiness instead of being recorded here.
                res.setErrorCode(AppErrorCode.SUCCESS.getCode());
                res.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
                Date nowDate = new Date();

                QcReportTypeModel model = buildInsertParam(request);
                List<QcReportTypeModel> list = QcreportDao.queryList(model);
                buildSuccessResponse(res, list);
        }
        /**
         * No request field is copied into the model, so the list query gets a freshly constructed
         * QcReportTypeModel.
         */
        private QcReportTypeModel buildInsertParam(QcReportTypeRequestObject request) {
                QcReportTypeModel model = new QcReportTypeModel();
                return model;
        }
        
        /**
         * recordList is created before the null check and always set on the response. A null or
         * empty DAO result therefore yields an empty list rather than a missing one.
         */
        private void buildSuccessResponse(QcReportTypeListResponseObject res,
                        List<QcReportTypeModel> list) throws ServiceException {
                List<QcReportTypeListResponseParam> recordList = new ArrayList<QcReportTypeListResponseParam>();
                if(list != null){
                        QcReportTypeListResponseParam param;
                        for (QcReportTypeModel model : list) {
                                param = new QcReportTypeListResponseParam();
                                param.setRecordId(model.getId());
                                // defaultIfEmpty turns null and "" into "", but a whitespace-only
                                // name such as " " is passed through unchanged.
                                param.setName(StringUtils.defaultIfEmpty(model.getName(), ""));
                                recordList.add(param);
                        }
                }
                res.setRecordList(recordList);
        }

        @Override
        protected boolean isAppRequestValid(QcReportTypeRequestObject request)
                        throws ServiceException {
                // isEmpty, not isBlank, is used here, so a version, platform or device number of "
                // " still passes.
                return (request != null
                        && !StringUtils.isEmpty(request.getVersion())
                        && !StringUtils.isEmpty(request.getPlatform())
                        && !StringUtils.isEmpty(request.getAppDeviceNumber()));
        }
        @Override
        protected Class<? extends QcReportTypeRequestObject> getRequestObject() {
                return QcReportTypeRequestObject.class;
        }
        @Override
        protected ResponseBaseObject getResponseObject() {
                return new QcReportTypeListResponseObject();
        }
}
