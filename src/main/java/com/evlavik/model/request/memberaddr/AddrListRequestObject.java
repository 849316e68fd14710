/*
 * Request envelope for an address list query; the member filter and paging ride inside the single
 * param object, which is null until set.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.base.RequestBaseObject;

public class AddrListRequestObject extends RequestBaseObject{
    private static final long serialVersionUID = -8641266786363228913L;
    private AddrListRequestParam param;

    public AddrListRequestParam getParam() {
        return param;
    }

    public void setParam(AddrListRequestParam param) {
        this.param = param;
    }

}
