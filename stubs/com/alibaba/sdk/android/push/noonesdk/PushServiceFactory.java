/*
 * Stand-in for Alibaba push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory: gives the one
 * CloudPushService stand-in, which reaches no push server: register() marks the device registered,
 * bindAccount / unbindAccount keep (or forget) the account the device is bound to; every callback
 * succeeds, on the main thread. registered() and boundAccount() read that back for a test.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * 阿里云推送服务工厂
 */
public class PushServiceFactory {

    private static final PushService SERVICE = new PushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /**
     * 测试用：是否已注册
     */
    public static boolean registered() {
        synchronized (SERVICE) {
            return SERVICE.registered;
        }
    }

    /**
     * 测试用：当前绑定的账号，没有则为null
     */
    public static String boundAccount() {
        synchronized (SERVICE) {
            return SERVICE.account;
        }
    }

    private static class PushService implements CloudPushService {

        private boolean registered;
        private String account;

        @Override
        public void register(Context context, CommonCallback callback) {
            synchronized (this) {
                registered = true;
            }
            succeed(callback, "success");
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            synchronized (this) {
                this.account = account;
            }
            succeed(callback, "success");
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            synchronized (this) {
                account = null;
            }
            succeed(callback, "success");
        }

        private static void succeed(final CommonCallback callback, final String response) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(response);
                }
            });
        }
    }
}
