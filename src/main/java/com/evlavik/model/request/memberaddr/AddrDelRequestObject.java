/*
 * Request envelope for deleting an address: the inherited base fields plus one param holding the
 * target address id, null until set.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.base.RequestBaseObject;

public class AddrDelRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = 6248718542716624322L;
    private AddrDelRequestParam param;

    public AddrDelRequestParam getParam() {
        return param;
    }

    public void setParam(AddrDelRequestParam param) {
        this.param = param;
    }
}
