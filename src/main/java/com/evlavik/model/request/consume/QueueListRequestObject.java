/*
 * Pairs a paging object with a QueueListRequestParam for a queue-list request. Each is kept as
 * passed in and returned unchanged, with null until set.
 */
package com.evlavik.model.request.consume;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class QueueListRequestObject extends RequestBaseObject {

    /**
     * Serialization checks this value. Changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -8641266786363228913L;

    private PaginationBaseObject     pagination;
    private QueueListRequestParam param;
    @Override
    public PaginationBaseObject getPagination() {
        return pagination;
    }
    @Override
    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
    public QueueListRequestParam getParam() {
        return param;
    }
    public void setParam(QueueListRequestParam param) {
        this.param = param;
    }
}
