/*
 * Opened from a push message, it shows ShoppingOrderFragment. It first stores the inverse of the
 * shopType extra in the app's user preferences.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.mine.ShoppingOrderFragment;

/**
 * 消息推送 ----》 用户订单 (推送进来的)
 */

public class PushUserOrderActivity extends BaseActivity {
    private int shopType;

    /**
     * 展示用户订单界面
     *
     * @param context Context
     */
    public static void startPushUserOrderActivity(Context context,int shopType){
        Intent intent=new Intent(context,PushUserOrderActivity.class);
        intent.putExtra("shopType",shopType);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_user_order);
        // A missing extra defaults to 0, which is stored as 1 after the inversion below.
        shopType = getIntent().getIntExtra("shopType", 0);
        // shopType 取反后保存
        if (shopType == 0) {
            shopType = 1;
        } else {
            shopType = 0;
        }
        // commit() writes synchronously, so the value is saved before initView adds the fragment.
        CustomApplication.getAppUserSharedPreferences().edit().putInt("shopType", shopType).commit();
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("我的订单");
        // Adds the fragment only when the container is empty, so a restored fragment is not
        // duplicated.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, ShoppingOrderFragment.newInstance(2)).commit();
        }
    }
}
