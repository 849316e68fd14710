/*
 * Paged driver-order list request: a PaginationBaseObject for paging and a
 * DriverOrderListRequestParam for filters. Neither field is defaulted or validated.
 */
package com.evlavik.model.request.driverOrder;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class DriverOrderListRequestObject extends RequestBaseObject {

    private static final long            serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject         pagination;

    private DriverOrderListRequestParam param;

    /**
     * Overridden to serve paging from this class's own field rather than the superclass's. It
     * yields null if setPagination was never called.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public DriverOrderListRequestParam getParam() {
        return param;
    }

    public void setParam(DriverOrderListRequestParam param) {
        this.param = param;
    }
}
