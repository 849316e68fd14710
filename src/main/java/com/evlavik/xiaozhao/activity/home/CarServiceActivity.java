/*
 * Menu screen with three travel entries; each click opens one search or list screen through go,
 * and clicks on any other id fall through the switch and are ignored.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.view.View;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;

/**
 * 出行服务：城际拼车、拼车司机、在线包车
 */
public class CarServiceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service);
        initDefaultTitleBar();
        titleView.setText("出行服务");
        // All three rows share this activity as their listener and are told apart by view id in
        // onClick.
        findViewById(R.id.long_car).setOnClickListener(this);
        findViewById(R.id.long_car_driver).setOnClickListener(this);
        findViewById(R.id.bao_car).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.long_car://城际拼车（找车）
                go(LongCarSearchActivity.class);
                break;
            case R.id.long_car_driver://城际拼车司机发布列表
                go(LongCarDriverListActivity.class);
                break;
            case R.id.bao_car://在线包车
                go(BaoCarListActivity.class);
                break;
        }
    }
}
