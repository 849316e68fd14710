/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.IWXAPIEventHandler: what
 * IWXAPI.handleIntent hands WeChat's request / response to (in the app's wxapi entry activity).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信回调处理
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
