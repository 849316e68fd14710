/*
 * Request body for stealing a red packet, carrying one StealRedRequestParam on top of the shared
 * request fields and no paging object.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @description: 偷红包
 */
public class StealRedRequestObject extends RequestBaseObject {

    private StealRedRequestParam param;

    public StealRedRequestParam getParam() {
        return param;
    }

    public void setParam(StealRedRequestParam param) {
        this.param = param;
    }
}
