/*
 * Serializable bag of reward-list filters: member id, shop id, objtype, type, a back_date string
 * and its own paging object. Every field is a plain reference that its setter stores without
 * validation, so any combination may be null. It is carried as the param of
 * RewardListRequestObject.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class RewardListRequestParam implements Serializable {

    private static final long serialVersionUID = 3445993320730066159L;
    private String            memberId;
    /**
     * This paging is independent of RewardListRequestObject's pagination, and nothing here keeps
     * the two in step.
     */
    private PaginationBaseObject     pagination;
    private String            shopId;
    private String            objtype;
    private String            type;
    /**
     * The date is held as a String, so no parsing or format check is done here. Its accessors keep
     * the underscore, as getBack_date and setBack_date.
     */
    private String            back_date;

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

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getObjtype() {
        return objtype;
    }

    public void setObjtype(String objtype) {
        this.objtype = objtype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBack_date() {
        return back_date;
    }

    public void setBack_date(String back_date) {
        this.back_date = back_date;
    }

}
