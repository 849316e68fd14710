/*
 * Carries the cart entry id or ids to delete as one raw string.
 */
package com.evlavik.model.request.shopcart;

import java.io.Serializable;

public class ShopcartDelRequestParam implements Serializable{

    /**
     *  删除购物车请求参数(ShopcartDelRequestParam)
     *
     *  [
     *      shopcartId 购物车编号
     *  ]
     */
    private static final long serialVersionUID = 5011377066038527560L;

    /**
     * shopcartId 购物车编号;多个使用逗号分隔
     */
    private String shopcartId;


    public String getShopcartId() {
        return shopcartId;
    }

    /**
     * Stores the string unsplit and untrimmed, so "a1, b2" keeps its space after the comma.
     */
    public void setShopcartId(String shopcartId) {
        this.shopcartId = shopcartId;
    }
}
