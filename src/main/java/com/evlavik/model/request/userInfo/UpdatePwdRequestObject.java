/*
 * Request wrapper that holds one UpdatePwdRequestParam beside the inherited base request fields;
 * the setter stores the reference as given, null included.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * //TODO 修改密码请求封装类
 */
public class UpdatePwdRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 7621698714953512768L;
    /**
     * 请求生成报文参数
     */
    private UpdatePwdRequestParam param;

    public UpdatePwdRequestParam getParam() {
        return param;
    }

    public void setParam(UpdatePwdRequestParam param) {
        this.param = param;
    }
}
