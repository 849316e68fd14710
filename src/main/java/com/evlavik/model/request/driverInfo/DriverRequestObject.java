/*
 * Holds one DriverRequestParam as the payload of a request, with no paging. The param is null
 * until set.
 */
package com.evlavik.model.request.driverInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class DriverRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -2999452158403234003L;

    private DriverRequestParam param;

    public DriverRequestParam getParam() {
        return param;
    }

    public void setParam(DriverRequestParam param) {
        this.param = param;
    }

}
