/*
 * Request for a paged shop collects list, with the same shape as CollectsListRequestObject but
 * typed to CollectsShopListRequestParam.
 */
package com.evlavik.model.request.collects;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CollectsShopListRequestObject extends RequestBaseObject {

    /**
     * Matches the UID of other request classes without conflict, since serialization compares it
     * only within the same class.
     */
    private static final long serialVersionUID = -8641266786363228913L;
    private PaginationBaseObject pagination;
    private CollectsShopListRequestParam param;

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public CollectsShopListRequestParam getParam() {
        return param;
    }

    public void setParam(CollectsShopListRequestParam param) {
        this.param = param;
    }
}
