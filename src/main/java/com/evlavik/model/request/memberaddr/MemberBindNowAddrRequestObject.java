/*
 * Request envelope for binding a member's current address, adding one param object, null until
 * set, to the inherited base fields.
 */
package com.evlavik.model.request.memberaddr;

import com.evlavik.model.request.base.RequestBaseObject;

public class MemberBindNowAddrRequestObject extends RequestBaseObject{

    private MemberBindNowAddrRequestParam param;

    public MemberBindNowAddrRequestParam getParam() {
        return param;
    }

    public void setParam(MemberBindNowAddrRequestParam param) {
        this.param = param;
    }

}
