/*
 * Wraps a DriverOrderInfoRequestParam in a request object that also declares Serializable
 * directly. The param is stored and returned as given.
 */
package com.evlavik.model.request.driverOrder;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class DriverOrderInfoRequestObject extends RequestBaseObject implements Serializable {

    private static final long       serialVersionUID = -2999452158403234003L;

    private DriverOrderInfoRequestParam param;

    public DriverOrderInfoRequestParam getParam() {
        return param;
    }

    public void setParam(DriverOrderInfoRequestParam param) {
        this.param = param;
    }

}
