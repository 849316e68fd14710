/*
 * Places an ApplicationAgencyRequestParam in the param slot of the shared RequestBaseObject
 * envelope; param is null until set.
 */
package com.evlavik.xiaozhao.model.request;

import com.evlavik.model.request.base.RequestBaseObject;

public class ApplicationAgencyRequestObject extends RequestBaseObject {

    private ApplicationAgencyRequestParam param;

    public ApplicationAgencyRequestParam getParam() {
        return param;
    }

    public void setParam(ApplicationAgencyRequestParam param) {
        this.param = param;
    }
}
