/*
 * Wraps a paged shopping cart list request: a ShopcartListRequestParam payload plus a pagination
 * object held in this class's own field.
 */
package com.evlavik.model.request.shopcart;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class ShopcartListRequestObject extends RequestBaseObject{

    /**
     * memo: 购物车列表请求类(ShopcartListRequestObject)  
     */ 
    private static final long serialVersionUID = -2287782578900839610L;
    
    private ShopcartListRequestParam param;
    /**
     * Separate from the pagination field inside ShopcartListRequestParam, so setting one leaves
     * the other unchanged.
     */
    private PaginationBaseObject pagination;
    public ShopcartListRequestParam getParam() {
        return param;
    }

    public void setParam(ShopcartListRequestParam param) {
        this.param = param;
    }

    /**
     * Overrides the base class accessor so reads and writes go to this class's own pagination
     * field.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
