/*
 * Wraps the ServicepageDelRequestParam for a delete request on top of the RequestBaseObject
 * fields; getParam returns null until setParam is called.
 */
package com.evlavik.model.request.servicePage;

import com.evlavik.model.request.base.RequestBaseObject;

public class ServicepageDelRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -4293527518944862285L;

    private ServicepageDelRequestParam param;

    public ServicepageDelRequestParam getParam() {
        return param;
    }

    public void setParam(ServicepageDelRequestParam param) {
        this.param = param;
    }
}
