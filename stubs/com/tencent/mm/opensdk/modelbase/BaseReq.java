/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.modelbase.BaseReq: a request sent to WeChat
 * (IWXAPI.sendReq), with its command type and a check of its own fields.
 */
package com.tencent.mm.opensdk.modelbase;

/**
 * 发给微信的请求
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    public abstract boolean checkArgs();
}
