/*
 * Request wrapper for up-voting or down-voting a post, holding one parameter block that is null
 * until setParam is called.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 顶、踩参数
 *
 */
public class UpdatePostRequestObject extends RequestBaseObject {
    private static final long serialVersionUID = -4293527518944862285L;
    private UpdatePostRequestParam param;

    public UpdatePostRequestParam getParam() {
        return param;
    }

    public void setParam(UpdatePostRequestParam param) {
        this.param = param;
    }
}
