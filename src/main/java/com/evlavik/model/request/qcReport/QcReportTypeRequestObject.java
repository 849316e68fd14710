/*
 * Envelope for the report type request. Its QcReportTypeRequestParam payload declares no fields,
 * so only the base fields carry data.
 */
package com.evlavik.model.request.qcReport;

import com.evlavik.model.request.base.RequestBaseObject;

public class QcReportTypeRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8875220680840961735L;

    private QcReportTypeRequestParam  param;

    public QcReportTypeRequestParam getParam() {
        return param;
    }

    public void setParam(QcReportTypeRequestParam param) {
        this.param = param;
    }
}
