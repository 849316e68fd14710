/*
 * Wraps a request to delete product images, extending the shared request base and carrying one
 * ShopImgDelRequestParam through a getter and setter.
 */
package com.evlavik.model.request.shopImg;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopImgDelRequestObject extends RequestBaseObject{

    /**
     * memo: 删除商品图请求类(ShopImgDelRequestObject)  
     */ 
    private static final long serialVersionUID = 6248718542716624322L;
    
    /**
     * Stays null until setParam is called, because no default payload is created.
     */
    private ShopImgDelRequestParam param;

    public ShopImgDelRequestParam getParam() {
        return param;
    }

    public void setParam(ShopImgDelRequestParam param) {
        this.param = param;
    }

    
}
