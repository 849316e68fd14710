/*
 * Serializable payload with a goods id and a state string for a goods delete request. The state is
 * free text here, and no allowed values are checked.
 */
package com.evlavik.model.request.foodGoods;

import java.io.Serializable;

/**
 * 菜品商品删除
 */
public class FoodGoodsDelRequestParam implements Serializable {

    private static final long serialVersionUID = -659663761573558182L;

    /**
     * 商品ID
     */
    private String foodGoodId;
    private String state;

    public String getFoodGoodId() {
        return foodGoodId;
    }

    public void setFoodGoodId(String foodGoodId) {
        this.foodGoodId = foodGoodId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
