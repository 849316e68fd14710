/*
 * Stand-in for Alibaba push's com.alibaba.sdk.android.push.CloudPushService: the device's push service,
 * as PushServiceFactory.getCloudPushService() gives it (see PushServiceFactory for what it does here).
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * 阿里云推送服务
 */
public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
