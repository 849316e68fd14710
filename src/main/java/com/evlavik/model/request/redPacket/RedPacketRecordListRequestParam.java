/*
 * Parameter for the red packet record list request: the red packet id as a string plus a
 * pagination object. Both are mutable, unchecked and null until set.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

public class RedPacketRecordListRequestParam implements Serializable {
    private static final long serialVersionUID = 5254620340945496968L;

    private String redpacketid;//红包id

    /**
     * Set independently of the enclosing request's own pagination field; a caller must fill
     * whichever one the consumer reads.
     */
    private PaginationBaseObject pagination;

    public String getRedpacketid() {
        return redpacketid;
    }

    public void setRedpacketid(String redpacketid) {
        this.redpacketid = redpacketid;
    }

    public PaginationBaseObject getPagination() {
        return pagination;
    }

    public void setPagination(PaginationBaseObject pagination) {
        this.pagination = pagination;
    }
}
