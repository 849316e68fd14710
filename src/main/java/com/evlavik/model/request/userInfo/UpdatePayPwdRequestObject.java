/*
 * Request wrapper that holds one UpdatePayPwdRequestParam beside the inherited base request
 * fields; the setter stores the reference as given, null included.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * //TODO 设置/修改支付密码
 */
public class UpdatePayPwdRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 7621698714953512768L;
    /**
     * 请求生成报文参数
     */
    private UpdatePayPwdRequestParam param;

    public UpdatePayPwdRequestParam getParam() {
        return param;
    }

    public void setParam(UpdatePayPwdRequestParam param) {
        this.param = param;
    }
}
