/*
 * Request for a paged collects list that holds a PaginationBaseObject and a
 * CollectsListRequestParam on top of RequestBaseObject, each set independently.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CollectsListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;
    /**
     * Either field may be null if the caller omits it, and each getter returns whatever was last
     * set.
     */
    private PaginationBaseObject pagination;
    private CollectsListRequestParam param;

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public CollectsListRequestParam getParam() {
        return param;
    }

    public void setParam(CollectsListRequestParam param) {
        this.param = param;
    }
}
