/*
 * Request wrapper for the delete call whose only own field is a CityServiceDelRequestParam,
 * reached through getParam and setParam.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityServiceDelRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -4293527518944862285L;
    private CityServiceDelRequestParam param;

    public CityServiceDelRequestParam getParam() {
        return param;
    }

    public void setParam(CityServiceDelRequestParam param) {
        this.param = param;
    }
}
