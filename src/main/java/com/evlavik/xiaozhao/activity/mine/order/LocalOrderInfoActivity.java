/*
 * Shows the details of one order. It reads the order id and a distribution type from the launching
 * intent, posts a request for that order and copies the response into the inner OrderInfo and
 * GoodsInfo holders. From those holders it fills the fixed text views and builds one row per goods
 * item. initView must run before loadData, because the success callback writes into the views that
 * initView binds. Click handling, the goods-list snapshot in save and the image share in share all
 * read the orderInfo field, which stays null until the response arrives. Share results from
 * ShareSDK come back to this activity as the listener and are shown as toasts.
 */
package com.evlavik.xiaozhao.activity.mine.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsDetailsResponeParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.mine.OrderQrCodeActivity;
import com.evlavik.xiaozhao.activity.shopcircle.BaiduRoteActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.QRCodeNewTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The activity is its own click listener and its own ShareSDK callback target, so both address
 * taps and share results are handled by methods of this class.
 */
public class LocalOrderInfoActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener {

    /**
     * Must match the extra key written by startLocalOrderInfoActivity, which uses the literal
     * "orderId"; change both together.
     */
    private static final String ARG_PARAM1 = "orderId";
    private RelativeLayout relativeLayout;
    private String orderId;
    private TextView shopNameView,distribution_name;
    private LinearLayout linearLayout, ll_red_packet, ll_coupon_money;
    private LinearLayout kdCodeBar;
    private TextView sendTypeView;
    private TextView psfView;
    private TextView orderMoneyView;
    private TextView payMoneyView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private TextView orderCodeView;
    private TextView orderDateView;
    private TextView orderPayTypeView;
    private TextView tv_red_packet, tv_coupon_money;
    private TextView orderInfoView, phone, contact, tv_shop_name, tv_shop_address, tv_user_name, tv_user_address;
    private TextView expect_time;
    private LinearLayout ll_order_info, ll_distributor_infor, ll_distribution_info_0, ll_distribution_info_1;
    LinearLayout ll_take_part_address, ll_delivery_address;
    /**
     * Stays null until loadData succeeds, and onClick returns early while it is null, so taps
     * before the response arrives do nothing.
     */
    private OrderInfo orderInfo;
    /**
     * Must be non-null when the activity starts, because initView calls equals on it directly; "1"
     * shows the second distribution panel and any other value shows the first.
     */
    private String type;
    /**
     * Created on the thread that builds the activity, so the delayed Runnable in save runs on that
     * same thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Supplies both extras that initView reads, so this is the entry point that satisfies the
     * non-null requirement on type.
     */
    public static void startLocalOrderInfoActivity(Context context, String orderId,String type) {
        Intent intent = new Intent(context, LocalOrderInfoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_order_info);
        initView();
        loadData();
    }

    /**
     * Extras are read here before any view lookup, so orderId is set before loadData builds its
     * request.
     */
    private void initView() {
        orderId = getIntent().getStringExtra(ARG_PARAM1);
        type = getIntent().getStringExtra("type");
        initDefaultTitleBar();
        titleView.setText("订单详情");
        shopNameView = (TextView) findViewById(R.id.shop_name);
        linearLayout = (LinearLayout) findViewById(R.id.list_view);
        sendTypeView = (TextView) findViewById(R.id.send_type);
        psfView = (TextView) findViewById(R.id.psf);
        ll_red_packet = (LinearLayout) findViewById(R.id.ll_red_packet);
        tv_red_packet = (TextView) findViewById(R.id.tv_red_packet);
        ll_coupon_money = (LinearLayout) findViewById(R.id.ll_coupon_money);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
        orderMoneyView = (TextView) findViewById(R.id.order_money);
        payMoneyView = (TextView) findViewById(R.id.pay_money);
        nameView = (TextView) findViewById(R.id.user_name);
        phoneView = (TextView) findViewById(R.id.user_phone);
        addressView = (TextView) findViewById(R.id.user_address);
        orderCodeView = (TextView) findViewById(R.id.order_code);
        orderDateView = (TextView) findViewById(R.id.order_date);
        orderPayTypeView = (TextView) findViewById(R.id.order_pay_type);
        ll_order_info = (LinearLayout) findViewById(R.id.ll_order_info);
        orderInfoView = (TextView) findViewById(R.id.order_info);
        expect_time = (TextView) findViewById(R.id.expect_time);
        distribution_name = (TextView) findViewById(R.id.distribution_name);
        ll_distributor_infor = (LinearLayout) findViewById(R.id.ll_distributor_infor);
        phone = (TextView) findViewById(R.id.phone);
        contact = (TextView) findViewById(R.id.contact);
        ll_distribution_info_0 = (LinearLayout) findViewById(R.id.ll_distribution_info_0);
        ll_distribution_info_1 = (LinearLayout) findViewById(R.id.ll_distribution_info_1);
        ll_take_part_address = (LinearLayout) findViewById(R.id.ll_take_part_address);
        ll_delivery_address = (LinearLayout) findViewById(R.id.ll_delivery_address);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_shop_address = (TextView) findViewById(R.id.tv_shop_address);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_address = (TextView) findViewById(R.id.tv_user_address);
        // Exactly one of the two distribution panels ends up visible; for example, type "2" or "0"
        // leaves ll_distribution_info_0 visible.
        if (type.equals("1")) {
            ll_distribution_info_0.setVisibility(View.GONE);
            ll_distribution_info_1.setVisibility(View.VISIBLE);
        } else {
            ll_distribution_info_0.setVisibility(View.VISIBLE);
            ll_distribution_info_1.setVisibility(View.GONE);
        }

        // Only these four views are given this activity as click listener in initView.
        ll_take_part_address.setOnClickListener(this);
        ll_delivery_address.setOnClickListener(this);
        shopNameView.setOnClickListener(this);
        contact.setOnClickListener(this);
    }

    /**
     * Caches the first goods image once Glide delivers it, so later calls to share skip the
     * network load and compose the image directly.
     */
    private Bitmap headNetBitmap;

    /**
     * Snapshots the goods list container: the drawing cache is enabled and built now, and the
     * bitmap is read from it on mHandler 100 ms later.
     */
    private void save(){
        linearLayout.setDrawingCacheEnabled(true);
// 获得商品列表视图的截图
        linearLayout.buildDrawingCache();
        // After the bitmap is handed to savePicture, the cache is destroyed so the snapshot bitmap
        // is not kept with the view.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getDrawingCache can return null, for example for a view with no size;
                // savePicture then logs and returns without writing.
                Bitmap bitmap = linearLayout.getDrawingCache();
                savePicture(bitmap, "test.jpg");
                linearLayout.destroyDrawingCache();
                // 通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + QRCodeNewTool.USER_GOODS_CODE_FILE)));
            }
        }, 100);
    }

    /**
     * Writes the bitmap as JPEG into a "test" folder under external storage root, creating the
     * folder and the file when absent and overwriting an existing file of the same name.
     */
    public void savePicture(Bitmap bm, String fileName) {
        Log.i("evlavik","savePicture: ------------------------" +Environment.getExternalStorageDirectory().getAbsolutePath()+"/test");
        // With no bitmap it returns before touching the file system and without the success toast.
        if (bm == null) {
            Log.i("evlavik","savePicture: ------------------图片为空------");
            return;
        }
        File foler = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test");
        if (!foler.exists()) {
            foler.mkdirs();
        }
        File myCaptureFile = new File(foler, fileName);
        try {
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // JPEG quality 90 on the 0 to 100 scale, then flush before close so the buffered bytes
            // reach the file.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // IOExceptions are only printed, not rethrown, so callers get no signal that writing
            // failed.
            e.printStackTrace();
        }
        Toast.makeText(this, "保存成功!", Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds a share image from the first goods picture plus the R.drawable.icon_qrcode bitmap and
     * shares it to the ShareSDK platform named by name. It needs orderInfo loaded and
     * orderInfo.list holding at least one item, because get(0) throws on an empty list.
     */
    private void share(final String name) {
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_qrcode);
        if (headNetBitmap == null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            Glide.with(LocalOrderInfoActivity.this)// 获取上下文
                    .asBitmap()
                    .load(orderInfo.list.get(0).img)
                    .into(new BitmapImageViewTarget(ivShare2) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // A null resource ends the callback with nothing composed or shared.
                            if (resource == null) {
                                return;
                            }
                            // Storing the bitmap here makes the next call to share take the
                            // synchronous else branch.
                            headNetBitmap = resource;
                            Log.d("=====", bitmap.getWidth() + "===" + bitmap.getHeight() + "------>" + resource.getWidth() + "==" + resource.getHeight());
                            // The composed bitmap goes to QRCodeNewTool.setUserScanCodeFile, and
                            // the share below points at QRCodeNewTool.USER_GOODS_CODE_FILE, so
                            // both branches depend on that path holding the composed image.
                            QRCodeNewTool.setUserScanCodeFile(QRCodeNewTool.newBitmap(headNetBitmap, bitmap));
                            //  通知图库更新
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + QRCodeNewTool.USER_GOODS_CODE_FILE)));
                            Platform plat = ShareSDK.getPlatform(name);
                            // Image-only share parameters with an empty title and null text,
                            // whichever platform name was passed in.
                            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                            sp.setShareType(Platform.SHARE_IMAGE);
                            sp.setTitle("");
                            sp.setText(null);
                            sp.setImagePath(QRCodeNewTool.USER_GOODS_CODE_FILE);
                            // Registering the activity routes the result to onComplete, onError or
                            // onCancel below.
                            plat.setPlatformActionListener(LocalOrderInfoActivity.this);
                            plat.share(sp);
                        }
                    });
        } else {
            // Same steps as the Glide callback, run at once with the cached head bitmap.
            QRCodeNewTool.setUserScanCodeFile(QRCodeNewTool.newBitmap(headNetBitmap, bitmap));
            //  通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + QRCodeNewTool.USER_GOODS_CODE_FILE)));
            Platform plat = ShareSDK.getPlatform(name);
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setTitle("");
            sp.setText(null);
            sp.setImagePath(QRCodeNewTool.USER_GOODS_CODE_FILE);
            plat.setPlatformActionListener(this);
            plat.share(sp);
        }


    }

    /**
     * Success only shows a toast; the platform, action code and result map are not used.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastView.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The toast text is the throwable's own message, so its wording comes from the failing
        // share call.
        ToastView.show(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastView.show("分享取消");
    }

    /**
     * Each case reads orderInfo, which is why the null check comes first.
     */
    @Override
    public void onClick(View v) {
        if (orderInfo == null) return;
        switch (v.getId()) {
            case R.id.kd_tel:

                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfo.kdTel));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
                break;
            case R.id.iv_share_bm:
                new Intent(LocalOrderInfoActivity.this, OrderQrCodeActivity.class);
                save();
                break;
            case R.id.ll_take_part_address:
                // Route opens only when both coordinates are above zero; for example, lat 30.5 and
                // lng 114.3 open BaiduRoteActivity, while lng -73.9 or a missing 0 value does
                // nothing.
                if (orderInfo.shopLng > 0 && orderInfo.shopLat > 0){
                    Intent intent = new Intent(this, BaiduRoteActivity.class);
                    Bundle bundle = new Bundle();
                    // BaiduRoteActivity receives the point under the keys "lat" and "lng"; the
                    // delivery case below uses the same keys.
                    bundle.putDouble("lat", orderInfo.shopLat);
                    bundle.putDouble("lng", orderInfo.shopLng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.ll_delivery_address:
                if (orderInfo.memberLng > 0 && orderInfo.memberLat > 0){
                    Intent intent = new Intent(this, BaiduRoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat", orderInfo.memberLat);
                    bundle.putDouble("lng", orderInfo.memberLng);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.shop_name:
                // Opens the shop screen with the id and name copied from the response.
                FoodShopActivity.startFoodShopActivity(this, orderInfo.shopId, orderInfo.shopName);
                break;
            case R.id.contact:
                // A phone that is empty after StringUtils.avoidNull is ignored; otherwise
                // callPhone asks for confirmation before dialing.
                if (!StringUtils.avoidNull(orderInfo.legworkPhone).equals("")) {
                    callPhone(orderInfo.legworkPhone);
                }
                break;
        }
    }



    /**
     * Sends the order id and shows a progress dialog; both callbacks dismiss it, so the dialog
     * does not stay open after either a success or an error.
     */
    private void loadData() {
        GoodsOrderInfoRequestObject body = new GoodsOrderInfoRequestObject();
        GoodsOrderInfoRequestParam param = new GoodsOrderInfoRequestParam();
        param.setOrderid(orderId);
        body.setParam(param);
        showProgressDialog("加载中...");
        // The typed callback receives a GoodsOrderInfoResponseObject on both success and error.
        httpTool.post(body, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1065", new HttpTool.HttpCallBack<GoodsOrderInfoResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderInfoResponseObject object) {
                dismissProgressDialog();
                // The record is dereferenced without a null check, and every field below is copied
                // from it into a fresh OrderInfo, replacing any earlier one.
                GoodsOrderInfoResponseParam model = object.getRecord();
                orderInfo = new OrderInfo();
                orderInfo.shopName = model.getShopname();
                orderInfo.shopaddr = model.getShopaddr();
                // The send fee is converted with floatValue and then widened into the double psf
                // field.
                orderInfo.psf = model.getSendFee().floatValue();
                // Any exception during the conversion is logged and the amount falls back to 0, so
                // one bad value does not stop the rest of the mapping; the coupon amount below
                // follows the same rule.
                try {
                    orderInfo.pay_red_packet = StringUtils.FloatavoidNull(model.getPay_red_packet());
                } catch (Exception e) {
                    e.printStackTrace();
                    orderInfo.pay_red_packet = 0;
                }
                try {
                    orderInfo.couponMoney = StringUtils.FloatavoidNull(model.getCouponMoney());
                } catch (Exception e) {
                    e.printStackTrace();
                    orderInfo.couponMoney = 0;
                }
                orderInfo.orderMoney = model.getTotalPrice();
                orderInfo.payMoney = model.getPayMoney();
                orderInfo.shopLat = model.getShopLat();
                orderInfo.shopLng = model.getShopLng();
                orderInfo.memberLat = model.getMemberLat();
                orderInfo.memberLng = model.getMemberLng();
                orderInfo.name = model.getMemberName();
                orderInfo.sendType = model.getType();
                orderInfo.phone = model.getPhone();
                orderInfo.address = model.getAddr();
                orderInfo.orderCode = model.getOrderid();
                orderInfo.orderDate = model.getCreateDate();
                orderInfo.orderPayType = model.getPayType();
                orderInfo.legworkId = model.getLegworkId();
                orderInfo.legworkName = model.getLegworkName();
                orderInfo.legworkPhone = model.getLegworkPhone();
                // Replaces the raw pay-type code with a display label: "1" Alipay, "0" WeChat Pay,
                // "2" wallet, "7" red packet, and anything else, including null, cash; for
                // example, "5" shows as cash. TextUtils.equals accepts null safely.
                if(TextUtils.equals("1",orderInfo.orderPayType)){
                    orderInfo.orderPayType ="支付宝";
                }else if (TextUtils.equals("0",orderInfo.orderPayType)){
                    orderInfo.orderPayType ="微信支付";
                } else if (TextUtils.equals("2",orderInfo.orderPayType)){
                    orderInfo.orderPayType ="钱包支付";
                }else if (TextUtils.equals("7",orderInfo.orderPayType)){
                    orderInfo.orderPayType ="红包支付";
                }else {
                    orderInfo.orderPayType ="现金支付";
                }
                orderInfo.shopId = model.getShopid();
                orderInfo.kdTel = model.getKfPhone();
                orderInfo.kdCode = model.getKdCode();
                orderInfo.kdName = model.getKdName();
                orderInfo.info = model.getInfo();
                // Rows are shown only for positive amounts; for example, 0.0 hides the red packet
                // row and 2.5 shows it as ¥ plus the formatted value.
                if (orderInfo.pay_red_packet <= 0) {
                    ll_red_packet.setVisibility(View.GONE);
                } else {
                    ll_red_packet.setVisibility(View.VISIBLE);
                }
                if (orderInfo.couponMoney <= 0) {
                    ll_coupon_money.setVisibility(View.GONE);
                } else {
                    ll_coupon_money.setVisibility(View.VISIBLE);
                }

                // After any successful load the list is non-null but may be empty, and share then
                // fails on get(0).
                orderInfo.list = new LinkedList<>();
                List<GoodsDetailsResponeParam> temp2 = model.getGoodsList();
                // A null or empty goods list from the response leaves the list empty, so no goods
                // rows are built.
                if (temp2 != null && temp2.size() > 0) {
                    for (GoodsDetailsResponeParam param : temp2) {
                        GoodsInfo goods = new GoodsInfo();
                        goods.name = param.getProname();
                        goods.num = param.getNum();
                        goods.price = param.getPrice();
                        goods.img = param.getProimg();
                        orderInfo.list.add(goods);
                    }
                }
                // Both calls read orderInfo, so they must come after it is fully filled.
                updateView();
                addGoodsView(orderInfo.list);
            }

            @Override
            public void onError(GoodsOrderInfoResponseObject object) {
                dismissProgressDialog();
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateView() {
        // Every text is set from the current orderInfo, so this must only run after loadData has
        // filled it.
        shopNameView.setText(orderInfo.shopName);
        // The fee is formatted with numberFormat while the other amounts use floatFormat, each
        // prefixed with the yuan sign.
        psfView.setText("¥" + NumberFormatTool.numberFormat(orderInfo.psf));
        tv_red_packet.setText("¥" + NumberFormatTool.floatFormat(orderInfo.pay_red_packet));
        tv_coupon_money.setText("¥" + NumberFormatTool.floatFormat(orderInfo.couponMoney));
        orderMoneyView.setText("总计¥" + NumberFormatTool.floatFormat(orderInfo.orderMoney));
        payMoneyView.setText("¥" + NumberFormatTool.floatFormat(orderInfo.payMoney));
        nameView.setText(orderInfo.name);
        phoneView.setText(orderInfo.phone);
        addressView.setText(orderInfo.address);
        orderCodeView.setText(orderInfo.orderCode);
        orderDateView.setText(orderInfo.orderDate);
        orderPayTypeView.setText(orderInfo.orderPayType);
        // The remark block hides when info is empty after StringUtils.avoidNull.
        if (StringUtils.avoidNull(orderInfo.info).equals("")) {
            ll_order_info.setVisibility(View.GONE);
        } else {
            ll_order_info.setVisibility(View.VISIBLE);
            orderInfoView.setText(orderInfo.info);
        }
        // The distributor block's visibility follows legworkPhone alone, while its name and phone
        // texts are still written below even when hidden.
        if (StringUtils.avoidNull(orderInfo.legworkPhone).equals("")) {
            ll_distributor_infor.setVisibility(View.GONE);
        } else {
            ll_distributor_infor.setVisibility(View.VISIBLE);
        }
        distribution_name.setText(orderInfo.legworkName);
        phone.setText(orderInfo.legworkPhone);
        tv_shop_name.setText(orderInfo.shopName);
        tv_shop_address.setText(orderInfo.shopaddr);
        // Name and phone are joined with two spaces, for example "A" and "123" give "A  123".
        tv_user_name.setText(orderInfo.name + "  " + orderInfo.phone);
        tv_user_address.setText(orderInfo.address);
    }

    /**
     * Clears the container first, so calling it again rebuilds the rows instead of appending
     * duplicates.
     */
    private void addGoodsView(List<GoodsInfo> goodsInfoList) {
        //清空列表内容
        linearLayout.removeAllViews();
        //循环增加视图
        for (GoodsInfo goodsInfo : goodsInfoList) {
            // Inflated without a parent and then added, so each goods item gets its own row in
            // list order.
            View view = View.inflate(this, R.layout.activity_down_order_item, null);
            linearLayout.addView(view);
            ImageView imgView = (ImageView) view.findViewById(R.id.goods_img);
            TextView nameView = (TextView) view.findViewById(R.id.goods_name);
            TextView priceView = (TextView) view.findViewById(R.id.goods_price);
            TextView numView = (TextView) view.findViewById(R.id.goods_num);
            // The image view is set from R.color.line first; only items with a non-empty img then
            // load their picture asynchronously through ImageLoader.
            imgView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.color.line));
            if(!TextUtils.isEmpty(goodsInfo.img)){
                ImageLoader.getInstance().displayImage(goodsInfo.img,imgView);
            }
            nameView.setText(goodsInfo.name);
            priceView.setText("¥" + NumberFormatTool.floatFormat(goodsInfo.price));
            // Quantity is shown with a multiplication sign, for example 2 becomes "×2".
            numView.setText("×" + goodsInfo.num);
        }
    }

    /**
     * 订单信息对应的类
     */
    private class OrderInfo {
        /**
         * Holds the values mapped from one response in loadData's success callback; the fields are
         * package-private and read directly by updateView, onClick and share.
         */
        String shopId, shopaddr;
        String shopName;
        String sendType;
        String legworkId, legworkName, legworkPhone;
        String kdTel, kdCode, kdName;
        double shopLat, shopLng;// 店铺纬度   经度
        double memberLat, memberLng;// 用户纬度  经度
        double psf; // 配送费
        float pay_red_packet, couponMoney;// 红包支付  优惠券支付
        float orderMoney;// 订单总金额
        float payMoney;// 支付总金额
        String name;// 收货人
        String phone;// 电话
        String address;// 详细地址
        String orderCode;// 订单编号
        String orderDate;// 下单时间
        /**
         * Briefly holds the raw code from the response, then the display label chosen in loadData.
         */
        String orderPayType;// 支付方式
        String info;
        List<GoodsInfo> list;// 商品列表
    }

    /**
     * 商品信息对应的类
     */
    private class GoodsInfo {
        String id;
        String name;
        String img;
        int num;
        float price;
    }

    /**
     * 弹窗确认后打开拨号界面
     *
     * @param phoneNum 电话号码
     */
    private void callPhone(final String phoneNum) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(phoneNum);
        dialog.setConfirmText("呼叫");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
