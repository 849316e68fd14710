/*
 * Runs an errand form where a courier buys goods for the user. The user picks either a fixed
 * purchase address or lets the courier buy nearby, then a delivery address, goods keywords or
 * text, an estimated goods price, an optional tip and whether to spend the red-packet balance.
 * Address results arrive in onActivityResult, which measures the straight-line distance between
 * the two LatLng points and asks the server for a distance price. That price, the base fee and the
 * tip form basicCostTotal2, and each fee display reduces it by the red-packet balance. Submitting
 * posts the order, and after web payment returns, the pay state is queried and member info is
 * reloaded.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestObject;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestParam;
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
import com.evlavik.model.response.goodsOrders.OrderPayStateQueryResponseObject;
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
import com.evlavik.xiaozhao.activity.home.keywordTwoStageActivity;
import com.evlavik.xiaozhao.activity.mine.GoPayActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter2;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.model.PriceResponseParam;
import com.evlavik.xiaozhao.view.Arith;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.SwitchView;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑腿  代我购Fragment
 */

public class HelpPurchaseFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Radio group that switches addressType between the fixed purchase address (0) and nearby
     * buying (1); its listener is this fragment's onCheckedChanged.
     */
    private RadioGroup rg_choose_addr;
    private RadioButton choose_addr;
    private RadioButton choose_nearby;
    /**
     * Keyword grid adapter over keyWordList; keyWordRequest clears and refills that list in place
     * and then notifies this adapter.
     */
    CustomBaseAdapter2<KeywordQueryResponseParam> Adapter;
    /**
     * Built again by tipPopupAdapter each time the tip popup opens, over TipList.
     */
    CustomBaseAdapter2<String> AdapterTip;
    /**
     * Built again by pricePopupAdapter each time the fee-details popup opens, over PriceList.
     */
    CustomBaseAdapter2<PriceResponseParam> AdapterPrice;
    private List<KeywordQueryResponseParam> keyWordList = new ArrayList<>();

    private RelativeLayout rl_take_part_address;
    private RelativeLayout rl_delivery_address;
    private TextView tv_buy_addr, tv_shipping_addr, tv_consignee_info;
    private ImageView iv_choose_buy_addr;
    private GridView gv_choose_food;
    private EditText et_selected_food;
    private TextView tv_advance_hint;
    private TextView tv_predicted_money;
    private TextView tv_check_agreement;
    private SwitchView swv_is_use_red_packet;
    private TextView tv_red_packet;
    RelativeLayout rl_tip;
    private TextView tv_tip;
    TextView tv_distance;
    Button bt_submit;
    LinearLayout ll_bottom;
    CheckBox tv_running_leg_cost;

    /**
     * Sent to the server as the useLegworkAddr string ("0" or "1"); it also decides whether
     * tapping the purchase-address row opens the picker and whether submit requires a purchase
     * address.
     */
    private int addressType = 0;    //0代表指定购买地址  1代表附近选购

    /**
     * Empty text means "not chosen yet": submit validation and the distance calculation in
     * onActivityResult and onCheckedChanged test these ids against "" before using the LatLng
     * fields.
     */
    String legworkAddrId = "";
    String memberAddrId = "";

    /**
     * Money and distance values are kept as text and parsed with Double.parseDouble wherever they
     * are used, so each must always hold numeric text; the "0" defaults keep the first parse
     * valid. OrderId is filled only when the order response says the order is not yet paid, and is
     * read after payment returns.
     */
    private String distance = "0", smallFee = "0", useRedPacket = "0", basicCost = "0", distancePrice = "0", estimat = "0", OrderId;
    /**
     * Preset tip amount chosen in the grid but not yet confirmed; the tip popup's submit copies it
     * into smallFee only when a preset position above 0 is selected.
     */
    private String selectedSmallFee = "0";

    /**
     * Created anew by DetailsChargesPopup each time the fee checkbox is checked.
     */
    PopupWindow popupWindow;
    ListView lv_price;

    EditText et_estimate_price;

    private CommonBottomPopup estimatePricePopup;
    private CommonBottomPopup tipPopup;

    GridView gridTip;
    private List<String> TipList = new ArrayList<>();
    private List<String> TipList2 = new ArrayList<>();
    private List<PriceResponseParam> PriceList = new ArrayList<>();
    LinearLayout ll_other;
    TextView tv_other;
    EditText et_other;
    LinearLayout ll_hint;
    /**
     * Set from the address pickers' latitude/longitude extras, with 0 used when an extra is
     * absent; distance math only runs once both ids are non-empty.
     */
    LatLng legworkAddrLatLng, memberAddrLatLng;
    /**
     * basicCostTotal starts as the base fee and, after a server evaluation, becomes distance price
     * + weight price + base fee; basicCostTotal2 adds the tip and is the figure the red-packet
     * balance is compared against.
     */
    private double basicCostTotal, basicCostTotal2;
    /**
     * Tip selection state: 0 means no tip, 1 to 5 index a preset in TipList2, and -2 marks the
     * custom-amount box, which matches no grid position.
     */
    private int selectorPositionTip = 0;
    /**
     * Snapshot loaded once in onCreateView; each red-packet calculation here reads the balance
     * from this object, and the reload methods store a fresh member elsewhere without reassigning
     * this field.
     */
    UserInfoResponseParam user;

    /**
     * 获取httpTool的实例
     */
    private HttpTool httpTool;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Stores the two strings under the param1/param2 argument keys; onCreateView does not read
     * them.
     */
    public static HelpPurchaseFragment newInstance(String param1, String param2) {
        HelpPurchaseFragment fragment = new HelpPurchaseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the errand form without attaching it to the container; the fragment machinery
        // attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_replace_buy, null);
        httpTool = HttpTool.newInstance(getActivity());
        // initView dereferences this object's red-packet value, so a stored user must exist before
        // the fragment is created.
        user = SaveObjectTool.openUserInfoResponseParam();
        initView(v);
        keyWordAdapter();
        // Starts the keyword query only after keyWordAdapter has built Adapter, because the
        // success callback calls Adapter.notifyDataSetChanged.
        keyWordRequest();
        // The base fee comes from the LEGWORK_BASE_FEE entry of the app's data index and is parsed
        // as a double, so a missing or non-numeric entry throws here. With no tip yet, smallFee is
        // "0", so a base fee of "5" gives basicCostTotal2 = 5.0, shown as "5.0元".
        basicCostTotal = Double.parseDouble(CustomApplication.getDataIndex().get("LEGWORK_BASE_FEE"));
        basicCostTotal2 =  Arith.add(basicCostTotal, Double.parseDouble(smallFee));
        // Raw base-fee text kept for the "基础配送费" row of the fee details popup.
        basicCost = CustomApplication.getDataIndex().get("LEGWORK_BASE_FEE");
        // The checkbox doubles as the fee label: its text shows the current fee and its checked
        // state toggles the details popup.
        tv_running_leg_cost.setText(basicCostTotal2 + "元");
        return v;
    }

    /**
     * 找到控件并初始化数据
     */
    private void initView(View v) {

        et_selected_food = v.findViewById(R.id.et_selected_food);
        gv_choose_food = v.findViewById(R.id.gv_choose_food);
        tv_advance_hint = v.findViewById(R.id.tv_advance_hint);
        tv_predicted_money = v.findViewById(R.id.tv_predicted_money);
        rg_choose_addr = v.findViewById(R.id.rg_choose_addr);
        choose_addr = v.findViewById(R.id.choose_addr);
        choose_nearby = v.findViewById(R.id.choose_nearby);
        rl_take_part_address = v.findViewById(R.id.rl_take_part_address);
        rl_delivery_address = v.findViewById(R.id.rl_delivery_address);
        tv_buy_addr = v.findViewById(R.id.tv_buy_addr);
        iv_choose_buy_addr = v.findViewById(R.id.iv_choose_buy_addr);
        tv_shipping_addr = v.findViewById(R.id.tv_shipping_addr);
        tv_consignee_info = v.findViewById(R.id.tv_consignee_info);
        tv_red_packet = v.findViewById(R.id.tv_red_packet);
        swv_is_use_red_packet = v.findViewById(R.id.swv_is_use_red_packet);
        rl_tip = v.findViewById(R.id.rl_tip);
        tv_tip = v.findViewById(R.id.tv_tip);
        tv_distance = v.findViewById(R.id.tv_distance);
        tv_check_agreement = v.findViewById(R.id.tv_check_agreement);
        ll_bottom = v.findViewById(R.id.ll_bottom);
        tv_running_leg_cost = v.findViewById(R.id.tv_running_leg_cost);
        bt_submit = v.findViewById(R.id.bt_submit);

        // Html.fromHtml colours the 500 limit red; the estimate popup's text watcher clamps input
        // to the same 500.
        tv_advance_hint.setText(Html.fromHtml("资金为配送员垫付(最高<font color=\"#ff0000\">500</font>)"));
        tv_check_agreement.setText(Html.fromHtml("点击查看<font color=\"#ff0000\">《跑腿服务协议》</font>"));
        // Shows the red-packet balance from the stored user, formatted through NumberFormatTool.
        tv_red_packet.setText("(可用金额：" + NumberFormatTool.numberFormat(user.getRedpacket().floatValue()) + ")");

        tv_predicted_money.setOnClickListener(this);
        rl_take_part_address.setOnClickListener(this);
        swv_is_use_red_packet.setOnClickListener(this);
        rl_delivery_address.setOnClickListener(this);
        rg_choose_addr.setOnCheckedChangeListener(this);
        rl_tip.setOnClickListener(this);
        tv_check_agreement.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
        // Checking opens a newly built details popup. That popup's dismiss listener unchecks the
        // box, so closing it by an outside touch also resets the checkbox state.
        tv_running_leg_cost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DetailsChargesPopup();
                } else {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 关键字adapter
     */
    private void keyWordAdapter() {
        // Each keyword cell opens keywordTwoStageActivity with the keyword's name and id under
        // request code 3000; the returned keyword is appended to the goods text in
        // onActivityResult.
        Adapter = new CustomBaseAdapter2<KeywordQueryResponseParam>(keyWordList, R.layout.adapter_key_word) {
            @Override
            public void bindView(CustomBaseAdapter2.ViewHolder holder, final KeywordQueryResponseParam obj, int position) {
                TextView tv_keyword = (TextView) holder.getView(R.id.tv_keyword);
                tv_keyword.setText(StringUtils.avoidNull(obj.getName()));
                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), keywordTwoStageActivity.class);
                        intent.putExtra("name", obj.getName());
                        intent.putExtra("keywordId", obj.getKeywordId());
                        startActivityForResult(intent, 3000);
                    }
                });
            }
        };
        gv_choose_food.setAdapter(Adapter);
    }

    /**
     * 请求关键字接口
     */
    private void keyWordRequest() {
        KeywordQueryRequestParam rp = new KeywordQueryRequestParam();
        rp.setParentId("");

        KeywordQueryRequestObject ro = new KeywordQueryRequestObject();
        ro.setParam(rp);

        // Posts the keyword query; success replaces keyWordList's contents, and errors are toasted
        // unless their code is "00022", the same filter used by the other requests here.
        httpTool.post(ro, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1155", new HttpTool.HttpCallBack<KeywordQueryResponseObject>() {
            @Override
            public void onSuccess(KeywordQueryResponseObject obj) {
                // The list is cleared before the null check, and the adapter is only notified when
                // a record list arrives.
                keyWordList.clear();
                if (obj.getRecordList() != null) {
                    keyWordList.addAll(obj.getRecordList());
                    Adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(KeywordQueryResponseObject obj) {
                // Error responses with code "00022" are dropped silently; any other error shows
                // the server's message.
                if (!TextUtils.equals(obj.getErrorCode(), "00022")) {
                    ToastView.show(obj.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_predicted_money:
                // The estimate popup is built on first tap and reused after that, so its field
                // keeps the amount typed last time.
                if (estimatePricePopup != null) {
                    estimatePricePopup.show(getActivity().getWindow().getDecorView());
                } else {
                    initEstimatePricet();
                    estimatePricePopup.show(getActivity().getWindow().getDecorView());
                }
                break;
            case R.id.rl_take_part_address:
                // The purchase-address picker opens only in fixed-address mode; it is launched
                // with type 2 and returns under request code 1000.
                if (addressType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    goForResult(UserAddressActivity.class, bundle, 1000);
                }
                break;
            case R.id.swv_is_use_red_packet:
                // When the switch opens, the shown fee is basicCostTotal2 minus the balance,
                // floored at zero. With a total of 12 and a balance of 5, it shows "7.0元". With a
                // balance of 20, it shows "0元". With a balance of exactly 12, the difference is
                // not above 0, so the else branch shows "0.0元".
                if (swv_is_use_red_packet.isOpened()) {
                    useRedPacket = "1";
                    if (Arith.sub(Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())), basicCostTotal2) > 0) {
                        tv_running_leg_cost.setText("0元");
                    } else {
                        tv_running_leg_cost.setText(Arith.sub(basicCostTotal2, Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket().floatValue()))) + "元");
                    }
                } else {
                    // Turning the switch off restores the full total; useRedPacket also drives the
                    // fee recalculation in the tip popup, the pricing callback and the details
                    // popup.
                    useRedPacket = "0";
                    tv_running_leg_cost.setText(basicCostTotal2 + "元");
                }
                break;
            case R.id.rl_delivery_address:
                // The delivery-address picker is available in both modes; it is launched with type
                // 3 and returns under request code 2000.
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 3);
                goForResult(UserAddressActivity.class, bundle3, 2000);
                break;
            case R.id.rl_tip:
                // The tip popup is rebuilt on every tap, and tipPopupAdapter resets the selection
                // to 0, so the grid reopens on "不加了" even when a tip is applied. Confirming
                // without a new pick therefore sets smallFee back to "0".
                initTipPopup();
                tipPopup.show(getActivity().getWindow().getDecorView());
                break;
            case R.id.tv_check_agreement:
                //查看协议
                WebActivity.startWebActivity(getActivity(), 6);
                break;
            case R.id.bt_submit:
                // Validation order is the delivery address, then the purchase address (fixed mode
                // only), then non-empty goods text; the first failure shows a toast and stops the
                // submit.
                if (memberAddrId.equals("")){
                    ToastView.show("请选择送件地址");
                } else {
                    if (addressType == 0) {
                        if (legworkAddrId.equals("")){
                            ToastView.show("请选择取件地址");
                        } else {
                            if (StringUtils.getEditString(et_selected_food).equals("")) {
                                ToastView.show("请输入需要购买的商品");
                            } else {
                                // The order is sent with an empty info string and order type "1";
                                // addressType becomes the useLegworkAddr text.
                                LegworkOrderRequest(memberAddrId, legworkAddrId, distance, useRedPacket, smallFee, StringUtils.getEditString(et_selected_food), estimat, addressType + "", "", "1");
                            }
                        }
                    } else {
                        // In nearby mode the purchase address is not required, and legworkAddrId
                        // is sent as it stands, which may be "" or an earlier pick.
                        if (StringUtils.getEditString(et_selected_food).equals("")) {
                            ToastView.show("请输入需要购买的商品");
                        } else {
                            LegworkOrderRequest(memberAddrId, legworkAddrId, distance, useRedPacket, smallFee, StringUtils.getEditString(et_selected_food), estimat, addressType + "", "", "1");
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.choose_addr:
                if (!legworkAddrId.equals("") && !memberAddrId.equals("")) {
                    // DistanceUtil returns metres; dividing by 1000 gives km text for the order
                    // and pricing. Above 1000 m the km text is shown. Otherwise the metres are
                    // cast to int, so 850.7 m displays as "850m".
                    distance = NumberFormatTool.numberFormat(Arith.div(DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng), 1000.0))+"";
                    if (DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng)>1000){
                        tv_distance.setText(distance + "km");
                    } else {
                        tv_distance.setText((int)DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng)+ "m");
                    }
                }
                // This runs even when an id is missing, in which case distance keeps its current
                // text, such as "0.0" after nearby mode or "0" at start.
                LegworkRequest(distance);
                addressType = 0;
                tv_buy_addr.setVisibility(View.VISIBLE);
                break;
            case R.id.choose_nearby:
                // Nearby mode prices the order at distance 0, sets the distance text to "0.0"
                // (shown as "0.0km") and hides the purchase-address text.
                LegworkRequest("0");
                distance = "0.0";
                tv_distance.setText(distance + "km");
                addressType = 1;
                tv_buy_addr.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 预估商品费弹出框
     */
    private void initEstimatePricet() {

        // Builds the bottom popup for the estimated goods price; submit stores the value in
        // estimat and updates the label, and cancel only closes the popup.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_estimate_price, null);
        estimatePricePopup = new CommonBottomPopup(getActivity(), view);
        estimatePricePopup.setOutsideClickable(true);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        et_estimate_price = view.findViewById(R.id.et_estimate_price);

        tvTitle.setText("预估商品费");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (estimatePricePopup.isShowing()) {
                    estimatePricePopup.dismiss();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard using the decor view's window token before reading the
                // field.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                // An empty field is stored as "0" so that Double.parseDouble in
                // LegworkOrderRequest receives numeric text.
                if (StringUtils.getEditString(et_estimate_price).equals("")) {
                    estimat = "0";
                } else {
                    estimat = StringUtils.getEditString(et_estimate_price);
                }
                tv_predicted_money.setText(getString(R.string.Estimate) + "：¥" + estimat);
                if (estimatePricePopup.isShowing()) {
                    estimatePricePopup.dismiss();
                }
            }
        });

        et_estimate_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Values above 500 are replaced with "500" and the cursor is moved to the end.
                // That setText fires this watcher again with "500", which is not above the limit,
                // so the recursion stops after one pass.
                String invitation = et_estimate_price.getText().toString().trim();
                if (!invitation.equals("")) {
                    if (Integer.parseInt(invitation) > 500) {
                        et_estimate_price.setText("500");
                        et_estimate_price.setSelection(et_estimate_price.getText().toString().trim().length());  //将光标追踪到输入框的最后
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        if (estimatePricePopup.isShowing()) {
            estimatePricePopup.dismiss();
        }
    }

    /**
     * 小费弹出框
     */
    private void initTipPopup() {

        // Each call inflates a new tip popup and rebinds gridTip, ll_other, tv_other, et_other and
        // ll_hint to its views, so the listeners below always act on the popup currently shown.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tip_popup, null);
        tipPopup = new CommonBottomPopup(getActivity(), view);
        tipPopup.setOutsideClickable(true);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        gridTip = view.findViewById(R.id.grid);
        ll_other = view.findViewById(R.id.ll_other);
        tv_other = view.findViewById(R.id.tv_other);
        et_other = view.findViewById(R.id.et_other);
        ll_hint = view.findViewById(R.id.ll_hint);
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
                // With the custom box selected, empty text is rejected. For presets, the pending
                // selectedSmallFee is applied; for custom, smallFee was already written by the
                // text watcher. Position 0 clears the tip and shows the prompt text.
                if ((selectorPositionTip == -2) && (StringUtils.getEditString(et_other).equals(""))) {
                    ToastView.show("请输入小费金额");
                } else {
                    if (selectorPositionTip > 0) {
                        smallFee = selectedSmallFee;
                    }
                    if (selectorPositionTip != 0) {
                        tv_tip.setText("¥" + smallFee);
                    } else {
                        smallFee = "0";
                        tv_tip.setText("有小费抢单更快哦");
                    }
                    // The total is recomputed with the confirmed tip and shown using the same
                    // red-packet rule as the switch. For example, a base-plus-distance of 8 with a
                    // tip of 10 gives 18.0, and a balance of 5 shows "13.0元".
                    basicCostTotal2 =  Arith.add(basicCostTotal, Double.parseDouble(smallFee));
                    if (useRedPacket.equals("1")) {
                        if (Arith.sub(Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())), basicCostTotal2) > 0) {
                            tv_running_leg_cost.setText("0元");
                        } else {
                            tv_running_leg_cost.setText(Arith.sub(basicCostTotal2, Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket().floatValue()))) + "元");
                        }
                    } else  {
                        tv_running_leg_cost.setText(basicCostTotal2 + "元");
                    }
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    if (tipPopup.isShowing()) {
                        tipPopup.dismiss();
                    }
                }
            }
        });
        ll_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing the custom box sets -2, which matches no grid position, so the notify
                // redraws every preset grey; the box is highlighted, the hint is shown and the
                // keyboard is opened on et_other.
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
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_other, 2);
            }
        });
        et_other.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The custom tip is clamped to 200 and copied into smallFee on each change, so
                // typing alone alters smallFee before submit, even if the popup is then cancelled.
                // Clearing the field leaves smallFee at its last non-empty value.
                String invitation = et_other.getText().toString().trim();
                if (!invitation.equals("")) {
                    if (Integer.parseInt(invitation) > 200) {
                        et_other.setText("200");
                        et_other.setSelection(et_other.getText().toString().trim().length());  //将光标追踪到输入框的最后
                    }
                    smallFee = et_other.getText().toString().trim();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if (tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * 小费adapter
     */
    private void tipPopupAdapter() {
        // TipList holds the labels and TipList2 the matching amounts at the same index, so
        // position 3 shows "¥  15" and yields "15"; the selection is reset to 0 each time.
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
            public void bindView(CustomBaseAdapter2.ViewHolder holder, String obj, final int position) {
                TextView tv_keyword = (TextView) holder.getView(R.id.tv_keyword);
                tv_keyword.setText(StringUtils.avoidNull(obj));
                tv_keyword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the already-selected preset does nothing. Tapping another stores
                        // its amount as pending, restores the grey custom-box styling, hides the
                        // hint and the keyboard, and redraws the highlights.
                        if (selectorPositionTip != position) {
                            selectorPositionTip = position;
                            selectedSmallFee = TipList2.get(selectorPositionTip);
                            tv_other.setText("其他金额");
                            tv_other.setTextColor(getResources().getColor(R.color.black));
                            ll_other.setBackgroundResource(R.drawable.bg_huise_bk_6);
                            ll_hint.setVisibility(View.GONE);
                            notifyDataSetChanged();
                            et_other.setFocusable(true);
                            et_other.setFocusableInTouchMode(true);
                            et_other.requestFocus();
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(et_other.getWindowToken(), 0);
                        }
                    }
                });

                // Highlight is chosen at bind time from selectorPositionTip, so
                // notifyDataSetChanged is what moves it between cells.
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

    /**
     * 获取预估配送标准费接口
     *
     * @param distance 距离
     */
    private void LegworkRequest(String distance) {

        // The distance parameter shadows the field, and its text must parse as a double. On
        // success the response's distance price and weight price are added to the base fee, and
        // the fee label is refreshed.
        LegworkConfigEvalRequestParam param = new LegworkConfigEvalRequestParam();
        param.setDistance(Double.parseDouble(distance));

        LegworkConfigEvalRequestObject legworkConfigEvalRequestObject = new LegworkConfigEvalRequestObject();
        legworkConfigEvalRequestObject.setParam(param);

        httpTool.post(legworkConfigEvalRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1164", new HttpTool.HttpCallBack<LegworkConfigEvalResponseObject>() {
            @Override
            public void onSuccess(LegworkConfigEvalResponseObject legworkConfigEvalResponseObject) {

                distancePrice = legworkConfigEvalResponseObject.getRecord().getDistancePrice() + "";
                // Example: a distance price of 3, a weight price of 0 and a base fee of 5 give
                // basicCostTotal = 8; with a tip of "5", basicCostTotal2 = 13. distancePrice keeps
                // the text for the details row.
                basicCostTotal = legworkConfigEvalResponseObject.getRecord().getDistancePrice() + legworkConfigEvalResponseObject.getRecord().getWeightPrice() + Double.parseDouble(CustomApplication.getDataIndex().get("LEGWORK_BASE_FEE"));
                basicCostTotal2 =  Arith.add(basicCostTotal, Double.parseDouble(smallFee));
                if (useRedPacket.equals("1")) {
                    if (Arith.sub(Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())), basicCostTotal2) > 0) {
                        tv_running_leg_cost.setText("0元");
                    } else {
                        tv_running_leg_cost.setText(Arith.sub(basicCostTotal2, Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket().floatValue()))) + "元");
                    }
                } else {
                    tv_running_leg_cost.setText(basicCostTotal2 + "元");
                }
            }

            @Override
            public void onError(LegworkConfigEvalResponseObject legworkConfigEvalResponseObject) {
                if (!TextUtils.equals(legworkConfigEvalResponseObject.getErrorCode(), "00022")) {
                    ToastView.show(legworkConfigEvalResponseObject.getErrorMsg());
                }
            }
        });
    }


    /**
     * 配送费明细弹出框
     */
    private void DetailsChargesPopup() {

        // Shows a full-width fee-details popup anchored to the bottom bar. The x offset is meant
        // to centre it on ll_bottom: with a bar at x 0 and 1080 wide, popupWidth is 1080, giving
        // (0 + 540) - 540 = 0; the y offset is 300 px from the bottom.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_details_charges, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.measure(0, 0);
        int popupWidth = ll_bottom.getMeasuredWidth();
        //底部栏在屏幕上的位置
        int[] location = new int[2];
        // A translucent background combined with focusable and outside-touchable settings lets a
        // touch outside close the popup, which fires the dismiss listener below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xa0000000));
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setOutsideTouchable(true);
        ll_bottom.getLocationOnScreen(location);

        popupWindow.showAtLocation(ll_bottom, Gravity.BOTTOM, (location[0] + ll_bottom.getWidth() / 2) - popupWidth / 2, 300);

        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        lv_price = view.findViewById(R.id.lv_price);


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web page of type 7 from the details popup.
                WebActivity.startWebActivity(getActivity(), 7);
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tv_running_leg_cost.setChecked(false);
            }
        });
        // The rows are built after the popup is shown, from the fee fields as they stand at that
        // moment.
        pricePopupAdapter();
    }

    /**
     * 配送费明细adapter
     */
    private void pricePopupAdapter() {
        // Builds the rows in order. The base fee is always listed; a distance row appears only
        // when distance parses above 0; a tip row appears unless smallFee is exactly "0"; a
        // deduction row appears when red packets are used.
        PriceList.clear();
        PriceResponseParam priceResponseParam = new PriceResponseParam();
        priceResponseParam.setName("基础配送费");
        priceResponseParam.setPrice("¥" + basicCost);
        PriceList.add(priceResponseParam);
        if (Double.parseDouble(distance) > 0) {
            PriceResponseParam priceResponseParam2 = new PriceResponseParam();
            priceResponseParam2.setName("距离附加" + "(" + distance + "km)");
            priceResponseParam2.setPrice("¥" + distancePrice);
            PriceList.add(priceResponseParam2);
        }
        if (!smallFee.equals("0")) {
            PriceResponseParam priceResponseParam3 = new PriceResponseParam();
            priceResponseParam3.setName("小费");
            priceResponseParam3.setPrice("¥" + smallFee);
            PriceList.add(priceResponseParam3);
        }
        if (useRedPacket.equals("1")) {
            PriceResponseParam priceResponseParam4 = new PriceResponseParam();
            priceResponseParam4.setName("红包抵扣");
            // The deduction is the whole total when the balance exceeds it, otherwise the full
            // balance: with a balance of 5 and a total of 13 it reads "-¥5.0", and with a balance
            // of 20 and a total of 13 it reads "-¥13.0".
            if (Arith.sub(Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())), basicCostTotal2) > 0) {
                priceResponseParam4.setPrice("-¥" + basicCostTotal2);
            } else {
                priceResponseParam4.setPrice("-¥" + Double.parseDouble(NumberFormatTool.floatFormat(user.getRedpacket())));
            }
            PriceList.add(priceResponseParam4);
        }
        AdapterPrice = new CustomBaseAdapter2<PriceResponseParam>(PriceList, R.layout.adapter_details_charges) {
            @Override
            public void bindView(CustomBaseAdapter2.ViewHolder holder, PriceResponseParam obj, int position) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                tv_name.setText(StringUtils.avoidNull(obj.getName()));
                tv_price.setText(StringUtils.avoidNull(obj.getPrice()));
            }
        };
        lv_price.setAdapter(AdapterPrice);
    }

    /**
     * onActivityResult
     *
     * @param requestCode 1000:地址选择取件地址回来返回的地址ID  2000送件地址返回地址 3000添加购买商品回来返回关键字 16支付回来
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and data is read without a null check, so each
        // launched screen must return an intent with its extras.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                // The purchase address stores its id, text and coordinates. The distance and price
                // are refreshed only when a delivery address is already set; this branch does not
                // check addressType.
                legworkAddrId = data.getStringExtra("id");
                tv_buy_addr.setText(data.getStringExtra("address"));
                legworkAddrLatLng = new LatLng(data.getDoubleExtra("latitude", 0),
                        data.getDoubleExtra("longitude", 0));
                if (!memberAddrId.equals("")){
                    distance = NumberFormatTool.numberFormat(Arith.div(DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng), 1000.0))+"";
                    if (DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng)>1000){
                        tv_distance.setText(distance + "km");
                    }else {
                        tv_distance.setText((int)DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng)+ "m");
                    }
                    LegworkRequest(distance);
                }
            } else if (requestCode == 2000) {
                // Mirrors the purchase branch for the delivery address; it also shows the
                // consignee's name and phone separated by three spaces.
                memberAddrId = data.getStringExtra("id");
                tv_consignee_info.setText(data.getStringExtra("name") + "   " + data.getStringExtra("phone"));
                tv_shipping_addr.setText(data.getStringExtra("address"));
                memberAddrLatLng = new LatLng(data.getDoubleExtra("latitude", 0),
                        data.getDoubleExtra("longitude", 0));
                if (!legworkAddrId.equals("")){
                    distance = NumberFormatTool.numberFormat(Arith.div(DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng), 1000.0))+"";
                    if (DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng)>1000){
                        tv_distance.setText(distance + "km");
                    } else {
                        tv_distance.setText((int)DistanceUtil.getDistance(memberAddrLatLng, legworkAddrLatLng)+ "m");
                    }
                    LegworkRequest(distance);
                }
            } else if (requestCode == 3000) {
                // Each returned keyword is appended after two spaces, so repeated picks build up a
                // list in the goods field.
                et_selected_food.setText(StringUtils.getEditString(et_selected_food) + "  " + data.getStringExtra("keyword"));
            } else if (requestCode == 16) {
                // Code 16 comes from PayWebActivity, launched by PayWeb; the stored OrderId is
                // used to ask the server whether payment went through.
                PayState(OrderId);
            }
        }
    }

    /**
     * 代我购跑腿单
     *
     * @param memberAddrId  送件地址ID
     * @param legworkAddrId 取件地址ID
     * @param distance      距离
     * @param useRedPacket  是否使用红包 0否 1是
     * @param smallFee      小费
     * @param keyword       关键字
     * @param estimat       预估金额
     * @param useLegworkAddr 地址类型
     * @param orderType      订单类型
     */
    private void LegworkOrderRequest(String memberAddrId, String legworkAddrId, String distance, String useRedPacket, String smallFee, String keyword, String estimat, String useLegworkAddr, String info, String orderType) {

        // The city code comes from the app's shared preferences, defaulting to "", and is sent as
        // areaid; the pay method is fixed to "1".
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        LegworkOrderAddRequestParam param = new LegworkOrderAddRequestParam();
        param.setMemberAddrId(memberAddrId);
        param.setLegworkAddrId(legworkAddrId);
        // distance, smallFee and estimat are parsed here, so each must be numeric text at submit
        // time.
        param.setDistance(Double.parseDouble(distance));
        param.setUseRedPacket(useRedPacket);
        param.setSmallFee(Double.parseDouble(smallFee));
        param.setKeyword(keyword);
        param.setEstimat(Double.parseDouble(estimat));
        param.setUseLegworkAddr(useLegworkAddr);
        param.setInfo(info);
        param.setAreaid(cityCode);
        param.setOrderType(orderType);
        param.setPayMethod("1");

        LegworkOrderAddRequestObject object = new LegworkOrderAddRequestObject();
        object.setParam(param);

        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1158", new HttpTool.HttpCallBack<LegworkOrderAddResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderAddResponseObject legworkOrderAddResponseObject) {
                // When the record's isPayDone is "1", a success toast is shown and the host
                // activity finishes. Otherwise the order id is stored and GoPayActivity is opened
                // with the response's param string, type 3 and request code 1001.
                if (legworkOrderAddResponseObject.getRecord().getIsPayDone().equals("1")) {
                    ToastView.show("您的订单已经提交成功");
                    getActivity().finish();
                } else {
                    OrderId = legworkOrderAddResponseObject.getRecord().getOrderId();
                    GoPayActivity.startGoPayActivity(getActivity(), OrderId, legworkOrderAddResponseObject.getParam().getParamStr(), 3, 1001);
                }
            }

            @Override
            public void onError(LegworkOrderAddResponseObject legworkOrderAddResponseObject) {
                if (!TextUtils.equals(legworkOrderAddResponseObject.getErrorCode(), "00022")) {
                    ToastView.show(legworkOrderAddResponseObject.getErrorMsg());
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param orderId 订单Id
     */
    private void PayWeb(String orderId) {

        // Posts the order id to obtain a payment link, then opens it in PayWebActivity under
        // request code 16, which leads to PayState through onActivityResult.
        PayRequestObject orderObj = new PayRequestObject();
        PayRequestParam orderParam = new PayRequestParam();
        orderParam.setOrderId(orderId);
        orderObj.setParam(orderParam);

        httpTool.post(orderObj, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1165", new HttpTool.HttpCallBack<PayResponseObject>() {
            @Override
            public void onSuccess(PayResponseObject orderObj) {
                Intent payIntent = new Intent(getActivity(), PayWebActivity.class);
                payIntent.putExtra("link", orderObj.getRecord().getLink());
                startActivityForResult(payIntent, 16);
            }

            @Override
            public void onError(PayResponseObject orderObj) {
                ToastView.show(orderObj.getErrorMsg());
            }
        });

    }


    /**
     * 查询订单支付状态
     *
     * @param orderId 订单ID
     */
    private void PayState(String orderId) {

        OrderPayStateQueryRequestObject saveRequestObject = new OrderPayStateQueryRequestObject();
        OrderPayStateQueryRequestParam param = new OrderPayStateQueryRequestParam();
        param.setOrderId(orderId);
        saveRequestObject.setParam(param);

        httpTool.post(saveRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1168", new HttpTool.HttpCallBack<OrderPayStateQueryResponseObject>() {
            @Override
            public void onSuccess(OrderPayStateQueryResponseObject orderPayStateQueryResponseObject) {
                // When isPay is "0", a failure toast is shown and loadUser2 refreshes the balance
                // label. Otherwise the member is reloaded (and the activity finished) only if red
                // packets were used.
                if (orderPayStateQueryResponseObject.getRecord().getIsPay().equals("0")) {
                    ToastView.show("您的订单支付失败");
                    loadUser2();
                } else {
                    if (useRedPacket.equals("1")) {
                        loadUser();
                    }
                }
            }

            @Override
            public void onError(OrderPayStateQueryResponseObject orderPayStateQueryResponseObject) {
                ToastView.show("您的订单支付失败");
            }
        });
    }

    /**
     * 重新获取用户的信息（红包）
     */
    private void loadUser() {
        MemberInfoRequestObject object = new MemberInfoRequestObject();
        // If no user is stored, a placeholder with an empty member id is sent so the request can
        // still be built.
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        if (userInfoResponseParam == null) {
            userInfoResponseParam = new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }
        MemberInfoParamObject param = new MemberInfoParamObject();
        param.setMemberId(userInfoResponseParam.getMemberId());
        object.setParam(param);

        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject object) {
                // Saves the fresh member both to storage and to CustomApplication before
                // finishing; the error branch also finishes with the success toast, since the
                // payment itself was already confirmed.
                UserInfoResponseParam member = object.getMember();
                SaveObjectTool.saveObject(member);
                CustomApplication.setMember(member);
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
     * 重新获取用户的信息（红包）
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

        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject object) {
                // After a failed payment, the fresh balance is saved and shown in the red-packet
                // label; the error branch falls back to the stored user's balance for the same
                // label.
                UserInfoResponseParam member = object.getMember();
                SaveObjectTool.saveObject(member);
                CustomApplication.setMember(member);
                ToastView.show("您的订单支付失败");
                tv_red_packet.setText("(可用金额：" + NumberFormatTool.numberFormat(member.getRedpacket().floatValue()) + ")");
            }

            @Override
            public void onError(MemberInfoResponseObject object) {
                ToastView.show("您的订单支付失败");
                UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
                tv_red_packet.setText("(可用金额：" + NumberFormatTool.numberFormat(userInfoResponseParam.getRedpacket().floatValue()) + ")");
            }
        });
    }
}
