/*
 * Shows the user's red packet totals from one request and lets them move the transferable amount
 * into their balance. onCreate wires three click targets and calls loadRedCenter, which caches
 * withdrawMoney and fills the four amount views. The transfer button checks the cached amount,
 * asks for confirmation, then toMoney posts that same amount; on success the center is reloaded so
 * the figures and withdrawMoney match the server again. The other two targets open the rule page
 * and the ranking page.
 */
package com.evlavik.xiaozhao.activity.home.red;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.qcPackect.RedToMoneyRequestObject;
import com.evlavik.model.request.qcPackect.RedToMoneyRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.RedRuleActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.model.RedCenterResponseObject;
import com.evlavik.xiaozhao.comm.model.RedCenterResponseParam;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 红包中心：红包总额、领取/抢到的金额，红包转为余额，规则、排行榜
 */
public class RedCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTotal;
    private TextView tvReceive;
    private TextView tvRob;
    private TextView tvWithdraw;

    /** 可转为余额的红包金额 */
    private float withdrawMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_center);
        initDefaultTitleBar();
        titleView.setText("红包中心");

        tvTotal = (TextView) findViewById(R.id.tv_total_money);
        tvReceive = (TextView) findViewById(R.id.tv_receive_money);
        tvRob = (TextView) findViewById(R.id.tv_rob_money);
        tvWithdraw = (TextView) findViewById(R.id.tv_withdraw_money);
        findViewById(R.id.btn_to_money).setOnClickListener(this);
        findViewById(R.id.tv_red_rule).setOnClickListener(this);
        findViewById(R.id.tv_red_sort).setOnClickListener(this);

        loadRedCenter();
    }

    private void loadRedCenter() {
        showProgressDialog("加载中...");
        httpTool.post(new RequestBaseObject(), "http://203.0.113.10:8080/xiaozhao_interface/do?c=1119", new HttpTool.HttpCallBack<RedCenterResponseObject>() {
            @Override
            public void onSuccess(RedCenterResponseObject result) {
                dismissProgressDialog();
                RedCenterResponseParam record = result.getRecord();
                // A null record leaves earlier values, including withdrawMoney, untouched.
                if (record == null) {
                    return;
                }
                // Cached here because the button check, the dialog text and the transfer request
                // all read this field rather than the view.
                withdrawMoney = record.getWithdrawMoney();
                tvTotal.setText(String.valueOf(record.getTotalMoney()));
                tvReceive.setText("领取 " + record.getReceiveMoney() + "元");
                tvRob.setText("抢到 " + record.getRobMoney() + "元");
                tvWithdraw.setText("可转余额 " + withdrawMoney + "元");
            }

            @Override
            public void onError(RedCenterResponseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_money:
                // Covers both a zero amount and the state before any successful load.
                if (withdrawMoney <= 0) {
                    ToastView.show("暂无可转的红包");
                    return;
                }
                // The dialog shows the same figure that toMoney will send, e.g. 12.5 gives
                // "把红包12.5元转为余额？".
                new AlertDialog.Builder(this)
                        .setMessage("把红包" + withdrawMoney + "元转为余额？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                toMoney();
                            }
                        }).show();
                break;
            case R.id.tv_red_rule:
                go(RedRuleActivity.class);
                break;
            case R.id.tv_red_sort:
                Intent intent = new Intent(this, RedSortActivity.class);
                // Passes type "0" explicitly; RedSortActivity also falls back to "0" when the
                // extra is missing.
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
        }
    }

    /**
     * 红包转为余额
     */
    private void toMoney() {
        RedToMoneyRequestParam param = new RedToMoneyRequestParam();
        // Sends the cached amount from the last load, not a freshly fetched one.
        param.setMoney(withdrawMoney);
        RedToMoneyRequestObject requestObject = new RedToMoneyRequestObject();
        requestObject.setParam(param);
        showProgressDialog("提交中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1147", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show("已转为余额");
                // Reloading refreshes withdrawMoney, so after a transfer the button check uses the
                // new server figure.
                loadRedCenter();
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
