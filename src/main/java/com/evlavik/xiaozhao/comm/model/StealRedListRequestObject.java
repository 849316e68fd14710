/*
 * Request body for listing stolen red packets, adding a StealRedListRequestParam and its own
 * paging object to the shared request fields; both stay null until set.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * @description: 被偷的红包
 */
public class StealRedListRequestObject extends RequestBaseObject {

    private StealRedListRequestParam param;

    public StealRedListRequestParam getParam() {
        return param;
    }

    public void setParam(StealRedListRequestParam param) {
        this.param = param;
    }

    /**
     * This override and setPagination use the field at the end of the class, not the base class
     * implementation.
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
}
