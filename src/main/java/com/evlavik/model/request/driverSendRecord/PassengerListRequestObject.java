/*
 * Paged passenger-list request: a PaginationBaseObject for paging and a PassengerListRequestParam
 * holding the driverSendId filter. References are kept as passed.
 */
package com.evlavik.model.request.driverSendRecord;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class PassengerListRequestObject extends RequestBaseObject {

    private static final long          serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject       pagination;

    private PassengerListRequestParam param;

    /**
     * Overridden so paging is read from this class's field rather than the superclass's. It
     * returns null when unset.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public PassengerListRequestParam getParam() {
        return param;
    }

    public void setParam(PassengerListRequestParam param) {
        this.param = param;
    }
}
