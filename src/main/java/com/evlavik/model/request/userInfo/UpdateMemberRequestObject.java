/*
 * Request wrapper that holds one UpdateMemberRequestParam beside the inherited base request
 * fields; the setter stores the reference as given, null included.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * //TODO 修改用户请求封装类
 */
public class UpdateMemberRequestObject extends RequestBaseObject {

    private static final long serialVersionUID = 7621698714953512768L;
    /**
     * 请求生成报文参数
     */
    private UpdateMemberRequestParam param;

    public UpdateMemberRequestParam getParam() {
        return param;
    }

    public void setParam(UpdateMemberRequestParam param) {
        this.param = param;
    }
}
