/*
 * Request wrapper carrying one CityServiceTypeListRequestParam in param on top of
 * RequestBaseObject, with no pagination field of its own.
 */
package com.evlavik.model.request.cityServiceCate;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityServiceTypeListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private CityServiceTypeListRequestParam param;


    public CityServiceTypeListRequestParam getParam() {
        return param;
    }

    public void setParam(CityServiceTypeListRequestParam param) {
        this.param = param;
    }
}
