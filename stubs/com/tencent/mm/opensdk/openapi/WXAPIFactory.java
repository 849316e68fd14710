/*
 * Stand-in for the WeChat open SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory and the IWXAPI it
 * makes: no WeChat here, and nothing is paid unless a test said so.
 *   - registerApp(appId) keeps the app id, true for a non-empty one.
 *   - sendReq(req) false when req is null or its checkArgs() fails; otherwise keeps the request
 *     (sentRequests()) and answers true. WeChat's answer is a PayResp with errCode -2 (user cancelled,
 *     not paid), or 0 (paid) when a test called setNextPaid(true) before (used up by that request).
 *     As WeChat would, the answer is sent on the main thread to the app's
 *     "<package>.wxapi.WXPayEntryActivity" if the app declares one (nothing otherwise), in an intent
 *     that handleIntent(intent, handler) turns back into the PayResp for handler.onResp.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * 微信接口工厂
 */
public class WXAPIFactory {

    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

    private static boolean nextPaid;
    private static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApi(context, appId);
    }

    /**
     * checkSignature is ignored here, unlike the SDK, which uses it to decide whether to verify
     * WeChat's app signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context, appId);
    }

    /**
     * 测试用：下一次支付是否算已付款
     */
    public static synchronized void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    /**
     * 测试用：读出发给微信的请求
     */
    public static synchronized List<BaseReq> sentRequests() {
        return new ArrayList<BaseReq>(SENT);
    }

    private static synchronized boolean takePaid(BaseReq req) {
        SENT.add(req);
        boolean paid = nextPaid;
        nextPaid = false;
        return paid;
    }

    private static class WXApi implements IWXAPI {

        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
            this.appId = appId;
        }

        @Override
        public synchronized boolean registerApp(String appId) {
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // WeChat is never opened here. Unless setNextPaid(true) came first, the answer is a
            // cancel. The SDK hands the request to WeChat instead.
            if (req == null || !req.checkArgs()) {
                return false;
            }
            boolean paid = takePaid(req);
            if (context == null) {
                return true;
            }
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_COMMAND, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            intent.putExtra(EXTRA_ERR_STR, paid ? "" : "用户取消");
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof PayReq) {
                intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                intent.putExtra(EXTRA_EXT_DATA, ((PayReq) req).extData);
            }
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                });
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_COMMAND)) {
                return false;
            }
            // Every answer becomes a PayResp here, whatever the command. The SDK builds the
            // response type that the command names.
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
