/*
 * Shows one published intercity route, whose id arrives in the "id" extra, and sells tickets for
 * it. loadData fetches the record, fills the text fields and builds one selectable row per ticket
 * option, preselecting the first. The chosen ticket, quantity and payment method are kept in
 * fields, and the total price is recomputed from them. Submit checks the pickup address and
 * ticket, then asks for confirmation. payAction then creates the order and either pays through
 * Alipay, finishing on success, or through WeChat. For WeChat it stores orderId, launches the
 * WeChat app, and checks the payment state in onResume when the user comes back.
 */
package com.evlavik.xiaozhao.activity.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.model.request.driverOrder.DriverOrderAddRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestParam;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverOrder.DriverOrderAddResponseObject;
import com.evlavik.model.response.driverOrder.DriverOrderAddResponseParam;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordInfoResponseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordInfoResponseParam;
import com.evlavik.model.response.driverTicket.DriverTicketResponseParam;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.wxpay.WXPayTool;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路详情
 */
public class LongCarInfoActivity extends BaseActivity implements View.OnClickListener ,RadioGroup.OnCheckedChangeListener{

    /**
     * These constants are sent to the order request as the strings "0" and "1" (payType+"").
     */
    private static final int WECHAT_PAY = 0;//微信支付
    private static final int ALI_PAY = 1;//支付宝
    private TextView nameView,phoneView,carCodeView,carModelView,startDateView,endDateView,carNumView,addressView,payNumView;
    private LinearLayout listView;
    private RadioGroup payBar;
    private Button moveBtn,submitBtn,addBtn;
    private ArrayList<RadioButton> radioButtons;

    private String id;
    private TextView totalMoneyView;//总价
    private EditText upAddressView;//上车地址
    /**
     * The minus button keeps this at 1 or more; it multiplies the ticket price in totalMoney and
     * is sent as the order quantity.
     */
    private int payNum = 1;//拼车数量
    private int payType = WECHAT_PAY;//支付方式

    /**
     * Stays null until the ticket rows are built; totalMoney and submit both check for null.
     */
    private DriverTicketResponseParam checkTicket;//选择的票
    /**
     * Built on first use in initDialog and reused for later submits.
     */
    private AlertDialog alertDialog;

    /**
     * Callers start this screen through this helper so the record id is stored under the "id" key
     * that onCreate reads.
     */
    public static void startLongCarInfoActivity(Context context,String id) {
        Intent intent = new Intent(context, LongCarInfoActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_car_info);
        id = getIntent().getStringExtra("id");
        initDefaultTitleBar();
        titleView.setText("线路详情");
        initView();
        loadData();
    }

    private void initView(){
        nameView = (TextView)findViewById(R.id.name);
        phoneView = (TextView)findViewById(R.id.phone);
        carCodeView = (TextView)findViewById(R.id.car_code);
        carModelView = (TextView)findViewById(R.id.car_model);
        startDateView = (TextView)findViewById(R.id.start_date);
        addressView = (TextView)findViewById(R.id.address);
        endDateView = (TextView)findViewById(R.id.end_date);
        carNumView = (TextView)findViewById(R.id.car_num);
        listView = (LinearLayout) findViewById(R.id.price_list);
        payBar = (RadioGroup) findViewById(R.id.pay_bar);
        upAddressView = (EditText)findViewById(R.id.up_address);
        totalMoneyView = (TextView) findViewById(R.id.total_money);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        moveBtn = (Button) findViewById(R.id.move);
        addBtn = (Button) findViewById(R.id.add);
        payNumView = (TextView) findViewById(R.id.pay_num);
        moveBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        payBar.setOnCheckedChangeListener(this);

    }

    private void loadData() {
        DriverSendRecordInfoRequestObject object = new DriverSendRecordInfoRequestObject();
        DriverSendRecordInfoRequestParam param = new DriverSendRecordInfoRequestParam();
        param.setDriverSendId(id);
        object.setParam(param);
        showProgressDialog("正在加载..");
        // The progress dialog is dismissed on both outcomes; on success, the text fields and the
        // ticket rows are filled from the same record.
        HttpTool.newInstance().post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1177", new HttpTool.HttpCallBack<DriverSendRecordInfoResponseObject>() {
            @Override
            public void onSuccess(DriverSendRecordInfoResponseObject obj) {
                dismissProgressDialog();
                DriverSendRecordInfoResponseParam recordInfo = obj.getRecord();
                List<DriverTicketResponseParam> ticketList = recordInfo.getTicketList();
                setViewData(recordInfo);
                addTickView(ticketList);
            }

            @Override
            public void onError(DriverSendRecordInfoResponseObject obj) {
                dismissProgressDialog();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    private void setViewData(DriverSendRecordInfoResponseParam recordInfo){
        nameView.setText(recordInfo.getDriverName());
        phoneView.setText(recordInfo.getPhone());
        carCodeView.setText(recordInfo.getCarCode());
        carModelView.setText(recordInfo.getCarModel());
        startDateView.setText(recordInfo.getStartTime());
        endDateView.setText(recordInfo.getArriveTime());
        // Formats the route as "area(city) - area(city)" for start and arrival.
        addressView.setText(recordInfo.getStartAreaName()+"("+recordInfo.getStartCityName()+")"+" - "+recordInfo.getArriveAreaName()+"("+recordInfo.getArriveCityName()+")");
        carNumView.setText(recordInfo.getSeatNum().toString());
    }

    /**
     * Each ticket option becomes an inflated row appended to the price_list layout. The row
     * container and its radio button are both tagged with the same ticket, so a click on either
     * can recover it. The buttons are not in a RadioGroup, so initRadioListener handles unchecking
     * the others. An empty list leaves checkTicket null and no total shown.
     */
    private void addTickView(List<DriverTicketResponseParam> ticketList){
        radioButtons = new ArrayList<>();
        for(int i=0;i<ticketList.size();i++){
            final DriverTicketResponseParam param = ticketList.get(i);
            View view = View.inflate(this,R.layout.activity_long_car_info_item,null);
            listView.addView(view);
            TextView labelView = (TextView)view.findViewById(R.id.label);
            TextView priceView = (TextView)view.findViewById(R.id.price);
            LinearLayout btnView = (LinearLayout)view.findViewById(R.id.piao_bar);
            RadioButton radioButton = (RadioButton)view.findViewById(R.id.radio_btn);

            labelView.setText(param.getTicketNum()+"张票价");
            priceView.setText(param.getTicketPrice().toString()+"元");
            btnView.setTag(param);
            radioButton.setTag(param);
            radioButtons.add(radioButton);
            // Preselects the first option so a ticket is chosen without a tap.
            if(i==0){
                checkTicket = param;
                radioButton.setChecked(true);
            }

            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initRadioListener(v);
                }
            });
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initRadioListener(v);
                }
            });
        }

        // Called once after all rows are added, to show the total for the preselected ticket.
        totalMoney();
    }

    /**
     * Unchecks every ticket button and then checks the one in the clicked row, found inside the
     * container or taken as the clicked button itself. The ticket is read from the clicked view's
     * tag, which is valid for both cases because addTickView tags both views.
     */
    private void initRadioListener(View v){
        for(RadioButton button : radioButtons){
            button.setChecked(false);
        }
        RadioButton checkBtn = null;
        if(v instanceof LinearLayout){
            checkBtn = (RadioButton) ((LinearLayout) v).findViewById(R.id.radio_btn);
        }else {
            checkBtn = (RadioButton) v;
        }
        checkBtn.setChecked(true);
        checkTicket = (DriverTicketResponseParam) v.getTag();
        totalMoney();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.move://-
                // At 1 the count stays 1, but the label and total are still refreshed.
                if(payNum>1){
                    payNum -= 1;
                }
                payNumView.setText(""+payNum);
                totalMoney();
                break;
            case R.id.add://+
                payNum += 1;
                payNumView.setText(""+payNum);
                totalMoney();
                break;
            case R.id.submit_btn:
                // The address is checked before the ticket, so an empty address is reported first.
                String address = upAddressView.getText().toString();
                if(TextUtils.isEmpty(address)){
                    ToastView.show( "请输入上车地址");
                    return;
                }
                if(checkTicket == null){
                    ToastView.show("请选择车票");
                    return;
                }
                // Payment does not start here; only the dialog's confirm button calls payAction.
                initDialog();
                break;
            case R.id.phone:
                String phone = phoneView.getText().toString();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known button ids change payType; any other id leaves the previous method in
        // place.
        switch (checkedId){
            case R.id.wechat_pay:
                payType = WECHAT_PAY;
                break;
            case R.id.ali_pay:
                payType = ALI_PAY;
                break;
        }
    }

    private void totalMoney(){
        if(checkTicket == null){
            return;
        }
        // For example, a ticket price of 35.5 and payNum 3 give a total of 106.5 before
        // NumberFormatTool formats it after "¥".
        float singPrice = checkTicket.getTicketPrice();
        float total = singPrice * payNum;
        totalMoneyView.setText("¥"+ NumberFormatTool.floatFormat(total));
    }

    private void initDialog(){
        // Built once. The button listeners refer to the alertDialog field, which has been assigned
        // by the time any button can be clicked.
        if(alertDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this,R.layout.activity_long_car_info_dialog,null);
            builder.setView(view);
            Button cancelBtn = (Button)view.findViewById(R.id.cancel_action);
            Button payBtn = (Button)view.findViewById(R.id.yes_action);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the order request so it does not stay over the
                    // progress dialog.
                    alertDialog.dismiss();
                    payAction();
                }
            });
            alertDialog = builder.create();
        }

        alertDialog.show();
    }

    /**
     * Set only on the WeChat path. Once it is non-empty, onResume checks the payment state on
     * every resume while payType is WeChat.
     */
    private String orderId;
    private void payAction(){
        // The address is read again here, so any edits made after the validation in onClick are
        // what gets sent.
        String address = upAddressView.getText().toString();
        DriverOrderAddRequestObject object = new DriverOrderAddRequestObject();
        DriverOrderAddRequestParam param = new DriverOrderAddRequestParam();
        param.setDriverSendId(id);
        param.setAddress(address);
        param.setTicketId(checkTicket.getTicketId());
        param.setPayNum(payNum);
        param.setPayType(payType+"");
        param.setType("1");
        object.setParam(param);
        showProgressDialog("正在购买车票..");
        HttpTool.newInstance().post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1179", new HttpTool.HttpCallBack<DriverOrderAddResponseObject>() {
            @Override
            public void onSuccess(DriverOrderAddResponseObject obj) {
                dismissProgressDialog();
                DriverOrderAddResponseParam orderParam = obj.getRecord();
                // The branch uses the current payType. Alipay needs only the parameter string from
                // the response, while WeChat needs the created order id for a second request.
                if(payType==ALI_PAY){
                    AlipayResponseParam param = obj.getParam();
                    aliPay(param);
                }else {
                    orderId = orderParam.getOrderId();
                    weiXinPay();
                }

            }

            @Override
            public void onError(DriverOrderAddResponseObject obj) {
                dismissProgressDialog();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    /**
     * 支付宝支付
     * @param param
     */
    private void aliPay(AlipayResponseParam param){
        AliPayTool aliPayTool = new AliPayTool(this);
        // Success shows the toast and closes the screen; onPayError takes no action, so the screen
        // stays open.
        aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                ToastView.show( "车票购买成功");
                finish();
            }

            @Override
            public void onPayError(String error) {

            }
        });
        aliPayTool.pay(param.getParamStr());
    }

    /**
     * 微信支付
     */
    private void weiXinPay(){
        // Asks the server for WeChat prepay parameters for orderId and copies them one by one into
        // the WXPay request. payRequest hands off to WeChat, and the result is not reported back
        // here; it is checked in onResume instead.
        WeixinOrderAddRequestObject object = new WeixinOrderAddRequestObject();
        WeixinOrderAddRequestParam param = new WeixinOrderAddRequestParam();
        param.setType("4");//车票
        param.setOrderId(orderId);
        param.setTradeType("APP");
        object.setParam(param);
        showProgressDialog("正在支付..");
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject obj) {
                dismissProgressDialog();
                PayOrderResponseParam param = obj.getData().getParam();
                WXPayTool wxPayTool = new WXPayTool(getApplicationContext(), param.getAppid());
                WXPayTool.WXPay wxPay = new WXPayTool.WXPay();
                wxPay.setAppId(param.getAppid());
                wxPay.setNonceStr(param.getNoncestr());
                wxPay.setPackageStr(param.getPackageStr());
                wxPay.setPartnerId(param.getPartnerid());
                wxPay.setPrepayId(param.getPrepayid());
                wxPay.setSign(param.getSign());
                wxPay.setTimeStamp(param.getTimestamp());
                wxPayTool.payRequest(wxPay);
            }

            @Override
            public void onError(WeixinOrderAddResponseObject obj) {
                dismissProgressDialog();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the WeChat app. Without an order id, or
        // with Alipay selected, nothing is queried.
        if(!TextUtils.isEmpty(orderId) && payType == WECHAT_PAY){
            weiXinPayState();
        }
    }

    private void weiXinPayState(){
        WeixinOrderQueryRequestObject object = new WeixinOrderQueryRequestObject();
        WeixinOrderQueryRequestParam param = new WeixinOrderQueryRequestParam();
        param.setType("4");
        param.setOrderId(orderId);
        object.setParam(param);
        showProgressDialog("正在操作..");
        // On success the purchase is confirmed and the screen closes. On error orderId stays set,
        // so the next resume queries again.
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject obj) {
                dismissProgressDialog();
                ToastView.show( "车票购买成功");
                finish();
            }

            @Override
            public void onError(ResponseBaseObject obj) {
                dismissProgressDialog();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }
}
