/*
 * Pays an order with an Alipay payment string handed in by the caller. startGoPayActivity packs
 * the order id, payment string and order type into extras and starts this screen for a result.
 * onCreate reads them, labels the order by type and wires the Alipay button to aliPay. A
 * successful payment returns RESULT_OK with the order id so the caller knows which order was paid.
 * A failure shows a toast and keeps the screen open.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 去支付：用订单带的支付宝支付串付款，成功后返回RESULT_OK
 */
public class GoPayActivity extends BaseActivity {
    private String orderId;
    private String payInfo;
    /**
     * Defaults to 0 when the extra is missing. Only 3 changes the label; any other value shows the
     * plain order-number label.
     */
    private int type;

    /**
     * @param orderId     订单id
     * @param payInfo     支付宝支付串
     * @param type        订单类型（0商城订单，3跑腿订单）
     * @param requestCode 请求码
     */
    public static void startGoPayActivity(Activity activity, String orderId, String payInfo, int type, int requestCode) {
        Intent intent = new Intent(activity, GoPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payInfo", payInfo);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_pay);
        orderId = getIntent().getStringExtra("orderId");
        payInfo = getIntent().getStringExtra("payInfo");
        type = getIntent().getIntExtra("type", 0);
        initDefaultTitleBar();
        titleView.setText("支付订单");
        TextView orderView = (TextView) findViewById(R.id.order_tv);
        // For example, type 3 with id "A1" shows "跑腿订单：A1". Any other type shows "订单号：A1".
        orderView.setText((type == 3 ? "跑腿订单：" : "订单号：") + StringUtils.avoidNull(orderId));
        findViewById(R.id.pay_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliPay();
            }
        });
    }

    private void aliPay() {
        // Stops before calling the payment tool when the payment string is null or empty.
        if (TextUtils.isEmpty(payInfo)) {
            ToastView.show("订单支付信息有误，请刷新后重试");
            return;
        }
        // A new tool is created on each click. The listener is registered before pay, so the
        // result callbacks reach this screen.
        AliPayTool aliPayTool = new AliPayTool(this);
        aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                ToastView.show("支付成功");
                Intent data = new Intent();
                data.putExtra("orderId", orderId);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onPayError(String info) {
                // Falls back to a generic failure message when no info text comes back.
                ToastView.show(TextUtils.isEmpty(info) ? "支付失败" : info);
            }
        });
        aliPayTool.pay(payInfo);
    }
}
