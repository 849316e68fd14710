/*
 * Shows the shop center screen, whose add button opens FoodShopAddActivity and closes this one.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;

public class ShopListActivity extends BaseActivity {
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        initView();
    }

    private void initView() {
        initDefaultTitleBar();
        // titleView comes from the base class and is used after initDefaultTitleBar sets up the
        // title bar.
        titleView.setText("商家中心");
        button =(Button) findViewById(R.id.add);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopListActivity.this.startActivity(new Intent(ShopListActivity.this, FoodShopAddActivity.class));
                // Finishing here means backing out of the add screen does not return to this list.
                ShopListActivity.this.finish();
            }
        });
    }
}
