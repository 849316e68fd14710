/*
 * Request wrapper for deleting a post, whose parameter block names the post to delete by id.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 删除爆料参数
 *
 */
public class CityCircleDelRequestObject extends RequestBaseObject {
    private static final long serialVersionUID = -4293527518944862285L;
    private CityCircleDelRequestParam param;

    public CityCircleDelRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleDelRequestParam param) {
        this.param = param;
    }
}
