/*
 * Hosts ShopCenterOrderListFragment for one shop opened from a push message. The shop id and type
 * come from the extras written by startPushShopOrderActivity.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.mine.ShopCenterOrderListFragment;

/**
 * 消息推送 ----》 商家订单 (推送进来的)
 */
public class PushShopOrderActivity extends BaseActivity {

    private int shopType;
    private String shopId;

    /**
     * 展示商家订单界面
     *
     * @param context Context
     */
    public static void startPushShopOrderActivity(Context context,String shopId,int shopType) {
        Intent intent = new Intent(context, PushShopOrderActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_shop_order);
        // Defaults to 0 when the extra is missing.
        shopType=getIntent().getIntExtra("shopType", 0);
        shopId=getIntent().getStringExtra("shopId");
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("订单管理");
        // A fragment is added only when the container is empty, so a recreated activity whose
        // fragment was restored does not get a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, ShopCenterOrderListFragment.newInstance(shopId,shopType,1,"",1)).commit();
        }
    }
}
