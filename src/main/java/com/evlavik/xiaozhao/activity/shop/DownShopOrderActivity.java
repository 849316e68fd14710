/*
 * Checkout screen that turns the app-wide shop cart into an order, lets the user pick a delivery
 * address and a payment channel, submits the order and then runs Alipay or WeChat payment. On
 * create it builds one block per shop from the cart, working out the goods sum, the delivery fee
 * and that shop's share of the user's red-packet balance, and it fetches the default address
 * separately. Submitting reads each shop's note and red-packet checkbox back by view tag, posts
 * the order, and then pays with the string the server returns, requests WeChat prepay data, or
 * treats the order as already paid. WeChat results are checked in onResume once orderId is set,
 * and the payment outcomes end in loadUser, which refreshes the member, clears the cart and closes
 * the screen.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseParam;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseObject;
import com.evlavik.model.response.memberaddr.AddrListResponseParam;
import com.evlavik.model.response.userinfo.AlipayResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.UserAddressActivity;
import com.evlavik.xiaozhao.activity.mine.ShopCartActivity;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.wxpay.WXPayTool;
import com.evlavik.xiaozhao.view.SwitchView;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;
import java.util.List;

/**
 * 在线下单页面
 */
public class DownShopOrderActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RelativeLayout userBar;
    private TextView nameView;
    private TextView telView;
    private TextView addressView;
    private TextView submitView;

    private TextView totalView;
    private TextView redPacketTV;

    private RadioGroup payRadioGroup;


    /**
     * Payment channel codes. The chosen one is sent as the order's pay type string and picks the
     * payment branch after the order is created.
     */
    private static final int WE_PAY = 0;
    private static final int ALI_PAY = 1;

    /**
     * Starts as ALI_PAY and changes only through the radio group listener.
     */
    private int pay = 1;

    /**
     * Red-packet balance still to be handed out while initOrderListView splits it across shops,
     * one shop at a time.
     */
    private float redPacketMoney = 0f;
    private float redpacket;
    /**
     * Grand total shown in totalView: the sum of every shop's total, then lowered or raised by a
     * shop's red packet whenever that shop's checkbox changes.
     */
    private float totalMoney;

    /**
     * Set from the default address at load or from UserAddressActivity. submitData refuses to go
     * on while it is empty.
     */
    private String addressId;
    /**
     * Filled in when the order is created. A non-empty value with WeChat chosen makes onResume
     * query the payment state.
     */
    private String orderId;
    double discount = 0;

    /**
     * One flag for the whole order: "1" when any shop's red-packet checkbox is checked.
     */
    private String useRedPacket = "0";//是否使用红包
    private SwitchView vSwitch;
    private LinearLayout orderListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_shop_order);
        initView();
        loadData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("在线下单");
        userBar = (RelativeLayout) findViewById(R.id.user_info);
        nameView = (TextView) findViewById(R.id.user_name);
        telView = (TextView) findViewById(R.id.user_tel);
        addressView = (TextView) findViewById(R.id.user_address);
        payRadioGroup = (RadioGroup) findViewById(R.id.pay_bar);
        totalView = (TextView) findViewById(R.id.total_money);
        submitView = (TextView) findViewById(R.id.submit);
        orderListView = (LinearLayout) findViewById(R.id.order_list);

        userBar.setOnClickListener(this);
        payRadioGroup.setOnCheckedChangeListener(this);
        submitView.setOnClickListener(this);
        // Reads the stored user's red-packet balance, which initOrderListView then divides among
        // the shops, so it must run before that call.
        redPacketMoney = SaveObjectTool.openUserInfoResponseParam().getRedpacket();
        initOrderListView();
    }

    private void initOrderListView() {
        // One block is inflated for each shop key in the cart. The shop id is stored as tags on
        // the checkbox, note field, red-packet view and pay view, so the checkbox listener and
        // submitData can find them again with findViewWithTag.
        for (String shopId : CustomApplication.getShopCart().keySet()) {
            List<ShopCartActivity.ShopCart> carts = CustomApplication.getShopCart().get(shopId);

            View shopView = View.inflate(this, R.layout.activity_down_shop_order_item, null);
            TextView shopNameView = (TextView) shopView.findViewById(R.id.shop_name);
            TextView goodsMoneyView = (TextView) shopView.findViewById(R.id.goods_money);
            TextView shopMoneyView = (TextView) shopView.findViewById(R.id.shop_money);
            TextView redPacketView = (TextView) shopView.findViewById(R.id.red_packet);
            TextView payMoneyView = (TextView) shopView.findViewById(R.id.pay_money);
            CheckBox box = (CheckBox) shopView.findViewById(R.id.check_red_packet);

            EditText infoEdit = (EditText) shopView.findViewById(R.id.input_info);
            LinearLayout goodsListLayout = (LinearLayout) shopView.findViewById(R.id.goods_list);
            box.setTag(shopId);
            infoEdit.setTag(shopId + "_edit");
            redPacketView.setTag(shopId + "_redpacket");
            payMoneyView.setTag(shopId + "_pay");
            // The delivery fee and the free-delivery threshold come from the shop's first cart
            // entry, so each shop's list is expected to be non-empty.
            ShopCartActivity.ShopCart item = carts.get(0);
            float goodsMoney = 0;//商品总金额
            // goodsMoney adds price times quantity for each entry. For example, 2 × ¥6 plus 1 × ¥5
            // gives 17.
            for (ShopCartActivity.ShopCart shopCart : carts) {
                // The shop name is rewritten for every entry, so the last entry's name is the one
                // left.
                shopNameView.setText(shopCart.shopName);
                View goodsView = View.inflate(this, R.layout.activity_down_order_item, null);
                ImageView goodsImgView = (ImageView) goodsView.findViewById(R.id.goods_img);
                TextView goodsNameView = (TextView) goodsView.findViewById(R.id.goods_name);
                TextView goodsPriceView = (TextView) goodsView.findViewById(R.id.goods_price);
                TextView goodsNumView = (TextView) goodsView.findViewById(R.id.goods_num);

                goodsNameView.setText(shopCart.goodsName);
                goodsPriceView.setText("¥" + shopCart.goodsPrice);
                goodsNumView.setText("×" + shopCart.num);
                goodsMoney += shopCart.goodsPrice * shopCart.num;
                goodsListLayout.addView(goodsView);
                // The placeholder bitmap stays until ImageLoader finishes loading the goods image
                // asynchronously.
                goodsImgView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                ImageLoader.getInstance().displayImage(shopCart.goodsImg, goodsImgView);
            }
            // Fee rule example: goods 18, free threshold 20 and fee 3 give a shop total of 21.
            // Goods of 20 or more give a shop total equal to the goods sum, and the fee shows as
            // ¥0.
            float shopMoney = 0;//店铺总金额
            //店铺金额判断
            if (goodsMoney < item.freeMoney) {
                //未达到免配送费金额，加上配送费
                shopMoney = item.shopMoney + goodsMoney;
                shopMoneyView.setText("¥" + item.shopMoney);
            } else {
                //达到免配送费金额
                shopMoneyView.setText("¥0");
                shopMoney = goodsMoney;
            }
            // Adds up across shops from zero, because initOrderListView runs once, from onCreate.
            totalMoney += shopMoney;
            //分配店铺可用红包
            if (redPacketMoney <= shopMoney) {
                //剩余红包全部用于本店铺
                redPacketView.setText("¥" + NumberFormatTool.floatFormat(redPacketMoney));
                // The whole remaining balance fits this shop, so nothing is left for later shops.
                // Example: a balance of 12 with shops of 8 and then 10. The first shop takes the
                // else branch, shows ¥8 and leaves 4. The second shows ¥4 and ends the balance at
                // 0.
                redPacketMoney = 0;
            } else {
                //红包超出店铺金额，按店铺金额抵扣
                redPacketView.setText("¥" + shopMoney);
                // The shop's red packet is capped at its own total, and the rest carries over to
                // the next shop in the loop.
                redPacketMoney = redPacketMoney - shopMoney;
            }

            // The pay amount starts at the full shop total with no red packet taken off. The
            // checkbox listener subtracts it only when the box is checked.
            payMoneyView.setText("¥" + NumberFormatTool.floatFormat(shopMoney));
            goodsMoneyView.setText("¥" + NumberFormatTool.floatFormat(goodsMoney));
            // Updated for every shop, so after the loop it shows the sum of all shop totals.
            totalView.setText("¥" + NumberFormatTool.floatFormat(totalMoney));

            orderListView.addView(shopView);

            // The listener reads the amounts back from the displayed text rather than from fields,
            // and substring(1) drops the leading "¥" before parsing. Example: with pay "¥30" and
            // red packet "¥5", checking shows ¥25 and lowers the grand total by 5. Unchecking adds
            // 5 back to both.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    TextView redPacketTV = (TextView) orderListView.findViewWithTag(shopId + "_redpacket");
                    TextView payTV = (TextView) orderListView.findViewWithTag(shopId + "_pay");

                    String redPacket = redPacketTV.getText().toString().substring(1);
                    String pay = payTV.getText().toString().substring(1);

                    float redPacketF = Float.parseFloat(redPacket);
                    float payF = Float.parseFloat(pay);

                    if (b) {
                        payF = payF - redPacketF;
                        totalMoney = totalMoney - redPacketF;
                    } else {
                        payF = payF + redPacketF;
                        totalMoney = totalMoney + redPacketF;
                    }
                    payTV.setText("¥" + NumberFormatTool.floatFormat(payF));
                    totalView.setText("¥" + NumberFormatTool.floatFormat(totalMoney));
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info:
                // Request code 1001 links the address picker to onActivityResult.
                startActivityForResult(new Intent(this, UserAddressActivity.class), 1001);
                break;
            case R.id.submit:
                submitData();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other id leaves pay unchanged.
        switch (i) {
            case R.id.ali_pay:
                pay = ALI_PAY;
                break;
            case R.id.wechat_pay:
                pay = WE_PAY;
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the address picker updates the address. The extras "id",
        // "name", "phone" and "address" are read, and the id becomes the addressId that submitData
        // needs.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            addressId = data.getStringExtra("id");
            nameView.setText(data.getStringExtra("name"));
            telView.setText(data.getStringExtra("phone"));
            addressView.setText(data.getStringExtra("address"));
        }
    }

    private void loadData() {
        showProgressDialog("正在加载..");
        RequestBaseObject requestBaseObject = new RequestBaseObject();
        // Takes the first address record whose isdefault is "1". If none matches, addressId stays
        // unset and the user must pick an address before submitting.
        httpTool.post(requestBaseObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1010", new HttpTool.HttpCallBack<AddrListResponseObject>() {
            @Override
            public void onSuccess(AddrListResponseObject data) {
                List<AddrListResponseParam> list = data.getRecordList();
                for (AddrListResponseParam param : list) {
                    if (!TextUtils.equals("1", param.getIsdefault())) {
                        continue;
                    }
                    addressId = param.getAddrId();
                    nameView.setText(param.getName());
                    telView.setText(param.getPhone());
                    addressView.setText(param.getProvincename() + param.getCityname() + param.getAreaname() + param.getLocaddress() + param.getInfo());
                    break;
                }
                // The progress dialog closes whether or not a default address was found.
                dismissProgressDialog();
            }

            @Override
            public void onError(AddrListResponseObject data) {
                dismissProgressDialog();
            }
        });


    }

    /**
     * @description 提交订单
     */
    private void submitData() {
        if (TextUtils.isEmpty(addressId)) {
            ToastView.show("请选择收货地址");
            return;
        }
        showProgressDialog("正在付款..");
        final GoodsOrderAddRequestObject requestObject = new GoodsOrderAddRequestObject();
        GoodsOrderAddRequestParam requestParam = new GoodsOrderAddRequestParam();
        requestParam.setAddressid(addressId);
        // Sends "0" for WeChat or "1" for Alipay, from the constants above.
        requestParam.setPaytype(pay + "");
        requestParam.setOrderType(FoodOrdersModel.ORDERTYPE_LOCAL_SEND);//商家配送（1063 须带订单类型）
        List<OrdersDetailsRequestParam> requestParamList = new LinkedList<>();
        // Reset on each submit so an earlier attempt's flag does not carry over.
        useRedPacket = "0";
        //循环购物车商家信息
        for (String shopId : CustomApplication.getShopCart().keySet()) {
            //备注信息
            String info = ((EditText) orderListView.findViewWithTag(shopId + "_edit")).getText().toString().trim();
            //是否使用红包
            boolean isChecked = ((CheckBox) orderListView.findViewWithTag(shopId)).isChecked();
            if (isChecked) {
                useRedPacket = "1";
            }

            // Each shop becomes one order-detail entry holding its trimmed note and a product list
            // of id and quantity. The note field and checkbox are found by the tags set in
            // initOrderListView.
            OrdersDetailsRequestParam orderParam = new OrdersDetailsRequestParam();
            orderParam.setShopid(shopId);
            orderParam.setInfo(info);
            List<ShopCartActivity.ShopCart> carts = CustomApplication.getShopCart().get(shopId);
            List<GoodsDetailsRequestParam> goodsParamList = new LinkedList<>();
            for (ShopCartActivity.ShopCart cart : carts) {
                GoodsDetailsRequestParam goodsParam = new GoodsDetailsRequestParam();
                goodsParam.setNum(cart.num);
                goodsParam.setProid(cart.goodsId);
                goodsParamList.add(goodsParam);
            }
            orderParam.setProList(goodsParamList);
            requestParamList.add(orderParam);
        }
        requestParam.setOrderList(requestParamList);
        requestParam.setUseRedPacket(useRedPacket);
        requestObject.setParam(requestParam);

        // The progress dialog closes in both callbacks. An error shows the server's message and
        // leaves the screen open for another try.
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1063", new HttpTool.HttpCallBack<GoodsOrderAddResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderAddResponseObject data) {
                dismissProgressDialog();
                GoodsOrderAddResponseParam responseParam = data.getRecord();
                String isPayDone = responseParam.getIsPayDone();//是否支付完成
                orderId = responseParam.getOrderId();
                // An isPayDone of "0" means payment is still due, so the chosen channel runs. Any
                // other value means the order is already settled, and the screen goes straight to
                // loadUser.
                if (TextUtils.equals("0", isPayDone)) {
                    switch (pay) {
                        case WE_PAY:
                            //微信
                            weiXinPay();
                            break;
                        case ALI_PAY:
                            //支付宝
                            AlipayResponseParam aliPayParam = data.getParam();
                            aliPay(aliPayParam.getParamStr());
                            break;
                    }
                } else {
                    ToastView.show("订单已完成，正在刷新数据...");
                    loadUser();
                }
            }

            @Override
            public void onError(GoodsOrderAddResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    /**
     * @description 阿里支付
     */
    private void aliPay(String paramStr) {
        // Both Alipay outcomes call loadUser, so the screen refreshes the member and closes
        // whether or not the payment succeeded.
        final AliPayTool tool = new AliPayTool(this);
        tool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                //成功
                loadUser();
            }

            @Override
            public void onPayError(String code) {
                //失败
                loadUser();
            }
        });
        tool.pay(paramStr);
    }

    /**
     * @description 微信支付下单
     */
    private void weiXinPay() {
        WeixinOrderAddRequestObject requestObject = new WeixinOrderAddRequestObject();
        WeixinOrderAddRequestParam requestParam = new WeixinOrderAddRequestParam();
        // Type "1", trade type "APP" and the new orderId ask the server for the prepay fields that
        // the in-app WeChat request needs.
        requestParam.setType("1");
        requestParam.setOrderId(orderId);
        requestParam.setTradeType("APP");
        requestObject.setParam(requestParam);
        showProgressDialog("正在支付..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject data) {
                dismissProgressDialog();
                PayOrderResponseParam responseParam = data.getData().getParam();
                // The response fields are copied one-to-one into the WXPay request. The result is
                // not reported through this callback; it is checked when this activity resumes.
                WXPayTool tool = new WXPayTool(DownShopOrderActivity.this.getApplicationContext(), responseParam.getAppid());
                WXPayTool.WXPay wxPay = new WXPayTool.WXPay();
                wxPay.setAppId(responseParam.getAppid());
                wxPay.setNonceStr(responseParam.getNoncestr());
                wxPay.setPackageStr(responseParam.getPackageStr());
                wxPay.setPartnerId(responseParam.getPartnerid());
                wxPay.setPrepayId(responseParam.getPrepayid());
                wxPay.setSign(responseParam.getSign());
                wxPay.setTimeStamp(responseParam.getTimestamp());
                tool.payRequest(wxPay);
            }

            @Override
            public void onError(WeixinOrderAddResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //微信结果回调
        if (TextUtils.isEmpty(orderId) || pay == ALI_PAY) {
            return;
        }
        weiXinPayState();
    }

    /**
     * @description 支付结果查询
     */
    private void weiXinPayState() {
        WeixinOrderQueryRequestObject requestObject = new WeixinOrderQueryRequestObject();
        WeixinOrderQueryRequestParam requestParam = new WeixinOrderQueryRequestParam();
        requestParam.setType("1");
        requestParam.setOrderId(orderId);
        requestObject.setParam(requestParam);
        showProgressDialog("正在操作..");
        // Asks the server for the order's WeChat payment state. Success and error both end in
        // loadUser, so the screen closes either way once the member reloads.
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show("订单支付成功");
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                loadUser();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    /**
     * @description 刷新当前登录用户数据
     */
    private void loadUser() {
        showProgressDialog("正在加载..");
        MemberInfoRequestObject userInfoRequest = new MemberInfoRequestObject();
        // With no stored user, the request falls back to an empty member id.
        UserInfoResponseParam userParam = SaveObjectTool.openUserInfoResponseParam();
        if (userParam == null) {
            userParam = new UserInfoResponseParam();
            userParam.setMemberId("");
        }
        MemberInfoParamObject memberParam = new MemberInfoParamObject();
        memberParam.setMemberId(userParam.getMemberId());
        userInfoRequest.setParam(memberParam);
        httpTool.post(userInfoRequest, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject data) {
                dismissProgressDialog();
                // On success the fresh member is stored locally and in the application, the cart
                // is emptied and the screen closes. On error only the dialog closes and the screen
                // stays open.
                UserInfoResponseParam userParam = data.getMember();
                SaveObjectTool.saveObject(userParam);
                CustomApplication.getShopCart().clear();
                CustomApplication.setMember(userParam);
                DownShopOrderActivity.this.finish();
            }

            @Override
            public void onError(MemberInfoResponseObject data) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the cart here empties it whenever this screen is destroyed, including when the
        // user leaves without ordering.
        CustomApplication.getShopCart().clear();
    }
}
