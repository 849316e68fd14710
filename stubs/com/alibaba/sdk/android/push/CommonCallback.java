/*
 * Stand-in for Alibaba push's com.alibaba.sdk.android.push.CommonCallback: the result of a push service
 * call (success with a response, or failure with an error code and message).
 */
package com.alibaba.sdk.android.push;

/**
 * 推送操作回调
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
