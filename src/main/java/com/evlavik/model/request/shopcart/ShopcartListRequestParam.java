/*
 * Holds a member id plus its own pagination object for a shopping cart list query, both stored as
 * given without checks.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class ShopcartListRequestParam implements Serializable{

    /**
     * memo: 购物车列表请求参数(ShopcartListRequestParam)  
     */ 
    private static final long serialVersionUID = -1828455585165590203L;

    /**
     * 用户编号
     */
    private String memberid;

    /**
     * Separate from the pagination on ShopcartListRequestObject, so a caller must set whichever
     * one is read.
     */
    private PaginationBaseObject pagination;

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

}
