/*
 * Envelope for the ReceiveRedPacket request: the base request plus a ReceiveRedPacketRequestParam
 * payload, null until set, and no pagination.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.base.RequestBaseObject;

public class ReceiveRedPacketRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;


    private ReceiveRedPacketRequestParam param;

    public ReceiveRedPacketRequestParam getParam() {
        return param;
    }

    public void setParam(ReceiveRedPacketRequestParam param) {
        this.param = param;
    }
}
