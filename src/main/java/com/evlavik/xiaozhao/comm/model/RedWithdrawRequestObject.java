/*
 * Request body for a red withdraw call, carrying one RedWithdrawRequestParam on top of the shared
 * request fields and no paging object.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.base.RequestBaseObject;

public class RedWithdrawRequestObject extends RequestBaseObject {

    private RedWithdrawRequestParam param;

    public RedWithdrawRequestParam getParam() {
        return param;
    }

    public void setParam(RedWithdrawRequestParam param) {
        this.param = param;
    }
}
