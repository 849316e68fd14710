/*
 * Request wrapper holding one CityServiceAddRequestParam in param on top of RequestBaseObject, and
 * getParam returns null until setParam is called.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityServiceAddRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -4293527518944862285L;
    private CityServiceAddRequestParam param;

    public CityServiceAddRequestParam getParam() {
        return param;
    }

    public void setParam(CityServiceAddRequestParam param) {
        this.param = param;
    }
}
