/*
 * Wraps a request to list a product's images, extending the shared request base and holding one
 * ShopImgListRequestParam set and read through accessors.
 */
package com.evlavik.model.request.shopImg;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopImgListRequestObject extends RequestBaseObject{

    /**
     * memo: 商品图列表请求类(ShopImgListRequestObject)  
     */ 
    private static final long serialVersionUID = 3381303660977864513L;
    
    /**
     * Null until setParam runs, since no default payload is created.
     */
    private ShopImgListRequestParam param;
    public ShopImgListRequestParam getParam() {
        return param;
    }

    public void setParam(ShopImgListRequestParam param) {
        this.param = param;
    }
}
