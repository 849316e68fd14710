/*
 * Wraps the ServicepageEditRequestParam for an edit request on top of the RequestBaseObject
 * fields; getParam returns null until setParam has been called.
 */
package com.evlavik.model.request.servicePage;

import com.evlavik.model.request.base.RequestBaseObject;

public class ServicepageEditRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -4293527518944862285L;

    private ServicepageEditRequestParam param;

    public ServicepageEditRequestParam getParam() {
        return param;
    }

    public void setParam(ServicepageEditRequestParam param) {
        this.param = param;
    }
}
