/*
 * Serializable filter for passengers, holding a driverSendId string and a paging object. Both are
 * set without checks and used as the param of PassengerListRequestObject.
 */
package com.evlavik.model.request.driverSendRecord;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class PassengerListRequestParam implements Serializable {

    private static final long        serialVersionUID = 1845411559911773692L;

    private String                   driverSendId;

    /**
     * This paging is distinct from PassengerListRequestObject's pagination field. Nothing shown
     * copies one into the other, so the two may differ.
     */
    private PaginationBaseObject pagination;

    public String getDriverSendId() {
        return driverSendId;
    }

    public void setDriverSendId(String driverSendId) {
        this.driverSendId = driverSendId;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

}
