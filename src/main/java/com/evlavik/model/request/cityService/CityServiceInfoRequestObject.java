/*
 * Request wrapper holding one CityServiceInfoRequestParam in param on top of RequestBaseObject,
 * with no other own fields and no validation.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityServiceInfoRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -8875220680840961735L;
    private CityServiceInfoRequestParam param;

    public CityServiceInfoRequestParam getParam() {
        return param;
    }

    public void setParam(CityServiceInfoRequestParam param) {
        this.param = param;
    }
}
