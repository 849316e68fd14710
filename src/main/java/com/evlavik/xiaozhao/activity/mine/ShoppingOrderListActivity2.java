/*
 * Swaps one container between two order fragments, switched by two radio buttons, with the first
 * fragment shown at start. Both fragments are created once in initData and reused on every switch.
 * onCreate calls initView, initData and then setListener, so the buttons are found and both
 * fragments exist before any click handler can run.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.fragments.mine.order.ShoppingOrderListLocalFragment2;
import com.evlavik.xiaozhao.fragments.mine.order.ShoppingOrderListShoppingFragment2;

public class ShoppingOrderListActivity2 extends BaseActivity {

    /**
     * Button that shows LocalFragment.
     */
    private RadioButton qiye;
    /**
     * Button that shows ShoppingFragment.
     */
    private RadioButton bumen;
    private ShoppingOrderListLocalFragment2 LocalFragment;
    private ShoppingOrderListShoppingFragment2 ShoppingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_shopping_order_list2);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        qiye = (RadioButton) findViewById(R.id.qiye);
        bumen = (RadioButton) findViewById(R.id.bumen);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button just closes this screen.
                finish();
            }
        });
    }

    private void initData() {
        LocalFragment = new ShoppingOrderListLocalFragment2();
        ShoppingFragment = new ShoppingOrderListShoppingFragment2();
        // Shows the local fragment first, matching what the qiye button shows.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_core_order,LocalFragment).commit();
    }

    private void setListener() {
        qiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click commits a fresh replace of the shared instance, even when that
                // fragment is already on screen.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_core_order,LocalFragment).commit();
            }
        });
        bumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_core_order,ShoppingFragment).commit();
            }
        });
    }


}
