/*
 * Shows the user's points from locally stored user info and hosts IntegralFragment for the points
 * records. The exchange link opens IntegralToRedPacketActivity for a result. When that screen
 * returns RESULT_OK, both the points figure and the fragment's list are refreshed.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.fragments.mine.IntegralFragment;

/**
 * 我的积分：当前积分、积分兑换红包、积分记录
 */
public class IntegralActivity extends BaseActivity {
    /**
     * Request code used to recognise the exchange screen's result.
     */
    private static final int REQUEST_EXCHANGE = 1001;
    private TextView integralView;
    private IntegralFragment integralFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        initDefaultTitleBar();
        titleView.setText("我的积分");
        integralView = (TextView) findViewById(R.id.integral_tv);
        findViewById(R.id.exchange_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(IntegralActivity.this, IntegralToRedPacketActivity.class), REQUEST_EXCHANGE);
            }
        });
        integralFragment = new IntegralFragment();
        // The fragment is kept in a field so onActivityResult can call onRefresh on the same
        // instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, integralFragment).commit();
        showIntegral();
    }

    private void showIntegral() {
        UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();
        // A missing user or a null integral shows 0.
        float integral = userInfo == null || userInfo.getIntegral() == null ? 0f : userInfo.getIntegral().floatValue();
        integralView.setText(NumberFormatTool.floatFormat(integral));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXCHANGE && resultCode == RESULT_OK) {
            //兑换后刷新积分和记录
            showIntegral();
            integralFragment.onRefresh();
        }
    }
}
