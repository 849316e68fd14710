/*
 * Paged list request for driver send records: a PaginationBaseObject plus a
 * DriverSendRecordListRequestParam. Both stay null until their setters are called.
 */
package com.evlavik.model.request.driverSendRecord;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class DriverSendRecordListRequestObject extends RequestBaseObject {

    private static final long                serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject             pagination;

    private DriverSendRecordListRequestParam param;

    /**
     * This override returns this class's own pagination field in place of the inherited
     * implementation, so paging set on the superclass's side is not seen here.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public DriverSendRecordListRequestParam getParam() {
        return param;
    }

    public void setParam(DriverSendRecordListRequestParam param) {
        this.param = param;
    }
}
