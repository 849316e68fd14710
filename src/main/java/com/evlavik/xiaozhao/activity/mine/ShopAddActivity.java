/*
 * Shows the merchant sign-up choices as two tabs, and each tab opens its own shop registration
 * screen. When the stored member already has a shop with a non-empty id, the second tab is hidden,
 * so only the first option is left.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;

/**
 * 商家入驻页面
 */
public class ShopAddActivity extends BaseActivity implements View.OnClickListener {

    private TextView tab1View, tab2View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_add);
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("商家入驻");
        tab1View = (TextView) findViewById(R.id.tab_1);
        tab2View = (TextView) findViewById(R.id.tab_2);
        tab1View.setOnClickListener(this);
        tab2View.setOnClickListener(this);

        UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
        ShopSimpleInfo shop = user.getShop();
        // Hiding the tab only takes effect when both a shop object and a non-empty shop id are
        // present.
        if (shop != null && !TextUtils.isEmpty(shop.getShopid())) {
            tab2View.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches pass null as the second argument to the target screen's start method.
        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.tab_1:
                FoodShopAddActivity.startFoodShopAddActivity(ShopAddActivity.this,null);
                break;
            case R.id.tab_2:
                ShoppingShopAddActivity.startShoppingShopAddActivity(ShopAddActivity.this,null);
                break;
        }
    }
}
