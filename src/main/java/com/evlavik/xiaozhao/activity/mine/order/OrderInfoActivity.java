/*
 * Shows one goods order's details. The static starter passes the order id as an extra, and
 * onCreate binds the views and reads that id back. Each onStart posts a request with command 1065
 * and, on success, fills the views from the returned record through setUpView. The shop row
 * becomes a link to that shop's page only once data has loaded. On error, the server's message is
 * shown as a toast.
 */
package com.evlavik.xiaozhao.activity.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity {

    private String orderId;

    private TextView orderNoView;
    private TextView payView;
    private TextView payDateView;
    private TextView stateView;
    private TextView shopView;

    private LinearLayout shopButton;

    /**
     * Callers must pass the id under the key "orderId", which is the key onCreate reads back.
     */
    public static void startOrderInfoActivity(Context context,String orderId){
        Intent intent = new Intent(context,OrderInfoActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);

        initView();

        // The id is read in onCreate, which runs before onStart, so loadData always has it.
        orderId = getIntent().getStringExtra("orderId");
    }

    private void initView() {

        initDefaultTitleBar();
        titleView.setText("订单详情");

        orderNoView = (TextView) findViewById(R.id.order_no);
        payView = (TextView) findViewById(R.id.pay_total);
        payDateView = (TextView) findViewById(R.id.pay_date);
        stateView = (TextView) findViewById(R.id.order_state);
        shopView = (TextView) findViewById(R.id.shop);
        shopButton = (LinearLayout) findViewById(R.id.shop_button);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loading in onStart repeats the request each time the activity comes back to the front,
        // for example after returning from the shop page.
        loadData();

    }

    private void loadData() {

        // Both callbacks dismiss this dialog, so it stays up until the server answers either way.
        showProgressDialog("正在加载..");

        GoodsOrderInfoRequestObject requestObject = new GoodsOrderInfoRequestObject();
        GoodsOrderInfoRequestParam requestParam = new GoodsOrderInfoRequestParam();

        requestParam.setOrderid(orderId);

        requestObject.setParam(requestParam);


        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1065", new HttpTool.HttpCallBack<GoodsOrderInfoResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderInfoResponseObject responseObject) {
                dismissProgressDialog();

                GoodsOrderInfoResponseParam source = responseObject.getRecord();
                setUpView(source);
            }

            @Override
            public void onError(GoodsOrderInfoResponseObject responseObject) {
                dismissProgressDialog();
                ToastView.show(responseObject.getErrorMsg());
            }
        });


    }

    private void setUpView(GoodsOrderInfoResponseParam source) {

        orderNoView.setText(source.getOrderid());

        //订单实付
        double price = source.getPrice();
        // A price of exactly 0 is treated as absent and replaced by payMoney, which is narrowed
        // through float. For example, price 0 and payMoney 12.5 shows "¥" followed by 12.5 as
        // formatted by NumberFormatTool.
        if(price == 0){
            price = source.getPayMoney().floatValue();
        }
        payView.setText("¥"+ NumberFormatTool.numberFormat(price));


        payDateView.setText(source.getCreateDate());

        // Codes map as follows: 0 is awaiting payment, 1 is awaiting confirmation, 4 is completed
        // and 5 is cancelled. Any other code, including 2, 3 or null, shows awaiting self-pickup
        // when orderType is 2 and awaiting receipt otherwise, so the initial value is always
        // overwritten.
        String state = source.getState();
        String stateStr = "待收货";
        if(TextUtils.equals("0",state)){
            stateStr = "待付款";
        }else if(TextUtils.equals("4",state)){
            stateStr = "已完成";
        }else if(TextUtils.equals("5",state)){
            stateStr = "已取消";
        }else if(TextUtils.equals("1",state)){
            stateStr = "待确认";
        }else{
            if(TextUtils.equals("2",source.getOrderType())){
                stateStr = "待自提";
            }else{
                stateStr = "待收货";
            }
        }
        stateView.setText(stateStr);

        shopView.setText(source.getShopname());
        //商家id
        final String shopId = source.getShopid();
        final String shopName = source.getShopname();

        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodShopActivity.startFoodShopActivity(OrderInfoActivity.this,shopId,shopName);
            }
        });


    }

}
