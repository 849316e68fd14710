/*
 * Wraps the ServicepageAddRequestParam for an add request on top of the RequestBaseObject fields;
 * getParam returns null until setParam is called.
 */
package com.evlavik.model.request.servicePage;

import com.evlavik.model.request.base.RequestBaseObject;

public class ServicepageAddRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -4293527518944862285L;

    private ServicepageAddRequestParam param;

    public ServicepageAddRequestParam getParam() {
        return param;
    }

    public void setParam(ServicepageAddRequestParam param) {
        this.param = param;
    }
}
