/*
 * Wraps one ServiceInfoRequestParam on top of the RequestBaseObject fields; getParam returns null
 * until setParam is called.
 */
package com.evlavik.model.request.shequService;

import com.evlavik.model.request.base.RequestBaseObject;

public class ServiceInfoRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8875220680840961735L;

    private ServiceInfoRequestParam param;

    public ServiceInfoRequestParam getParam() {
        return param;
    }

    public void setParam(ServiceInfoRequestParam param) {
        this.param = param;
    }
}
