/*
 * Serializable filter payload for a goods list. It holds a category id, a shop id, a manage flag
 * and a goods state, all as strings, plus a PaginationBaseObject of its own. That pagination is
 * separate from the one on FoodGoodsListRequestObject, so setting one leaves the other unchanged.
 */
package com.evlavik.model.request.foodGoods;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * @ClassName FoodGoodsListRequestParam
 *  请求参数
 */
public class FoodGoodsListRequestParam implements Serializable {

    private static final long serialVersionUID = 2556871373245847784L;

    /**
     * 分类id
     */
    private String cateid;
    /**
     * 店铺id
     */
    private String shopid;
    /**
     * 是否管理
     */
    private String isManage;
    /**
     * 商品状态
     */
    private String state;
    public String getIsManage() {
        return isManage;
    }

    public void setIsManage(String isManage) {
        this.isManage = isManage;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * These accessors are not overrides: the class extends nothing, so they belong to this payload
     * alone.
     */
    private PaginationBaseObject pagination;
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }
}
