/*
 * Request wrapper for the follow list that carries both a parameter block and its own pagination
 * data.
 */
package com.evlavik.model.request.attention;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

/**
 * @Description 关注列表
 */
public class AttentionRequestObject extends RequestBaseObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Read and written through the overridden base accessors below, so code holding a
     * RequestBaseObject reference sees this field; it stays null until set.
     */
    private PaginationBaseObject pagination;
    private AttentionRequestParam param;

    public AttentionRequestParam getParam() {
        return param;
    }

    public void setParam(AttentionRequestParam param) {
        this.param = param;
    }

    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
