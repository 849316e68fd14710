/*
 * Static introduction page for becoming a delivery person; its apply button opens
 * EditDistributorActivity and finishes this page, so pressing Back on the form does not return to
 * the introduction.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;

/**
 * 成为配送员（未申请时的介绍页），点击申请进入申请配送员
 */
public class BecomeDistributorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_distributor_intro);
        initDefaultTitleBar();
        titleView.setText("成为配送员");
        TextView infoView = (TextView) findViewById(R.id.info_tv);
        infoView.setText("加入配送员，利用空闲时间接跑腿订单、配送商城订单，多劳多得。\n\n"
                + "申请条件：年满18周岁，持有效身份证，有代步工具。\n\n"
                + "提交申请后平台会尽快审核。");
        findViewById(R.id.apply_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(EditDistributorActivity.class);
                finish();
            }
        });
    }
}
