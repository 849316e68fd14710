/*
 * Serializable parameter for listing images that carries only a product id string. Nothing checks
 * it, so a null or blank id is kept as given.
 */
package com.evlavik.model.request.shopImg;

import java.io.Serializable;

public class ShopImgListRequestParam implements Serializable{

    /**
     * memo: 获取商品图请求参数(ShopImgListRequestParam)
     */
    private static final long serialVersionUID = 4863144009886345277L;
    /**
     * 商品id
     */
    private  String objectid;

    public String getObjectid() {
        return objectid;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }
}
