/*
 * Shows the shop-claim form for a food outlet and sends the claim to the server. When the
 * launching intent carries a shopId, the form is first filled from the stored shop record, so
 * images that are already on the server are kept as URLs. The user sets the category, opening
 * hours, delivery modes, photos and agreement state, and these are kept in fields that validation
 * and submission read later. On submit, the fields are checked, then any locally picked image is
 * uploaded to OSS one after another, and then the claim request is posted. Payment helpers for
 * Alipay and WeChat share orderId and the payment fields, and onResume uses them to query the
 * WeChat result. Each success path ends in loadUser, which refreshes the stored member and closes
 * the screen.
 */
package com.evlavik.xiaozhao.activity.search;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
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
import com.evlavik.xiaozhao.activity.mine.SelectPicActivity;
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
import java.util.Set;

//餐饮认领
public class FoodShoAuthenActivity extends	BaseActivity implements View.OnClickListener {

    private EditText shopNameView; //店铺名称
    private TextView shopAddressView;  //店铺地址
    private EditText referralView;  //推荐码
    private EditText shopTelView; //店铺电话
    private TextView shopTypeView; //经营产品分类
    private TextView startTimeView; //开始营业时间
    private TextView endTimeView; //结束营业时间
    private EditText psfView; //配送费
    private EditText shopMoneyView;   //起送费
    private EditText freePsfView; //免配送费
    private EditText shopCodeView; //营业执照号
    private TextView shopCodeImgVIew; //营业执照图片
    private TextView mPSTv, mGoShopTv;  //送外卖,上门自取
    private TextView licenseView; //店铺经营许可证
    private RadioGroup payBarView; //支付方式
    private TextView submitView; //提交
    private TextView xyView;  //隐私协议
    private ImageView uploadButton;  //上传营业执照按钮
    private ImageView shopImgView; //店铺图片
    private TimePickerDialog timePickerDialog;
    /**
     * Read by the time dialog's callback to choose which label gets the picked time, so it must be
     * set before initTimePic runs.
     */
    private int timeType; // 1 开始时间  2结束时间
    /**
     * Set before the picture picker opens; onActivityResult reads it to decide whether the picked
     * photo is the licence (0) or the shop photo (1).
     */
    private int picType; //0营业执照 1店铺照片
    /**
     * Category id that is sent as shopSaleType; validation rejects the claim while it is still
     * empty.
     */
    private String shopSaleType2 = "";
    private TextView payLabelView;
    private TextView shopCityView;  //所在地区
    /**
     * Holds either a local file path or a full server URL; submit tests for "http" to decide
     * whether it still has to be uploaded.
     */
    private String shopCodeImg; //营业执照 图片
    private String imagePath; //店铺图片
    private String licenseImg; //店铺经营执照图片
    private String shopId; //店铺id
    /**
     * Value 2 makes the picker and time handlers in onClick return early; 1 and 3 enable the
     * editable branches for images, address and city.
     */
    private int type; //1编辑 2预览3重新编辑
    private LinearLayout psLl, xyLyt; //配送距离说明,xy区域
    private String address;
    private double lon;
    private double lat;
    private String areaId;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the agreement row.
     */
    private boolean isAgree = true;
    private String orderId; //订单号
    private ImageView xyImg;
    /**
     * Set to 1 once a WeChat payment request has been launched; onResume checks it to start the
     * result query.
     */
    private int payWeChat; //支付结果
    /**
     * Filled only by the radio group listener, so it stays unset unless one of the two payment
     * buttons gets checked.
     */
    private String payType;
    private final String ALI_PAY = "1"; //支付宝支付
    private final String WECHAT_PAY = "2"; //微信支付
    private final String FREE_FEE = "0"; //免费提交
    private WXPayTool.WXPay wxPay;
    private WXPayTool wxPayTool;
    private String aliParam;
    /**
     * Two slots: index 0 is the licence image and index 1 is the shop photo, each holding a server
     * URL or an OSS path that addShop sends.
     */
    private List<String> upLoadList;
    private OptionsPickViews pvOptions;
    /**
     * Category names in the same order as recordList, so a picker index selects both the name and
     * its id.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private List<CategoryListResponseParam> recordList; //美食餐饮分类信息
    /**
     * Holds 0 and/or 1 with no duplicates while it is changed only through onClick; a size of 2 is
     * sent as send type "2".
     */
    private List<Integer> mPsList;  //配送方式 0 上门自取， 1 送外卖
    private int position; //经营分类位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_shop_add);
        // A missing extra leaves shopId null, which skips the record load and gives a blank claim
        // form; type defaults to 0.
        shopId = getIntent().getStringExtra("shopId");
        type = getIntent().getIntExtra("type",0);
        initView();
        if (!TextUtils.isEmpty(shopId)){
            // The record load and the category load below both run asynchronously, so neither can
            // rely on the other having finished.
            loadShopData();
        }

        loadCate(); //经营分类
    }

    private void initView() {
        initDefaultTitleBar();
        // Two empty placeholders so that set(0) and set(1) work before any upload or record load
        // has filled them.
        upLoadList = new ArrayList<>();
        upLoadList.add("");
        upLoadList.add("");
        mGoShopTv = findViewById(R.id.afsa_goshop_tv);
        mPSTv = findViewById(R.id.afsa_ps_tv);
        shopImgView = findViewById(R.id.shop_img);
        uploadButton = findViewById(R.id.upload_button);
        shopNameView = findViewById(R.id.shop_name);
        shopAddressView = findViewById(R.id.shop_address);
        shopTelView = findViewById(R.id.shop_tel);
        shopTypeView = findViewById(R.id.shop_type);
        startTimeView = findViewById(R.id.shop_start_time);
        endTimeView = findViewById(R.id.shop_end_time);
        psfView = findViewById(R.id.shop_psf);
        shopMoneyView = findViewById(R.id.shop_money);
        freePsfView = findViewById(R.id.shop_free_psf);
        shopCodeView = findViewById(R.id.shop_code);
        shopCodeImgVIew = findViewById(R.id.shop_code_img);
        shopCityView = findViewById(R.id.shop_city);
        xyImg = findViewById(R.id.aps_xy_iv);
        payBarView = findViewById(R.id.pay_bar);
        referralView = findViewById(R.id.referral);
        licenseView = findViewById(R.id.license);
        submitView = findViewById(R.id.submit_tv);
        xyView = findViewById(R.id.xy_tv);
        xyLyt = findViewById(R.id.aps_xy_ll);
        psLl = findViewById(R.id.afsa_ps_ll);
        payLabelView = findViewById(R.id.pay_label);
        mGoShopTv.setOnClickListener(this);
        mPSTv.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        shopImgView.setOnClickListener(this);
        licenseView.setOnClickListener(this);
        shopTypeView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        shopCodeImgVIew.setOnClickListener(this);
        xyLyt.setOnClickListener(this);
        xyView.setOnClickListener(this);
        // Maps only the two payment radio ids; any other checked id leaves payType unchanged.
        payBarView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id){
                    case R.id.ali_pay:
                        payType = ALI_PAY;
                        break;
                    case R.id.wechat_pay:
                        payType = WECHAT_PAY;
                        break;
                }
            }
        });
        titleView.setText("商家认领");
        // Name, address and city are shown greyed and made non-focusable, and their trailing icons
        // are removed, so they read as fixed values from the claimed record.
        shopNameView.setFocusable(false);
        shopNameView.setTextColor(getResources().getColor(R.color.color_888888));
        shopAddressView.setTextColor(getResources().getColor(R.color.color_888888));
        shopCityView.setTextColor(getResources().getColor(R.color.color_888888));
        shopCityView.setFocusable(false);
        shopAddressView.setFocusable(false);
        shopCityView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        shopAddressView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        // The payment label and radio group are hidden, so the claim is submitted without a
        // visible payment choice.
        payLabelView.setVisibility(View.GONE);
        payBarView.setVisibility(View.GONE);
        submitView.setText("确认认领");
        mPsList = new ArrayList<>();
    }

    /**
     * 经营分类
     */
    private void loadCate() {
        // Re-created on each call so a retry from the category tap does not append a second copy
        // of the categories.
        recordList = new ArrayList<>();
        CategoryListRequestObject requestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("1");  //1 美食餐饮分类
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        requestObject.setParam(param);
        showProgressDialog("请求中...");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject data) {
                dismissProgressDialog();
                // The names list is rebuilt from the response in the same order, keeping index i
                // of options1Items aligned with recordList entry i.
                recordList.addAll(data.getRecordList());
                if (recordList !=null && recordList.size() > 0) {
                    options1Items = new ArrayList<>();
                    for (CategoryListResponseParam param : recordList) {
                        options1Items.add(param.getName());
                    }
                    // The picker is built only when categories arrived; with an empty list or an
                    // error, pvOptions stays null and a later tap on the category field retries
                    // the load.
                    initOptionPicker();
                }
            }

            @Override
            public void onError(CategoryListResponseObject info) {
                dismissProgressDialog();
            }
        });
    }
    private void initOptionPicker(){

        //条件选择器初始化
        pvOptions = new OptionsPickerBuilders(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // options1 indexes both lists, so picking the third row shows options1Items.get(2)
                // and stores recordList.get(2).getCateId() as the category to submit.
                String machineId = options1Items.get(options1);
                position = options1;
                shopSaleType2 = recordList.get(options1).getCateId();
                shopTypeView.setText(machineId);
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
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("","","")
                .setOutSideColor(0)
                .isDialog(false)
                .setOutSideCancelable(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        String tx = "options1: " + options1 + "\n"
                                + "options2: " + option2 + "\n"
                                + "options3: " + options3;
                    }
                })
                .build();
        // Only the first level is set, so the picker shows one wheel of category names.
        pvOptions.setPicker(options1Items);

    }
    /**
     * 营业时间
     */
    private void initTimePic() {
        // The dialog opens at the current hour and minute in 24-hour mode, as the final
        // constructor argument shows.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // 时间选择对话框, 默认是当前时间
        timePickerDialog = new TimePickerDialog(this, R.style.MyTimePickerDialogTheme,new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int i, int i1) {
                // Hours and minutes are zero-padded to two digits, so 9 and 5 become "09:05" while
                // 14 and 30 become "14:30".
                StringBuilder stringBuilder = new StringBuilder();
                if (i < 10) {
                    stringBuilder.append("0");
                    stringBuilder.append(i);
                } else {
                    stringBuilder.append(i);
                }
                stringBuilder.append(":");

                if (i1 < 10) {
                    stringBuilder.append("0");
                    stringBuilder.append(i1);
                } else {
                    stringBuilder.append(i1);
                }
                // Any timeType other than 1 writes the end time, so the end-time handler sets 2
                // only for clarity.
                if (timeType == 1) {
                    startTimeView.setText(stringBuilder.toString());
                } else {
                    endTimeView.setText(stringBuilder.toString());
                }
            }
        }, hour, minute, true);

        // The dialog is shown first because AlertDialog buttons exist only after the dialog has
        // been created, and getButton returns null before that.
        timePickerDialog.show();
        Button positiveButton = timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        Button negativeButton = timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so the previous values stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) { //获取照片
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                if (list != null && list.size() > 0) {
                    // The picked photo is compressed and stored as a local path, which later makes
                    // submit upload it instead of sending it directly.
                    if (picType == 0) {
                        shopCodeImg = ImageUtils.getCompressImg(list.get(0).getPath(), this);
                        GlideUtils.loadImageView(this, shopCodeImg, uploadButton);
                    } else {
                        imagePath = ImageUtils.getCompressImg(list.get(0).getPath(), this);
                        GlideUtils.loadImageView(this, imagePath, shopImgView);
                    }
                }
            } else if (requestCode == 1003) {
                // Result of the CityActivity launched with request code 1003; the returned code
                // becomes the town id sent with the claim.
                areaId = data.getStringExtra("code");
                String cityName = data.getStringExtra("name");
                shopCityView.setText(cityName);
            } else if (requestCode == 1004) {
                // Result of BaiduPoiSearchActivity (request code 1004): the address text joins the
                // name and code extras, and coordinates default to 0 when absent.
                address = data.getStringExtra("name") + data.getStringExtra("code");
                lon = data.getDoubleExtra("longitude", 0);
                lat = data.getDoubleExtra("latitude", 0);
                shopAddressView.setText(address);
            } else if (requestCode == 1005) {
                // Results 1005 and 1006 come back from SelectPicActivity and replace the licence
                // image or the permit image with the returned value.
                shopCodeImg = data.getStringExtra("data");
                shopCodeImgVIew.setText("已选择");
            } else if (requestCode == 1006) {
                licenseImg = data.getStringExtra("data");
                licenseView.setText("已选择");
            } else if (requestCode == 1007) {
                // Each map entry overwrites the category id and label, so with several entries the
                // last one iterated wins; with one entry it is simply that category.
                HashMap<String, String> supportStatus = (HashMap<String, String>) data.getSerializableExtra("data");
                Set<String> strings = supportStatus.keySet();
                for (String status : strings) {
                    shopSaleType2 = status;
                    String typeName = supportStatus.get(status);
                    shopTypeView.setText(typeName);
                }
            }
        }
    }

    private void loadShopData() {
        showProgressDialog("正在加载..");
        FoodShopInfoRequestObject request = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject data) {
                // Every form field and the shared state are filled from the record so that an
                // unchanged resubmit carries the stored values.
                FoodShopInfoResponseParam record = data.getParam();
                ImageLoader.getInstance().displayImage(record.getImg(), shopImgView);
                shopNameView.setText(record.getShopName());
                areaId = record.getTownId();
                shopCityView.setText(record.getProvinceName() + "/" + record.getCityName() + "/" + record.getTownName());
                address = record.getShopAddress();
                lon = record.getLon();
                lat = record.getLat();
                shopAddressView.setText(record.getShopAddress());
                shopTelView.setText(record.getShopTel());
                shopSaleType2 =record.getType();
                shopTypeView.setText("" + record.getTypeName());
                startTimeView.setText(record.getBeginTime());
                endTimeView.setText(record.getEndTime());
                referralView.setText(record.getRecommend());
                psfView.setText(NumberFormatTool.floatFormat(record.getPostMoney().floatValue()));
                shopMoneyView.setText(NumberFormatTool.floatFormat(record.getStartMoney().floatValue()));
                shopCodeView.setText(record.getShopCode());
                shopCodeImg = record.getShopCodeImg();
                imagePath = record.getImg();
                // Seeding both upload slots with the stored URLs lets submit skip uploading images
                // that are already on the server.
                upLoadList.set(0,shopCodeImg);
                upLoadList.set(1,imagePath);
                if (!TextUtils.isEmpty(shopCodeImg)) {
                    GlideUtils.showImg(uploadButton, shopCodeImg);
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    GlideUtils.showImg(shopImgView, imagePath);
                }
                licenseImg = record.getXkzImg();
                // In editable modes the image labels say "已上传", and in any other mode they say
                // "预览".
                if (type == 1 ||type ==3) {
                    shopCodeImgVIew.setText("已上传");
                    licenseView.setText("已上传");
                }else {
                    shopCodeImgVIew.setText("预览");
                    licenseView.setText("预览");
                }

//                0 上门自取   1 送外卖   2   都有
                if ("2".equals(record.getSendType())) {
                    mPsList.add(0);
                    mGoShopTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mGoShopTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);
                    psLl.setVisibility(View.VISIBLE);

                    mPsList.add(1);
                    mPSTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mPSTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);
                } else if ("1".equals(record.getSendType())) {
                    psLl.setVisibility(View.VISIBLE);

                    mPsList.add(1);
                    mPSTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mPSTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);
                } else if ("0".equals(record.getSendType())) {
                    mPsList.add(0);
                    mGoShopTv.setTextColor(getResources().getColor(R.color.colorMain));
                    mGoShopTv.setBackgroundResource(R.drawable.bg_corner_border_yellow);

                }
                // The dialog closes only after the form is filled; the error branch shows the
                // server message instead.
                dismissProgressDialog();
            }

            @Override
            public void onError(FoodShopInfoResponseObject info) {
                dismissProgressDialog();
                ToastView.show(info.getErrorMsg());
            }
        });
    }

    /**
     * 认领信息判断
     *
     * @return
     */
    private boolean shopParams() {
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();
        String shopLicense = shopCodeView.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure, so only one toast appears
        // per submit attempt.
        if (TextUtils.isEmpty(imagePath)) {
            ToastView.show("请上传商铺图片");
            return false;
        }

        if (TextUtils.isEmpty(shopCodeImg)) {
            ToastView.show("请上传营业执照");
            return false;
        }

        if (TextUtils.isEmpty(shopTel)) {
            ToastView.show("请输入店铺电话");
            return false;
        }

        // A category counts as chosen only when its id is non-empty after null is turned into an
        // empty value.
        if (StringUtils.avoidNull(shopSaleType2).equals("")) {
            ToastView.show("请选择经营产品分类");
            return false;
        }

        // The time labels are read untrimmed, so they pass once the dialog or the record load has
        // set any text.
        if (TextUtils.isEmpty(startTime)) {
            ToastView.show("请选择开始营业时间");
            return false;
        }

        if (TextUtils.isEmpty(endTime)) {
            ToastView.show("请选择结束营业时间");
            return false;
        }

        if (TextUtils.isEmpty(shopLicense)) {
            ToastView.show("请输入营业执照号");
            return false;
        }

        // At least one delivery mode is required; this guarantees that mPsList.get(0) in addShop
        // has an element.
        if (mPsList.size() == 0) {
            ToastView.show("请选择配送方式");
            return false;
        }
        // The agreement row toggles isAgree; when it has been unticked the submit is blocked here.
        if (!isAgree) {
            ToastView.show("请先阅读协议");
            return false;
        }
        return true;
    }

    /**
     * 认领申请
     */
    private void addShop() {
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();
        String shopCode = shopCodeView.getText().toString().trim();
        String psf = psfView.getText().toString();
        String referral = referralView.getText().toString().trim();
        // Empty fee fields are sent as zero rather than failing the parse below.
        if (TextUtils.isEmpty(psf)) {
            psf = "0";
        }
        String shopMoney = shopMoneyView.getText().toString();
        if (TextUtils.isEmpty(shopMoney)) {
            shopMoney = "0";
        }
        FoodShopAddRequestObject addRequest = new FoodShopAddRequestObject();
        FoodShopAddRequestParam param = new FoodShopAddRequestParam();
        param.setShopName(shopName);
        param.setCityId(CustomApplication.getAppUserSharedPreferences().getString("cityId","-1"));
        param.setTownId(areaId);
        param.setShopAddress(address);
        param.setShopTel(shopTel);
        param.setShopSaleType(shopSaleType2);
        param.setBeginTime(startTime);
        param.setEndTime(endTime);

        // Both fees are parsed before any request is made; "12.5" becomes 12.5f, while text such
        // as "abc" shows a toast and aborts without a request.
        try {
            param.setPostMoney(Float.valueOf(psf));
            param.setStartMoney(Float.valueOf(shopMoney));
        } catch (NumberFormatException e) {
            ToastView.show("请输入正确的金额");
            return;
        }

        param.setShopCode(shopCode);
        // A full URL in the photo slot is cut at the FoodShop_img directory key, and only the text
        // after it is sent, so the server receives the same relative form an OSS upload stores.
        String imgFile = upLoadList.get(1);
        if (imgFile.contains("http") || imgFile.contains("https")) {
            imgFile = imgFile.split(CustomApplication.getDataIndex().get("FoodShop_img"))[1];
        }
        String shopCodeFile = upLoadList.get(0);
        if (shopCodeFile.contains("http") || shopCodeFile.contains("https")) {
            shopCodeFile = shopCodeFile.split(CustomApplication.getDataIndex().get("FoodShop_img"))[1];
        }
        param.setImg(imgFile);
        param.setShopCodeImg(shopCodeFile);
        param.setLon(lon);
        param.setLat(lat);
        param.setPayType(payType);
        param.setRecommend(referral);
        param.setType("1");  //1 美食
        param.setShopid(shopId);
        // A list of size 2 is sent as "2"; otherwise its single element is sent, so [1] becomes
        // "1" and [0] becomes "0".
        if (mPsList.size() == 2) {
            param.setSendType("2");
        } else {
            param.setSendType(mPsList.get(0) + "");
        }
        addRequest.setParam(param);
        showProgressDialog("正在请求中...");
        httpTool.post(addRequest, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1111", new HttpTool.HttpCallBack<FoodShopAddResponseObject>() {
            @Override
            public void onSuccess(FoodShopAddResponseObject data) {
                dismissProgressDialog();
                // The order id from the reply is kept for the payment helpers, then loadUser
                // refreshes the member and closes the screen.
                orderId = data.getRecord().getOrderId();
                ToastView.show("申请已发送成功");
                loadUser();
            }

            @Override
            public void onError(FoodShopAddResponseObject info) {
                dismissProgressDialog();
                ToastView.show(info.getErrorMsg());
            }
        });
    }

    private void aliPay() {
        // On success the member is refreshed and the screen closes; on failure a non-cancellable
        // dialog offers a retry.
        AliPayTool aliPayTool = new AliPayTool(this);
        aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                ToastView.show("商家信息提交成功，请等待审核");
                loadUser();
            }

            @Override
            public void onPayError(String info) {
                new AlertDialog.Builder(FoodShoAuthenActivity.this).setTitle("提示信息").setMessage("支付失败，是否重新支付").setCancelable(false).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Declining the retry returns RESULT_OK with data "0" to the caller and
                        // closes the screen.
                        Intent mIntent = new Intent();
                        mIntent.putExtra("data", "0");
                        setResult(RESULT_OK, mIntent);
                        finish();
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A retry calls aliPay again, which builds a fresh AliPayTool with the
                        // same aliParam.
                        aliPay();
                        dialogInterface.dismiss();
                    }
                }).create().show();
            }
        });
        aliPayTool.pay(aliParam);
    }

    private void weChatPay() {
        showProgressDialog("正在加载");
        WeixinOrderAddRequestParam payParam = new WeixinOrderAddRequestParam();
        // Uses the orderId returned by addShop, so this can only run after a successful claim
        // request.
        payParam.setOrderId(orderId);
        payParam.setTradeType("APP");
        payParam.setType("1");
        WeixinOrderAddRequestObject payObject = new WeixinOrderAddRequestObject();
        payObject.setParam(payParam);
        httpTool.post(payObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject data) {
                dismissProgressDialog();
                WeixinOrderResponseParam info = data.getData();
                PayOrderResponseParam param = info.getParam();
                // The flag is set before the WeChat request launches, so the onResume that follows
                // the return from WeChat triggers the result query.
                payWeChat = 1;

                // The signed fields from the server reply are copied one to one into the WeChat
                // request object.
                wxPay = new WXPayTool.WXPay();
                wxPay.setNonceStr(param.getNoncestr());
                wxPay.setPrepayId(param.getPrepayid());
                wxPay.setSign(param.getSign());
                wxPay.setAppId(param.getAppid());
                wxPay.setPartnerId(param.getPartnerid());
                wxPay.setTimeStamp(param.getTimestamp());
                wxPay.setPackageStr(param.getPackageStr());

                // wxPay and wxPayTool are kept in fields so the retry in loadPayResult can resend
                // the same request.
                wxPayTool = new WXPayTool(FoodShoAuthenActivity.this, info.getParam().getAppid());
                wxPayTool.payRequest(wxPay);
            }

            @Override
            public void onError(WeixinOrderAddResponseObject info) {
                dismissProgressDialog();
                Toast.makeText(FoodShoAuthenActivity.this, info.getErrorMsg(), 1).show();
            }
        });
    }

    private void loadPayResult() {
        showProgressDialog("正在加载");
        WeixinOrderQueryRequestParam param = new WeixinOrderQueryRequestParam();
        param.setOrderId(orderId);
        param.setType("1");
        WeixinOrderQueryRequestObject queryObject = new WeixinOrderQueryRequestObject();
        queryObject.setParam(param);
        // The server query decides the outcome: success refreshes the member and closes, and an
        // error offers a retry or a return of data "0".
        httpTool.post(queryObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show("商家信息提交成功，请等待审核");
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject info) {
                dismissProgressDialog();
                new AlertDialog.Builder(FoodShoAuthenActivity.this).setTitle("提示信息").setMessage("支付失败，是否重新支付").setCancelable(false).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("data", "0");
                        setResult(RESULT_OK, mIntent);
                        finish();
                        dialogInterface.dismiss();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The retry resends the same signed request from weChatPay and does not
                        // create a new order.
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
        // The query runs only when WeChat was selected and a payment was launched, so an ordinary
        // resume makes no request.
        if (payType == WECHAT_PAY && payWeChat == 1) {
            loadPayResult();
        }
    }

    /**
     * 获取用户数据
     */
    private void loadUser() {
        MemberInfoRequestObject requestObject = new MemberInfoRequestObject();
        // Without a cached user, the request still goes out with an empty member id.
        UserInfoResponseParam userInfo = SaveObjectTool.openUserInfoResponseParam();
        if (userInfo == null) {
            userInfo = new UserInfoResponseParam();
            userInfo.setMemberId("");
        }
        MemberInfoParamObject paramObject = new MemberInfoParamObject();
        paramObject.setMemberId(userInfo.getMemberId());
        requestObject.setParam(paramObject);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject data) {
                dismissProgressDialog();
                UserInfoResponseParam infoResponseParam = data.getMember();
                // The fresh member is both persisted and set on the application before the screen
                // finishes; on error the screen stays open.
                SaveObjectTool.saveObject(infoResponseParam);
                CustomApplication.setMember(infoResponseParam);
                finish();
            }

            @Override
            public void onError(MemberInfoResponseObject info) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Here type 0 means the shop photo (slot 1) and type 1 the licence (slot 0), the reverse of
     * picType's numbering.
     */
    private void upload(final int type, final String path) {
        showProgressDialog("正在上传中...");
        // Compression and the OSS upload run on a new thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OSSFileBean ossFileBean = new OSSFileBean();
                ossFileBean.setFile(new File(ImageUtils.getCompressImg(path, FoodShoAuthenActivity.this)));
                // The file is stored under the FoodShop_img directory key, and the returned path
                // is placed into the slot chosen by type.
                getOssInstence().upload(ossFileBean, CustomApplication.getDataIndex().get("FoodShop_img"), new OSSUploadFile.OSSResultCallback() {
                    @Override
                    public void onSuccess(LinkedList<OSSFileResultBean> objects) {
                        dismissProgressDialog();
                        if (type == 0) {
                            upLoadList.set(1, objects.get(0).getFilePath());
                        } else {
                            upLoadList.set(0, objects.get(0).getFilePath());
                        }

                        // Uploads chain into the submit: with both images local, submit calls
                        // upload(1, licence), its callback sees a local imagePath and calls
                        // upload(0, imagePath), and that callback (type 0) satisfies the condition
                        // and calls addShop.
                        if (!TextUtils.isEmpty(shopCodeImg) && (imagePath.contains("http") || (type == 0) || imagePath.contains("https"))) {
                            addShop();
                        } else {
                            upload(0, imagePath);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        ToastView.show(message);
                    }
                });
            }
        }).start();
    }

    /**
     * 更新店铺数据
     */
    private void updateShopData() {
        String shopName = shopNameView.getText().toString().trim();
        String shopTel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();
        String psf = psfView.getText().toString();
        if (TextUtils.isEmpty(psf)) {
            psf = "0";
        }
        String shopMoney = shopMoneyView.getText().toString();
        if (TextUtils.isEmpty(shopMoney)) {
            shopMoney = "0";
        }
        FoodShopEditRequestObject request = new FoodShopEditRequestObject();
        FoodShopEditRequestParam param = new FoodShopEditRequestParam();
        // A full URL is reduced to the text after the FoodShop_img key and written back into the
        // field, so any later send uses the relative path.
        if (!StringUtils.isEmpty(imagePath)) {
            if (imagePath.contains("http") || imagePath.contains("https")) {
                imagePath = imagePath.split(CustomApplication.getDataIndex().get("FoodShop_img"))[1];
            }
            param.setImg(imagePath);
        }
        if (!StringUtils.isEmpty(shopCodeImg)) {
            if (shopCodeImg.contains("http") || shopCodeImg.contains("https")) {
                shopCodeImg = shopCodeImg.split(CustomApplication.getDataIndex().get("FoodShop_img"))[1];
            }
            param.setShopCodeImg(shopCodeImg);
        }
        param.setShopId(shopId);
        param.setShopName(shopName);
        param.setCityId(CustomApplication.getAppUserSharedPreferences().getString("cityId", "-1"));
        param.setTownId(areaId);
        param.setShopAddress(address);
        // Same send-type mapping as addShop: both modes become "2", otherwise the single mode's
        // number is used.
        if (mPsList.size() == 2) { // 0 上门自取， 1 送外卖
            param.setSendType("2");
        } else {
            param.setSendType(mPsList.get(0) + "");
        }
        param.setLon(lon);
        param.setLat(lat);
        param.setShopTel(shopTel);
        param.setShopSaleType(shopSaleType2);
        param.setBeginTime(startTime);
        param.setEndTime(endTime);
        // These fee values are parsed without the NumberFormatException handling that addShop has.
        param.setPostMoney(Float.valueOf(psf));
        param.setStartMoney(Float.valueOf(shopMoney));
        request.setParam(param);
        showProgressDialog("正在加载..");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1023", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject data) {
                // On success loadUser closes the progress dialog and finishes the screen.
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject info) {
                dismissProgressDialog();
                ToastView.show(info.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.afsa_goshop_tv:
                // Pickup toggle: [0,1] becomes [1], [0] becomes [], and otherwise 0 is added and
                // the button is highlighted.
                if (mPsList.contains(0)) {
                    if (mPsList.size()>1){
                        mPsList.clear();
                        mPsList.add(1);
                    }else {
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
            case R.id.afsa_ps_tv:
                // Delivery toggle, mirroring pickup: [0,1] becomes [0] and [1] becomes []; the
                // delivery note is hidden or shown together with the mode.
                if (mPsList.contains(1)) {
                    if (mPsList.size()>1){
                        mPsList.clear();
                        mPsList.add(0);
                    }else {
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
            case R.id.shop_address:
                // The address and city pickers open for a new shop or in editable modes 1 and 3;
                // for any other type the tap does nothing.
                if (TextUtils.isEmpty(shopId)) {
                    Intent tIntent = new Intent(this, BaiduPoiSearchActivity.class);
                    startActivityForResult(tIntent, 1004);
                } else {
                    if (type == 1 ||type==3) {
                        Intent tIntent = new Intent(this, BaiduPoiSearchActivity.class);
                        startActivityForResult(tIntent, 1004);
                    }
                }
                break;
            case R.id.shop_city:
                if (TextUtils.isEmpty(shopId)) {
                    Intent tIntent = new Intent(this, CityActivity.class);
                    startActivityForResult(tIntent, 1003);
                } else {
                    if (type == 1||type==3) {
                        Intent tIntent = new Intent(this, CityActivity.class);
                        startActivityForResult(tIntent, 1003);
                    }
                }

                break;
            case R.id.submit_tv:
                // After validation, a local licence image is uploaded first, then a local shop
                // photo; when both are already URLs the claim is posted directly.
                if (shopParams()) {
                    // shopCodeImg is non-empty here because shopParams returned true.
                    if (!shopCodeImg.contains("http") && !shopCodeImg.contains("https")) { //若不是网址就是本地图片
                        upload(1, shopCodeImg);
                    } else if (!imagePath.contains("http") && !imagePath.contains("https")) {
                        upload(0, imagePath);
                    } else {
                        addShop();
                    }
                }
                break;
            case R.id.shop_img:
                // Preview mode blocks changing the photo.
                if (type == 2) {
                    return;
                }
                picType = 1;
                PictureUtils.chooseSinglePic(this);
                break;
            case R.id.aps_xy_ll:
                // The agreement icon is swapped together with the flag so the icon matches the
                // state that validation reads.
                if (isAgree) {
                    isAgree = false;
                    xyImg.setImageResource(R.drawable.ic_sel);
                } else {
                    isAgree = true;
                    xyImg.setImageResource(R.drawable.ic_sel_sel);
                }
                break;
            case R.id.xy_tv:  //协议
                WebActivity.startWebActivity(this, 3);
                break;
            case R.id.license:
                if (TextUtils.isEmpty(shopId)) {
                    // For a new shop, or in editable modes, the permit is opened for a result
                    // (request 1006); other types open it with false and no request code.
                    SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.11/" + CustomApplication.getDataIndex().get("FoodShop_img") + licenseImg, 1006);
                } else {
                    if (type == 1||type ==3) {
                        // A stored full URL is passed as is with true; a relative value is first
                        // prefixed with the image host and the FoodShop_img key.
                        if (licenseImg.contains("http") || licenseImg.contains("https")) {
                            SelectPicActivity.startSelectPicActivity(this, licenseImg, true, 1006);
                        } else {
                            SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.11/" + CustomApplication.getDataIndex().get("FoodShop_img") + licenseImg, 1006);
                        }
                    } else {
                        SelectPicActivity.startSelectPicActivity(this, licenseImg, false);
                    }
                }

                break;
            case R.id.shop_type:
                if (type == 2) {
                    return;
                }
                // loadCate is asynchronous, so the first tap after a failed load only starts the
                // fetch, and a later tap shows the picker.
                if (pvOptions == null) {
                    loadCate();
                }
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.shop_code_img:
                if (TextUtils.isEmpty(shopId)) {
                    // Same handling as the permit, using request code 1005 and the licence image.
                    SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.11/" + CustomApplication.getDataIndex().get("FoodShop_img") + shopCodeImg, 1005);
                } else {
                    if (type == 1||type ==3) {
                        if (shopCodeImg.contains("http") || shopCodeImg.contains("https")) {
                            SelectPicActivity.startSelectPicActivity(this, shopCodeImg, true, 1005);
                        } else {
                            SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.11/" + CustomApplication.getDataIndex().get("FoodShop_img") + shopCodeImg, 1005);
                        }
                    } else {
                        SelectPicActivity.startSelectPicActivity(this, shopCodeImg, false);
                    }
                }
                break;
            case R.id.shop_start_time:
                if (type == 2) {
                    return;
                }
                // timeType is set before the dialog opens so that its callback writes to the start
                // label.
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
            case R.id.upload_button:
                if (type == 2) {
                    return;
                }
                // picType 0 routes the picked photo to the licence image.
                picType = 0;
                PictureUtils.chooseSinglePic(this);
                break;
        }
    }
}
