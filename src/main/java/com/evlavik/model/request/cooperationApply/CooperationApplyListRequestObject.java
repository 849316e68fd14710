/*
 * Paged list request for cooperation applications: a PaginationBaseObject plus a
 * CooperationApplyListRequestParam. It also declares Serializable directly, and both fields stay
 * null until set.
 */
package com.evlavik.model.request.cooperationApply;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class CooperationApplyListRequestObject extends RequestBaseObject implements Serializable {

    /**
     * This is a fixed hand-set version. Altering it stops older serialized instances from
     * deserializing.
     */
    private static final long            serialVersionUID = 1L;
    private PaginationBaseObject         pagination;
    private CooperationApplyListRequestParam param;

    /**
     * This override replaces the inherited accessor with this class's own pagination field.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public CooperationApplyListRequestParam getParam() {
        return param;
    }

    public void setParam(CooperationApplyListRequestParam param) {
        this.param = param;
    }

}
