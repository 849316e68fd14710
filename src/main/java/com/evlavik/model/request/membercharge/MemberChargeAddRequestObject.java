/*
 * Wraps the charge-add param in the shared request envelope; getParam returns null until setParam
 * has been called.
 */
package com.evlavik.model.request.membercharge;

import com.evlavik.model.request.base.RequestBaseObject;

public class MemberChargeAddRequestObject extends RequestBaseObject{
    /**
     * 充值单添加请求参数
     */
    private static final long serialVersionUID = 2155081737339856440L;

    private MemberChargeAddRequestParam param;

    public MemberChargeAddRequestParam getParam() {
        return param;
    }

    public void setParam(MemberChargeAddRequestParam param) {
        this.param = param;
    }
}
