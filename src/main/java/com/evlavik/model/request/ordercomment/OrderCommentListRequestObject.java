/*
 * Request envelope for listing order comments, holding a filter param and its own pagination
 * field.
 */
package com.evlavik.model.request.ordercomment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class OrderCommentListRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = -8641266786363228913L;
    private PaginationBaseObject pagination;
    private OrderCommentListRequestParam param;
    
    /**
     * Overriding both accessors makes getPagination return exactly what setPagination last stored
     * here, or null if it was never called.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }
    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
    public OrderCommentListRequestParam getParam() {
        return param;
    }
    public void setParam(OrderCommentListRequestParam param) {
        this.param = param;
    }

    
}
