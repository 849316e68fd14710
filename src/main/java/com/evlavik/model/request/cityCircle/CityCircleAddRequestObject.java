/*
 * Request wrapper for publishing a post, holding one parameter block.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 发布爆料参数
 *
 */
public class CityCircleAddRequestObject extends RequestBaseObject {
    private static final long serialVersionUID = -4293527518944862285L;
    /**
     * Null until setParam runs; getParam returns whatever object was stored, not a copy.
     */
    private CityCircleAddRequestParam param;

    public CityCircleAddRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleAddRequestParam param) {
        this.param = param;
    }
}
