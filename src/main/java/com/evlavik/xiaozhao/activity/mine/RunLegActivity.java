/*
 * Shows the details of one errand order. startRunLegActivity puts an order id and a type into the
 * Intent, and onCreate reads them back and binds the views. loadData then posts the id and fills
 * every section from the returned record. The success callback also stores the pickup and receiver
 * coordinates, the address flag and the courier phone in fields, which onClick later reads to open
 * the route screen or the call dialog. Taps that come before the reply find the defaults ("1", 0.0
 * and an empty phone) and do nothing, and the type extra decides whether the courier section can
 * appear at all.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.request.legworkOrder.LegworkOrderInfoRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderInfoRequestParam;
import com.evlavik.model.response.legworkOrder.LegworkOrderInfoResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.shopcircle.BaiduRoteActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * Description：订单详情
 */
public class RunLegActivity extends BaseActivity implements View.OnClickListener{
    /**
     * orderId is sent with the request, and type is compared with "0" in the callback to decide
     * whether the courier row is shown, so callers must supply both extras.
     */
    private String orderId,type;
    TextView tv_order_type, tv_keyword;//1
    //2
    LinearLayout ll_take_part_address, ll_delivery_address;
    TextView tv_shop_name, tv_shop_address;
    ImageView iv_navigation;
    TextView tv_designated;
    //3
    TextView tv_user_name, tv_user_address;
    //4
    TextView tv_basics_price,tv_distance_price,tv_weight_price,tv_tip,tv_red_envelopes;
    LinearLayout ll_estimate_price;
    TextView tv_estimate_price,tv_total_price;
    LinearLayout ll_delivery_time;
    TextView tv_delivery_time;
    //5
    LinearLayout ll_order_info;
    TextView order_info;
    LinearLayout ll_legwork;
    TextView tv_legwork_name, tv_legwork_phone;
    //6
    TextView tv_order_number, tv_order_time;
    /**
     * Coordinates copied from the record. They stay 0.0 until a successful reply, and onClick only
     * navigates when both values of a pair are above zero.
     */
    private double ShopLat;
    private double ShopLng;
    private double MemberLat;
    private double MemberLng;
    /**
     * Starts as "1" so the pickup row ignores taps until the record sets it; only the value "0"
     * enables pickup navigation.
     */
    private String Uselegworkaddr="1";
     /**
      * Courier phone, filled only when type is "0". While it is empty, tapping the phone text
      * shows no dialog.
      */
     String phone = "";

    /**
     * Entry point for other screens; the extra keys "orderId" and "type" must match the ones read
     * in onCreate.
     */
    public static void startRunLegActivity(Context context, String orderId, String type){
        Intent intent=new Intent(context,RunLegActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns views from it.
        // initView must also finish before loadData, since the callback writes into those fields.
        setContentView(R.layout.activity_run_leg);
        orderId = getIntent().getStringExtra("orderId");
        type = getIntent().getStringExtra("type");
        initView();
        loadData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("订单详情");
        //1
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_keyword = (TextView) findViewById(R.id.tv_keyword);
        //2
        ll_take_part_address = (LinearLayout) findViewById(R.id.ll_take_part_address);
        ll_delivery_address = (LinearLayout) findViewById(R.id.ll_delivery_address);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        iv_navigation = (ImageView) findViewById(R.id.iv_navigation);
        tv_designated = (TextView) findViewById(R.id.tv_designated);
        //3
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_address = (TextView) findViewById(R.id.tv_user_address);
        //4
        tv_basics_price = (TextView) findViewById(R.id.tv_basics_price);
        tv_distance_price = (TextView) findViewById(R.id.tv_distance_price);
        tv_weight_price = (TextView) findViewById(R.id.tv_weight_price);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_red_envelopes = (TextView) findViewById(R.id.tv_red_envelopes);
        ll_estimate_price = (LinearLayout) findViewById(R.id.ll_estimate_price);
        tv_estimate_price = (TextView) findViewById(R.id.tv_estimate_price);
        tv_total_price = (TextView) findViewById(R.id.tv_total_price);
        ll_delivery_time = (LinearLayout) findViewById(R.id.ll_delivery_time);
        tv_delivery_time = (TextView) findViewById(R.id.tv_delivery_time);
        //5
        ll_order_info = (LinearLayout) findViewById(R.id.ll_order_info);
        order_info = (TextView) findViewById(R.id.order_info);
        ll_legwork = (LinearLayout) findViewById(R.id.ll_legwork);
        tv_legwork_name = (TextView) findViewById(R.id.tv_legwork_name);
        tv_legwork_phone = (TextView) findViewById(R.id.tv_legwork_phone);
        //6
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);

        // Only these three views react to clicks, and onClick tells them apart by id.
        ll_take_part_address.setOnClickListener(this);
        ll_delivery_address.setOnClickListener(this);
        tv_legwork_phone.setOnClickListener(this);
    }



    private void loadData() {
        LegworkOrderInfoRequestObject object = new LegworkOrderInfoRequestObject();
        LegworkOrderInfoRequestParam param = new LegworkOrderInfoRequestParam();
        param.setOrderId(orderId);
        object.setParam(param);
        // The dialog is dismissed in both onSuccess and onError, so either reply closes it.
        showProgressDialog("加载中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1159", new HttpTool.HttpCallBack<LegworkOrderInfoResponseObject>(){
            @Override
            public void onSuccess(LegworkOrderInfoResponseObject responseObject) {
                dismissProgressDialog();
                LegworkOrderInfoResponseParam record = responseObject.getRecord();
                //1
                if (record.getOrdertype().equals("0")) {
                    tv_order_type.setText("取送件");
                    tv_order_type.setBackgroundResource(R.drawable.button_theme_bg_yuanjiao_20);
                    //2
                    tv_shop_name.setText(StringUtils.avoidNull(record.getLegworkAddrName()));
                    tv_shop_address.setText(StringUtils.avoidNull(record.getLegworkaddr()));
                    //4
                    ll_estimate_price.setVisibility(View.GONE);
                    tv_estimate_price.setText("");
                    ll_delivery_time.setVisibility(View.VISIBLE);
                    tv_delivery_time.setText(StringUtils.avoidNull(record.getPickdate()));
                } else {
                    tv_order_type.setText("代 购");
                    tv_order_type.setBackgroundResource(R.drawable.bg_oval_app_green);
                    //4
                    ll_estimate_price.setVisibility(View.VISIBLE);
                    tv_estimate_price.setText("¥"+StringUtils.DoubleNull(record.getEstimat()));
                    ll_delivery_time.setVisibility(View.GONE);
                    tv_delivery_time.setText("");
                    //2
                    if(StringUtils.avoidNull(record.getUselegworkaddr()).equals("0")) {
                        tv_designated.setVisibility(View.VISIBLE);
                        iv_navigation.setVisibility(View.VISIBLE);
                        tv_shop_name.setText(StringUtils.avoidNull(record.getLegworkAddrName()));
                        tv_shop_address.setText(StringUtils.avoidNull(record.getLegworkaddr()));
                    }else{
                        tv_shop_name.setText("就近购买");
                        tv_shop_address.setText("");
                        tv_designated.setVisibility(View.GONE);
                        iv_navigation.setVisibility(View.GONE);
                    }
                }
                // These fields are saved for onClick whatever the order type, so navigation
                // depends on the flag and coordinates rather than on which branch ran above.
                Uselegworkaddr=StringUtils.avoidNull(record.getUselegworkaddr());
                ShopLng=StringUtils.DoubleNull(record.getLegworkAddrLon());
                ShopLat=StringUtils.DoubleNull(record.getLegworkAddrLat());

                MemberLng=StringUtils.DoubleNull(record.getMemberAddrLon());
                MemberLat=StringUtils.DoubleNull(record.getMemberAddrLat());
                // Weight adds a suffix to the keyword. Zero or less shows the keyword alone, a
                // weight of 3 appends "/小于5kg", and a weight of 8 appends "/" plus the numeric
                // value and "kg".
                if(StringUtils.DoubleNull(record.getWeight())<=0) {
                    tv_keyword.setText(StringUtils.avoidNull(record.getKeyword()));
                }else{
                    if(StringUtils.DoubleNull(record.getWeight())<5){
                        tv_keyword.setText(StringUtils.avoidNull(record.getKeyword())+"/小于5kg");
                    }else {
                        tv_keyword.setText(StringUtils.avoidNull(record.getKeyword())+"/"+StringUtils.DoubleNull(record.getWeight())+ "kg");
                    }
                }
                //3
                tv_user_name.setText(StringUtils.avoidNull(record.getMemberName()) + "  " + StringUtils.avoidNull(record.getMemberphone()));
                tv_user_address.setText(StringUtils.avoidNull(record.getMemberaddr()));
                //4
                tv_basics_price.setText("¥"+ NumberFormatTool.numberFormat(StringUtils.DoubleNull(record.getBaseFee())));
                tv_distance_price.setText("¥"+ NumberFormatTool.numberFormat(StringUtils.DoubleNull(record.getDistanceprice())));
                tv_weight_price.setText("¥"+ NumberFormatTool.numberFormat(StringUtils.DoubleNull(record.getWeightprice())));
                tv_tip.setText("¥" + NumberFormatTool.numberFormat(StringUtils.DoubleNull(record.getSmallfee())));
                tv_red_envelopes.setText("¥" + NumberFormatTool.numberFormat(StringUtils.DoubleNull(record.getPayredpacket())));
                tv_total_price.setText("¥" + StringUtils.DoubleNull(record.getTotalprice()));
                //5
                if (StringUtils.avoidNull(record.getInfo()).equals("")) {
                    ll_order_info.setVisibility(View.GONE);
                } else {
                    ll_order_info.setVisibility(View.VISIBLE);
                    order_info.setText(StringUtils.avoidNull(record.getInfo()));
                }
                //6
                tv_order_number.setText(StringUtils.avoidNull(record.getOrderId()));
                tv_order_time.setText(StringUtils.avoidNull(record.getCreatedate()));
                //7
                if(type.equals("0")) {
                    if (StringUtils.avoidNull(record.getLegworkphone()).equals("")) {
                        ll_legwork.setVisibility(View.GONE);
                    } else {
                        ll_legwork.setVisibility(View.VISIBLE);
                    }
                    tv_legwork_name.setText(StringUtils.avoidNull(record.getLegworkName()));
                    tv_legwork_phone.setText(StringUtils.avoidNull(record.getLegworkphone()));
                    phone= StringUtils.avoidNull(record.getLegworkphone());
                }else{
                    ll_legwork.setVisibility(View.GONE);
                }
            }
            // On failure the server's error message is shown as a toast, and the views keep their
            // layout defaults.
            @Override
            public void onError(LegworkOrderInfoResponseObject responseObject) {
                dismissProgressDialog();
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }


    /**
     * Dispatches by view id. Each branch checks the data stored by loadData, so taps that come
     * before usable data arrives are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_legwork_phone:
                if (!TextUtils.isEmpty(phone)){
                    dh(StringUtils.avoidNull(phone));
                }
                break;
            case R.id.ll_take_part_address://取货地址
                // Pickup navigation needs a designated address (flag "0") plus positive
                // coordinates. A nearest-purchase order, or a coordinate of zero or below, leaves
                // the tap without effect.
                if(Uselegworkaddr.equals("0") && ShopLng>0 && ShopLat>0){
                    Intent intent=new Intent(this,BaiduRoteActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putDouble("lat",ShopLat);
                    bundle.putDouble("lng",ShopLng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.ll_delivery_address://收货地址
                // Delivery navigation has no flag check, only positive coordinates. Both branches
                // pass "lat" and "lng" as doubles in a Bundle to BaiduRoteActivity.
                if(MemberLng>0 && MemberLat>0){
                    Intent intent=new Intent(this,BaiduRoteActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putDouble("lat",MemberLat);
                    bundle.putDouble("lng",MemberLng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Shows a confirmation dialog with the number as its message. Only the confirm button acts: it
     * opens the dialer through an ACTION_DIAL "tel:" intent, which fills in the number without
     * placing the call, and then closes the dialog.
     */
    private void dh(final String Phone) {
        final Dialog dialog1 = new Dialog(this);

        dialog1.setTitle("温馨提示");
        dialog1.setMessage(Phone);
        dialog1.setConfirmText("呼叫");
        dialog1.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+Phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dialog1.dismiss();
            }
        });
        dialog1.show();
    }
}
