/*
 * Carries a paged consume-list request: a PaginationBaseObject for paging and a
 * ConsumeListRequestParam for the query. Both fields start null and the setters store them as
 * given.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class ConsumeListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject     pagination;
    private ConsumeListRequestParam param;
    /**
     * Overrides the inherited accessor, so this class keeps paging in its own field. A caller that
     * never set it reads null here.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }
    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
    public ConsumeListRequestParam getParam() {
        return param;
    }
    public void setParam(ConsumeListRequestParam param) {
        this.param = param;
    }
}
