/*
 * Shows an unclaimed shop identified by the "id" and "name" intent extras and lets the user call
 * it or claim it. onCreate shows the passed name right away, and loadShop then posts request code
 * 1024 with the shop id behind a progress dialog and fills in the image, name, type, address and
 * phone. The phone label and the claim button share one click handler. Calling uses the phone
 * number stored by the response. Claiming needs a logged-in user and then opens
 * FoodShoAuthenActivity with the shop id.
 */
package com.evlavik.xiaozhao.activity.search;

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
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 未认领的商家：图片、店名、地址、电话（命令1024），可拨打电话、认领（去商家认领界面）
 */
public class ShopUnKnowActivity extends BaseActivity implements View.OnClickListener {

    private String id;
    private String name;
    /**
     * Null until loadShop succeeds with a record, and onClick treats null or empty as having no
     * phone number.
     */
    private String tel;

    private ImageView ivShop;
    private TextView tvName;
    private TextView tvType;
    private TextView tvAddress;
    private TextView tvTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_un_know);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initDefaultTitleBar();
        // The title keeps the name from the extra even after the response replaces the name label.
        titleView.setText(name);

        ivShop = (ImageView) findViewById(R.id.iv_shop);
        tvName = (TextView) findViewById(R.id.tv_shop_name);
        tvType = (TextView) findViewById(R.id.tv_shop_type);
        tvAddress = (TextView) findViewById(R.id.tv_shop_address);
        tvTel = (TextView) findViewById(R.id.tv_shop_tel);
        tvName.setText(name);
        tvTel.setOnClickListener(this);
        findViewById(R.id.btn_claim).setOnClickListener(this);

        loadShop();
    }

    private void loadShop() {
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(id);
        FoodShopInfoRequestObject request = new FoodShopInfoRequestObject();
        request.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject data) {
                // The dialog is dismissed before the null check, so it also closes when the
                // response has no record.
                dismissProgressDialog();
                FoodShopInfoResponseParam record = data.getParam();
                // With no record, the screen keeps the name from the extra and leaves the other
                // fields blank.
                if (record == null) {
                    return;
                }
                GlideUtils.showImg(ivShop, record.getImg());
                tvName.setText(record.getShopName());
                tvType.setText(StringUtils.avoidNull(record.getTypeName()));
                tvAddress.setText("地址：" + StringUtils.avoidNull(record.getShopAddress()));
                tel = record.getShopTel();
                tvTel.setText("电话：" + StringUtils.avoidNull(tel));
            }

            @Override
            public void onError(FoodShopInfoResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shop_tel:
                // This toast covers both a tap before loading finishes and a shop with no phone
                // number.
                if (TextUtils.isEmpty(tel)) {
                    ToastView.show("暂无电话");
                    return;
                }
                UIUtil.callPhone1(this, tel);
                break;
            case R.id.btn_claim:
                if (!CustomApplication.isLogin()) {
                    // A user who is not logged in is sent to login with request code 2001, and the
                    // claim screen is not opened on this tap.
                    LoginActivity.startAutoLoginActivity(this, 2001);
                    return;
                }
                // 认领：带店铺id进商家认领（可编辑资料）
                Intent intent = new Intent(this, FoodShoAuthenActivity.class);
                // Sends the same id that was used for the 1024 request.
                intent.putExtra("shopId", id);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }
}
