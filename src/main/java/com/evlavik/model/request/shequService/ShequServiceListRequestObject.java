/*
 * Pairs a ShequServiceListRequestParam holding the list filters with a PaginationBaseObject, on
 * top of the RequestBaseObject fields. Both start null and are set independently through their own
 * setters.
 */
package com.evlavik.model.request.shequService;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class ShequServiceListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2141506804825119827L;

    private ShequServiceListRequestParam param;

    public ShequServiceListRequestParam getParam() {
        return param;
    }

    public void setParam(ShequServiceListRequestParam param) {
        this.param = param;
    }


    private  PaginationBaseObject pagination;

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
