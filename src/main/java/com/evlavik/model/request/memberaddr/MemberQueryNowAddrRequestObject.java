/*
 * Request envelope for a current-address query with its own param and pagination fields.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class MemberQueryNowAddrRequestObject extends RequestBaseObject{
	private MemberQueryNowAddrRequestParam param;
	private PaginationBaseObject pagination;

	public MemberQueryNowAddrRequestParam getParam() {
		return param;
	}

	public void setParam(MemberQueryNowAddrRequestParam param) {
		this.param = param;
	}


    /**
     * Overrides the base accessors to use this class's field, which is separate from the
     * pagination inside param; setting one leaves the other untouched.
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
