/*
 * Paged request carrying a RedTypeRequestParam and its own paging object beside the shared request
 * fields; both stay null until set.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class RedTypeRequestObject extends RequestBaseObject {

    /**
     * This override and setPagination read and write the field below, not the base class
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
    private RedTypeRequestParam param;

    public RedTypeRequestParam getParam() {
        return param;
    }

    public void setParam(RedTypeRequestParam param) {
        this.param = param;
    }
}
