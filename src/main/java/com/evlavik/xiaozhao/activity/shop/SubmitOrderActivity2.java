/*
 * Checks out shopping-cart items grouped by shop, passed as a serializable List<ShopcartListRP2>
 * under the "list" extra. initView lists each shop's goods with its delivery fee and adds up a
 * total. loadAddress fills in the default address from request code 1010 unless the user has
 * already picked one through UserAddressActivity. submit checks the cart and the address, and for
 * balance payment it first asks for a pay password. submitOrder then posts one sub-order per shop
 * to request code 1063. The response leads either to an Alipay payment through AliPayTool or
 * straight to orderDone, which returns RESULT_OK and finishes.
 */
package com.evlavik.xiaozhao.activity.shop;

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
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseParam;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.UserAddressActivity;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.model.GoodsDetailsRP2;
import com.evlavik.xiaozhao.model.GoodsOrderAddRequestObject2;
import com.evlavik.xiaozhao.model.GoodsOrderAddRequestParam2;
import com.evlavik.xiaozhao.model.ShopcartListRP2;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 购物车结算：购物车选中的商品（extras 里的 "list"，按店铺分组的 List<ShopcartListRP2>），
 * 选择收货地址、支付方式，提交订单（1063，商家配送）后支付宝或余额付款，返回 RESULT_OK（"data"=0 刷新购物车）
 */
public class SubmitOrderActivity2 extends BaseActivity implements View.OnClickListener {
    /** 订单类型：1商家配送 */
    private static final String ORDER_TYPE_SEND = "1";

    /**
     * Set either by the default address from loadAddress or by the address picked in
     * onActivityResult. submit refuses to continue while it is empty.
     */
    private String addressId;
    /**
     * Recomputed in initView and used only for the total label, since submitOrder does not send
     * it.
     */
    private float totalMoney;

    private TextView nameView, addressView, totalView;
    private EditText infoView;
    private RadioGroup payGroup;
    private List<ShopcartListRP2> shopList = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order2);
        Bundle bundle = getIntent().getExtras();
        // The instanceof check skips a missing or non-list extra. The element type is not checked,
        // which is why the unchecked cast is suppressed.
        if (bundle != null && bundle.getSerializable("list") instanceof List) {
            shopList.addAll((List<ShopcartListRP2>) bundle.getSerializable("list"));
        }
        initView();
        loadAddress();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("提交订单");
        nameView = (TextView) findViewById(R.id.user_name);
        addressView = (TextView) findViewById(R.id.user_address);
        totalView = (TextView) findViewById(R.id.total_money);
        infoView = (EditText) findViewById(R.id.input_info);
        payGroup = (RadioGroup) findViewById(R.id.pay_bar);
        LinearLayout goodsListView = (LinearLayout) findViewById(R.id.goods_list);
        findViewById(R.id.user_info).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

        //按店铺列出商品，每个店铺未满免配送费金额时加配送费
        totalMoney = 0;
        for (ShopcartListRP2 shop : shopList) {
            TextView shopNameView = new TextView(this);
            shopNameView.setPadding(0, 24, 0, 12);
            shopNameView.setTextSize(15);
            shopNameView.setTextColor(0xff333333);
            shopNameView.setText(StringUtils.avoidNull(shop.getShopName()));
            goodsListView.addView(shopNameView);

            float goodsMoney = 0;
            if (shop.getItemList() != null) {
                for (GoodsDetailsRP2 goods : shop.getItemList()) {
                    // A null price counts as 0, so that item adds nothing to the shop's goods
                    // total.
                    float price = goods.getPrice() == null ? 0 : goods.getPrice();
                    goodsMoney += price * goods.getNum();
                    TextView goodsView = new TextView(this);
                    goodsView.setPadding(0, 12, 0, 12);
                    goodsView.setText(StringUtils.avoidNull(goods.getProname())
                            + (TextUtils.isEmpty(goods.getSkuInfo()) ? "" : "（" + goods.getSkuInfo() + "）")
                            + "  ¥" + NumberFormatTool.floatFormat(price) + " ×" + goods.getNum());
                    goodsListView.addView(goodsView);
                }
            }
            float freeMoney = shop.getFreeMoney() == null ? 0 : shop.getFreeMoney();
            float shipMoney = 0;
            // Example: with freeMoney 30, postMoney 5 and goods worth 25, the fee is 5 and the
            // shop adds 30 to the total. With goods worth 30 the fee is 0. A null freeMoney
            // becomes 0, so a non-negative goods total never pays a fee.
            if (shop.getPostMoney() != null && goodsMoney < freeMoney) {
                shipMoney = shop.getPostMoney();
            }
            TextView postView = new TextView(this);
            postView.setPadding(0, 12, 0, 12);
            postView.setTextColor(0xff666666);
            postView.setText("配送费：¥" + NumberFormatTool.floatFormat(shipMoney));
            goodsListView.addView(postView);
            totalMoney += goodsMoney + shipMoney;
        }
        totalView.setText("合计：¥" + NumberFormatTool.floatFormat(totalMoney));
    }

    /**
     * 默认收货地址（1010）
     */
    private void loadAddress() {
        httpTool.post(new RequestBaseObject(), "http://203.0.113.10:8080/xiaozhao_interface/do?c=1010", new HttpTool.HttpCallBack<AddrListResponseObject>() {
            @Override
            public void onSuccess(AddrListResponseObject data) {
                List<AddrListResponseParam> list = data.getRecordList();
                // If the user picked an address before this response arrived, the default is
                // skipped so it does not overwrite the choice.
                if (list == null || !TextUtils.isEmpty(addressId)) {
                    return;
                }
                for (AddrListResponseParam param : list) {
                    // Takes the first entry whose isdefault is "1". If no entry matches, the
                    // address stays unset and submit will prompt for one.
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
                // Request code 1001 is the one onActivityResult checks for.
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
        // When the picker is cancelled or returns no intent, the current address stays as it is.
        if (resultCode == RESULT_OK && requestCode == 1001 && data != null) {
            addressId = data.getStringExtra("id");
            nameView.setText(data.getStringExtra("name") + "  " + data.getStringExtra("phone"));
            addressView.setText(data.getStringExtra("address"));
        }
    }

    private void submit() {
        if (shopList.isEmpty()) {
            ToastView.show("请选择商品");
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            ToastView.show("请选择收货地址");
            return;
        }
        // Only the balance radio button leads to paytype "2" with a password. Any other checked
        // button, or none, submits paytype "1" for Alipay.
        if (payGroup.getCheckedRadioButtonId() == R.id.money_pay) {
            //余额支付先输入支付密码
            final EditText pwdView = new EditText(this);
            pwdView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            new AlertDialog.Builder(this).setTitle("请输入支付密码").setView(pwdView)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String pwd = pwdView.getText().toString().trim();
                            // An empty password shows a toast and sends nothing, and the dialog
                            // still closes when the button is pressed.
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
     * 提交订单（1063），每个店铺一个子订单；paytype 1支付宝 2余额
     */
    private void submitOrder(final String paytype, String payPwd) {
        GoodsOrderAddRequestParam2 param = new GoodsOrderAddRequestParam2();
        param.setAddressid(addressId);
        param.setPaytype(paytype);
        param.setPayPwd(payPwd);
        param.setOrderType(ORDER_TYPE_SEND);
        // The same remark is copied into every shop's sub-order.
        String info = infoView.getText().toString().trim();
        List<OrdersDetailsRequestParam> orderList = new LinkedList<>();
        for (ShopcartListRP2 shop : shopList) {
            OrdersDetailsRequestParam orderParam = new OrdersDetailsRequestParam();
            orderParam.setShopid(shop.getShopId());
            orderParam.setInfo(info);
            List<GoodsDetailsRequestParam> goodsList = new LinkedList<>();
            if (shop.getItemList() != null) {
                for (GoodsDetailsRP2 item : shop.getItemList()) {
                    GoodsDetailsRequestParam goods = new GoodsDetailsRequestParam();
                    goods.setProid(item.getProid());
                    goods.setSkuid(item.getSkuId());
                    goods.setNum(item.getNum());
                    //下单后服务端删除这些购物车记录
                    goods.setShopcartid(item.getShopcartid());
                    goodsList.add(goods);
                }
            }
            orderParam.setProList(goodsList);
            orderList.add(orderParam);
        }
        param.setOrderList(orderList);
        GoodsOrderAddRequestObject2 requestObject = new GoodsOrderAddRequestObject2();
        requestObject.setParam(param);
        showProgressDialog("正在提交..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1063", new HttpTool.HttpCallBack<GoodsOrderAddResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderAddResponseObject data) {
                dismissProgressDialog();
                GoodsOrderAddResponseParam record = data.getRecord();
                // The order goes to Alipay only when the server has not marked it paid, the user
                // chose Alipay, and the response carries payment parameters. Every other case,
                // including a balance payment, ends with "下单成功".
                boolean payDone = record != null && "1".equals(record.getIsPayDone());
                if (!payDone && "1".equals(paytype) && data.getParam() != null) {
                    aliPay(data.getParam().getParamStr());
                } else {
                    orderDone("下单成功");
                }
            }

            @Override
            public void onError(GoodsOrderAddResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    private void aliPay(String paramStr) {
        AliPayTool tool = new AliPayTool(this);
        tool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                orderDone("支付成功");
            }

            @Override
            public void onPayError(String info) {
                // A failed or cancelled Alipay payment still ends the screen with RESULT_OK,
                // because the order already exists on the server.
                orderDone("支付未完成，可在我的订单中继续支付");
            }
        });
        tool.pay(paramStr);
    }

    /**
     * 订单已生成：返回购物车并刷新（"data"=0）
     */
    private void orderDone(String msg) {
        ToastView.show(msg);
        Intent intent = new Intent();
        intent.putExtra("data", 0);
        // The same result is set for every outcome after the order is created, so the caller
        // refreshes the cart whether or not payment finished.
        setResult(RESULT_OK, intent);
        finish();
    }
}
