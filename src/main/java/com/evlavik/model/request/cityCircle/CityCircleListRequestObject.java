/*
 * Request wrapper for the post list that carries a parameter block plus its own pagination data.
 */
package com.evlavik.model.request.cityCircle;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 圈子列表参数
 *
 */
public class CityCircleListRequestObject extends RequestBaseObject {
    private static final long serialVersionUID = 2141506804825119827L;
    /**
     * Separate from the pagination field inside CityCircleListRequestParam, so setting one does
     * not set the other.
     */
    private PaginationBaseObject pagination;
    private CityCircleListRequestParam param;

    public CityCircleListRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleListRequestParam param) {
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
