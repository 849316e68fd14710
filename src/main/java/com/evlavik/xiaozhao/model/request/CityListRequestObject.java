/*
 * Wraps a CityListRequestParam as the param of a RequestBaseObject envelope through a plain getter
 * and setter pair.
 */
package com.evlavik.xiaozhao.model.request;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityListRequestObject extends RequestBaseObject {

    private CityListRequestParam param;

    public CityListRequestParam getParam() {
        return param;
    }

    public void setParam(CityListRequestParam param) {
        this.param = param;
    }
}
