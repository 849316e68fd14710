/*
 * Request wrapper for adding a like, holding one parameter block with the post id and a type.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 新增点赞
 *
 */
public class CityCircleZanAddRequestObject extends RequestBaseObject {
    private CityCircleZanAddRequestParam param;

    public CityCircleZanAddRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleZanAddRequestParam param) {
        this.param = param;
    }
}
