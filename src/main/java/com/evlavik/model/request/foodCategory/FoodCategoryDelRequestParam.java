/*
 * Serializable payload that names a category id and a shop id, both as strings, for a category
 * delete. Neither is checked here, so an absent value arrives as null.
 */
package com.evlavik.model.request.foodCategory;

import java.io.Serializable;

/**
 * 菜品类别 删除请求参数
 */
public class FoodCategoryDelRequestParam implements Serializable {

    private static final long serialVersionUID = -659663761573558182L;

    /**
     * 分类ID
     */
    private String cateid;
    /**
     * 店铺ID
     */
    private String shopid;

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }
}
