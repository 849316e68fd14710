/*
 * Request wrapper whose param is a DriverSendRecordInfoRequestParam carrying a driverSendId. The
 * class also declares Serializable directly.
 */
package com.evlavik.model.request.driverSendRecord;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class DriverSendRecordInfoRequestObject extends RequestBaseObject implements Serializable{

    private static final long    serialVersionUID = -2999452158403234003L;

    private DriverSendRecordInfoRequestParam param;

    public DriverSendRecordInfoRequestParam getParam() {
        return param;
    }

    public void setParam(DriverSendRecordInfoRequestParam param) {
        this.param = param;
    }

}
