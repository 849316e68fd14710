/*
 * A shop dashboard. It shows the shop's image, name and turnover, and opens the order, finance,
 * album and shop-info screens for the shopId it was started with. The shop info is requested again
 * on every onResume, so edits made on the child screens show up on return. The image URL from the
 * latest response is stored and passed to the order list.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 商家中心：店铺信息、订单管理、财务对账、商家相册、店铺管理
 */
public class ShopCenterActivity extends BaseActivity implements View.OnClickListener {
    private String shopId;
    /**
     * Defaults to 0 when the extra is missing. It is forwarded to the order list and finance
     * screens.
     */
    private int shopType;
    /**
     * Null until the first successful info response. After that it holds the most recent image
     * value.
     */
    private String shopImg;
    private ImageView shopImgView;
    private TextView shopNameView;
    private TextView shopMoneyView;

    /**
     * @param shopId   店铺id
     * @param shopType 店铺类型（0本地商家）
     */
    public static void startShopCenterActivity(Context context, String shopId, int shopType) {
        Intent intent = new Intent(context, ShopCenterActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopType", shopType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center);
        shopId = getIntent().getStringExtra("shopId");
        shopType = getIntent().getIntExtra("shopType", 0);
        initDefaultTitleBar();
        titleView.setText("商家中心");
        shopImgView = (ImageView) findViewById(R.id.shop_img);
        shopNameView = (TextView) findViewById(R.id.shop_name);
        shopMoneyView = (TextView) findViewById(R.id.shop_money);
        findViewById(R.id.shop_order).setOnClickListener(this);
        findViewById(R.id.shop_money_bar).setOnClickListener(this);
        findViewById(R.id.shop_img_bar).setOnClickListener(this);
        findViewById(R.id.shop_info_bar).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume also covers the first display, because onResume runs after
        // onCreate.
        loadShopInfo();
    }

    /**
     * 店铺详情（1024）
     */
    private void loadShopInfo() {
        FoodShopInfoRequestObject request = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject result) {
                FoodShopInfoResponseParam shop = result.getParam();
                // A null param leaves every view as it was.
                if (shop == null) {
                    return;
                }
                shopImg = shop.getImg();
                shopNameView.setText(StringUtils.avoidNull(shop.getShopName()));
                // A null total or monthly amount is shown as 0.
                shopMoneyView.setText("累计营业额：" + (shop.getSummoney() == null ? 0 : shop.getSummoney())
                        + "  本月：" + (shop.getMonthmoney() == null ? 0 : shop.getMonthmoney()));
                // An empty image value keeps the image view unchanged instead of loading nothing
                // into it.
                if (!TextUtils.isEmpty(shopImg)) {
                    GlideUtils.loadImageView(ShopCenterActivity.this, shopImg, shopImgView);
                }
            }

            @Override
            public void onError(FoodShopInfoResponseObject result) {
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_order:
                // shopImg may still be null if this row is tapped before the first response
                // arrives.
                ShopCenterOrderListActivity.startShopCenterOrderListActivity(this, shopId, shopType, shopImg);
                break;
            case R.id.shop_money_bar:
                ShopCenterMoneyActivity.startShopCenterMoneyActivity(this, shopId, shopType);
                break;
            case R.id.shop_img_bar:
                // Passes the fixed value 1001 along with the shop id.
                ShopCenterImgActivity.startShopCenterImgActivity(this, shopId, 1001);
                break;
            case R.id.shop_info_bar:
                FoodShopAddActivity.startFoodShopAddActivity(this, shopId);
                break;
        }
    }
}
