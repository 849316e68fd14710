/*
 * Request wrapper around a DriverInfoRequestParam. It also declares Serializable directly, and the
 * param is held unchanged and is null until setParam.
 */
package com.evlavik.model.request.driverInfo;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class DriverInfoRequestObject extends RequestBaseObject implements Serializable {

    private static final long       serialVersionUID = -2999452158403234003L;

    private DriverInfoRequestParam param;

    public DriverInfoRequestParam getParam() {
        return param;
    }

    public void setParam(DriverInfoRequestParam param) {
        this.param = param;
    }

}
