/*
 * Holds one ServiceParamListRequestParam beside the RequestBaseObject fields. Unlike the other
 * list requests shown, it has no pagination field, and param stays null until set.
 */
package com.evlavik.model.request.servicePage;

import com.evlavik.model.request.base.RequestBaseObject;

public class ServiceParamListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2141506804825119827L;

    private ServiceParamListRequestParam param;

    public ServiceParamListRequestParam getParam() {
        return param;
    }

    public void setParam(ServiceParamListRequestParam param) {
        this.param = param;
    }
}
