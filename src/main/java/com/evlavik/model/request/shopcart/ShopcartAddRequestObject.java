/*
 * Wraps a request to add or change a shopping cart entry, extending the shared request base and
 * carrying one ShopcartAddRequestParam through accessors.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.base.RequestBaseObject;

public class ShopcartAddRequestObject extends RequestBaseObject{

    /**
     * memo: 添加/修改购物车请求包装类(ShopcartAddRequestObject)  
     */ 
    private static final long serialVersionUID = 823653020840052148L;
    
    /**
     * Null until setParam is called, because no default payload is created.
     */
    private ShopcartAddRequestParam param;

    public ShopcartAddRequestParam getParam() {
        return param;
    }

    public void setParam(ShopcartAddRequestParam param) {
        this.param = param;
    }

    
}
