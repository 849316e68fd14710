/*
 * Pairs a ServicepageListRequestParam carrying the list filters with a PaginationBaseObject, on
 * top of the RequestBaseObject fields. Both start null and are set independently.
 */
package com.evlavik.model.request.servicePage;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class ServicepageListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2141506804825119827L;

    private ServicepageListRequestParam param;

    public ServicepageListRequestParam getParam() {
        return param;
    }

    public void setParam(ServicepageListRequestParam param) {
        this.param = param;
    }


    /**
     * This field is separate from the pagination held inside ServicepageListRequestParam, so
     * setting one leaves the other unchanged.
     */
    private  PaginationBaseObject pagination;

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
