/*
 * Lets a merchant mark an order as shipped. The starter passes the order id and shopType and opens
 * this screen for a result with request code 1001. submit checks the text fields according to
 * shopType and posts an edit request with command 1064 that changes the order state. With shopType
 * 0, the name and phone are sent as delivery-person details; any other value sends a tracking
 * number, courier name and service phone. On success the activity returns RESULT_OK and closes,
 * and on error it stays open and shows the server's message.
 */
package com.evlavik.xiaozhao.activity.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.db.FoodOrdersModel;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 商家中心订单发货界面
 */
public class ShopCenterOrderFHActivity extends BaseActivity {


    private LinearLayout kdCodeBar;
    private LinearLayout kdNameBar;
    private LinearLayout kdTelBar;

    private TextView kdCodeLabel;
    private TextView kdNameLabel;
    private TextView kdTelLabel;

    private EditText kdCodeView;
    private EditText kdNameView;
    private EditText kdTelView;

    private Button button;



    private String orderId;
    private int shopType; //0本地生活发货，其他为快递发货




    /**
     * Request code 1001 identifies this screen in the caller's onActivityResult, and RESULT_OK
     * comes back only after a successful submit.
     */
    public static void startShopCenterOrderFHActivity(Activity activity,String orderId,int shopType){
        Intent intent = new Intent(activity,ShopCenterOrderFHActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("shopType",shopType);
        activity.startActivityForResult(intent,1001);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center_order_fh);

        orderId = getIntent().getStringExtra("orderId");
        // A missing extra defaults to 0, which selects the local-delivery branch in submit.
        shopType = getIntent().getIntExtra("shopType",0);

        initView();


    }

    private void initView() {

        initDefaultTitleBar();
        titleView.setText("确认发货");

        kdCodeBar = (LinearLayout) findViewById(R.id.kd_code_bar);
        kdNameBar = (LinearLayout) findViewById(R.id.kd_name_bar);
        kdTelBar = (LinearLayout) findViewById(R.id.kd_tel_bar);

        kdCodeLabel = (TextView) findViewById(R.id.kd_code_label);
        kdNameLabel = (TextView) findViewById(R.id.kd_name_label);
        kdTelLabel = (TextView) findViewById(R.id.kd_tel_label);

        kdCodeView = (EditText) findViewById(R.id.kd_code);
        kdNameView = (EditText) findViewById(R.id.kd_name);
        kdTelView = (EditText) findViewById(R.id.kd_tel);

        button = (Button) findViewById(R.id.submit);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Inputs are trimmed, so fields holding only spaces count as empty. The checks run in order
     * and stop at the first failure, so only one toast is shown.
     */
    private void submit() {

        String code = kdCodeView.getText().toString().trim();
        String name = kdNameView.getText().toString().trim();
        String tel = kdTelView.getText().toString().trim();

        // In this branch the tracking-number field is read but not checked or sent; only the name
        // and phone are required.
        if(shopType == 0){  //本地送

            if(TextUtils.isEmpty(name)){
                ToastView.show("请输入配送员姓名");
                return;
            }

            if(TextUtils.isEmpty(tel)){
                ToastView.show("请输入配送员手机号");
                return;
            }
            GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
            GoodsOrderEditRequestParam requestParam = new GoodsOrderEditRequestParam();


            requestParam.setState(FoodOrdersModel.ORDER_STATUS_SEND); // 待发货(2)的订单发出：1064 只接受 2->3
            // Long.valueOf throws NumberFormatException if orderId is null or not numeric, and
            // this happens on the click, after validation.
            requestParam.setOrderId(Long.valueOf(orderId));

            requestParam.setDeliveryMan(name);
            requestParam.setDeliveryPhone(tel);

            requestObject.setParam(requestParam);

            // The dialog appears only once every check has passed, and each callback dismisses it.
            showProgressDialog("正在发货..");
            httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                @Override
                public void onSuccess(ResponseBaseObject responseObject) {
                    dismissProgressDialog();
                    // The result is set before finish, so the caller receives RESULT_OK for
                    // request code 1001.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(ResponseBaseObject responseObject) {
                    dismissProgressDialog();

                    ToastView.show(responseObject.getErrorMsg());
                }
            });

        }else{ //快递发货

            // All three fields are required here and are checked in order: code, then name, then
            // phone.
            if(TextUtils.isEmpty(code)){
                ToastView.show("请输入快递单号");
                return;
            }
            if(TextUtils.isEmpty(name)){
                ToastView.show("请输入快递名称");
                return;
            }
            if(TextUtils.isEmpty(tel)){
                ToastView.show("请输入客服电话");
                return;
            }

            GoodsOrderEditRequestObject requestObject = new GoodsOrderEditRequestObject();
            GoodsOrderEditRequestParam requestParam = new GoodsOrderEditRequestParam();


            // Courier shipping sends state "3" along with the tracking fields instead of the
            // delivery-person fields.
            requestParam.setState("3");
            requestParam.setOrderId(Long.valueOf(orderId));

            requestParam.setKdCode(code);
            requestParam.setKdName(name);
            requestParam.setFwPhone(tel);

            requestObject.setParam(requestParam);

            showProgressDialog("正在发货..");
            httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1064", new HttpTool.HttpCallBack<ResponseBaseObject>() {
                @Override
                public void onSuccess(ResponseBaseObject responseObject) {
                    dismissProgressDialog();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(ResponseBaseObject responseObject) {
                    // On error the form keeps its input, so the merchant can correct it and submit
                    // again.
                    dismissProgressDialog();

                    ToastView.show(responseObject.getErrorMsg());
                }
            });


        }

    }
}
