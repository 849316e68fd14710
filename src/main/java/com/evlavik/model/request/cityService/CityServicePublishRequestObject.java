/*
 * Request wrapper for publishing that holds one CityServicePublishRequestParam, which carries
 * citycode and serviceTwoId, in param on top of RequestBaseObject.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityServicePublishRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -4293527518944862285L;
    private CityServicePublishRequestParam param;

    public CityServicePublishRequestParam getParam() {
        return param;
    }

    public void setParam(CityServicePublishRequestParam param) {
        this.param = param;
    }
}
