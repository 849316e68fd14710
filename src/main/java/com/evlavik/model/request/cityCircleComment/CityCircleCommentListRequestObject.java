/*
 * Request for a list of city circle comments that pairs a PaginationBaseObject with a
 * CityCircleCommentListRequestParam on top of RequestBaseObject. The two fields are set and read
 * independently.
 */
package com.evlavik.model.request.cityCircleComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CityCircleCommentListRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -8641266786363228913L;
    /**
     * Null when the caller sends no paging data, since nothing here supplies a default.
     */
    private PaginationBaseObject pagination;
    private CityCircleCommentListRequestParam param;

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public CityCircleCommentListRequestParam getParam() {
        return param;
    }

    public void setParam(CityCircleCommentListRequestParam param) {
        this.param = param;
    }
}
