/*
 * Envelope for the ReceiveRedPacketList request, holding a ReceiveRedPacketListRequestParam and
 * pagination. It lists Serializable again alongside the base class.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class ReceiveRedPacketListRequestObject extends RequestBaseObject implements Serializable {
    private static final long serialVersionUID = -6393628656867177842L;

    private ReceiveRedPacketListRequestParam param;

    public ReceiveRedPacketListRequestParam getParam() {
        return param;
    }

    public void setParam(ReceiveRedPacketListRequestParam param) {
        this.param = param;
    }

    private PaginationBaseObject pagination;

    /**
     * Overrides the base pagination getter, so paging set on this object is what code using the
     * base type sees. It is null until set.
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
