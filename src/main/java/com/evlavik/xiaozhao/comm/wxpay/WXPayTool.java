/*
 * Launches a WeChat payment from order parameters issued by the server. The constructor creates
 * one IWXAPI bound to the application context and a default appId. payRequest registers an app id,
 * copies each WXPay field into a PayReq and sends it to WeChat. It shows a toast on the main
 * thread when the parameters are null or the send fails; the payment outcome is not returned here.
 */
package com.evlavik.xiaozhao.comm.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：把服务器下单得到的参数交给微信，支付结果由微信回到 WXPayEntryActivity，页面回来后向服务器查询
 */
public class WXPayTool {

    private final Context context;
    private final String appId;
    private final IWXAPI api;

    public WXPayTool(Context context, String appId) {
        // Prefers the application context so the tool keeps no Activity; it falls back to the
        // given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(this.context, appId);
    }

    /**
     * 调起微信支付，参数不全或调起失败时提示
     */
    public void payRequest(WXPay pay) {
        if (pay == null) {
            toast("支付参数错误");
            return;
        }
        // An appId carried by the order overrides the default; the same choice is used for
        // req.appId so registration and request match.
        api.registerApp(pay.getAppId() != null ? pay.getAppId() : appId);
        PayReq req = new PayReq();
        req.appId = pay.getAppId() != null ? pay.getAppId() : appId;
        req.partnerId = pay.getPartnerId();
        req.prepayId = pay.getPrepayId();
        req.packageValue = pay.getPackageStr();
        req.nonceStr = pay.getNonceStr();
        req.timeStamp = pay.getTimeStamp();
        req.sign = pay.getSign();
        // false means the request was not handed to WeChat; true only means it was handed over,
        // not that payment succeeded.
        if (!api.sendReq(req)) {
            toast("调起微信支付失败");
        }
    }

    private void toast(final String msg) {
        // Posted to the main looper so payRequest may be called from any thread while the Toast is
        // still shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信支付参数（来自服务器的预支付订单）
     */
    public static class WXPay {
        /**
         * Each field feeds the PayReq field of the same name, except packageStr, which goes to
         * packageValue; a null appId falls back to the tool's default.
         */
        private String appId;
        private String partnerId;
        private String prepayId;
        private String packageStr;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPackageStr() {
            return packageStr;
        }

        public void setPackageStr(String packageStr) {
            this.packageStr = packageStr;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
