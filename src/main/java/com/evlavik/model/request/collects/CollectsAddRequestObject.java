/*
 * Request wrapper holding one CollectsAddRequestParam in param on top of RequestBaseObject, and
 * nothing here checks that param is set.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.base.RequestBaseObject;

public class CollectsAddRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -4293527518944862285L;
    private CollectsAddRequestParam param;

    public CollectsAddRequestParam getParam() {
        return param;
    }

    public void setParam(CollectsAddRequestParam param) {
        this.param = param;
    }
}
