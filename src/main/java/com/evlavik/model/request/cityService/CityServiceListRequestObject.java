/*
 * Request for a paged city service list that combines a CityServiceListRequestParam with a
 * PaginationBaseObject on top of RequestBaseObject.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class CityServiceListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 2141506804825119827L;

    private CityServiceListRequestParam param;

    public CityServiceListRequestParam getParam() {
        return param;
    }

    public void setParam(CityServiceListRequestParam param) {
        this.param = param;
    }

    /**
     * CityServiceListRequestParam has its own pagination field too. The two are separate
     * references, and nothing in either class copies one into the other.
     */
    private PaginationBaseObject pagination;
    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
