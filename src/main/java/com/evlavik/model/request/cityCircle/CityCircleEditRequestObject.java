/*
 * Request wrapper for editing a post, holding one parameter block that is null until setParam is
 * called.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 编辑爆料参数
 *
 */
public class CityCircleEditRequestObject extends RequestBaseObject {
    private static final long serialVersionUID = -4293527518944862285L;
    private CityCircleEditRequestParam param;

    public CityCircleEditRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleEditRequestParam param) {
        this.param = param;
    }
}
