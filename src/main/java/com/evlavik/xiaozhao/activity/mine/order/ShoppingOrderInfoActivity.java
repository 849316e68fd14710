/*
 * Order detail screen for a mall order. startShoppingOrderInfoActivity puts the order id and an
 * optional goods object into the intent. onCreate hands the id to a ShoppingOrderInfoFragment in
 * fl_content. When the goods has a non-empty id, a title-bar button opens that goods page.
 */
package com.evlavik.xiaozhao.activity.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.fragments.mine.order.ShoppingOrderInfoFragment;
import com.evlavik.xiaozhao.model.GoodsInfo;

/**
 * 商城订单详情：订单内容由ShoppingOrderInfoFragment加载；右上角看订单里的(第一件)商品
 */
public class ShoppingOrderInfoActivity extends BaseActivity {

    private GoodsInfo goods;

    public static void startShoppingOrderInfoActivity(Context context, String orderId, GoodsInfo goods) {
        Intent intent = new Intent(context, ShoppingOrderInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("goods", goods);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_info);
        String orderId = getIntent().getStringExtra("orderId");
        goods = (GoodsInfo) getIntent().getSerializableExtra("goods");
        initDefaultTitleBar();
        titleView.setText("订单详情");
        // Without goods, or with an empty goods id, the action button keeps whatever state the
        // base title bar gave it.
        if (goods != null && !TextUtils.isEmpty(goods.getId())) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText("商品详情");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShoppingGoodsActivity.startShoppingGoodsActivity(ShoppingOrderInfoActivity.this, goods.getId(), 0);
                }
            });
        }
        // On recreation the FragmentManager restores the fragment already in fl_content, so a new
        // one is only created when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, ShoppingOrderInfoFragment.newInstance(orderId))
                    .commit();
        }
    }
}
