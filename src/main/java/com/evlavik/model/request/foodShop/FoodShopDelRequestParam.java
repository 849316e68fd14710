/*
 * Serializable payload that holds the single shop id for a shop delete request. The id stays null
 * until setFoodShopId is called.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 * @ClassName FoodShopDelRequestParam
 *  删除商铺请求参数
 */
public class FoodShopDelRequestParam implements Serializable {

    private static final long serialVersionUID = -659663761573558182L;

    /**
     * 商铺ID
     */
    private String foodShopId;

    public String getFoodShopId() {
        return foodShopId;
    }

    public void setFoodShopId(String foodShopId) {
        this.foodShopId = foodShopId;
    }
}
