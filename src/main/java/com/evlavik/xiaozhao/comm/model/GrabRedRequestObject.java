/*
 * Request body for grabbing a red packet, carrying one GrabRedRequestParam on top of the shared
 * request fields and no paging object.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @description: 抢红包
 */
public class GrabRedRequestObject extends RequestBaseObject {

    private GrabRedRequestParam param;

    public GrabRedRequestParam getParam() {
        return param;
    }

    public void setParam(GrabRedRequestParam param) {
        this.param = param;
    }
}
