/*
 * Carries the cart entry ids to remove and a type code that selects which group of items the ids
 * refer to.
 */
package com.evlavik.model.request.shopcart;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here, so the JVM derives one from the class shape and any field
 * change alters it.
 */
public class ShopcartBatchDelRequestParam implements Serializable{

    /**
     *  批量删除购物车请求参数(ShopcartBatchDelRequestParam)
     *
     *  [
     *      shopcartIdList 购物车编号列表
     *      type 操作类型
     *  ]
     */

    /**
     * shopcartId 购物车编号
     */
    private List<String> shopcartIdList;
    /**
     * 操作类型 0-有效商品；1-失效商品
     */
    private String type;

    /**
     * Has no default list, so this returns null until setShopcartIdList is called.
     */
    public List<String> getShopcartIdList() {
        return shopcartIdList;
    }

    public void setShopcartIdList(List<String> shopcartIdList) {
        this.shopcartIdList = shopcartIdList;
    }

    public String getType() {
        return type;
    }

    /**
     * Any string is stored, and nothing here checks that it is one of the documented codes.
     */
    public void setType(String type) {
        this.type = type;
    }
}
