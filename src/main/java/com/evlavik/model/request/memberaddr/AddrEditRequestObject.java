/*
 * Request envelope for an address edit, pairing the inherited base fields with one edit param that
 * stays null until set.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.base.RequestBaseObject;

public class AddrEditRequestObject extends RequestBaseObject{

    private AddrEditRequestParam param;
    private static final long serialVersionUID = -6669320079223501971L;
    public AddrEditRequestParam getParam() {
        return param;
    }
    public void setParam(AddrEditRequestParam param) {
        this.param = param;
    }
}
