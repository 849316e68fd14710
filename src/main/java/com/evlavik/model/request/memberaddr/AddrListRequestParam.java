/*
 * Serializable filter for an address list: the member id to match plus a pagination object, both
 * nullable and unchecked.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class AddrListRequestParam implements Serializable{

    private static final long serialVersionUID = 2556871373245847784L;

    private String memberId;
    /**
     * Paging kept inside the param, separate from any pagination on the enclosing request object.
     */
    private PaginationBaseObject pagination;


    public PaginationBaseObject getPagination(){
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination){
        this.pagination = pagination;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

}
