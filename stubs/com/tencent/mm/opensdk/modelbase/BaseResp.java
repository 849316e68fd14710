/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseResp: WeChat's answer to a
 * request, errCode 0 done, -2 cancelled by the user (see ErrCode).
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * 微信的响应
 */
public abstract class BaseResp {

    /**
     * 错误码
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
