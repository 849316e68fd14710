/*
 * Serializable holder for a member id and a paging object. The setters store values without
 * checks, so either may be null.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class ConsumeListRequestParam implements Serializable {

    private static final long serialVersionUID = 3445993320730066159L;
    private String            memberId;
    /**
     * This is separate from the pagination field on ConsumeListRequestObject. Nothing shown copies
     * one into the other, so a caller may have to fill both.
     */
    private PaginationBaseObject     pagination;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

}
