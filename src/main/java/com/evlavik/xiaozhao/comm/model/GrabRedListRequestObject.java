/*
 * Request body for listing grabbed red packets, adding a GrabRedListRequestParam and its own
 * paging object to the shared request fields; both stay null until set.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @description: 抢到的红包
 */
public class GrabRedListRequestObject extends RequestBaseObject {

    private GrabRedListRequestParam param;

    /**
     * This override and setPagination use the field below, not the base class implementation.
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

    public GrabRedListRequestParam getParam() {
        return param;
    }

    public void setParam(GrabRedListRequestParam param) {
        this.param = param;
    }
}
