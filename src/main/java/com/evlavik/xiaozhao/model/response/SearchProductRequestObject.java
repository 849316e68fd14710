/*
 * Request wrapper that combines a pagination block with a SearchProductRequestParam. It overrides
 * the base getPagination and setPagination so that both read and write this class's own pagination
 * field.
 */
package com.evlavik.xiaozhao.model.response;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 关注列表请求（分页 + 城市）
 */
public class SearchProductRequestObject extends RequestBaseObject {
    private static final long serialVersionUID = 1L;

    private PaginationBaseObject pagination;
    private SearchProductRequestParam param;

    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public SearchProductRequestParam getParam() {
        return param;
    }

    public void setParam(SearchProductRequestParam param) {
        this.param = param;
    }
}
