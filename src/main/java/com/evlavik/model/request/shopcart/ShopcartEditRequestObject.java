/*
 * Wraps a request to edit a shopping cart entry, extending the shared request base and carrying
 * one ShopcartEditRequestParam through accessors.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopcartEditRequestObject extends RequestBaseObject{

    /**
     *memo: 添加/修改购物车请求包装类(ShopcartEditRequestObject)
     */
    private static final long serialVersionUID = -4709583414243078349L;

    /**
     * Stays null until setParam is called, because no default payload is created.
     */
    private ShopcartEditRequestParam param;

    public ShopcartEditRequestParam getParam() {
        return param;
    }

    public void setParam(ShopcartEditRequestParam param) {
        this.param = param;
    }


}
