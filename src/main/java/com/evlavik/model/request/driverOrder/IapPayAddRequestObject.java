/*
 * Request wrapper carrying an IapPayAddRequestParam, stored and returned by plain accessors. The
 * param is null until set.
 */
package com.evlavik.model.request.driverOrder;

import com.evlavik.model.request.base.RequestBaseObject;

public class IapPayAddRequestObject extends RequestBaseObject {

    private static final long      serialVersionUID = 823653020840052148L;

    private IapPayAddRequestParam param;

    public IapPayAddRequestParam getParam() {
        return param;
    }

    public void setParam(IapPayAddRequestParam param) {
        this.param = param;
    }
}
