/*
 * Request wrapper for editing a city service, holding a CityServiceEditRequestParam that carries
 * rowId, servicetwoid, info and optionList.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityServiceEditRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -4293527518944862285L;
    private CityServiceEditRequestParam param;

    public CityServiceEditRequestParam getParam() {
        return param;
    }

    public void setParam(CityServiceEditRequestParam param) {
        this.param = param;
    }
}
