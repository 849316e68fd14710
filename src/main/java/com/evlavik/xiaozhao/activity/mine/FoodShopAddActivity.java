/*
 * Runs a form for registering a food shop, resubmitting it for review, showing it while under
 * review, or editing an existing one; which of these applies depends on the type extra and on
 * whether a shop id was passed. onCreate lays out the form for that mode, fetches the category
 * list for the picker and, when an id is given, fills the form from the server. Pickers and child
 * screens write their choices into fields that every submit path reads: picture paths, area,
 * address, coordinates, category id and the delivery list. On submit, saveData validates the form,
 * uploads any local pictures and the food-licence file to OSS one at a time, then posts an add,
 * re-audit or edit request. An unpaid entry order then goes through Alipay or WeChat Pay, and
 * success ends either by refreshing the stored member and finishing, or by finishing with
 * RESULT_OK.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.request.foodShop.FoodShopEditRequestObject;
import com.evlavik.model.request.foodShop.FoodShopEditRequestParam;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.request.foodShop.FoodShopReAuditRequestObject;
import com.evlavik.model.request.foodShop.FoodShopReAuditRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.foodShop.FoodShopAddResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.WeixinOrderResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.activity.home.CityActivity;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.oss.OSSFileBean;
import com.evlavik.xiaozhao.comm.oss.OSSFileResultBean;
import com.evlavik.xiaozhao.comm.oss.OSSUploadFile;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.ImageUtils;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.comm.wxpay.WXPayTool;
import com.evlavik.xiaozhao.pick.builder.OptionsPickerBuilders;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectChangeListener;
import com.evlavik.xiaozhao.pick.listener.OnOptionsSelectListener;
import com.evlavik.xiaozhao.pick.view.OptionsPickViews;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements OnClickListener itself, so every tappable view registered in initView is handled by
 * the single switch in onClick, keyed by view id.
 */
public class FoodShopAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Delivery-mode toggles: mGoShopTv stands for pickup (value 0 in mPsList) and mPSTv for
     * delivery (value 1), the same codes loadShopData reads from sendType.
     */
    private TextView mGoShopTv, mPSTv;

    /**
     * Chosen delivery modes, holding each of 0 and 1 at most once because onClick only adds a
     * value when it is absent. Size 2 is sent as sendType "2"; otherwise the single element is
     * sent. Both validators require it to be non-empty.
     */
    private List<Integer> mPsList;

    /**
     * Server id of the shop; null or empty means a new entry, and most branches in initView,
     * saveData and onClick test this before they look at type.
     */
    private String shopId;
    /**
     * initView only applies these modes when shopId is set, but the picture, time and category
     * handlers in onClick check type == 2 on their own.
     */
    private int type;//0:新增  1:入驻未支付 2:认证审核中 3:重新认证 4:店铺详情
    private ImageView uploadLeftIV;
    private ImageView uploadRightIV;
    private EditText shopNameView;
    private TextView shopAddressView;
    private EditText shopTelView;
    private TextView shopTypeView;
    private TextView startTimeView;
    private TextView endTimeView;
    private EditText psfView;
    private EditText shopMoneyView;
    private EditText freePsfView;
    private EditText shopCodeView;
    private TextView shopCodeImgVIew;
    private TextView shopCityView;
    private EditText referralView;

    private TextView licenseView, submitView;

    /**
     * Category picker, built only after loadCate receives a non-empty list, so it stays null until
     * then.
     */
    private OptionsPickViews pvOptions;
    private int position;
    /**
     * Category names in the same order as recordList, so one picker index addresses both lists.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private List<CategoryListResponseParam> recordList;


    /**
     * Two slots for uploaded remote paths: index 0 for the business-licence picture (shopCodeImg)
     * and index 1 for the shop picture (imagePath). loadShopData overwrites both with server
     * values, and upload overwrites one slot per finished upload.
     */
    private List<String> upLoadList;
    /**
     * Id of the chosen category; set by the picker, by request 1007 or by loadShopData, and
     * required by shopParams.
     */
    private String shopSaleType2 = "";
    private TimePickerDialog timePickerDialog;
    /**
     * Tells the picture-selector result which image to fill: 0 means the business-licence image in
     * the left view, 1 means the shop image in the right view.
     */
    private int picType;
    private int timeType;//1:开始时间  2结束时间
    /**
     * shopCodeImg, imagePath and licenseImg each hold either a local file path or a remote URL,
     * and the submit code treats any value containing "http" as already uploaded. orderId and
     * aliParam come from the add or re-audit response and feed the payment calls.
     */
    private String shopCodeImg, imagePath, areaId, licenseImg, address, orderId, aliParam;
    /**
     * Shop coordinates from the address search or the loaded shop; they stay 0 when the search
     * result carries no coordinate extras.
     */
    private double lon, lat;
    /**
     * The agreement row toggles isAgree through onClick; xyView opens a web page.
     */
    private LinearLayout xyLyt;
    private TextView xyView;
    /**
     * initView presets this to true in modes 2, 3 and 4, where the row that toggles it is hidden,
     * so the agreement check cannot block submission there.
     */
    private boolean isAgree = false;
    private ImageView xyImg;
    /**
     * Holds one of the constants below; set by initView from the entry fee or by the radio group.
     */
    private String payType;
    private RadioGroup payBarView;

    /**
     * Set to 1 once a WeChat payment has been launched, so that onResume queries the result when
     * the user comes back from the payment app.
     */
    private int payWeChat;//是否微信支付
    /**
     * Values sent as payType: ALI_PAY for Alipay, WECHAT_PAY for WeChat Pay, FREE_FEE when no
     * entry fee is due.
     */
    private final String ALI_PAY = "1", WECHAT_PAY = "2", FREE_FEE = "0";
    private TextView payLabelView;

    /**
     * Kept as fields so that the retry in loadPayResult can resend the same payment request.
     */
    private WXPayTool.WXPay wxPay;
    private WXPayTool wxPayTool;


    /**
     * Delivery row, visible only while delivery (1) is in mPsList.
     */
    private LinearLayout psLl;

    /**
     * @param context
     * @param shopId  店铺管理
     */
    public static void startFoodShopAddActivity(Context context, String shopId) {

        // Opens the screen in management mode (type 4) with a plain startActivity, so no result
        // reaches the caller.
        Intent intent = new Intent(context, FoodShopAddActivity.class);

        intent.putExtra("shopId", shopId);
        intent.putExtra("type", 4);


        context.startActivity(intent);
    }

    /**
     * Uses request code 17 so the caller receives the RESULT_OK this screen sets after a
     * successful re-certification or a declined payment retry.
     */
    public static void startFoodShopAddActivity(Activity activity, String shopId, int type) {

        Intent intent = new Intent(activity, FoodShopAddActivity.class);

        intent.putExtra("shopId", shopId);
        intent.putExtra("type", type);


        activity.startActivityForResult(intent, 17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_shop_add);
        shopId = getIntent().getStringExtra("shopId");
        // Defaults to 0 (new entry) when the extra is missing.
        type = getIntent().getIntExtra("type", 0);


        // initView must run first: it creates mPsList and binds the views that the loadShopData
        // callback writes into.
        initView();
        // Only an existing shop has details to fetch.
        if (!TextUtils.isEmpty(shopId)) {
            loadShopData();
        }

        // Categories are fetched in every mode so that the type picker can be built.
        loadCate();
    }


    private void initView() {
        initDefaultTitleBar();
        // Two empty placeholders, so that set(0) and set(1) in loadShopData and upload stay in
        // range and the isEmpty checks in auditShop have a value to test.
        upLoadList = new ArrayList<>();
        upLoadList.add("");
        upLoadList.add("");

        mGoShopTv = (TextView) findViewById(R.id.afsa_goshop_tv);
        mPSTv = (TextView) findViewById(R.id.afsa_ps_tv);
        uploadRightIV = (ImageView) findViewById(R.id.shop_img);
        uploadLeftIV = (ImageView) findViewById(R.id.upload_button);
        shopNameView = (EditText) findViewById(R.id.shop_name);
        shopAddressView = (TextView) findViewById(R.id.shop_address);
        shopTelView = (EditText) findViewById(R.id.shop_tel);
        shopTypeView = (TextView) findViewById(R.id.shop_type);
        startTimeView = (TextView) findViewById(R.id.shop_start_time);
        endTimeView = (TextView) findViewById(R.id.shop_end_time);
        psfView = (EditText) findViewById(R.id.shop_psf);
        shopMoneyView = (EditText) findViewById(R.id.shop_money);
        freePsfView = (EditText) findViewById(R.id.shop_free_psf);
        shopCodeView = (EditText) findViewById(R.id.shop_code);
        shopCodeImgVIew = (TextView) findViewById(R.id.shop_code_img);
        shopCityView = (TextView) findViewById(R.id.shop_city);
        xyImg = (ImageView) findViewById(R.id.aps_xy_iv);

        payBarView = (RadioGroup) findViewById(R.id.pay_bar);
        referralView = (EditText) findViewById(R.id.referral);
        licenseView = (TextView) findViewById(R.id.license);
        submitView = (TextView) findViewById(R.id.submit_tv);
        xyView = (TextView) findViewById(R.id.xy_tv);
        xyLyt = (LinearLayout) findViewById(R.id.aps_xy_ll);
        psLl = (LinearLayout) findViewById(R.id.afsa_ps_ll);
        payLabelView = (TextView) findViewById(R.id.pay_label);
        mGoShopTv.setOnClickListener(this);
        mPSTv.setOnClickListener(this);
        uploadLeftIV.setOnClickListener(this);
        uploadRightIV.setOnClickListener(this);
        shopAddressView.setOnClickListener(this);
        licenseView.setOnClickListener(this);
        shopTypeView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        shopCodeImgVIew.setOnClickListener(this);
        shopCityView.setOnClickListener(this);
        xyLyt.setOnClickListener(this);
        xyView.setOnClickListener(this);
        // Choosing a radio button overrides the payType default that the fee rule below picks.
        payBarView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.ali_pay:
                        payType = ALI_PAY;
                        break;
                    case R.id.wechat_pay:
                        payType = WECHAT_PAY;
                        break;
                }
            }
        });


        if (!TextUtils.isEmpty(shopId)) {
            // Management mode makes name, business code and referral read-only and removes the
            // arrows on city and address, whose taps do nothing in this mode. It also hides the
            // payment and agreement rows.
            if (type == 4) {
                titleView.setText("店铺管理");
                shopNameView.setFocusable(false);
                shopCodeView.setFocusable(false);
                referralView.setFocusable(false);

                shopCityView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                shopAddressView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                payLabelView.setVisibility(View.GONE);
                payBarView.setVisibility(View.GONE);
                xyLyt.setVisibility(View.GONE);
                submitView.setText("确认修改");

                isAgree = true;
            } else if (type == 3) {
                titleView.setText("重新认证");

                payLabelView.setVisibility(View.GONE);
                payBarView.setVisibility(View.GONE);
                xyLyt.setVisibility(View.GONE);
                isAgree = true;
            } else if (type == 2) {
                titleView.setText("商家审核中");

                shopNameView.setFocusable(false);
                referralView.setFocusable(false);
                shopTelView.setFocusable(false);
                psfView.setFocusable(false);
                shopMoneyView.setFocusable(false);
                freePsfView.setFocusable(false);
                shopCodeView.setFocusable(false);
                shopCodeView.setFocusable(false);

                mGoShopTv.setFocusable(false);
                mGoShopTv.setClickable(false);
                mPSTv.setFocusable(false);
                mPSTv.setClickable(false);
                uploadRightIV.setClickable(false);
                uploadLeftIV.setClickable(false);

                shopCityView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                shopAddressView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                shopTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                startTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                endTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                payBarView.setVisibility(View.GONE);
                submitView.setVisibility(View.GONE);
                xyLyt.setVisibility(View.GONE);
                isAgree = true;

            } else if (type == 1) {
                titleView.setText("商家入驻");

                // SHOP_ADD_FEE decides whether payment is needed. An empty, unparseable or
                // non-positive value means free and hides the payment controls; a positive value
                // such as "9.9" makes WeChat Pay the default.
                String shopAddFee = CustomApplication.getDataIndex().get("SHOP_ADD_FEE");

                if (TextUtils.isEmpty(shopAddFee)) {
                    payType = FREE_FEE;
                    payLabelView.setVisibility(View.GONE);
                    payBarView.setVisibility(View.GONE);
                } else {
                    try {
                        if (Double.valueOf(shopAddFee) <= 0) {
                            payType = FREE_FEE;
                            payLabelView.setVisibility(View.GONE);
                            payBarView.setVisibility(View.GONE);
                        } else {
                            payType = WECHAT_PAY;
                        }

                    } catch (Exception e) {
                        payType = FREE_FEE;
                        payLabelView.setVisibility(View.GONE);
                        payBarView.setVisibility(View.GONE);
                    }
                }

            }
        } else {
            titleView.setText("商家入驻");

            // Trace: "0" parses to 0.0, which is <= 0, so the result is FREE_FEE; "abc" throws
            // NumberFormatException, which the catch below turns into FREE_FEE as well.
            String shopAddFee = CustomApplication.getDataIndex().get("SHOP_ADD_FEE");

            if (TextUtils.isEmpty(shopAddFee)) {
                payType = FREE_FEE;
                payLabelView.setVisibility(View.GONE);
                payBarView.setVisibility(View.GONE);
            } else {
                try {
                    if (Double.valueOf(shopAddFee) <= 0) {
                        payType = FREE_FEE;
                        payLabelView.setVisibility(View.GONE);
                        payBarView.setVisibility(View.GONE);
                    } else {
                        payType = WECHAT_PAY;
                    }

                } catch (Exception e) {
                    payType = FREE_FEE;
                    payLabelView.setVisibility(View.GONE);
                    payBarView.setVisibility(View.GONE);
                }
            }
        }

        // Created last. loadShopData's callback adds to this list, which works because onCreate
        // starts that request only after initView returns.
        mPsList = new ArrayList<>();
    }

    /**
     * Replaces recordList on each call, then posts a category request with type "1"; on success
     * the names fill options1Items and the picker is rebuilt. An error only closes the progress
     * dialog, so the picker stays null and a later tap on the type field retries.
     */
    private void loadCate() {
        recordList = new ArrayList<>();
        CategoryListRequestObject requestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("1");
        String cityId = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        requestObject.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject data) {
                dismissProgressDialog();
                // The picker is only built when at least one category came back.
                recordList.addAll(data.getRecordList());
                if (recordList != null && recordList.size() > 0) {
                    options1Items = new ArrayList<>();
                    for (CategoryListResponseParam cateList : recordList) {
                        options1Items.add(cateList.getName());
                    }
                    initOptionPicker();
                }
            }

            @Override
            public void onError(CategoryListResponseObject data) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds a single-column picker over options1Items. The chosen index also indexes recordList,
     * because both lists were filled in the same loop.
     */
    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilders(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的是选中的数据
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.get(options1);
                position = options1;
                // The id goes into shopSaleType2 for the request, while the view shows only the
                // name.
                shopSaleType2 = recordList.get(options1).getCateId();//获取id

                shopTypeView.setText(opt1tx);
            }
        })
                .setTitleText("")
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(0, 1)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.LTGRAY)
                .setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubmitColor(getResources().getColor(R.color.colorMain))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setOutSideColor(0x00000000) //设置外部遮罩颜色
                .isDialog(false)//是否显示为对话框样式
                .setOutSideCancelable(true)//点击外部dismiss default true
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String tx = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();
        pvOptions.setPicker(options1Items);
    }

    /**
     * Builds and shows a fresh 24-hour dialog at the current time on each tap. timeType, set by
     * onClick just before, decides which view receives the result.
     */
    private void initTimePic() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        timePickerDialog = new TimePickerDialog(this, R.style.MyTimePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                StringBuilder sb = new StringBuilder();
                // Zero-pads both parts to HH:mm; for example 9:05 becomes "09:05" and 14:30 stays
                // "14:30".
                if (hourOfDay < 10) {
                    sb.append("0");
                    sb.append(hourOfDay);
                } else {
                    sb.append(hourOfDay);
                }
                sb.append(":");
                if (minute < 10) {
                    sb.append("0");
                    sb.append(minute);
                } else {
                    sb.append(minute);
                }
                if (timeType == 1) {
                    startTimeView.setText(sb.toString());

                } else {
                    endTimeView.setText(sb.toString());

                }
            }
        }, hour, minute, true);
        timePickerDialog.show();
        // -1 and -2 are the positive and negative button ids. The buttons exist only after show(),
        // so the recolouring has to come after it.
        Button positiveButton = timePickerDialog.getButton(-1);
        Button negativeButton = timePickerDialog.getButton(-2);
        positiveButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.black));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, so earlier choices stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Picture-selector result: only the first picture is used. It is compressed and
                // kept as a local path, which saveData later detects as needing upload.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList != null && mSelectList.size() > 0) {//选择了图片
                        if (picType == 0) {
                            shopCodeImg = ImageUtils.getCompressImg(mSelectList.get(0).getPath(), this);
                            GlideUtils.loadImageView(this, shopCodeImg, uploadLeftIV);

                        } else {
                            imagePath = ImageUtils.getCompressImg(mSelectList.get(0).getPath(), this);
                            GlideUtils.loadImageView(this, imagePath, uploadRightIV);

                        }
                    }
                    break;

                case 1001:

                    break;
                case 1003:
                    // The city picker returns the area code, which is sent as townId on submit,
                    // plus a display name.
                    areaId = data.getStringExtra("code");
                    String areaName = data.getStringExtra("name");
                    shopCityView.setText(areaName);
                    break;
                case 1004:
                    // Address search: the stored address is the name followed by the code, so name
                    // "A" and code "B" give "AB". Missing coordinates default to 0.
                    String addressName = data.getStringExtra("name");
                    String addressCode = data.getStringExtra("code");
                    address = addressName + addressCode;
                    lon = data.getDoubleExtra("longitude", 0);
                    lat = data.getDoubleExtra("latitude", 0);

                    shopAddressView.setText(address);
                    break;
                // Results from SelectPicActivity replace the business-licence path here, and the
                // food-licence path in 1006.
                case 1005:
                    shopCodeImg = data.getStringExtra("data");
                    shopCodeImgVIew.setText("已选择");

                    break;
                // uploadLicense uploads this value later if it names a local file.
                case 1006:
                    licenseImg = data.getStringExtra("data");
                    licenseView.setText("已选择");

                    break;
                case 1007:

                    // The map goes from id to name; if it holds several entries, the last one
                    // iterated wins.
                    HashMap<String, String> stringStringHashMap = (HashMap<String, String>) data.getSerializableExtra("data");
                    for (String key : stringStringHashMap.keySet()) {
                        shopSaleType2 = key;
                        String s = stringStringHashMap.get(shopSaleType2);
                        shopTypeView.setText(s);
                    }
                    break;

            }
        }
    }

    //获取店铺详情
    private void loadShopData() {
        // Fills the form from the server record. Remote picture URLs go into shopCodeImg,
        // imagePath and both upLoadList slots, so an unchanged picture counts as uploaded and is
        // sent back after its prefix is stripped.
        showProgressDialog("正在加载..");
        FoodShopInfoRequestObject object = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject data) {
                FoodShopInfoResponseParam param = data.getParam();
                // ImageLoader here and GlideUtils below both load the shop picture into the right
                // view; the Glide call runs only for a non-empty path.
                ImageLoader.getInstance().displayImage(param.getImg(), uploadRightIV);
                shopNameView.setText(param.getShopName());

                // The loaded town id stands in for a city-picker choice, so shopParams passes the
                // area check without the picker being reopened.
                areaId = param.getTownId();

                shopCityView.setText(param.getProvinceName() + "/" + param.getCityName() + "/" + param.getTownName());

                address = param.getShopAddress();
                lon = param.getLon();
                lat = param.getLat();
                shopAddressView.setText(param.getShopAddress());
                shopTelView.setText(param.getShopTel());
                shopSaleType2 = param.getType();
                // Concatenating with "" turns a null name into the text "null" instead of
                // throwing.
                shopTypeView.setText("" + param.getTypeName());
                startTimeView.setText(param.getBeginTime());
                endTimeView.setText(param.getEndTime());
                referralView.setText(param.getRecommend());

                // Fees are shown through floatFormat, and submit parses the text back with
                // Float.valueOf.
                psfView.setText(NumberFormatTool.floatFormat(param.getPostMoney().floatValue()));
                shopMoneyView.setText(NumberFormatTool.floatFormat(param.getStartMoney().floatValue()));
                shopCodeView.setText(param.getShopCode());
                shopCodeImg = param.getShopCodeImg();
                imagePath = param.getImg();
                upLoadList.set(0, shopCodeImg);
                upLoadList.set(1, imagePath);
                if (!TextUtils.isEmpty(shopCodeImg)) {
                    GlideUtils.showImg(uploadLeftIV,shopCodeImg);
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    GlideUtils.showImg(uploadRightIV,imagePath);

                }

                licenseImg = param.getXkzImg();
                // The editable modes label the licence fields as uploaded, and the other modes as
                // preview, which matches how onClick opens SelectPicActivity in each mode.
                if ((type == 1) || type == 3) {
                    shopCodeImgVIew.setText("已上传");
                    licenseView.setText("已上传");
                } else {
                    shopCodeImgVIew.setText("预览");
                    licenseView.setText("预览");
                }


                //sendType:0到店自提  1配送  2两者都有
                if ("2".equals(param.getSendType())) {
                    // mPsList is still empty here, so mode "2" ends as [0, 1] with both toggles
                    // marked and the delivery row shown, the same state as tapping both in
                    // onClick.
                    mPsList.add(0);
                    mGoShopTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mGoShopTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);

                    psLl.setVisibility(View.VISIBLE);
                    mPsList.add(1);
                    mPSTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mPSTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);
                } else if ("1".equals(param.getSendType())) {
                    psLl.setVisibility(View.VISIBLE);
                    mPsList.add(1);
                    mPSTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mPSTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);

                } else if ("0".equals(param.getSendType())) {
                    mPsList.add(0);
                    mGoShopTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mGoShopTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);
                }

                dismissProgressDialog();
            }

            @Override
            public void onError(FoodShopInfoResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    private void saveData() {

        // New entry: full validation, then any picture still held as a local path is uploaded, one
        // at a time. upload's callback continues the chain and finally calls addShop; this method
        // submits directly only when both pictures are already URLs.
        if (TextUtils.isEmpty(shopId)) {
            if (shopParams()) {
                // The business-licence picture goes first as upIndex 1; upload then moves on to
                // the shop picture if that is still local.
                if (!shopCodeImg.contains("http") && !shopCodeImg.contains("https")) {
                    upload(1, shopCodeImg);
                } else {
                    if (!imagePath.contains("http") && !imagePath.contains("https")) {
                        upload(0, imagePath);
                    } else {
                        if (TextUtils.isEmpty(shopId)) {
                            addShop();
                        } else {
                            if (type == 1 || type == 3) {
                                auditShop();
                            } else {
                                updateShopData();
                            }
                        }
                    }
                }
            }
        } else {
            // Unpaid or re-certification mode uses the same full validation and upload chain,
            // ending in auditShop.
            if ((type == 1 || type == 3)) {
                if (shopParams()) {
                    if (!shopCodeImg.contains("http") && !shopCodeImg.contains("https")) {
                        upload(1, shopCodeImg);
                    } else {
                        if (!imagePath.contains("http") && !imagePath.contains("https")) {
                            upload(0, imagePath);
                        } else {
                            auditShop();
                        }
                    }
                }

            } else {
                // Other modes with an existing shop use lighter validation. A picture is uploaded
                // only when it is non-empty and local, and the edit is sent by updateShopData.
                if (updateShopParams()) {
                    String img1 = shopCodeImg;
                    String img2 = imagePath;

                    if (!StringUtils.isEmpty(img1) && !img1.contains("http") && !img1.contains("https")) {
                        upload(1, img1);
                    } else {
                        if (!StringUtils.isEmpty(img2) && !img2.contains("http") && !img2.contains("https")) {
                            upload(0, img2);
                        } else {
                            updateShopData();
                        }
                    }
                }
            }
        }
    }

    private boolean shopParams() {
        // Checks run in a fixed order and stop at the first failure with a toast, so each tap
        // shows one message. The time texts are not trimmed; they are set only by the time dialog
        // or by loaded data.
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String engTime = endTimeView.getText().toString();
        String shopLicense = shopCodeView.getText().toString().trim();


        if (TextUtils.isEmpty(imagePath)) {
            ToastView.show("请上传商铺图片");
            return false;
        }

        if (TextUtils.isEmpty(shopCodeImg)) {
            ToastView.show("请上传营业执照");
            return false;
        }

        if (TextUtils.isEmpty(shopName)) {
            ToastView.show("请输入商铺名称");
            return false;
        }
        if (TextUtils.isEmpty(areaId)) {
            ToastView.show("请选择所属区域");
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            ToastView.show("请选择店铺地址");
            return false;

        }
        if (TextUtils.isEmpty(shopTel)) {
            ToastView.show("请输入店铺电话");
            return false;

        }


        if (StringUtils.avoidNull(shopSaleType2).equals("")) {
            ToastView.show("请选择经营产品分类");
            return false;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastView.show("请选择开始营业时间");
            return false;

        }

        if (TextUtils.isEmpty(engTime)) {
            ToastView.show("请选择结束营业时间");
            return false;

        }

        if (TextUtils.isEmpty(shopLicense)) {
            ToastView.show("请输入营业执照号");
            return false;
        }
        if (mPsList.size() == 0) {
            ToastView.show("请选择配送方式");
            return false;
        }
        // Passes in modes 2 to 4, because initView presets isAgree and hides the row that toggles
        // it.
        if (!isAgree) {
            ToastView.show("请先阅读协议");
            return false;
        }


        return true;
    }

    private boolean updateShopParams() {
        // Editing an existing shop does not require pictures, area, address, category or licence
        // number here, since loadShopData already filled them from the server.
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String engTime = endTimeView.getText().toString();

        if (TextUtils.isEmpty(shopName)) {
            ToastView.show("请输入商铺名称");
            return false;
        }
        if (TextUtils.isEmpty(shopTel)) {
            ToastView.show("请输入店铺电话");
            return false;

        }
        if (TextUtils.isEmpty(startTime)) {
            ToastView.show("请选择开始营业时间");
            return false;

        }

        if (TextUtils.isEmpty(engTime)) {
            ToastView.show("请选择结束营业时间");
            return false;

        }
        if (mPsList.size() == 0) {
            ToastView.show("请选择配送方式");
            return false;
        }
        if (!isAgree) {
            ToastView.show("请先阅读协议");
            return false;
        }


        return true;
    }

    //审核修改店铺信息
    private void auditShop() {
        // If the food-licence picture is a local file, it is uploaded first and upload calls
        // auditShop again with the remote path, so this early return only defers the request.
        if (uploadLicense()) {
            return;
        }
        // Freshly uploaded paths in upLoadList take precedence; an empty slot keeps the current
        // value.
        imagePath = upLoadList.get(1).isEmpty() ? imagePath : upLoadList.get(1);//upload()放在upLoadList里的文件名
        shopCodeImg = upLoadList.get(0).isEmpty() ? shopCodeImg : upLoadList.get(0);

        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String engTime = endTimeView.getText().toString();
        String shopLicense = shopCodeView.getText().toString().trim();
        String psfFee = psfView.getText().toString();
        String referral = referralView.getText().toString().trim();
        // Empty fee fields are sent as 0; text that is not a number aborts the request in the try
        // block below.
        if (TextUtils.isEmpty(psfFee)) {
            psfFee = "0";
        }
        String startFee = shopMoneyView.getText().toString();
        if (TextUtils.isEmpty(startFee)) {
            startFee = "0";
        }


        FoodShopReAuditRequestObject requestObject = new FoodShopReAuditRequestObject();
        FoodShopReAuditRequestParam param = new FoodShopReAuditRequestParam();

        param.setShopName(shopName);
        param.setImg(imagePath);
        param.setShopId(shopId);
        // The city id comes from stored preferences with "-1" as fallback, while the town id comes
        // from the form.
        String cityId = CustomApplication.getAppUserSharedPreferences().getString("cityId", "-1");
        param.setCityId(cityId);
        param.setTownId(areaId);
        param.setShopAddress(address);
        param.setShopTel(shopTel);
        param.setShopSaleType(shopSaleType2);
        param.setBeginTime(startTime);
        param.setEndTime(engTime);
        try {
            // Float.valueOf accepts text such as "5" or "5.50"; text with other characters, such
            // as a currency sign, throws, and the request is abandoned with a toast.
            param.setPostMoney(Float.valueOf(psfFee));
            param.setStartMoney(Float.valueOf(startFee));
        } catch (NumberFormatException e) {
            ToastView.show("请输入正确的金额");
            return;
        }
        param.setShopCode(shopLicense);

        param.setShopName(shopName);
        if (!StringUtils.isEmpty(imagePath)) {
            // A full URL is cut down to the part after the FoodShop_img prefix: splitting "X" +
            // prefix + "name.jpg" on the prefix leaves "name.jpg" at index 1. String.split reads
            // the prefix as a regular expression.
            if (imagePath.contains("http") || imagePath.contains("https")) {
                String split = CustomApplication.getDataIndex().get("FoodShop_img");
                String[] split1 = imagePath.split(split);
                imagePath = split1[1];
            }
            param.setImg(imagePath);
        }
        if (!StringUtils.isEmpty(shopCodeImg)) {
            if (shopCodeImg.contains("http") || shopCodeImg.contains("https")) {
                String split = CustomApplication.getDataIndex().get("FoodShop_img");
                String[] split1 = shopCodeImg.split(split);
                shopCodeImg = split1[1];
            }
            param.setShopCodeImg(shopCodeImg);
        }
        param.setShopCodeImg(shopCodeImg);
        param.setLon(lon);
        param.setLat(lat);
        param.setPayType(payType);
        // The food-licence path is stripped the same way before it is sent.
        if (licenseImg.contains("http") || licenseImg.contains("https")) {
            String split = CustomApplication.getDataIndex().get("FoodShop_img");
            String[] split1 = licenseImg.split(split);
            licenseImg = split1[1];
        }
        param.setXkzImg(licenseImg);


        // With both modes chosen sendType is "2"; otherwise it is the single code, so [1] gives
        // "1".
        if (mPsList.size() == 2) {
            param.setSendType("2");
        } else {
            param.setSendType(mPsList.get(0) + "" + "");
        }
        param.setRecommend(referral);
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1112", new HttpTool.HttpCallBack<FoodShopAddResponseObject>() {
            @Override
            public void onSuccess(FoodShopAddResponseObject data) {
                dismissProgressDialog();
                // Only the unpaid-entry mode can owe the fee. An unpaid record starts Alipay or
                // WeChat Pay according to payType; a paid record reloads the member, and the
                // screen then closes.
                if (type == 1) {
                    orderId = data.getRecord().getOrderId();
                    if (TextUtils.equals("0", data.getRecord().getIsPayDone())) {//0:未支付
                        if (payType.equals(ALI_PAY)) {
                            aliParam = data.getParam().getParamStr();
                            aliPay();
                        } else {
                            weChatPay();

                        }
                    } else {//已支付
                        ToastView.show("修改成功");
                        loadUser();
                    }

                } else {
                    // Outside the unpaid-entry mode, success returns RESULT_OK to a caller that
                    // used request code 17.
                    ToastView.show("信息提交成功");
                    setResult(RESULT_OK);
                    finish();

                }
            }

            @Override
            public void onError(FoodShopAddResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    //申请入驻
    private void addShop() {
        // Same deferral as in auditShop: a local food-licence file is uploaded first, and upload
        // re-enters addShop.
        if (uploadLicense()) {
            return;
        }
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String engTime = endTimeView.getText().toString();
        String shopLicense = shopCodeView.getText().toString().trim();
        String psfFee = psfView.getText().toString();
        String referral = referralView.getText().toString().trim();
        if (TextUtils.isEmpty(psfFee)) {
            psfFee = "0";
        }
        String startFee = shopMoneyView.getText().toString();
        if (TextUtils.isEmpty(startFee)) {
            startFee = "0";
        }


        FoodShopAddRequestObject requestObject = new FoodShopAddRequestObject();
        FoodShopAddRequestParam param = new FoodShopAddRequestParam();
        param.setShopName(shopName);
        // Pictures are read only from upLoadList, which upload fills with remote paths. An empty
        // slot leaves the field unset, and a URL is reduced to the part after the FoodShop_img
        // prefix, as in auditShop.
        if (!StringUtils.isEmpty(upLoadList.get(1))) {
            String split = upLoadList.get(1);
            if (split.contains("http") || split.contains("https")) {
                String split1 = CustomApplication.getDataIndex().get("FoodShop_img");
                String[] split2 = split.split(split1);
                split = split2[1];
            }
            param.setImg(split);

        }
        if (!StringUtils.isEmpty(upLoadList.get(0))) {
            String split = upLoadList.get(0);
            if (split.contains("http") || split.contains("https")) {
                String split1 = CustomApplication.getDataIndex().get("FoodShop_img");
                String[] split2 = split.split(split1);
                split = split2[1];
            }
            param.setShopCodeImg(split);
        }

        String cityId = CustomApplication.getAppUserSharedPreferences().getString("cityId", "-1");
        param.setCityId(cityId);
        param.setTownId(areaId);
        param.setShopAddress(address);
        param.setShopTel(shopTel);
        param.setShopSaleType(shopSaleType2);
        param.setBeginTime(startTime);
        param.setEndTime(engTime);
        try {
            param.setPostMoney(Float.valueOf(psfFee));
            param.setStartMoney(Float.valueOf(startFee));
        } catch (NumberFormatException e) {
            ToastView.show("请输入正确的金额");
            return;
        }
        param.setShopCode(shopLicense);
        param.setLon(lon);
        param.setLat(lat);
        param.setPayType(payType);
        param.setRecommend(referral);
        param.setType("0");//0:新入驻商铺
        // When the food licence was a local file, licenseImg now holds the remote path returned by
        // upload.
        param.setXkzImg(licenseImg);
        param.setShopid(shopId);

        if (mPsList.size() == 2) {
            param.setSendType("2");
        } else {
            param.setSendType(mPsList.get(0) + "" + "");
        }

        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1111", new HttpTool.HttpCallBack<FoodShopAddResponseObject>() {
            @Override
            public void onSuccess(FoodShopAddResponseObject data) {
                dismissProgressDialog();
                // The returned order id is what weChatPay and loadPayResult send.
                orderId = data.getRecord().getOrderId();
                if (TextUtils.equals("0", data.getRecord().getIsPayDone())) {//0:未支付
                    if (payType.equals(ALI_PAY)) {
                        aliParam = data.getParam().getParamStr();
                        aliPay();
                    } else {
                        weChatPay();

                    }
                } else {//申请成功
                    ToastView.show("申请已发送成功");
                    loadUser();
                }
            }

            @Override
            public void onError(FoodShopAddResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    //修改店铺
    private void updateShopData() {
        // Sends the edit request. Unlike addShop and auditShop, it carries no business code, food
        // licence or referral, and it does not call uploadLicense.
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String engTime = endTimeView.getText().toString();

        String psfFee = psfView.getText().toString();

        if (TextUtils.isEmpty(psfFee)) {
            psfFee = "0";
        }
        String startFee = shopMoneyView.getText().toString();
        if (TextUtils.isEmpty(startFee)) {
            startFee = "0";
        }

        FoodShopEditRequestObject requestObject = new FoodShopEditRequestObject();
        FoodShopEditRequestParam requestObjectParam = new FoodShopEditRequestParam();

        // Pictures again come from upLoadList, which loadShopData pre-filled with the server URLs,
        // so unchanged pictures are sent back as stripped paths.
        String split = upLoadList.get(1);
        if (!StringUtils.isEmpty(split)) {
            if (split.contains("http") || split.contains("https")) {
                String split1 = CustomApplication.getDataIndex().get("FoodShop_img");
                String[] split2 = split.split(split1);
                split = split2[1];
            }
            requestObjectParam.setImg(split);

        }

        String split1 = upLoadList.get(0);
        if (!StringUtils.isEmpty(split1)) {
            if (split1.contains("http") || split1.contains("https")) {
                String split2 = CustomApplication.getDataIndex().get("FoodShop_img");
                String[] split3 = split1.split(split2);
                split1 = split3[1];
            }
            requestObjectParam.setShopCodeImg(split1);
        }
        requestObjectParam.setShopId(shopId);
        requestObjectParam.setShopName(shopName);
        String cityId = CustomApplication.getAppUserSharedPreferences().getString("cityId", "-1");
        requestObjectParam.setCityId(cityId);
        requestObjectParam.setTownId(areaId);
        requestObjectParam.setShopAddress(address);
        if (mPsList.size() == 2) {
            requestObjectParam.setSendType("2");
        } else {
            requestObjectParam.setSendType(mPsList.get(0) + "" + "");
        }
        requestObjectParam.setLon(lon);
        requestObjectParam.setLat(lat);
        requestObjectParam.setShopTel(shopTel);
        requestObjectParam.setShopSaleType(shopSaleType2);
        requestObjectParam.setBeginTime(startTime);
        requestObjectParam.setEndTime(engTime);
        try {
            requestObjectParam.setPostMoney(Float.valueOf(psfFee));
            requestObjectParam.setStartMoney(Float.valueOf(startFee));
        } catch (NumberFormatException e) {
            ToastView.show("请输入正确的金额");
            return;
        }

        requestObject.setParam(requestObjectParam);
        // On success the dialog stays up until loadUser's callback closes it.
        showProgressDialog("正在加载..");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1023", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    /**
     * Pays with the order string from the server. Success reloads the member and closes the
     * screen. On failure the user may retry with the same aliParam, or decline, which returns
     * RESULT_OK with a data extra of "0" and finishes.
     */
    private void aliPay() {
        AliPayTool aliPayTool = new AliPayTool(this);
        aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                ToastView.show("商家信息提交成功，请等待审核");
                loadUser();

            }

            @Override
            public void onPayError(String error) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FoodShopAddActivity.this);
                alertDialog.setTitle("提示信息").setMessage("支付失败，是否重新支付").setCancelable(false).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.putExtra("data", "0");
                        setResult(RESULT_OK, intent);
                        finish();
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        aliPay();
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }
        });
        aliPayTool.pay(aliParam);
    }

    /**
     * Asks the server to create a WeChat prepay order for orderId with trade type APP, copies the
     * signed fields into a WXPay and hands it to WXPayTool. The outcome is not read here;
     * payWeChat is set so that onResume queries it when the activity comes back.
     */
    private void weChatPay() {
        showProgressDialog("正在加载");
        WeixinOrderAddRequestParam weixinOrderAddRequestParam = new WeixinOrderAddRequestParam();
        weixinOrderAddRequestParam.setOrderId(orderId);
        weixinOrderAddRequestParam.setTradeType("APP");
        weixinOrderAddRequestParam.setType("1");

        WeixinOrderAddRequestObject requestObject = new WeixinOrderAddRequestObject();
        requestObject.setParam(weixinOrderAddRequestParam);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject data) {
                dismissProgressDialog();
                WeixinOrderResponseParam weixinOrderResponseParam = data.getData();
                PayOrderResponseParam payOrderResponseParam = weixinOrderResponseParam.getParam();
                payWeChat = 1;//表示发起了微信支付，后续进入页面走结果验证
                wxPay = new WXPayTool.WXPay();
                wxPay.setNonceStr(payOrderResponseParam.getNoncestr());
                wxPay.setPrepayId(payOrderResponseParam.getPrepayid());
                wxPay.setSign(payOrderResponseParam.getSign());
                wxPay.setAppId(payOrderResponseParam.getAppid());
                wxPay.setPartnerId(payOrderResponseParam.getPartnerid());
                wxPay.setTimeStamp(payOrderResponseParam.getTimestamp());
                wxPay.setPackageStr(payOrderResponseParam.getPackageStr());
                // The app id from the response is passed to the WXPayTool constructor as well as
                // into the request.
                wxPayTool = new WXPayTool(FoodShopAddActivity.this, weixinOrderResponseParam.getParam().getAppid());

                wxPayTool.payRequest(wxPay);
            }

            @Override
            public void onError(WeixinOrderAddResponseObject data) {
                dismissProgressDialog();
                Toast.makeText(FoodShopAddActivity.this, data.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Asks the server for the WeChat order state. Success counts as paid and leads through
     * loadUser to finishing. An error offers to relaunch the saved wxPay request, or to leave with
     * RESULT_OK and data "0".
     */
    private void loadPayResult() {
        showProgressDialog("正在加载");
        WeixinOrderQueryRequestParam weixinOrderQueryRequestParam = new WeixinOrderQueryRequestParam();
        weixinOrderQueryRequestParam.setOrderId(orderId);
        weixinOrderQueryRequestParam.setType("1");

        WeixinOrderQueryRequestObject requestObject = new WeixinOrderQueryRequestObject();
        requestObject.setParam(weixinOrderQueryRequestParam);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();

                ToastView.show("商家信息提交成功，请等待审核");
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(FoodShopAddActivity.this);
                alertDialog.setTitle("提示信息").setMessage("支付失败，是否重新支付").setCancelable(false).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.putExtra("data", "0");
                        setResult(RESULT_OK, intent);
                        finish();
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reuses the request built in weChatPay; when the payment app returns,
                        // onResume queries again.
                        wxPayTool.payRequest(wxPay);
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reference comparison works because every assignment to payType uses these same
        // constants. Once payWeChat is 1, the query runs on each resume, including the first one
        // after the user returns from the payment app.
        if (payType == WECHAT_PAY && payWeChat == 1) {
            loadPayResult();

        }
    }

    /**
     * Refreshes the member record, using an empty member id when none is stored, then finishes;
     * this is the last step of most success paths. On error only the dialog closes, and the screen
     * stays open.
     */
    private void loadUser() {
        MemberInfoRequestObject requestObject = new MemberInfoRequestObject();
        UserInfoResponseParam openUserInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        if (openUserInfoResponseParam == null) {
            openUserInfoResponseParam = new UserInfoResponseParam();
            openUserInfoResponseParam.setMemberId("");

        }
        MemberInfoParamObject memberInfoParamObject = new MemberInfoParamObject();
        memberInfoParamObject.setMemberId(openUserInfoResponseParam.getMemberId());
        requestObject.setParam(memberInfoParamObject);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject data) {
                dismissProgressDialog();
                UserInfoResponseParam history = data.getMember();
                // The member is stored through SaveObjectTool and on CustomApplication before the
                // screen finishes.
                SaveObjectTool.saveObject(history);
                CustomApplication.setMember(history);

                finish();
            }

            @Override
            public void onError(MemberInfoResponseObject data) {
                dismissProgressDialog();
            }
        });
    }

    //新选的食品经营许可证(本地文件)先上传，上传后再提交
    private boolean uploadLicense() {
        // A value that names an existing file is treated as local and uploaded. The remote path
        // set afterwards is not a local file, so the second call into addShop or auditShop goes
        // ahead. Returns true when the caller must stop and wait for the upload.
        if (!TextUtils.isEmpty(licenseImg) && new File(licenseImg).isFile()) {
            upload(2, licenseImg);
            return true;
        }
        return false;
    }

    /**
     * Uploads one file on a new thread into the OSS folder named by FoodShop_img. upIndex 2 is the
     * food licence and resumes addShop or auditShop; 0 fills the shop-picture slot upLoadList[1];
     * 1 fills the business-licence slot upLoadList[0].
     */
    private void upload(int upIndex, String filePath) {
        showProgressDialog("请求中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                OSSFileBean fileBean = new OSSFileBean();
                fileBean.setFile(new File(filePath));
                getOssInstence().upload(fileBean, CustomApplication.getDataIndex().get("FoodShop_img"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> data) {
                        dismissProgressDialog();
                        if (upIndex == 2) {
                            // Only the first result is used; licenseImg becomes the remote path,
                            // so uploadLicense returns false when the submit method is entered
                            // again.
                            licenseImg = data.get(0).getFilePath();
                            if (TextUtils.isEmpty(shopId)) {
                                addShop();
                            } else {
                                auditShop();
                            }
                            return;
                        }
                        if (upIndex == 0) {
                            upLoadList.set(1, data.get(0).getFilePath());
                        } else {
                            upLoadList.set(0, data.get(0).getFilePath());
                        }
                        // Submits now if the shop picture needs no upload, because it is already a
                        // URL or was just uploaded (upIndex 0); otherwise that picture is uploaded
                        // next. Trace for a new shop with two local pictures: saveData uploads
                        // index 1, this test fails, upload(0) runs, the test then passes and
                        // addShop is called.
                        if (!TextUtils.isEmpty(shopCodeImg) && (imagePath.contains("http") || upIndex == 0 || imagePath.contains("https"))) {
                            if (TextUtils.isEmpty(shopId)) {
                                addShop();
                            } else {
                                if (type == 1 || type == 3) {
                                    auditShop();
                                } else {
                                    updateShopData();
                                }
                            }
                        } else {
                            upload(0, imagePath);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure stops the chain; nothing is submitted, and the user can tap
                        // submit again.
                        dismissProgressDialog();
                        ToastView.show(message);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Each case handles one view registered in initView.
        switch (v.getId()) {
            case R.id.afsa_goshop_tv:
                // Pickup toggle: deselecting leaves [1] if delivery was also chosen and an empty
                // list otherwise; selecting appends 0. For example, [0, 1] followed by a tap gives
                // [1].
                if (mPsList.contains(0)) {
                    if (mPsList.size() > 1) {
                        mPsList.clear();
                        mPsList.add(1);
                    } else {
                        mPsList.clear();
                    }
                    mGoShopTv.setTextColor(getResources().getColor(R.color.color_999999));
                    mGoShopTv.setBackgroundResource(R.drawable.bg_corner_border_ccc);

                } else {
                    mPsList.add(0);
                    mGoShopTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mGoShopTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);

                }
                break;
            // Delivery toggle, the mirror of the pickup case, which also shows or hides the
            // delivery row psLl.
            case R.id.afsa_ps_tv:
                if (mPsList.contains(1)) {
                    if (mPsList.size() > 1) {
                        mPsList.clear();
                        mPsList.add(0);
                    } else {
                        mPsList.clear();
                    }
                    mPSTv.setTextColor(getResources().getColor(R.color.color_999999));
                    mPSTv.setBackgroundResource(R.drawable.bg_corner_border_ccc);
                    psLl.setVisibility(View.GONE);

                } else {
                    psLl.setVisibility(View.VISIBLE);
                    mPsList.add(1);
                    mPSTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mPSTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);

                }
                break;

            case R.id.upload_button:
                // Pictures are locked while under review.
                if (type == 2) {
                    return;
                }
                picType = 0;
                PictureUtils.chooseSinglePic(this);

                break;
            case R.id.shop_img:
                if (type == 2) {
                    return;
                }
                picType = 1;
                PictureUtils.chooseSinglePic(this);

                break;
            // The address can be chosen for a new entry or in modes 1 and 3; in other modes the
            // tap does nothing.
            case R.id.shop_address:
                //根据入驻或修改来确定是否可以选择
                if (TextUtils.isEmpty(shopId)) {

                    Intent intent = new Intent(this, BaiduPoiSearchActivity.class);
                    startActivityForResult(intent, 1004);    //搜索

                } else {
                    if ((type == 1 || type == 3)) {
                        Intent intent = new Intent(this, BaiduPoiSearchActivity.class);
                        startActivityForResult(intent, 1004);    //搜索
                    }
                }

                break;
            case R.id.license:
                // In modes 1 and 3 the viewer opens with request code 1006 so a new picture can
                // come back; a stored path without http is turned into a full URL by prefixing the
                // image host and the FoodShop_img folder. Other modes open it without a request
                // code, so nothing returns.
                if (!TextUtils.isEmpty(shopId)) {
                    if ((type == 1 || type == 3)) {
                        if (!licenseImg.contains("http") && !licenseImg.contains("https")) {
                            SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.11/" + CustomApplication.getDataIndex().get("FoodShop_img") + licenseImg, 1006);

                        } else {
                            SelectPicActivity.startSelectPicActivity(this, licenseImg, true, 1006);


                        }
                    } else {
                        SelectPicActivity.startSelectPicActivity(this, licenseImg, false);
                    }
                } else {
                    SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.11/" + CustomApplication.getDataIndex().get("FoodShop_img") + licenseImg, 1006);

                }
                break;
            case R.id.shop_type:
                if (type == 2) {
                    return;
                }
                // If categories have not arrived yet, the fetch is restarted. It runs
                // asynchronously, so pvOptions is still null right after, and the picker appears
                // on a later tap.
                if (pvOptions == null) {
                    loadCate();
                }
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.shop_start_time:
                if (type == 2) {
                    return;
                }
                // timeType has to be set before the dialog opens so that its callback writes into
                // the right view.
                timeType = 1;
                initTimePic();
                break;
            case R.id.shop_end_time:
                if (type == 2) {
                    return;
                }
                timeType = 2;

                initTimePic();
                break;
            case R.id.shop_city:
                // The city can be chosen for a new entry or in modes 1 and 3, the same rule as for
                // the address.
                if (!TextUtils.isEmpty(shopId)) {
                    if ((type == 1 || type == 3)) {
                        startActivityForResult(new Intent(this, CityActivity.class), 1003);
                    }
                } else {
                    startActivityForResult(new Intent(this, CityActivity.class), 1003);
                }
                break;
            case R.id.shop_code_img:
                // Same flow as the food-licence case, with request code 1005 filling shopCodeImg.
                if (!TextUtils.isEmpty(shopId)) {
                    if ((type == 1 || type == 3)) {
                        if (!shopCodeImg.contains("http") && !shopCodeImg.contains("https")) {
                            SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.11/" + CustomApplication.getDataIndex().get("FoodShop_img") + shopCodeImg, 1005);

                        } else {
                            SelectPicActivity.startSelectPicActivity(this, shopCodeImg, true, 1005);

                        }
                    } else {
                        SelectPicActivity.startSelectPicActivity(this, shopCodeImg, false);

                    }
                } else {
                    SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.11/" + CustomApplication.getDataIndex().get("FoodShop_img") + shopCodeImg, 1005);

                }
                break;
            case R.id.aps_xy_ll:
                // Flips the agreement flag and swaps the checkbox image to match.
                if (isAgree) {
                    isAgree = false;
                    xyImg.setImageResource(R.drawable.ic_sel);
                } else {
                    isAgree = true;
                    xyImg.setImageResource(R.drawable.ic_sel_sel);
                }
                break;
            case R.id.xy_tv:
                WebActivity.startWebActivity(this, 3);

                break;
            case R.id.submit_tv:
                // Submission starts here; saveData picks the path by shopId and type.
                saveData();

                break;

            default:
                break;
        }
    }


}
