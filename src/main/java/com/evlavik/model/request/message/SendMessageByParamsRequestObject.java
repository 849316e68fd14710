/*
 * Request envelope for sending a message built from a parameter object, holding that one param.
 */
package com.evlavik.model.request.message;

import com.evlavik.model.request.base.RequestBaseObject;

public class SendMessageByParamsRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -4826279501781585437L;

    private SendMessageByParamsParam param;

    public SendMessageByParamsParam getParam() {
        return param;
    }

    public void setParam(SendMessageByParamsParam param) {
        this.param = param;
    }

    /**
     * Prints only the param, using its own toString or null; inherited base fields do not appear
     * in the returned text.
     */
    @Override
    public String toString() {
        return "SendMessageByParamsRequestObject [param=" + param + "]";
    }
}
