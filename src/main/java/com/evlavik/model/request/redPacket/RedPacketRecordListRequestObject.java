/*
 * Envelope for the red packet record list request. It holds a RedPacketRecordListRequestParam
 * payload and its own pagination object.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class RedPacketRecordListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;


    private RedPacketRecordListRequestParam param;

    public RedPacketRecordListRequestParam getParam() {
        return param;
    }

    public void setParam(RedPacketRecordListRequestParam param) {
        this.param = param;
    }

    private PaginationBaseObject pagination;

    /**
     * Overrides the base pagination getter. This field is separate from the pagination inside the
     * param object, and nothing here copies one into the other.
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
