/*
 * Paged request for driver comments, combining a PaginationBaseObject with a
 * DriverCommentListRequestParam. The setters store references without copying or checks.
 */
package com.evlavik.model.request.driverComment;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class DriverCommentListRequestObject extends RequestBaseObject {

    private static final long            serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject         pagination;
    private DriverCommentListRequestParam param;
    /**
     * Paging is read from this class's field instead of the inherited implementation. It returns
     * null if never set.
     */
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }
    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
    public DriverCommentListRequestParam getParam() {
        return param;
    }
    public void setParam(DriverCommentListRequestParam param) {
        this.param = param;
    }
}
