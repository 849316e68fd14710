/*
 * Envelope for filing a report: the base request fields plus a QcreportAddRequestParam payload,
 * with no pagination override.
 */
package com.evlavik.model.request.qcReport;

import com.evlavik.model.request.base.RequestBaseObject;

public class QcreportAddRequestObject  extends RequestBaseObject {
    private static final long serialVersionUID = -4293527518944862285L;


    private QcreportAddRequestParam param;

    public QcreportAddRequestParam getParam() {
        return param;
    }

    public void setParam(QcreportAddRequestParam param) {
        this.param = param;
    }
}
