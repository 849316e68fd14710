/*
 * Wraps one DistrictListRequestParam on top of the RequestBaseObject fields; it has no pagination,
 * and getParam returns null until setParam is called.
 */
package com.evlavik.model.request.shequService;

import com.evlavik.model.request.base.RequestBaseObject;

public class DistrictListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8875220680840961735L;

    private DistrictListRequestParam param;

    public DistrictListRequestParam getParam() {
        return param;
    }

    public void setParam(DistrictListRequestParam param) {
        this.param = param;
    }
}
