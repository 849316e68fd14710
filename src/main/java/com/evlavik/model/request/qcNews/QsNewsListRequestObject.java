/*
 * Envelope for a news list request: the base request fields plus a QcNewsListRequestParam payload
 * and its own pagination object. Both stay null until set.
 */
package com.evlavik.model.request.qcNews;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class QsNewsListRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = 2141506804825119827L;

    private QcNewsListRequestParam param;

    private PaginationBaseObject pagination;

    public QcNewsListRequestParam getParam() {
        return param;
    }

    public void setParam(QcNewsListRequestParam param) {
        this.param = param;
    }

    /**
     * Both pagination accessors override the base ones, so code holding a RequestBaseObject
     * reference reads and writes this class's field.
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
