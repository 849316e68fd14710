/*
 * Wraps the ServicepageInfoRequestParam for a single-item request on top of the RequestBaseObject
 * fields; getParam returns null until setParam has been called.
 */
package com.evlavik.model.request.servicePage;

import com.evlavik.model.request.base.RequestBaseObject;

public class ServicepageInfoRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8875220680840961735L;

    private ServicepageInfoRequestParam param;

    public ServicepageInfoRequestParam getParam() {
        return param;
    }

    public void setParam(ServicepageInfoRequestParam param) {
        this.param = param;
    }
}
