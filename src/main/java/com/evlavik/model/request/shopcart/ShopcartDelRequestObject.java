/*
 * Wraps a request to delete shopping cart entries, extending the shared request base and carrying
 * one ShopcartDelRequestParam through accessors.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopcartDelRequestObject extends RequestBaseObject {

    /**
     *  删除购物车请求包装类(ShopcartDelRequestObject)
     */ 
    private static final long serialVersionUID = -7082033831139600014L;

    
    /**
     * Null until setParam is called, because no default payload is created.
     */
    private ShopcartDelRequestParam param;



    public ShopcartDelRequestParam getParam() {
        return param;
    }

    public void setParam(ShopcartDelRequestParam param) {
        this.param = param;
    }


}
