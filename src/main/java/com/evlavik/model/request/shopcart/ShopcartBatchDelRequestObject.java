/*
 * Wraps a request to delete several shopping cart entries at once, extending the shared request
 * base and holding one ShopcartBatchDelRequestParam through accessors.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopcartBatchDelRequestObject extends RequestBaseObject {

    /**
     *  批量删除购物车请求包装类(ShopcartBatchDelRequestObject)
     */ 
    private static final long serialVersionUID = -7082033831139600014L;

    
    /**
     * Stays null until setParam is called, because no default is assigned.
     */
    private ShopcartBatchDelRequestParam param;



    public ShopcartBatchDelRequestParam getParam() {
        return param;
    }

    public void setParam(ShopcartBatchDelRequestParam param) {
        this.param = param;
    }


}
