/*
 * Shows one driver's profile and a paged list of comments about them, and lets the user place a
 * deposit order for that driver and pay for it. onCreate reads the driver id from the Intent,
 * loads the profile, then starts the first comment page; the profile response also supplies the
 * phone number that the dial button uses. Submitting creates an order, and its response is routed
 * by payType: ALI_PAY passes a parameter string to AliPayTool, while WECHAT_PAY stores the
 * returned orderId and requests prepay fields for WXPayTool. After the WECHAT_PAY flow, onResume
 * sees the stored orderId and queries the payment state, and the activity finishes when that query
 * succeeds.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestParam;
import com.evlavik.model.request.driverInfo.DriverInfoRequestObject;
import com.evlavik.model.request.driverInfo.DriverInfoRequestParam;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.driverComment.DriverCommentListResponseObject;
import com.evlavik.model.response.driverComment.DriverCommentListResponseParam;
import com.evlavik.model.response.driverInfo.DriverInfoResponseObject;
import com.evlavik.model.response.driverInfo.DriverInfoResponseParam;
import com.evlavik.model.response.driverOrder.DriverOrderAddResponseObject;
import com.evlavik.model.response.driverOrder.DriverOrderAddResponseParam;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.userinfo.AlipayResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.wxpay.WXPayTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 需要传入 id参数
 */
public class BaoCarInfoActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener, RadioGroup.OnCheckedChangeListener {
    //用户头像
    private ImageView userImgView;
    //用户名
    private TextView userNameView;
    //用户星星
    private TextView userXXView;
    //车牌号
    private TextView carCodeView;
    //车辆型号
    private TextView carModelView;
    //车容量
    private TextView carNumView;
    //价格
    private TextView carPriceView;
    //打电话按钮
    private ImageButton callTelView;


    //刷新控件
    private RefreshLayout refreshLayout;
    //数据列表
    private ListView listView;
    //支付方式
    private RadioGroup radioGroup;
    //提交
    private Button submitBtn;

    //分页相关
    private int page;
    /**
     * Total comment count reported by the last response; onLoad compares it with page * 10 to
     * decide whether another page exists.
     */
    private int rows;
    /**
     * Value returned by each comment response and sent back with the next page request; onRefresh
     * resets it to an empty string so page 1 starts without it.
     */
    private String firstQueryTime;
    //列表适配器
    private CustomBaseAdapter<DriverCommentListResponseParam> adapter;
    //数据列表
    private ArrayList<DriverCommentListResponseParam> dataList;
    //司机id
    private String id;

    //司机电话
    private String tel;
    //支付方式
    private int payType = WECHAT_PAY;

    /**
     * Set only in the WECHAT_PAY branch of a successful order; once it is non-empty, every
     * onResume while payType is WECHAT_PAY runs a payment-state query.
     */
    private String orderId;
    /**
     * payAction sends these values as the strings "0" and "1" by concatenating payType with an
     * empty string.
     */
    private static final int WECHAT_PAY = 0;
    private static final int ALI_PAY = 1;
    private String CAR_RENTAL_MONEY = "CAR_RENTAL_MONEY";


    /**
     * The driver id travels under the "id" extra, the same key onCreate reads back.
     */
    public static void startBaoCarInfoActivity(Context context, String id) {
        Intent intent = new Intent(context, BaoCarInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_car_info);

        // getStringExtra returns null when the extra is absent, and this value is passed unchanged
        // into every request below.
        id = getIntent().getStringExtra("id");
        initDefaultTitleBar();
        titleView.setText("司机详情");
        // initView has to come first: initAdapter uses listView, and onRefresh needs
        // refreshLayout, dataList and adapter to exist.
        initView();
        initAdapter();
        loadDriverInfo();
        onRefresh();
    }

    private void initView() {
        userImgView = (ImageView) findViewById(R.id.user_img);
        userNameView = (TextView) findViewById(R.id.user_name);
        userXXView = (TextView) findViewById(R.id.user_xx);
        carCodeView = (TextView) findViewById(R.id.car_code);
        carModelView = (TextView) findViewById(R.id.car_model);
        carNumView = (TextView) findViewById(R.id.car_num);
        carPriceView = (TextView) findViewById(R.id.car_price);
        callTelView = (ImageButton) findViewById(R.id.call_tel);
        refreshLayout = findViewById(R.id.refresh);
        listView = findViewById(R.id.list_view);
        radioGroup = findViewById(R.id.pay_bar);
        submitBtn = findViewById(R.id.submit_btn);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        submitBtn.setOnClickListener(this);
        callTelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_tel://打电话
                // tel is filled only by the success callback of loadDriverInfo.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phoneIntent);
                break;
            case R.id.submit_btn://提交支付
                payAction();
                break;

        }
    }


    /**
     * Maps the checked radio id onto payType; any other id leaves it unchanged, and WECHAT_PAY
     * stays in effect until the user picks.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.ali_pay:
                payType = ALI_PAY;
                break;
            case R.id.wechat_pay:
                payType = WECHAT_PAY;
                break;
        }
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<DriverCommentListResponseParam>(dataList, R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, DriverCommentListResponseParam obj) {
                ImageView userImgView;
                TextView userNameView;
                RatingBar ratingBar;
                TextView contentView;
                TextView dateView;
                userImgView = (ImageView) holder.getView(R.id.user_img);
                userNameView = (TextView) holder.getView(R.id.user_name);
                ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                contentView = (TextView) holder.getView(R.id.user_comment);
                dateView = (TextView) holder.getView(R.id.user_date);
                // The default bitmap is set before the URL check so that a reused row never keeps
                // the previous comment's image; when memberimg is non-empty, ImageLoader then
                // replaces it.
                userImgView.setImageBitmap(CustomApplication.getUserBitmap());
                userNameView.setText(obj.getMembername());
                String memberimg = obj.getMemberimg();
                if (!TextUtils.isEmpty(memberimg))
                    ImageLoader.getInstance().displayImage(memberimg, userImgView);
                contentView.setText(obj.getContent());
                dateView.setText(obj.getCreatedate());
                ratingBar.setRating((float) obj.getScore());
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * These request objects are shared by every comment page; loadData overwrites their page, rows
     * and firstQueryTime on each call instead of building new ones.
     */
    DriverCommentListRequestObject requestObject = new DriverCommentListRequestObject();
    PaginationBaseObject pagination = new PaginationBaseObject();
    DriverCommentListRequestParam param = new DriverCommentListRequestParam();

    @Override
    public void onRefresh() {
        // Clears the list and paging state before fetching page 1; while rows is 0, onLoad refuses
        // to fetch more until a response sets the total.
        refreshLayout.setRefreshing(true);
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        firstQueryTime = "";
        rows = 0;
        loadData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        // With rows = 25: page 1 gives 10 > 25, false, so page 2 loads; then 20 > 25 is false, so
        // page 3 loads; then 30 > 25 is true, so loading stops.
        if (page * 10 > rows) {
            refreshLayout.setLoading(false);
            return;
        }
        page++;
        loadData();
    }

    /**
     * 加载评论列表
     */
    private void loadData() {
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        param.setType("0");
        param.setObjectId(id);
        requestObject.setParam(param);
        HttpTool.newInstance().post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1174",
                new HttpTool.HttpCallBack<DriverCommentListResponseObject>() {
                    @Override
                    public void onSuccess(DriverCommentListResponseObject object) {
                        // Records are appended, never replaced, because onRefresh has already
                        // emptied dataList for page 1; both indicators are cleared since either a
                        // refresh or a load-more may have started this request.
                        firstQueryTime = object.getFirstQueryTime();
                        rows = object.getTotalCount();
                        List<DriverCommentListResponseParam> recordList = object.getRecordList();
                        dataList.addAll(recordList);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(DriverCommentListResponseObject object) {
                        // Both indicators are cleared here too, so the list does not stay stuck in
                        // a spinning state.
                        ToastView.show(object.getErrorMsg());
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                });


    }


    /**
     * 加载司机基本信息
     */
    private void loadDriverInfo() {
        // This local param and request object are separate from the comment paging fields of the
        // same name, so the two requests do not interfere.
        DriverInfoRequestParam param = new DriverInfoRequestParam();
        param.setDriverId(id);
        DriverInfoRequestObject object = new DriverInfoRequestObject();
        object.setParam(param);
        HttpTool.newInstance().post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1173", new HttpTool.HttpCallBack<DriverInfoResponseObject>() {
            @Override
            public void onSuccess(DriverInfoResponseObject object) {
                DriverInfoResponseParam record = object.getRecord();
                if (!TextUtils.isEmpty(record.getDriverImgUrl())) {
                    ImageLoader.getInstance().displayImage(record.getDriverImgUrl(), userImgView);
                }
                userNameView.setText(record.getDriverName());
                // Concatenating with an empty string turns the score into text for setText.
                userXXView.setText("" + record.getScore());
                carCodeView.setText(record.getCarCode());
                carModelView.setText(record.getCarModel());
                carNumView.setText("座位数：" + record.getSeatNum() + "人");
                // Stored for the dial button in onClick.
                tel = record.getPhone();
                carPriceView.setText("¥" + record.getPrice());
            }

            @Override
            public void onError(DriverInfoResponseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });
    }


    private void payAction() {
        DriverOrderAddRequestObject object = new DriverOrderAddRequestObject();
        DriverOrderAddRequestParam param = new DriverOrderAddRequestParam();
        param.setDriverId(id);
        // payNum and type are fixed; only the driver and the chosen payType vary from one order to
        // another.
        param.setPayNum(1);
        param.setPayType("" + payType);
        param.setType("2");
        object.setParam(param);
        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog("正在支付包车保证金..");
        HttpTool.newInstance().post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1179",
                new HttpTool.HttpCallBack<DriverOrderAddResponseObject>() {
                    @Override
                    public void onSuccess(DriverOrderAddResponseObject object) {
                        dismissProgressDialog();
                        DriverOrderAddResponseParam record = object.getRecord();
                        // payType is read when the response arrives, not when the button was
                        // pressed, so the branch follows the radio selection at that moment.
                        if (payType == ALI_PAY) {
                            AlipayResponseParam param = object.getParam();
                            aliPay(param);
                        } else {
                            // orderId must be stored before weiXinPay, because both the prepay
                            // request and the later onResume query read it.
                            orderId = record.getOrderId();
                            weiXinPay();
                        }
                    }

                    @Override
                    public void onError(DriverOrderAddResponseObject object) {
                        dismissProgressDialog();
                        ToastView.show(object.getErrorMsg());
                    }
                });
    }

    /**
     * Only the success listener acts: it shows a toast and closes the activity.
     */
    private void aliPay(AlipayResponseParam param) {
        AliPayTool tool = new AliPayTool(this);
        tool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                ToastView.show("在线包车成功");
                finish();
            }
            @Override
            public void onPayError(String errorMsg) {
            }
        });
        tool.pay(param.getParamStr());
    }


    /**
     * 微信支付
     */
    private void weiXinPay() {
        // httpTool is an inherited field, while the other requests in this file use
        // HttpTool.newInstance().
        WeixinOrderAddRequestObject object = new WeixinOrderAddRequestObject();
        WeixinOrderAddRequestParam param = new WeixinOrderAddRequestParam();
        param.setType("4");
        param.setOrderId(orderId);
        param.setTradeType("APP");
        object.setParam(param);
        showProgressDialog("正在支付..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject object) {
                dismissProgressDialog();
                // Copies the seven prepay fields from the response into a WXPay object; the appid
                // is used both to build the tool and inside the request.
                PayOrderResponseParam obj = object.getData().getParam();
                WXPayTool tool = new WXPayTool(getApplicationContext(), obj.getAppid());
                WXPayTool.WXPay pay = new WXPayTool.WXPay();
                pay.setAppId(obj.getAppid());
                pay.setNonceStr(obj.getNoncestr());
                pay.setPackageStr(obj.getPackageStr());
                pay.setPartnerId(obj.getPartnerid());
                pay.setPrepayId(obj.getPrepayid());
                pay.setSign(obj.getSign());
                pay.setTimeStamp(obj.getTimestamp());
                tool.payRequest(pay);
            }

            @Override
            public void onError(WeixinOrderAddResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The payment app returns control through onResume; a non-empty orderId together with
        // WECHAT_PAY means an order is awaiting confirmation, and orderId is null on the first
        // resume.
        if (!TextUtils.isEmpty(orderId) && payType == WECHAT_PAY)//微信支付回来，需要查询支付情况
            weiXinPayState();
    }

    private void weiXinPayState() {
        WeixinOrderQueryRequestObject object = new WeixinOrderQueryRequestObject();
        WeixinOrderQueryRequestParam param = new WeixinOrderQueryRequestParam();
        param.setType("4");
        param.setOrderId(orderId);
        object.setParam(param);
        showProgressDialog("正在操作..");
        // On error, orderId is kept, so the next onResume queries the payment state again; on
        // success, the activity finishes.
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show("在线包车成功");
                finish();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }
}
