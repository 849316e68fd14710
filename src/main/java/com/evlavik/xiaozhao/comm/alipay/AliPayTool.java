/*
 * Runs an Alipay payment for a server-signed order string. pay hands the string to PayTask.payV2
 * on a new background thread, reads resultStatus from the returned map and posts the outcome to
 * the main thread through deliver. deliver encodes success as a null error, so the listener gets
 * onPaySuccess only for status 9000 and onPayError otherwise. The listener is read when the posted
 * callback runs, not when pay is called.
 */
package com.evlavik.xiaozhao.comm.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：把服务器签好的订单串交给支付宝，在后台线程等结果，主线程回调
 */
public class AliPayTool {

    /** 支付成功 */
    private static final String STATUS_SUCCESS = "9000";

    /**
     * 支付结果回调（主线程）
     */
    public interface OnAliPayResultListener {
        void onPaySuccess();

        /** info：失败说明（支付宝的memo，没有时为结果码） */
        void onPayError(String info);
    }

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Not final: it may be replaced or set to null at any time, and deliver uses whichever value
     * is current when the main-thread runnable runs.
     */
    private OnAliPayResultListener listener;

    public AliPayTool(Activity activity) {
        this.activity = activity;
    }

    public void setOnAliPayResultListener(OnAliPayResultListener listener) {
        this.listener = listener;
    }

    /**
     * 发起支付，orderInfo 为服务器返回的订单串
     */
    public void pay(final String orderInfo) {
        // Empty order info fails without starting a thread, but the error still arrives
        // asynchronously through the main-thread post.
        if (TextUtils.isEmpty(orderInfo)) {
            deliver("支付信息有误");
            return;
        }
        //支付宝的调用会阻塞，放在后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                if (STATUS_SUCCESS.equals(status)) {
                    deliver(null);
                } else {
                    String memo = result == null ? null : result.get("memo");
                    // Without a memo, the status code is shown instead, e.g. status 6001 gives
                    // 支付失败(6001), and a null result gives 支付失败(null).
                    deliver(TextUtils.isEmpty(memo) ? "支付失败(" + status + ")" : memo);
                }
            }
        }).start();
    }

    //error为空表示成功
    private void deliver(final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is copied to a local so the null check and the call use the same
                // reference.
                OnAliPayResultListener l = listener;
                if (l == null) {
                    return;
                }
                if (error == null) {
                    l.onPaySuccess();
                } else {
                    l.onPayError(error);
                }
            }
        });
    }
}
