/*
 * Request envelope for a message check, holding one param object that is null until set.
 */
package com.evlavik.model.request.message;

import com.evlavik.model.request.base.RequestBaseObject;

public class CheckMessageRequestObject extends RequestBaseObject{

    private static final long serialVersionUID = -4583066703628110792L;

    private CheckMessageParam param;

    public CheckMessageParam getParam() {
        return param;
    }

    public void setParam(CheckMessageParam param) {
        this.param = param;
    }

    /**
     * Shows only the param, through its own toString or as null; inherited base fields are left
     * out of the text.
     */
    @Override
    public String toString() {
        return "CheckMessageRequestObject [param=" + param + "]";
    }
}
