/*
 * Request envelope for listing food comments. It pairs a FoodCommentListRequestParam with its own
 * PaginationBaseObject field and overrides the inherited pagination accessors so that they read
 * and write that field.
 */
package com.evlavik.model.request.foodComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 菜品评论列表
 */
public class FoodCommentListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject pagination;

    /**
     * Code that calls getPagination through the base type therefore gets this subclass field.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    private FoodCommentListRequestParam param;

    public FoodCommentListRequestParam getParam() {
        return param;
    }

    public void setParam(FoodCommentListRequestParam param) {
        this.param = param;
    }
}
