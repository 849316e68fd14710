/*
 * Holds a DriverSendRecordAddRequestParam as the payload of a request, with no paging field. The
 * value is null until setParam runs.
 */
package com.evlavik.model.request.driverSendRecord;

import com.evlavik.model.request.base.RequestBaseObject;

public class DriverSendRecordAddRequestObject extends RequestBaseObject {

    private static final long      serialVersionUID = -8641266786363228913L;

    private DriverSendRecordAddRequestParam param;

    public DriverSendRecordAddRequestParam getParam() {
        return param;
    }

    public void setParam(DriverSendRecordAddRequestParam param) {
        this.param = param;
    }
}
