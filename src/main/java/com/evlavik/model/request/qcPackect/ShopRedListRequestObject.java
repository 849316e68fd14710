/*
 * Envelope for the shop red list request, carrying a ShopRedListRequestParam payload and a
 * pagination object alongside the base request fields.
 */
package com.evlavik.model.request.qcPackect;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class ShopRedListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;


    private PaginationBaseObject pagination;

    /**
     * Overrides the base getter; the pagination returned to callers using the base type is this
     * field, null until setPagination runs.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    private ShopRedListRequestParam param;

    public ShopRedListRequestParam getParam() {
        return param;
    }

    public void setParam(ShopRedListRequestParam param) {
        this.param = param;
    }
}
