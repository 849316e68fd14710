/*
 * Carries a GetRedListRequestParam and its own paging object on top of the shared
 * RequestBaseObject fields for listing received red packets; both stay null until set.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @description: 领取的红包
 */
public class GetRedListRequestObject extends RequestBaseObject {

    private GetRedListRequestParam param;

    /**
     * This override and setPagination read and write the field below rather than calling the base
     * class implementation.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    private PaginationBaseObject pagination;

    public GetRedListRequestParam getParam() {
        return param;
    }

    public void setParam(GetRedListRequestParam param) {
        this.param = param;
    }
}
