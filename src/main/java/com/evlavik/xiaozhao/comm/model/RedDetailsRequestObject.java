/*
 * Paged request for red packet details, adding a RedDetailsRequestParam and its own paging object
 * to the shared request fields; both stay null until set.
 */
package com.evlavik.xiaozhao.comm.model;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class RedDetailsRequestObject extends RequestBaseObject {

    /**
     * This override and setPagination use the field below instead of the base class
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

    private RedDetailsRequestParam param;

    public RedDetailsRequestParam getParam() {
        return param;
    }

    public void setParam(RedDetailsRequestParam param) {
        this.param = param;
    }

}
