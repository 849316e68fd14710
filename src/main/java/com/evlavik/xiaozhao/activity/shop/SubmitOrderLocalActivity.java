/*
 * Builds a one-shop order from the application-wide shop cart and submits it. The launcher passes
 * shop, fee and delivery-mode extras, and onCreate reads them. initView copies every cart entry
 * with a positive quantity into cartList and computes totalMoney; for delivery orders, loadAddress
 * then fills in the default address. addressId is shared by the address request, the address
 * picker result and submitOrder. submit checks the cart, the address and the minimum amount, may
 * ask for a balance-payment password, and then submitOrder posts the order; on success the cart is
 * cleared and the screen finishes, directly or after an AliPayTool payment.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseParam;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.UserAddressActivity;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.fragments.home.FoodMenuFragment;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 本店下单：购物车（CustomApplication.getShopCart()，商品id -> FoodMenuFragment.GoodsCart）里的商品，
 * 选择收货地址、支付方式，提交订单（1063）后支付宝或余额付款
 */
public class SubmitOrderLocalActivity extends BaseActivity implements View.OnClickListener {
    /** 配送方式：0自取 1商家配送 2小哥配送 */
    private int orderType;
    /**
     * Sent as the shop of the single order entry that submitOrder builds.
     */
    private String shopId;
    private String shopName;
    /**
     * The delivery fee is added to the total only on delivery orders whose goods total is below
     * freeMoney. Both default to 0 when the extras are missing, and a freeMoney of 0 means no fee
     * is ever added, because goodsMoney is never below 0.
     */
    private float postMoney;
    private float freeMoney;
    /**
     * Minimum order amount for delivery orders; 0 turns the check in submit off.
     */
    private float startMoney;
    /**
     * Null until the default address loads or the picker returns one; submit blocks delivery
     * orders while it is empty.
     */
    private String addressId;
    /**
     * Goods plus any delivery fee, computed once in initView; submit compares this value, fee
     * included, against startMoney.
     */
    private float totalMoney;

    private TextView nameView, addressView, totalView;
    private EditText infoView;
    private RadioGroup payGroup;
    /**
     * Cart entries with num > 0, taken once in initView; submitOrder builds its product lines from
     * this list, so cart changes made later are not sent.
     */
    private List<FoodMenuFragment.GoodsCart> cartList = new ArrayList<>();

    /**
     * Overload without a minimum amount; it passes 0, which disables the minimum check in submit.
     */
    public static void startSubmitOrderActivity(Activity activity, String shopId, String shopName,
                                                float postMoney, float freeMoney, int orderType) {
        startSubmitOrderActivity(activity, shopId, shopName, postMoney, freeMoney, 0f, orderType);
    }

    /**
     * @param startMoney 起送价
     * @param orderType  配送方式：0自取 1商家配送 2小哥配送
     */
    public static void startSubmitOrderActivity(Activity activity, String shopId, String shopName,
                                                float postMoney, float freeMoney, float startMoney, int orderType) {
        // The extra keys must match the keys read in onCreate.
        Intent intent = new Intent(activity, SubmitOrderLocalActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        intent.putExtra("postMoney", postMoney);
        intent.putExtra("freeMoney", freeMoney);
        intent.putExtra("startMoney", startMoney);
        intent.putExtra("orderType", orderType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order_local);
        shopId = getIntent().getStringExtra("shopId");
        shopName = getIntent().getStringExtra("shopName");
        // Missing extras default to 0, so a missing orderType means pickup.
        postMoney = getIntent().getFloatExtra("postMoney", 0f);
        freeMoney = getIntent().getFloatExtra("freeMoney", 0f);
        startMoney = getIntent().getFloatExtra("startMoney", 0f);
        orderType = getIntent().getIntExtra("orderType", 0);
        initView();
        // Pickup orders need no address, so the default address is not requested.
        if (orderType != 0) {
            loadAddress();
        }
    }

    /**
     * Example: items at 12.5 × 2 and 5 × 1 give goodsMoney 30. On a delivery order with freeMoney
     * 40 and postMoney 3, shipMoney is 3 and the total is 33; with freeMoney 20, the fee is 0 and
     * the total is 30.
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("提交订单");
        View userBar = findViewById(R.id.user_info);
        nameView = (TextView) findViewById(R.id.user_name);
        addressView = (TextView) findViewById(R.id.user_address);
        totalView = (TextView) findViewById(R.id.total_money);
        infoView = (EditText) findViewById(R.id.input_info);
        payGroup = (RadioGroup) findViewById(R.id.pay_bar);
        TextView shopNameView = (TextView) findViewById(R.id.shop_name);
        TextView postMoneyView = (TextView) findViewById(R.id.post_money);
        LinearLayout goodsListView = (LinearLayout) findViewById(R.id.goods_list);
        findViewById(R.id.submit).setOnClickListener(this);
        shopNameView.setText(StringUtils.avoidNull(shopName));
        if (orderType == 0) {
            //到店自取不需要收货地址
            userBar.setVisibility(View.GONE);
        } else {
            userBar.setOnClickListener(this);
        }

        float goodsMoney = 0;
        // Values are type-checked because the map is read as Object. Values of other types, and
        // entries with a zero or negative quantity, enter neither cartList nor the total.
        for (String key : CustomApplication.getShopCart().keySet()) {
            Object value = CustomApplication.getShopCart().get(key);
            if (!(value instanceof FoodMenuFragment.GoodsCart)) {
                continue;
            }
            FoodMenuFragment.GoodsCart cart = (FoodMenuFragment.GoodsCart) value;
            if (cart.num <= 0) {
                continue;
            }
            cartList.add(cart);
            goodsMoney += cart.price * cart.num;
            // One row per line: name, SKU name in brackets if present, unit price and quantity.
            TextView goodsView = new TextView(this);
            goodsView.setPadding(0, 12, 0, 12);
            goodsView.setText(StringUtils.avoidNull(cart.name)
                    + (TextUtils.isEmpty(cart.skuname) ? "" : "（" + cart.skuname + "）")
                    + "  ¥" + NumberFormatTool.floatFormat(cart.price) + " ×" + cart.num);
            goodsListView.addView(goodsView);
        }
        float shipMoney = 0;
        if (orderType != 0 && goodsMoney < freeMoney) {
            //未达到免配送费金额，加上配送费
            shipMoney = postMoney;
        }
        totalMoney = goodsMoney + shipMoney;
        postMoneyView.setText(orderType == 0 ? "到店自取" : "配送费：¥" + NumberFormatTool.floatFormat(shipMoney));
        totalView.setText("合计：¥" + NumberFormatTool.floatFormat(totalMoney));
    }

    /**
     * 默认收货地址（1010）
     */
    private void loadAddress() {
        // Takes the first record whose isdefault is "1". If the list is null, or no record is the
        // default, addressId and the address bar stay as they were; errors are ignored.
        httpTool.post(new RequestBaseObject(), "http://203.0.113.10:8080/xiaozhao_interface/do?c=1010", new HttpTool.HttpCallBack<AddrListResponseObject>() {
            @Override
            public void onSuccess(AddrListResponseObject data) {
                List<AddrListResponseParam> list = data.getRecordList();
                if (list == null) {
                    return;
                }
                for (AddrListResponseParam param : list) {
                    if (TextUtils.equals("1", param.getIsdefault())) {
                        addressId = param.getAddrId();
                        nameView.setText(param.getName() + "  " + param.getPhone());
                        addressView.setText(param.getProvincename() + param.getCityname() + param.getAreaname()
                                + param.getLocaddress() + param.getInfo());
                        break;
                    }
                }
            }

            @Override
            public void onError(AddrListResponseObject data) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info:
                // The picker's result must carry id, name, phone and address extras; the request
                // code 1001 is matched in onActivityResult.
                startActivityForResult(new Intent(this, UserAddressActivity.class), 1001);
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request leaves the current address unchanged.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            addressId = data.getStringExtra("id");
            nameView.setText(data.getStringExtra("name") + "  " + data.getStringExtra("phone"));
            addressView.setText(data.getStringExtra("address"));
        }
    }

    /**
     * Checks run in order (empty cart, missing address, minimum amount) before any payment step.
     * Example: with startMoney 20, goods of 18 plus a fee of 3 give 21, which passes.
     */
    private void submit() {
        if (cartList.isEmpty()) {
            ToastView.show("购物车是空的");
            return;
        }
        if (orderType != 0 && TextUtils.isEmpty(addressId)) {
            ToastView.show("请选择收货地址");
            return;
        }
        if (orderType != 0 && startMoney > 0 && totalMoney < startMoney) {
            ToastView.show("还不够起送价格哦");
            return;
        }
        // Only the balance button leads to the password dialog. Any other choice, including no
        // selection (checked id -1), sends paytype "1".
        if (payGroup.getCheckedRadioButtonId() == R.id.money_pay) {
            //余额支付先输入支付密码
            final EditText pwdView = new EditText(this);
            pwdView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            new AlertDialog.Builder(this).setTitle("请输入支付密码").setView(pwdView)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty password shows a toast and submits nothing; the user has to
                            // press submit again.
                            String pwd = pwdView.getText().toString().trim();
                            if (TextUtils.isEmpty(pwd)) {
                                ToastView.show("请输入支付密码");
                                return;
                            }
                            submitOrder("2", pwd);
                        }
                    }).show();
        } else {
            submitOrder("1", null);
        }
    }

    /**
     * 提交订单（1063），paytype 1支付宝 2余额
     */
    private void submitOrder(final String paytype, String payPwd) {
        // Request shape: one param holding the address, pay type, password and orderType as a
        // string. It contains a one-element order list for this shop, whose product list has one
        // entry per cartList line with product id, SKU id and quantity.
        GoodsOrderAddRequestParam param = new GoodsOrderAddRequestParam();
        param.setAddressid(addressId);
        param.setPaytype(paytype);
        param.setPayPwd(payPwd);
        param.setOrderType(String.valueOf(orderType));
        OrdersDetailsRequestParam orderParam = new OrdersDetailsRequestParam();
        orderParam.setShopid(shopId);
        orderParam.setInfo(infoView.getText().toString().trim());
        List<GoodsDetailsRequestParam> goodsList = new LinkedList<>();
        for (FoodMenuFragment.GoodsCart cart : cartList) {
            GoodsDetailsRequestParam goods = new GoodsDetailsRequestParam();
            goods.setProid(cart.id);
            goods.setSkuid(cart.skuid);
            goods.setNum(cart.num);
            goodsList.add(goods);
        }
        orderParam.setProList(goodsList);
        List<OrdersDetailsRequestParam> orderList = new LinkedList<>();
        orderList.add(orderParam);
        param.setOrderList(orderList);
        GoodsOrderAddRequestObject requestObject = new GoodsOrderAddRequestObject();
        requestObject.setParam(param);
        // Dismissed in both callbacks.
        showProgressDialog("正在提交..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1063", new HttpTool.HttpCallBack<GoodsOrderAddResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderAddResponseObject data) {
                dismissProgressDialog();
                //订单已生成，清空购物车
                CustomApplication.getShopCart().clear();
                GoodsOrderAddResponseParam record = data.getRecord();
                // payDone is true only when a record is present and isPayDone is "1". Alipay
                // starts only if the order is unpaid, paytype is "1" and the response carries a
                // param; every other case, balance payment included, is treated as finished.
                boolean payDone = record != null && "1".equals(record.getIsPayDone());
                if (!payDone && "1".equals(paytype) && data.getParam() != null) {
                    aliPay(data.getParam().getParamStr());
                } else {
                    orderDone("下单成功");
                }
            }

            @Override
            public void onError(GoodsOrderAddResponseObject data) {
                // On error the screen stays open with the cart intact, so the user can retry.
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    /**
     * Both payment outcomes finish the screen with RESULT_OK; only the toast text differs.
     */
    private void aliPay(String paramStr) {
        AliPayTool tool = new AliPayTool(this);
        tool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                orderDone("支付成功");
            }

            @Override
            public void onPayError(String info) {
                orderDone("支付未完成，可在我的订单中继续支付");
            }
        });
        tool.pay(paramStr);
    }

    /**
     * RESULT_OK tells the caller that an order was created, whether or not it was paid.
     */
    private void orderDone(String msg) {
        ToastView.show(msg);
        setResult(RESULT_OK);
        finish();
    }
}
