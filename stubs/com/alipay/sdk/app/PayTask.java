/*
 * Stand-in for the Alipay app-payment SDK's com.alipay.sdk.app.PayTask: no Alipay here, and nothing is
 * paid unless a test said so. payV2(orderInfo, showLoading) answers at once (on the caller's thread, as
 * the real call returns to its caller) with a map of resultStatus / result / memo:
 *   - empty order info: "4000" (order payment failed);
 *   - otherwise "6001" (user cancelled, not paid), unless a test called setNextPaid(true) before: then
 *     that one payment answers "9000" (paid) with a result JSON; the flag is used up by it.
 * Every order info it is handed is kept (orders()).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝支付任务
 */
public class PayTask {

    private static boolean nextPaid;
    private static final List<String> ORDERS = new ArrayList<String>();

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * 发起支付，返回 resultStatus、result、memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // isShowPayLoading and the activity are ignored, and the answer comes at once. The SDK
        // opens Alipay and blocks until the user finishes.
        boolean paid;
        synchronized (PayTask.class) {
            ORDERS.add(orderInfo);
            paid = nextPaid;
            nextPaid = false;
        }
        Map<String, String> result = new HashMap<String, String>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单支付失败");
        } else if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    /**
     * 测试用：下一次支付是否算已付款
     */
    public static synchronized void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /**
     * 测试用：读出交给它的订单信息
     */
    public static synchronized List<String> orders() {
        return new ArrayList<String>(ORDERS);
    }
}
