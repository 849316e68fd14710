/*
 * A form for placing a pickup-and-delivery order. The user picks two saved addresses, a pickup
 * time, an item type with a weight, an optional tip and an optional red-packet offset, and the fee
 * label is redrawn after each change. Several handlers share string fields such as weight,
 * distance, smallFee and useRedPacket, plus the running totals basicCostTotal and basicCostTotal2;
 * they read and overwrite them. Distance and the server fee lookups start only once both addresses
 * are set. Submitting posts the order, then the order either closes at once or goes through Alipay
 * or WeChat payment, and a member refresh closes the screen.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestObject;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.request.keyword.KeywordQueryRequestObject;
import com.evlavik.model.request.keyword.KeywordQueryRequestParam;
import com.evlavik.model.request.legconfig.LegworkConfigEvalRequestObject;
import com.evlavik.model.request.legconfig.LegworkConfigEvalRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestParam;
import com.evlavik.model.request.pay.PayRequestObject;
import com.evlavik.model.request.pay.PayRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.goodsOrders.OrderPayStateQueryResponseObject;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.keyword.KeywordQueryResponseObject;
import com.evlavik.model.response.keyword.KeywordQueryResponseParam;
import com.evlavik.model.response.legwork.LegworkConfigEvalResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderAddResponseObject;
import com.evlavik.model.response.pay.PayResponseObject;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.PayWebActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.activity.home.UserAddressActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter2;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.comm.wxpay.WXPayTool;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.model.Options1;
import com.evlavik.xiaozhao.model.Options2;
import com.evlavik.xiaozhao.model.Options3;
import com.evlavik.xiaozhao.model.PriceResponseParam;
import com.evlavik.xiaozhao.pick.builder.OptionsPickerBuilders;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectListener;
import com.evlavik.xiaozhao.pick.view.OptionsPickViews;
import com.evlavik.xiaozhao.view.Arith;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.SwitchView;
import com.evlavik.xiaozhao.view.ToastView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One onClick switch serves all the main form rows. Popups, pickers and their adapters are built
 * lazily by the helper methods below and kept in fields.
 */
public class TakePartFragment extends BaseFragment implements View.OnClickListener {
    LinearLayout ll_take_part_address;
    LinearLayout ll_delivery_address;
    LinearLayout ll_take_part_time;
    LinearLayout ll_weight_choice;
    LinearLayout ll_tip;
    LinearLayout ll_agreement;
    LinearLayout ll_bottom;
    CheckBox tv_running_leg_cost;
    TextView tv_user_address;
    TextView tv_shop_name;
    TextView tv_user_name;
    TextView tv_shop_address;
    TextView tv_take_part_time;
    TextView tv_weight_keyword;
    TextView tv_red_packet;
    TextView tv_tip;
    TextView tv_distance;
    private CommonBottomPopup tipPopup;
    private OptionsPickViews timePicker;
    SwitchView v_switch_1;
    Button bt_submit;
    /**
     * Address ids from UserAddressActivity results. They stay empty until picked; that emptiness
     * blocks the distance calculation and fails submit validation.
     */
    String legworkAddrId = "";
    String memberAddrId = "";
    /**
     * Written only by the time picker's listener, for example "<today>-14:30"; an empty value
     * blocks submit.
     */
    private String pickDate = "";
    /**
     * Committed weight in kilograms as an integer string; "4" stands for "under 5 kg". weight2
     * holds the seek bar value until the weight popup is confirmed.
     */
    private String weight = "4";
    private String weight2 = "4";
    /**
     * keyword is the committed item-type name sent with the order; keyword2 is the pending choice
     * in the weight popup. Both are null until a grid cell is tapped.
     */
    private String keyword;
    private String keyword2;
    /**
     * Kilometres as formatted by NumberFormatTool; stays "0" until both addresses are known. It is
     * parsed as a double by the fee and order requests.
     */
    private String distance = "0";  //距离
    /**
     * Committed tip as a numeric string. The custom-amount text watcher writes it directly, and
     * the tip popup's submit writes it for grid choices.
     */
    private String smallFee = "0"; //小费
    private String selectedSmallFee = "0"; //弹框中选中的小费
    /**
     * "1" when the red-packet switch is on, otherwise "0". It is sent as-is and also decides how
     * the fee label is drawn.
     */
    private String useRedPacket = "0";   //是否使用红包
    /**
     * Base fee text shown on the first row of the fee breakdown.
     */
    private String basicCost = "0";   //基础配送费
    /**
     * Base fee plus the distance and weight surcharges from the last fee lookup, without the tip.
     */
    private double basicCostTotal = 0;   //配送费合计
    /**
     * basicCostTotal plus the tip; this is the amount compared against the red-packet balance.
     */
    private double basicCostTotal2 = 0;   //含小费的配送费合计
    /**
     * Surcharge texts filled by LegworkRequest2 and used only in the breakdown list.
     */
    private String weightPrice = "0";   //重量附加费
    private String distancePrice = "0";   //距离附加费
    /**
     * Payment method sent with the order: "1" for the ali_pay radio button, "0" for wechat_pay.
     */
    private String mPayType = "1";
    UserInfoResponseParam user;
    GridView grid;
    GridView gridTip;
    EditText iso_info_edit;
    EditText et_other;
    TextView tv_other;
    LinearLayout ll_other;
    LinearLayout ll_hint;
    LatLng legworkAddrLatLng;
    LatLng memberAddrLatLng;
    private CommonBottomPopup weightPopup;
    PopupWindow popupWindow;
    ListView lv_price;
    private AliPayTool aliPayTool;  //阿里支付
    CustomBaseAdapter2<KeywordQueryResponseParam> Adapter;
    CustomBaseAdapter2<PriceResponseParam> AdapterPrice;
    CustomBaseAdapter2<String> AdapterTip;
    private HttpTool httpTool;
    /**
     * Set only when an order still needs payment. A non-empty value makes onResume check the
     * WeChat payment state.
     */
    private String OrderId;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private List<KeywordQueryResponseParam> keyWordList = new ArrayList<>();
    /**
     * Index of the highlighted item-type cell; -1 means nothing chosen yet.
     */
    private int selectorPosition = -1;

    /**
     * Parallel lists: TipList holds the grid labels and TipList2 holds the amounts at the same
     * index, e.g. index 2 is "¥  10" and "10".
     */
    private List<String> TipList = new ArrayList<>();
    private List<String> TipList2 = new ArrayList<>();
    /**
     * Tip selection: 0 is "no tip", a positive value is a grid index, and -2 means the
     * custom-amount field.
     */
    private int selectorPositionTip = 0;

    private List<PriceResponseParam> PriceList = new ArrayList<>();

    public TakePartFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments bundle, which onCreate reads back under the same keys.
     */
    public static TakePartFragment newInstance(String param1, String param2) {
        TakePartFragment fragment = new TakePartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The HTTP and Alipay helpers are made here because every request and payment method below
     * uses them, and they need the host activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
        aliPayTool = new AliPayTool(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_take_part, container, false);
        initView(view);
        // The base fee comes from the application's data index and must parse as a number. It is
        // the starting total before any surcharge lookup.
        basicCostTotal = Double.parseDouble(CustomApplication.getDataIndex().get("LEGWORK_BASE_FEE"));
        // Guard so the parse below always gets a number; smallFee starts as "0", so this normally
        // changes nothing.
        if(TextUtils.isEmpty(smallFee)){
            smallFee="0";
        }
        // Example: base fee 5 and tip 0 give 5.0, which shows as "5.0元" because a double is
        // concatenated.
        basicCostTotal2= Arith.add(basicCostTotal,Double.parseDouble(smallFee));

        // Keeps the raw base-fee string for the breakdown row, separate from the numeric total.
        basicCost = CustomApplication.getDataIndex().get("LEGWORK_BASE_FEE");
        tv_running_leg_cost.setText(basicCostTotal2+"元");
        return view;
    }

    /**
     * Binds views and wires the listeners. It also reads the stored user, whose red-packet balance
     * is used by every later fee calculation.
     */
    private void initView(View view) {
        //        实例化控件
        ll_take_part_address = (LinearLayout) view.findViewById(R.id.ll_take_part_address);
        ll_delivery_address = (LinearLayout) view.findViewById(R.id.ll_delivery_address);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) view.findViewById(R.id.tv_shop_address);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_user_address = (TextView) view.findViewById(R.id.tv_user_address);
        ll_take_part_time = (LinearLayout) view.findViewById(R.id.ll_take_part_time);
        tv_take_part_time = (TextView) view.findViewById(R.id.tv_take_part_time);
        ll_weight_choice = (LinearLayout) view.findViewById(R.id.ll_weight_choice);
        tv_weight_keyword = (TextView) view.findViewById(R.id.tv_weight_keyword);
        tv_red_packet = (TextView) view.findViewById(R.id.tv_red_packet);
        v_switch_1 = (SwitchView) view.findViewById(R.id.v_switch_1);
        ll_tip = (LinearLayout) view.findViewById(R.id.ll_tip);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        iso_info_edit = (EditText) view.findViewById(R.id.iso_info_edit);
        ll_agreement = (LinearLayout) view.findViewById(R.id.ll_agreement);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        tv_running_leg_cost = (CheckBox) view.findViewById(R.id.tv_running_leg_cost);
        bt_submit = (Button) view.findViewById(R.id.bt_submit);
        // The distance label stays at zero until both addresses have been chosen.
        tv_distance.setText("0 米");
        /* 支付方式单选组 */
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.pay_bar);
        // Other checked ids leave mPayType unchanged, so the default "1" applies until the user
        // switches.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ali_pay:
                        mPayType = "1";
                        break;
                    case R.id.wechat_pay:
                        mPayType = "0";
                        break;
                }
            }
        });

        // The stored user must exist here, since getRedpacket is called on it immediately and
        // again whenever the red packet is applied.
        user = SaveObjectTool.openUserInfoResponseParam();
        tv_red_packet.setText("(可用金额：" + NumberFormatTool.numberFormat(user.getRedpacket().floatValue()) + ")");

//      事件监听
        ll_take_part_address.setOnClickListener(this);
        ll_delivery_address.setOnClickListener(this);
        ll_take_part_time.setOnClickListener(this);
        ll_weight_choice.setOnClickListener(this);
        v_switch_1.setOnClickListener(this);
        ll_tip.setOnClickListener(this);
        ll_agreement.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        // Checking opens the fee breakdown popup and unchecking closes it. The popup's dismiss
        // listener clears the box again, so the two stay in step.
        tv_running_leg_cost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    DetailsChargesPopup();

                }else {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * The "type" extra tells UserAddressActivity which address is wanted: 0 for pickup, 1 for
     * delivery. The request codes 1000 and 2000 are matched in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_take_part_address:
                bundle.putInt("type", 0);
                goForResult(UserAddressActivity.class, bundle, 1000);
                break;
            case R.id.ll_delivery_address:
                bundle.putInt("type", 1);
                goForResult(UserAddressActivity.class, bundle, 2000);
                break;
            case R.id.ll_take_part_time:
                areaTime();
                break;
            case R.id.ll_weight_choice:
                // The weight popup is built once and reused, so its seek bar and type highlight
                // persist between openings. The tip popup, by contrast, is rebuilt on every tap.
                if (weightPopup != null) {
                    weightPopup.show(getActivity().getWindow().getDecorView());
                } else {
                    initWeight();
                    weightPopup.show(getActivity().getWindow().getDecorView());
                }
                break;
            case R.id.v_switch_1:
                // Example: with a red packet of 3 and a total of 8, a is -5, so the label shows 8
                // - 3 = 5.0元. A packet of 10 gives a = 2 and "0元". When the packet equals the
                // total, a is 0 and the else branch shows 0.0元.
                if (v_switch_1.isOpened()) {
                    useRedPacket = "1";
                    double a= Arith.sub(Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())),basicCostTotal2);
                    if(a>0){
                        tv_running_leg_cost.setText("0元");
                    } else{
                        tv_running_leg_cost.setText(Arith.sub(basicCostTotal2,Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket().floatValue())))+"元");

                    }
                } else {
                    tv_running_leg_cost.setText(basicCostTotal2+"元");
                    useRedPacket = "0";
                }
                break;
            case R.id.ll_tip:
                // Rebuilding the popup resets the selection to "no tip", although the committed
                // smallFee is kept until submit.
                initTipPopup();
                tipPopup.show(getActivity().getWindow().getDecorView());
                break;
            case R.id.ll_agreement:
                WebActivity.startWebActivity(getActivity(), 6);
                break;
            case R.id.bt_submit:
                // Checks run in a fixed order and the first failure shows its toast and stops.
                // TextUtils.isEmpty also treats the still-null keyword as empty.
                if (TextUtils.isEmpty(memberAddrId)) {
                    ToastView.show("请选择送件地址");
                    return;
                }
                if (TextUtils.isEmpty(legworkAddrId)) {
                    ToastView.show("请选择取件地址");
                    return;
                }
                if (TextUtils.isEmpty(pickDate)) {
                    ToastView.show("请选择取件时间");
                    return;
                }
                if (TextUtils.isEmpty(weight)) {
                    ToastView.show("请选择重量");
                    return;
                }
                if (TextUtils.isEmpty(keyword)) {
                    ToastView.show("请选择物品类型");
                    return;
                }

                // Estimate, use-pickup-address flag and order type are always sent as "0" and the
                // member card id as empty. The note comes from the free-text field.
                LegworkOrderRequest(memberAddrId, legworkAddrId, pickDate, weight, distance, useRedPacket,
                        smallFee, keyword, "0", "0", StringUtils.getEditString(iso_info_edit),
                        "0", "");
                break;
        }
    }

    /**
     * Requests 1000 and 2000 return address extras; request 16 returns from the payment web page.
     * Nothing happens unless the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将收货地址返回的数据更新上去
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                legworkAddrId = data.getStringExtra("id");
                tv_shop_address.setText(data.getStringExtra("name") + "   " + data.getStringExtra("phone"));
                tv_shop_name.setText(data.getStringExtra("address"));

                // Coordinates default to 0 when the extras are missing. Distance is measured
                // between these points once both exist.
                legworkAddrLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                // The distance is computed only when the delivery address is already known.
                // DistanceUtil returns metres, so dividing by 1000 gives kilometres; e.g. 2350 m
                // becomes 2.35 before NumberFormatTool formats it.
                if (!memberAddrId.equals("")) {
                    distance = "" + NumberFormatTool.numberFormat(Arith.div(DistanceUtil.getDistance(memberAddrLatLng,
                            legworkAddrLatLng), 1000));
                    // The label uses km above 1000 m, otherwise whole metres, e.g. 800.6 m is cast
                    // to "800m".
                    if (DistanceUtil.getDistance(memberAddrLatLng,
                            legworkAddrLatLng) > 1000) {

                        tv_distance.setText(distance + "km");
                    } else {
                        tv_distance.setText((int) DistanceUtil.getDistance(memberAddrLatLng,
                                legworkAddrLatLng) + "m");
                    }
                    // The first call redraws the total using the current weight. The second passes
                    // weight "0", which asks only for the distance surcharge and fills
                    // distancePrice.
                    LegworkRequest(weight, distance);
                    LegworkRequest2("0", distance);
                }
            } else if (requestCode == 2000) {
                // Mirror of the pickup branch. The distance is computed when the pickup address
                // already exists, so it does not matter which address is chosen first.
                memberAddrId = data.getStringExtra("id");
                tv_user_address.setText(data.getStringExtra("name") + "   " + data.getStringExtra("phone"));
                tv_user_name.setText(data.getStringExtra("address"));
                memberAddrLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
                if (!legworkAddrId.equals("")) {
                    distance = "" + NumberFormatTool.numberFormat(Arith.div(DistanceUtil.getDistance(memberAddrLatLng,
                            legworkAddrLatLng), 1000));
                    if (DistanceUtil.getDistance(memberAddrLatLng,
                            legworkAddrLatLng) > 1000) {

                        tv_distance.setText(distance + "km");
                    } else {
                        tv_distance.setText((int) DistanceUtil.getDistance(memberAddrLatLng,
                                legworkAddrLatLng) + "m");
                    }
                    LegworkRequest(weight, distance);
                    LegworkRequest2("0", distance);
                }
            }
            // Code 16 is the request used when PayWebActivity is started; on return the order's
            // payment state is queried.
            if (requestCode == 16) {
                PayState(OrderId);

            }
            if (requestCode == 1001) {
                String type = data.getStringExtra("payType");
            }

        }

    }

    // 取件时间的三级联动滚轮
    private void areaTime() {
//        当前日期
        Date date = new Date();
        // The calendar is moved one day ahead to format tomorrow's date. Only the date field
        // changes, so the hour read from it is the current hour.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();

//        当前小时
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String tomorrowStr = simpleDateFormat.format(date);
        List<String> options1Data = new ArrayList<>();
        List<List<String>> options2Data = new ArrayList<>();
        List<List<List<String>>> options3Data = new ArrayList<>();

        List<Options3> options3List = new ArrayList<>();
        // Minute choices 0, 10, 20, 30, 40 and 50, shared by every hour row.
        final int ss = 6;
        for (int i = 0; i < ss; i++) {
            Options3 o3 = new Options3();
            o3.setName((i * 10) + "");
            options3List.add(o3);
        }
        // The immediate-pickup row gets this single entry, so its third wheel shows the same
        // label.
        List<Options3> options3List2 = new ArrayList<>();
        final int ss2 = 1;
        for (int i = 0; i < ss2; i++) {
            Options3 o3 = new Options3();
            o3.setName("立即取货");
            options3List2.add(o3);
        }

//        今天
        Options1 options1 = new Options1();
        options1.setName("今天");
        options1.setList(new ArrayList<Options2>());
        // Today lists hours from the current hour to 23, and the first row is immediate pickup.
        // Example: at 21:xx the rows are immediate, 22 and 23.
        for (int i = mHour; i < 24; i++) {
            Options2 o2 = new Options2();
            if (i == mHour) {
                o2.setName("立即取货");
                o2.setList(options3List2);
            } else {
                o2.setName("" + i);
                o2.setList(options3List);
            }
            options1.getList().add(o2);
        }
//        明天
        Options1 options2 = new Options1();
        options2.setName("明天");
        options2.setList(new ArrayList<Options2>());
        for (int i = 0; i < 24; i++) {
            Options2 o2 = new Options2();
            o2.setName("" + i);
            o2.setList(options3List);
            options2.getList().add(o2);
        }

        /**
         * list  一级
         * |------list  二级
         * |---------|-----list   三级
         */

        List<Options1> list = new ArrayList<>();
        list.add(options1);
        list.add(options2);
        // Flattens the tree into the three parallel lists the picker needs, indexed
        // [day][hour][minute]. Hours without minutes would be skipped in both leve1 and leve2,
        // which keeps the indexes aligned.
        for (Options1 o1 : list) {
            if (o1.getList() != null && o1.getList().size() > 0) {
                List<String> leve1 = new ArrayList<>();
                List<List<String>> leve2 = new ArrayList<>();
                for (Options2 o2 : o1.getList()) {
                    if (o2.getList() != null && o2.getList().size() > 0) {
                        leve1.add(o2.getName());
                        List<String> rr = new ArrayList<>();
                        List<String> rr2 = new ArrayList<>();
                        for (Options3 o3 : o2.getList()) {
                            rr.add(o3.getName());
                            rr2.add(o3.getName());
                        }
                        leve2.add(rr);
                    }
                }
                options1Data.add(o1.getName());
                options2Data.add(leve1);
                options3Data.add(leve2);
            }
        }

        // Indexes from the picker are looked up in the same lists built above. The immediate case
        // stamps the current time in "yyyy-MM-dd-HH:mm" format.
        timePicker = new OptionsPickerBuilders(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                /**
                 * 返回的是选择三级的数据选择之后只用拼成一个字符串就ok
                 */
                if (options1Data.get(options1).equals("今天")) {
                    // The date is taken when the user confirms, not when the picker was opened.
                    Date date = new Date();
                    if (options2Data.get(options1).get(option2).equals("立即取货")) {
                        tv_take_part_time.setText("立即取货");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
                        pickDate = sdf.format(date);

                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String s = options3Data.get(options1).get(option2).get(options3);
                        // A minute of "0" is padded to "00", so hour "14" with minute "0" gives
                        // "<today>-14:00", and minute "30" gives "<today>-14:30".
                        if (s.equals("0")) {
                            pickDate = sdf.format(date) + "-" + options2Data.get(options1).get(option2) + ":" + "00";
                            tv_take_part_time.setText("今天" + " " + options2Data.get(options1).get(option2) + ":" + "00");
                        } else {
                            pickDate = sdf.format(date) + "-" + options2Data.get(options1).get(option2) + ":" + options3Data.get(options1).get(option2).get(options3);
                            tv_take_part_time.setText("今天" + " " + options2Data.get(options1).get(option2) + ":" + options3Data.get(options1).get(option2).get(options3));
                        }
                    }
                } else if (options1Data.get(options1).equals("明天")) {
                    // The tomorrow branch joins the precomputed date string with the hour and
                    // minute labels exactly as listed.
                    pickDate = tomorrowStr + "-" + options2Data.get(options1).get(option2) + ":" + options3Data.get(options1).get(option2).get(options3);
                    tv_take_part_time.setText("明天" + " " + options2Data.get(options1).get(option2) + ":" + options3Data.get(options1).get(option2).get(options3));
                }
            }
        })
                .setCancelText(getResources().getString(R.string.cancel))
                .setSubmitText(getResources().getString(R.string.sure)).setSubmitColor(getResources().getColor(R.color.red))
                .setTitleText("取件时间").build();
        // The picker is rebuilt on each tap so that today's hour list reflects the current time.
        timePicker.setPicker(options1Data, options2Data, options3Data);
        timePicker.show();
    }

    //    物品类型与重量选择的弹框
    private void initWeight() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.weight_choice_pop, null);
        weightPopup = new CommonBottomPopup(getActivity(), view);
        weightPopup.setOutsideClickable(true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        grid = (GridView) view.findViewById(R.id.grid);
        TextView tv_weight = (TextView) view.findViewById(R.id.tv_weight);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        tvTitle.setText("物品类型");
        // The item types are a fixed local list. Only the name is sent with the order, as the
        // keyword.
        keyWordList = new ArrayList<>();
        KeywordQueryResponseParam keywordQueryResponseParam = new KeywordQueryResponseParam();
        keywordQueryResponseParam.setName("钥匙");
        keywordQueryResponseParam.setKeywordId("-1");
        keyWordList.add(keywordQueryResponseParam);
        KeywordQueryResponseParam keywordQueryResponseParam1 = new KeywordQueryResponseParam();
        keywordQueryResponseParam1.setName("餐饮");
        keywordQueryResponseParam1.setKeywordId("-1");
        keyWordList.add(keywordQueryResponseParam1);
        KeywordQueryResponseParam keywordQueryResponseParam2 = new KeywordQueryResponseParam();
        keywordQueryResponseParam2.setName("生鲜");
        keywordQueryResponseParam.setKeywordId("-1");
        keyWordList.add(keywordQueryResponseParam2);
        KeywordQueryResponseParam keywordQueryResponseParam3 = new KeywordQueryResponseParam();
        keywordQueryResponseParam3.setName("文件");
        keywordQueryResponseParam3.setKeywordId("-1");
        keyWordList.add(keywordQueryResponseParam3);
        KeywordQueryResponseParam keywordQueryResponseParam4 = new KeywordQueryResponseParam();
        keywordQueryResponseParam4.setName("鲜花");
        keywordQueryResponseParam4.setKeywordId("-1");
        keyWordList.add(keywordQueryResponseParam4);
        KeywordQueryResponseParam keywordQueryResponseParam5 = new KeywordQueryResponseParam();
        keywordQueryResponseParam5.setName("其他");
        keywordQueryResponseParam5.setKeywordId("-1");
        keyWordList.add(keywordQueryResponseParam5);
        keyWordAdapter();
        // Progress i maps to weight i + 4: i = 0 shows "under 5 kg" and stores "4", and i = 6
        // shows and stores "10".
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (i == 0) {
                    tv_weight.setText("小于5公斤");
                    weight2 = "" + (i + 4);
                } else {
                    tv_weight.setText((i + 4) + "公斤");
                    weight2 = "" + (i + 4);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weightPopup.isShowing()) {
                    weightPopup.dismiss();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // keyword2 is set in the same tap that sets selectorPosition, so once the index
                // check passes keyword2 holds a name.
                if(selectorPosition==-1){
                    ToastView.show("请输入物品类型");
                    return;
                }

                if (keyword2.equals("")) {
                    ToastView.show("请选择物品类型");
                    return;
                }
                // Committed values replace the previous ones. Only "4" can fall below 5, since the
                // seek bar gives at least 4, and it stays the "under 5 kg" marker.
                weight = weight2;
                keyword = keyword2;
                if (Integer.parseInt(weight) < 5) {
                    weight = 4 + "";
                    tv_weight_keyword.setText(keyword + "," + "小于5公斤");
                } else {
                    tv_weight_keyword.setText(keyword + "," + weight + "公斤");
                }
                // The first call redraws the total with the current distance. The second passes
                // distance "0", which asks only for the weight surcharge and fills weightPrice.
                LegworkRequest(weight, distance);
                LegworkRequest2(weight, "0");
                if (weightPopup.isShowing()) {
                    weightPopup.dismiss();
                }
            }
        });
        if (weightPopup.isShowing()) {
            weightPopup.dismiss();
        }



    }

    /**
     * Single-selection grid. A tap on a different cell records its name and index and redraws all
     * cells, so the red highlight always follows selectorPosition; a tap on the current cell does
     * nothing.
     */
    private void keyWordAdapter() {
        Adapter = new CustomBaseAdapter2<KeywordQueryResponseParam>(keyWordList, R.layout.adapter_key_word) {
            @Override
            public void bindView(ViewHolder viewHolder, final KeywordQueryResponseParam obj, final int position) {
                TextView tv_keyword = viewHolder.getView(R.id.tv_keyword);
                tv_keyword.setText(StringUtils.avoidNull(obj.getName()));
                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectorPosition != position) {
                            keyword2 = obj.getName();
                            selectorPosition = position;
                            notifyDataSetChanged();
                        }
                    }
                });
                if (selectorPosition == position) {
                    tv_keyword.setBackgroundResource(R.drawable.bg_red_bk_6);
                } else {
                    tv_keyword.setBackgroundResource(R.drawable.bg_huise_bk_6);
                }


            }
        };
        grid.setAdapter(Adapter);
    }

    /**
     * Replaces the type list with the server's keywords, always followed by a trailing "其他" entry.
     * It redraws through Adapter, so keyWordAdapter must have run first.
     */
    private void keyWordRequest() {
        KeywordQueryRequestParam param = new KeywordQueryRequestParam();
        param.setParentId("");
        KeywordQueryRequestObject object = new KeywordQueryRequestObject();
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1155", new HttpTool.HttpCallBack<KeywordQueryResponseObject>() {
            @Override
            public void onSuccess(KeywordQueryResponseObject object) {
                keyWordList.clear();
                if(object.getRecordList()!=null) {
                    keyWordList.addAll(object.getRecordList());
                }
                KeywordQueryResponseParam keywordQueryResponseParam5 = new KeywordQueryResponseParam();
                keywordQueryResponseParam5.setName("其他");
                keywordQueryResponseParam5.setKeywordId("-1");
                keyWordList.add(keywordQueryResponseParam5);
                Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(KeywordQueryResponseObject object) {
                // Error code 00022 shows no toast; any other error shows its message.
                if(!TextUtils.equals(object.getErrorCode(), "00022")){
                    ToastView.show(object.getErrorMsg());
                }
            }
        });
    }

    //    小费选择的弹框
    private void initTipPopup() {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.tip_popup, null);
        tipPopup = new CommonBottomPopup(getActivity(), view);
        tipPopup.setOutsideClickable(true);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
        gridTip = (GridView) view.findViewById(R.id.grid);

        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        tv_other = (TextView) view.findViewById(R.id.tv_other);
        et_other = (EditText) view.findViewById(R.id.et_other);
        ll_hint = (LinearLayout) view.findViewById(R.id.ll_hint);

        tvTitle.setText("小费");
        tipPopupAdapter();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The custom option requires text. Its value is already in smallFee through the
                // text watcher, so it is not copied here.
                if (selectorPositionTip == -2) {
                    if (StringUtils.getEditString(et_other).equals("")) {

                        ToastView.show("请输入小费金额");
                        return;
                    }
                }
                // Example: picking "¥  10" sets index 2 and selectedSmallFee "10", so tv_tip shows
                // "¥10". With a base of 5, basicCostTotal2 becomes 15.0.
                if (selectorPositionTip > 0) {
                    smallFee = selectedSmallFee;
                }
                if(selectorPositionTip!=0) {
                    tv_tip.setText("¥" + smallFee);
                }else {
                    smallFee="0";
                    tv_tip.setText("有小费抢单更快哦");
                }
                // Same red-packet rule as the switch: a positive balance after subtracting the
                // total shows "0元", otherwise the remainder is shown.
                basicCostTotal2= Arith.add(basicCostTotal,Double.parseDouble(smallFee));
                if (useRedPacket.equals("1")) {
                    double a=
                            Arith.sub(Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())),basicCostTotal2);
                    if(a>0){
                        tv_running_leg_cost.setText("0元");
                    } else{
                        tv_running_leg_cost.setText(Arith.sub(basicCostTotal2,Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket().floatValue())))+"元");
                    }
                } else {
                    tv_running_leg_cost.setText(basicCostTotal2+"元");
                }
                // Hides the keyboard that the custom-amount option may have forced open.
                InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

                if (tipPopup.isShowing()) {
                    tipPopup.dismiss();
                }
            }
        });
        // Choosing the custom amount sets index -2, so no grid cell matches and all grid
        // highlights clear. It then shows the hint and forces the keyboard onto the field.
        ll_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectorPositionTip = -2;
                AdapterTip.notifyDataSetChanged();
                tv_other.setText("其他金额：¥");
                tv_other.setTextColor(getResources().getColor(R.color.red));
                ll_other.setBackgroundResource(R.drawable.bg_red_bk_6);
                ll_hint.setVisibility(View.VISIBLE);
                et_other.setFocusable(true);
                et_other.setFocusableInTouchMode(true);
                et_other.requestFocus();
                et_other.findFocus();
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_other, InputMethodManager.SHOW_FORCED);
            }
        });
        // Every non-empty edit is written to smallFee at once. A value above 200 is replaced with
        // "200", which fires the watcher again with the capped text.
        et_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = et_other.getText().toString().trim();
                if(!text.equals("")){
                    int a = Integer.parseInt(text);
                    // 小费最多200
                    if (a > 200) {

                        et_other.setText("200");
                        et_other.setSelection(et_other.getText().toString().trim().length());
                    }
                    smallFee = et_other.getText().toString().trim();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (tipPopup.isShowing()) {
            tipPopup.dismiss();
        }


    }

    /**
     * Clears and refills both lists and resets the selection to "no tip" on each build, so the
     * grid always opens on the first cell.
     */
    private void tipPopupAdapter() {
        TipList.clear();
        TipList2.clear();
        selectorPositionTip = 0;
        TipList.add("不加了");
        TipList.add("¥  5");
        TipList.add("¥  10");
        TipList.add("¥  15");
        TipList.add("¥  20");
        TipList.add("¥  25");
        TipList2.add("0");
        TipList2.add("5");
        TipList2.add("10");
        TipList2.add("15");
        TipList2.add("20");
        TipList2.add("25");

        AdapterTip = new CustomBaseAdapter2<String>(TipList, R.layout.adapter_key_word) {
            @Override
            public void bindView(ViewHolder viewHolder, final String obj, final int position) {
                TextView tv_keyword = viewHolder.getView(R.id.tv_keyword);
                tv_keyword.setText(StringUtils.avoidNull(obj));
                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a grid amount clears the custom-amount styling and hides its
                        // hint and keyboard. Index 0 maps to a tip of "0".
                        if (selectorPositionTip != position) {
                            selectorPositionTip = position;
                            if (selectorPositionTip == 0) {
                                selectedSmallFee = "0";
                            } else {
                                selectedSmallFee = TipList2.get(selectorPositionTip);
                            }
                            tv_other.setText("其他金额");
                            tv_other.setTextColor(getResources().getColor(R.color.black));
                            ll_other.setBackgroundResource(R.drawable.bg_huise_bk_6);
                            ll_hint.setVisibility(View.GONE);
                            notifyDataSetChanged();
                            et_other.setFocusable(true);
                            et_other.setFocusableInTouchMode(true);
                            et_other.requestFocus();
                            InputMethodManager imm2 = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm2.hideSoftInputFromWindow(et_other.getWindowToken(), 0);
                        }
                    }
                });
                // The selected cell gets a red border and red text; all other cells get grey and
                // black.
                if (selectorPositionTip == position) {
                    tv_keyword.setBackgroundResource(R.drawable.bg_red_bk_6);
                    tv_keyword.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tv_keyword.setBackgroundResource(R.drawable.bg_huise_bk_6);
                    tv_keyword.setTextColor(getResources().getColor(R.color.black));
                }


            }
        };
        gridTip.setAdapter(AdapterTip);
    }

    //需要重量，距离等参数  重量  距离选择之后再请求获取配送费
    private void LegworkRequest(final String weight, final String distance) {
        LegworkConfigEvalRequestParam param = new LegworkConfigEvalRequestParam();
        param.setWeight(Double.parseDouble(weight));
        param.setDistance(Double.parseDouble(distance));
        LegworkConfigEvalRequestObject object = new LegworkConfigEvalRequestObject();
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1164", new HttpTool.HttpCallBack<LegworkConfigEvalResponseObject>() {
            @Override
            public void onSuccess(LegworkConfigEvalResponseObject object) {
                // Only when both arguments are "0" does the base-fee text become the sum of the
                // two surcharges returned.
                if (weight.equals("0") && distance.equals("0")) {
                    basicCost = "" + (object.getRecord().getDistancePrice() + object.getRecord().getWeightPrice());
                }
                // Example: distance surcharge 3, weight surcharge 0 and base 5 give 8. With a tip
                // of 5, basicCostTotal2 is 13.0 and the label shows "13.0元" when no red packet is
                // used.
                basicCostTotal = object.getRecord().getDistancePrice() + object.getRecord().getWeightPrice() +
                        Double.parseDouble(CustomApplication.getDataIndex().get("LEGWORK_BASE_FEE"));

                basicCostTotal2= Arith.add(basicCostTotal,Double.parseDouble(smallFee));

                if (useRedPacket.equals("1")) {
                    double a=
                            Arith.sub(Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())),basicCostTotal2);

                    if(a>0){
                        tv_running_leg_cost.setText("0元");
                    } else{
                        tv_running_leg_cost.setText(Arith.sub(basicCostTotal2,Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket().floatValue())))+"元");

                    }
                } else {
                    tv_running_leg_cost.setText(basicCostTotal2+"元");

                }

            }

            @Override
            public void onError(LegworkConfigEvalResponseObject object) {
                if (!TextUtils.equals(object.getErrorCode(), "00022")) {
                    ToastView.show(object.getErrorMsg());
                }
            }
        });

    }

    /**
     * A "0" argument marks the unknown side. Weight "0" sends only the distance and stores the
     * distance surcharge; distance "0" sends only the weight and stores the weight surcharge. Each
     * reply overwrites whichever field it fills.
     */
    private void LegworkRequest2(final String weight, final String distance) {
        LegworkConfigEvalRequestParam param = new LegworkConfigEvalRequestParam();
        if (weight.equals("0")) {
            param.setDistance(Double.parseDouble(distance));
        }
        if (distance.equals("0")) {
            param.setWeight(Double.parseDouble(weight));
        }
        LegworkConfigEvalRequestObject object = new LegworkConfigEvalRequestObject();
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1164", new HttpTool.HttpCallBack<LegworkConfigEvalResponseObject>() {
            @Override
            public void onSuccess(LegworkConfigEvalResponseObject object) {
                if (weight.equals("0")) {

                    distancePrice = "" + object.getRecord().getDistancePrice();
                }
                if (distance.equals("0")) {

                    weightPrice = "" + object.getRecord().getWeightPrice();
                }
            }

            @Override
            public void onError(LegworkConfigEvalResponseObject object) {
                if (!TextUtils.equals(object.getErrorCode(), "00022")) {
                    ToastView.show(object.getErrorMsg());
                }
            }
        });

    }

    /**
     * Builds a new popup on each check, with a translucent dark background. It is focusable and
     * closes on outside touch, and its dismiss listener then clears the check box.
     */
    private void DetailsChargesPopup() {

        View contentView = LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_details_charges, null);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 需要先测量，PopupWindow还未弹出时，宽高为0
        contentView.measure(0, 0);
        int w = ll_bottom.getMeasuredWidth();
        int[] location = new int[2];

        popupWindow.setBackgroundDrawable(new ColorDrawable(0xA0000000)); // 设置背景
        popupWindow.setFocusable(true); // 设置触点有效
        // 设置popupWindow外部可以点击
        popupWindow.setOutsideTouchable(true);
        ll_bottom.getLocationOnScreen(location);
        //说明：
        // view根view
        // gravity：
        // x + toolBar.getWidth()/2 :x是popupWindow左边离屏幕左边的距离，假如为0，popupWindow位置应该居中，所以再加上toolbar的二分之一，得到目标位置
        // - w/2 : 因为popupWindow默认位置是以popupWindow左上角为基准，所以我们希望popupWindow居中，就应当再减去二分之一popupWindow的宽度，使popupWindow中心在目标位置上
        popupWindow.showAtLocation(ll_bottom,
                Gravity.BOTTOM, location[0] + ll_bottom.getWidth() / 2 - w / 2,
                300);
        Button btn = (Button) contentView.findViewById(R.id.btnSubmit);
        lv_price = (ListView) contentView.findViewById(R.id.lv_price);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button in the breakdown opens web page 7.
                WebActivity.startWebActivity(getActivity(), 7);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_running_leg_cost.setChecked(false);
            }
        });
        pricePopupAdapter();

    }
    /**
     * Rows are built from the last stored values. Base fee is always shown; weight appears from 5
     * kg, distance above 0 km, tip when not "0", and the red-packet deduction when switched on.
     */
    private void pricePopupAdapter() {
        PriceList.clear();
        PriceResponseParam PriceResponseParam0 = new PriceResponseParam();
        PriceResponseParam0.setName("基础配送费");
        PriceResponseParam0.setPrice("¥" + basicCost);
        PriceList.add(PriceResponseParam0);
        if (Integer.parseInt(weight) >= 5) {
            PriceResponseParam PriceResponseParam1 = new PriceResponseParam();
            PriceResponseParam1.setName("重量附加" + "(" + weight + "公斤)");
            PriceResponseParam1.setPrice("¥" + weightPrice);
            PriceList.add(PriceResponseParam1);
        }
        if (Double.parseDouble(distance) > 0) {
            PriceResponseParam PriceResponseParam1 = new PriceResponseParam();
            PriceResponseParam1.setName("距离附加" + "(" + distance + "km)");
            PriceResponseParam1.setPrice("¥" + distancePrice);
            PriceList.add(PriceResponseParam1);
        }
        if (!smallFee.equals("0")) {
            PriceResponseParam PriceResponseParam2 = new PriceResponseParam();
            PriceResponseParam2.setName("小费");
            PriceResponseParam2.setPrice("¥" + smallFee);
            PriceList.add(PriceResponseParam2);
        }
        if (useRedPacket.equals("1")) {
            PriceResponseParam PriceResponseParam3 = new PriceResponseParam();
            PriceResponseParam3.setName("红包抵扣");
            // The deduction is the smaller amount. Example: a red packet of 20 against a total of
            // 13.0 shows "-¥13.0"; a red packet of 5 against 13.0 shows the formatted 5.
            if( Arith.sub(Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())),basicCostTotal2)>0)
            {
                PriceResponseParam3.setPrice("-¥" +  basicCostTotal2);

            }else {
                PriceResponseParam3.setPrice("-¥" +  NumberFormatTool.numberFormat(user.getRedpacket().floatValue()));
            }
            PriceList.add(PriceResponseParam3);
        }
        AdapterPrice = new CustomBaseAdapter2<PriceResponseParam>(PriceList, R.layout.adapter_details_charges) {
            @Override
            public void bindView(ViewHolder viewHolder, final PriceResponseParam obj, final int position) {
                TextView tv_tip = viewHolder.getView(R.id.tv_name);
                TextView tv_price = viewHolder.getView(R.id.tv_price);
                tv_tip.setText(StringUtils.avoidNull(obj.getName()));
                tv_price.setText(StringUtils.avoidNull(obj.getPrice()));

            }
        };
        lv_price.setAdapter(AdapterPrice);
    }


    /**
     * The parameters shadow the fields of the same names. The payment method comes from mPayType
     * and the area id from the saved "cityCode" preference, which defaults to empty.
     */
    private void LegworkOrderRequest(String memberAddrId, String legworkAddrId, String pickDate, String weight, String distance, String useRedPacket,
                                     String smallFee, String keyword, String estimat, String useLegworkAddr, String info,
                                     String orderType, String memberCardId) {
        String areaid = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        LegworkOrderAddRequestParam param = new LegworkOrderAddRequestParam();
        param.setMemberAddrId(memberAddrId);
        param.setLegworkAddrId(legworkAddrId);
        param.setPickDate(pickDate);
        param.setWeight(Double.parseDouble(weight));
        param.setDistance(Double.parseDouble(distance));
        param.setUseRedPacket(useRedPacket);
        param.setSmallFee(Double.parseDouble(smallFee));
        param.setKeyword(keyword);
        param.setEstimat(Double.parseDouble(estimat));
        param.setUseLegworkAddr(useLegworkAddr);
        param.setInfo(info);
        param.setPayMethod(mPayType);
        param.setAreaid(areaid);
        param.setOrderType(orderType);
        LegworkOrderAddRequestObject object = new LegworkOrderAddRequestObject();
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1158", new HttpTool.HttpCallBack<LegworkOrderAddResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderAddResponseObject object) {
                // When the server reports the order as already paid, the screen shows success and
                // closes without a payment step.
                if (object.getRecord().getIsPayDone().equals("1")) {
                    ToastView.show("您的订单已经提交成功");
                    getActivity().finish();
                } else {
                    // OrderId is stored before payment starts so that onResume can check the
                    // WeChat result when the user comes back.
                    OrderId = object.getRecord().getOrderId();
                    switch (mPayType) {/* 支付的选择 */
                        case "1":
                            // A successful Alipay payment refreshes the member and closes the
                            // screen. A failed one does nothing, leaving the form open.
                            aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
                                @Override
                                public void onPaySuccess() {
                                    loadUser();
                                }

                                @Override
                                public void onPayError(String error) {

                                }
                            });
                            aliPayTool.pay(object.getParam().getParamStr());
                            break;
                        case "0":/* 微信 */
                            weiXinPay(OrderId);
                            break;
                    }
                }
            }

            @Override
            public void onError(LegworkOrderAddResponseObject object) {
                if (!TextUtils.equals(object.getErrorCode(), "00022")) {
                    ToastView.show(object.getErrorMsg());
                }
            }
        });

    }

    /**
     * Fetches a payment link and opens it in PayWebActivity with request code 16, which
     * onActivityResult matches to a payment-state query.
     */
    private void PayWeb(String orderId) {
        PayRequestObject object = new PayRequestObject();
        PayRequestParam param = new PayRequestParam();
        param.setOrderId(orderId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1165", new HttpTool.HttpCallBack<PayResponseObject>() {

            @Override
            public void onSuccess(PayResponseObject object) {
                Intent intent = new Intent(getActivity(), PayWebActivity.class);
                intent.putExtra("link", object.getRecord().getLink());
                startActivityForResult(intent, 16);
            }

            @Override
            public void onError(PayResponseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });

    }

    /**
     * This also runs on the first show, when OrderId is still empty. After an order exists, only
     * the WeChat method is checked here; the Alipay result arrives through its listener instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        //从微信支付返回时查询支付结果
        if (TextUtils.isEmpty(OrderId)) {
            return;
        }
        if (TextUtils.equals(mPayType, "0")) {
            weiXinPayState();
        }
    }

    //微信支付结果查询
    private void weiXinPayState() {
        // Type "3" matches the type used when the WeChat order is created. Both outcomes call
        // loadUser, which closes the screen.
        WeixinOrderQueryRequestObject object = new WeixinOrderQueryRequestObject();
        WeixinOrderQueryRequestParam param = new WeixinOrderQueryRequestParam();
        param.setType("3");
        param.setOrderId(OrderId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {

            @Override
            public void onSuccess(ResponseBaseObject object) {
                ToastView.show("订单支付成功");
                loadUser();

            }

            @Override
            public void onError(ResponseBaseObject object) {
                loadUser();
                ToastView.show(object.getErrorMsg());
            }
        });

    }

    //微信支付下单
    private void weiXinPay(String id) {
        // Copies the server's prepay fields into the WeChat pay request and hands it off. The
        // result is checked in onResume when the user returns.
        WeixinOrderAddRequestObject object2 = new WeixinOrderAddRequestObject();
        WeixinOrderAddRequestParam param2 = new WeixinOrderAddRequestParam();
        param2.setType("3");
        param2.setOrderId(id);
        param2.setTradeType("APP");
        object2.setParam(param2);
        httpTool.post(object2, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {

            @Override
            public void onSuccess(WeixinOrderAddResponseObject object) {
                PayOrderResponseParam param = object.getData().getParam();
                WXPayTool wxPay = new WXPayTool(getActivity().getApplicationContext(), param.getAppid());
                WXPayTool.WXPay pay = new WXPayTool.WXPay();
                pay.setAppId(param.getAppid());
                pay.setNonceStr(param.getNoncestr());
                pay.setPackageStr(param.getPackageStr());
                pay.setPartnerId(param.getPartnerid());
                pay.setPrepayId(param.getPrepayid());
                pay.setSign(param.getSign());
                pay.setTimeStamp(param.getTimestamp());
                wxPay.payRequest(pay);
            }

            @Override
            public void onError(WeixinOrderAddResponseObject object) {

                ToastView.show(object.getErrorMsg());
            }
        });
    }

    //支付状态查询
    private void PayState(String orderId) {
        // An isPay of "0" refreshes the member and keeps the form open with a failure toast. Any
        // other value refreshes and closes only when a red packet was used; otherwise nothing
        // happens.
        OrderPayStateQueryRequestObject object = new OrderPayStateQueryRequestObject();
        OrderPayStateQueryRequestParam param = new OrderPayStateQueryRequestParam();
        param.setOrderId(orderId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1168", new HttpTool.HttpCallBack<OrderPayStateQueryResponseObject>() {

            @Override
            public void onSuccess(OrderPayStateQueryResponseObject object) {
                if (object.getRecord().getIsPay().equals("0")) {
                    loadUser2();
                } else {
                    if (useRedPacket.equals("1")) {
                        loadUser();
                    }
                }
            }

            @Override
            public void onError(OrderPayStateQueryResponseObject object) {
                ToastView.show("您的订单支付失败");
            }
        });

    }

    //    更新用户信息
    private void loadUser() {
        MemberInfoRequestObject object = new MemberInfoRequestObject();
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        if (userInfoResponseParam == null) {
            userInfoResponseParam = new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }
        MemberInfoParamObject param = new MemberInfoParamObject();
        param.setMemberId(userInfoResponseParam.getMemberId());
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject object) {
                UserInfoResponseParam user = object.getMember();
                SaveObjectTool.saveObject(user);
                CustomApplication.setMember(user);
                ToastView.show("您的订单已经提交成功");
                getActivity().finish();

            }

            @Override
            public void onError(MemberInfoResponseObject object) {
                ToastView.show("您的订单已经提交成功");
                getActivity().finish();
            }
        });
    }

    /**
     * Same member refresh as loadUser, but it keeps the screen open, reports the payment failure
     * and redraws the red-packet balance. On error it falls back to the stored user for that
     * balance.
     */
    private void loadUser2() {
        MemberInfoRequestObject object = new MemberInfoRequestObject();
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        if (userInfoResponseParam == null) {
            userInfoResponseParam = new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }
        MemberInfoParamObject param = new MemberInfoParamObject();
        param.setMemberId(userInfoResponseParam.getMemberId());
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject object) {
                UserInfoResponseParam user = object.getMember();
                SaveObjectTool.saveObject(user);
                CustomApplication.setMember(user);
                ToastView.show("您的订单支付失败");
                tv_red_packet.setText("(可用金额：" + NumberFormatTool.numberFormat(user.getRedpacket().floatValue()) + ")");
            }

            @Override
            public void onError(MemberInfoResponseObject object) {
                ToastView.show("您的订单支付失败");
                UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
                tv_red_packet.setText("(可用金额：" + NumberFormatTool.numberFormat(user.getRedpacket().floatValue()) + ")");
            }
        });
    }

}
