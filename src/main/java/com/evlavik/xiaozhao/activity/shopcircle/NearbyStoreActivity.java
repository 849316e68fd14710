/*
 * Hosts a FoodShopListFragment created with empty arguments, committed in onCreate, and asks it to
 * load its data on the first onStart, once the fragment transaction is in place. The loaded flag
 * keeps later restarts from reloading.
 */
package com.evlavik.xiaozhao.activity.shopcircle;

import android.os.Bundle;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.home.FoodShopListFragment;

/**
 * 附近商家：按当前位置（已存的lat/lon、cityCode）列出商家，显示距离（命令1062）
 */
public class NearbyStoreActivity extends BaseActivity {

    private FoodShopListFragment shopListFragment;
    /**
     * Set on the first onStart; returning to the screen does not reload the list.
     */
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_store);
        initDefaultTitleBar();
        titleView.setText("附近商家");
        shopListFragment = FoodShopListFragment.newInstance("", "");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, shopListFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 列表界面建好后再加载
        if (!loaded) {
            loaded = true;
            shopListFragment.loadTypeData("");
        }
    }
}
