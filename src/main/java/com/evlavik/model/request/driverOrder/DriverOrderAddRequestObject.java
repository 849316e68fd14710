/*
 * Request wrapper for adding a driver order, carrying a DriverOrderAddRequestParam that is null
 * until setParam.
 */
package com.evlavik.model.request.driverOrder;

import com.evlavik.model.request.base.RequestBaseObject;

public class DriverOrderAddRequestObject extends RequestBaseObject {

    private static final long      serialVersionUID = -8641266786363228913L;

    private DriverOrderAddRequestParam param;

    public DriverOrderAddRequestParam getParam() {
        return param;
    }

    public void setParam(DriverOrderAddRequestParam param) {
        this.param = param;
    }
}
