/*
 * Envelope for the UpdateStealTime request: the base request fields plus an
 * UpdateStealTimeRequestParam payload, with no pagination override.
 */
package com.evlavik.model.request.redPacket;

import com.evlavik.model.request.base.RequestBaseObject;

public class UpdateStealTimeRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = -8641266786363228913L;


    private UpdateStealTimeRequestParam param;

    public UpdateStealTimeRequestParam getParam() {
        return param;
    }

    public void setParam(UpdateStealTimeRequestParam param) {
        this.param = param;
    }
}
