/*
 * Request envelope for sending a message code, wrapping one param object that is null until set.
 */
package com.evlavik.model.request.message;

import com.evlavik.model.request.base.RequestBaseObject;

public class SendMessageCodeRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -4826279501781585437L;

    private SendMessageCodeParam param;

    public SendMessageCodeParam getParam() {
        return param;
    }

    public void setParam(SendMessageCodeParam param) {
        this.param = param;
    }

    /**
     * The output names only param, so inherited base fields never appear in the returned text.
     */
    @Override
    public String toString() {
        return "SendMessageCodeRequestObject [param=" + param + "]";
    }
}
