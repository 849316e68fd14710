/*
 * Wraps a request to add product images, extending the shared request base and carrying one
 * ShopImgAddRequestParam through a plain getter and setter pair.
 */
package com.evlavik.model.request.shopImg;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopImgAddRequestObject extends RequestBaseObject{

    /**
     * memo: 新增商品图请求类(ShopImgAddRequestObject)  
     */ 
    private static final long serialVersionUID = -6811869240040383885L;
    
    /**
     * Stays null until setParam is called, since nothing here builds a default payload.
     */
    private ShopImgAddRequestParam param;

    public ShopImgAddRequestParam getParam() {
        return param;
    }

    public void setParam(ShopImgAddRequestParam param) {
        this.param = param;
    }

    
}
