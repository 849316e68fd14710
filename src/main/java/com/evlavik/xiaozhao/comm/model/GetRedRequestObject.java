/*
 * Request body for getting a red packet, carrying one GetRedRequestParam on top of the shared
 * request fields and no paging object.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @description: 获取红包
 */
public class GetRedRequestObject extends RequestBaseObject {

    private GetRedRequestParam param;

    public GetRedRequestParam getParam() {
        return param;
    }

    public void setParam(GetRedRequestParam param) {
        this.param = param;
    }
}
