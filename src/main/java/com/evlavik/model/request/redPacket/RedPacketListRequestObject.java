/*
 * Envelope for the red packet list request, combining a RedPacketListRequestParam payload with
 * pagination on top of the base request fields.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

public class RedPacketListRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;


    private RedPacketListRequestParam param;

    public RedPacketListRequestParam getParam() {
        return param;
    }

    public void setParam(RedPacketListRequestParam param) {
        this.param = param;
    }

    private PaginationBaseObject pagination;

    /**
     * Both pagination accessors override the base ones, so callers through RequestBaseObject read
     * and write this field, which is null until set.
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
