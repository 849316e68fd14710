/*
 * Paged request for drivers: paging lives in a PaginationBaseObject and filters in a
 * DriverListRequestParam. Both references are stored as passed.
 */
package com.evlavik.model.request.driverInfo;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class DriverListRequestObject extends RequestBaseObject {

    private static final long            serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject         pagination;

    private DriverListRequestParam param;

    /**
     * This override keeps paging in this class's field, so the inherited getter is bypassed. An
     * unset value reads as null.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public DriverListRequestParam getParam() {
        return param;
    }

    public void setParam(DriverListRequestParam param) {
        this.param = param;
    }
}
