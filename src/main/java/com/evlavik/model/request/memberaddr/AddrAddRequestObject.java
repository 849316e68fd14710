/*
 * Carries an add-address payload inside the shared request envelope; the single param field stays
 * null until setParam is called.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.base.RequestBaseObject;

public class AddrAddRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = 2155081737339856440L;
    private AddrAddRequestParam param;

    public AddrAddRequestParam getParam() {
        return param;
    }

    public void setParam(AddrAddRequestParam param) {
        this.param = param;
    }

}
