package com.evlavik.model.request.shop;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * Pairs a ShopListRequestParam holding the list filters with a PaginationBaseObject, on top of the
 * RequestBaseObject fields. Both fields start null and are set independently, so a caller may send
 * filters without paging or paging without filters.
 */
public class ShopListRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -8641266786363228913L;

	private  PaginationBaseObject pagination;

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
    public ShopListRequestParam getParam() {
        return param;
    }

    public void setParam(ShopListRequestParam param) {
        this.param = param;
    }

    private ShopListRequestParam param;
    
    

}
