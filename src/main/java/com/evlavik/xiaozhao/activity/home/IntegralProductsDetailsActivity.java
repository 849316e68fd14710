/*
 * Shows one product that can be bought with points and lets a logged-in member exchange points for
 * it. On create it reads the product id, wires the views and calls request(). request() fetches
 * the product, fills the header views, rebuilds infoList from the description text and the image
 * list, and refreshes the adapter; pull-to-refresh repeats that fetch. goodsInfo and shopid,
 * stored by request(), are later read by the exchange click handler and by exchange(). An exchange
 * runs through stock and balance checks, a confirm dialog, then a pay-password dialog whose entry
 * is posted as an order; on success the screen returns RESULT_OK and closes.
 */
package com.evlavik.xiaozhao.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.request.product.ProductInfoRequestObject;
import com.evlavik.model.request.product.ProductInfoRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderAddResponseObject;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.product.ProductInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.activity.mine.SettingPayPasswordActivity;
import com.evlavik.xiaozhao.activity.shopcircle.BaiduRoteActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.listview.NoScrollListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 积分商品详情
 */
public class IntegralProductsDetailsActivity extends BaseActivity implements View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshLayout refreshLayout;
    /**
     * Product id from the launch extras; it is sent in the detail request and again as the product
     * id of the exchange order.
     */
    private String goodsId;//商品id
    /**
     * Boxed so they stay null until the first successful fetch; the address click opens a route
     * only when both are non-null and positive.
     */
    private Double lat,lng;//商品地址经纬度
    private NoScrollListView listView;
    private CustomBaseAdapter<Info> infoAdapter;
    /**
     * Backing list of infoAdapter; each successful fetch clears and refills it, with the text
     * entry first and then one entry per image.
     */
    private ArrayList<Info> infoList;
    private ImageView productsImgurlIV;//产品图片
    private TextView productsNameTV,priceTV,stockTV,shopAddressTV,codeTv;//产品名称、价格、库存、兑换指定地点、兑换码
    private WebView webview;
    private LinearLayout exchangeLL;
    private TextView exchaneTv;
    /**
     * Copied from every successful fetch and placed on the order's single shop entry; the
     * goodsInfo null check on the exchange click means a fetch has set it before any order is
     * built.
     */
    private String shopid = "";

    public static void startIntegralProductsDetailsActivity(Activity activity,String id) {
        // Delegates with request code -1; Android treats a negative request code like a plain
        // start, so no result reaches the caller.
        startIntegralProductsDetailsActivity(activity,id,-1);
    }

    public static void startIntegralProductsDetailsActivity(Activity activity,String id,int requestCode) {
        Intent in = new Intent(activity, IntegralProductsDetailsActivity.class);
        in.putExtra("goodsId",id);
        // With a non-negative code the caller's onActivityResult receives RESULT_OK after a
        // successful exchange, which IntegralShoppingActivity uses to reload its list.
        activity.startActivityForResult(in, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_products_details);
        initView();
    }

    private void initView() {
        // Uses the "goodsId" key that both start methods write.
        goodsId = bundle.getString("goodsId");
        initDefaultTitleBar();
        titleView.setText(getString(R.string.Integral_commodity_details));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        productsImgurlIV = (ImageView) findViewById(R.id.iv_products_details_imgurl);
        productsNameTV = (TextView) findViewById(R.id.tv_name_products_details);
        priceTV = (TextView) findViewById(R.id.tv_price_pd);
        stockTV = (TextView) findViewById(R.id.tv_stock);
        shopAddressTV = (TextView) findViewById(R.id.tv_shop_address);
        webview = (WebView) findViewById(R.id.webview);
        exchangeLL = findViewById(R.id.ll_exchange);
        exchaneTv = findViewById(R.id.textView12);
        listView = (NoScrollListView) findViewById(R.id.list_view);
        codeTv  = (TextView) findViewById(R.id.aipd_code_tv);
        // A codeId extra shows the redemption code, and the exchange button stays hidden; neither
        // start method here adds that key, so only callers that put it themselves reach this
        // branch.
        if(bundle.containsKey("codeId")){
            codeTv.setVisibility(View.VISIBLE);
            codeTv.setText("兑换码：" + bundle.getString("codeId"));
        }else{
            exchaneTv.setVisibility(View.VISIBLE);
        }
        exchaneTv.setOnClickListener(this);
        shopAddressTV.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent));

        // The adapter must exist before request(), because the fetch callback clears infoList and
        // notifies infoAdapter.
        initInfoAdapter();

        request();

    }

    /*-----------------图文详情------------------*/
    private void initInfoAdapter() {
        infoList = new ArrayList<>();


        // Each Info is either text (content non-empty) or an image (content empty, img holding the
        // URL); both views start hidden so a recycled row does not keep the previous row's state.
        infoAdapter = new CustomBaseAdapter<Info>(infoList, R.layout.activity_shopping_goods_item) {
            @Override
            public void bindView(ViewHolder holder, final Info obj) {
                TextView goodsInfo = (TextView) holder.getView(R.id.goods_info);
                ImageView goodsImg = (ImageView) holder.getView(R.id.goods_img);

                goodsImg.setVisibility(View.GONE);
                goodsInfo.setText(obj.content);
                goodsInfo.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(obj.content)){
                    goodsInfo.setVisibility(View.VISIBLE);
                }else{
                    // The default bitmap shows until the Glide load started by imview replaces it.
                    goodsImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    imview(goodsImg,obj.img);
                    goodsImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Collects every image URL in infoList at tap time, skipping entries
                            // with an empty img such as the text entry, so the photo viewer can
                            // page through all product images.
                            ArrayList<String> list = new ArrayList<>();
                            for (Info info : infoList) {
                                if(!TextUtils.isEmpty(info.img)){
                                    list.add(info.img+"");
                                }
                            }
                            PhotoActivity.startPhotoActivity(IntegralProductsDetailsActivity.this,"",list);
                        }
                    });
                    // An entry whose content and img are both empty, such as an empty description,
                    // ends with both views hidden.
                    if(obj.img.equals("")){
                        goodsImg.setVisibility(View.GONE);
                    }else{
                        goodsImg.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        listView.setAdapter(infoAdapter);
        int current = infoList.size();
        listView.setSelection(current - 2);
    }

    @Override
    public void onRefresh() {
        // Same fetch as on create; both callbacks stop the refresh spinner.
        request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textView12://兑换，确认后输入支付密码提交订单
                if (CustomApplication.isLogin()){
                    // goodsInfo is null until the first fetch succeeds, so taps before that do
                    // nothing.
                    if(goodsInfo == null) return;
                    if(goodsInfo.getGoodsnum()<=0){
                        ToastView.show("已经卖完了哦~");
                        return;
                    }
                    if(CustomApplication.getMember() != null){
                        // The balance must be strictly greater than the price: with a balance of
                        // 100 and a price of 100 the not-enough toast shows.
                        if(CustomApplication.getMember().getIntegral() > goodsInfo.getPrice()){
                            showConfirmDialog();
                        }else{
                            ToastView.show("您的钻石不够兑换哦~");
                        }
                    }else{
                        finish();
                    }
                }else{
                    ToastView.show("请先登录");
                }
                break;
            case R.id.tv_shop_address://兑换指定地点，打开百度路线
                // Zero or negative coordinates count as absent, so no route screen opens.
                if(lng!=null&&lat!=null&&lng>0&&lat>0){
                    Intent intent=new Intent(this,BaiduRoteActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putDouble("lat",lat);
                    bundle1.putDouble("lng",lng);
                    intent.putExtras(bundle1);
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * Latest product record; null until the first successful fetch and replaced on each refresh.
     */
    ProductInfoResponseParam goodsInfo ;
    private void request(){
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        param.setGoodsid(goodsId);
        ProductInfoRequestObject object = new ProductInfoRequestObject();
        object.setParam(param);
        // Posts the product id to the product-info endpoint; the success callback performs every
        // view update, so nothing is shown until it returns.
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1044", new HttpTool.HttpCallBack<ProductInfoResponseObject>() {
            @Override
            public void onSuccess(ProductInfoResponseObject response) {
                refreshLayout.setRefreshing(false);
                goodsInfo = response.getRecord();
                shopid = goodsInfo.getShopid();
                imview(productsImgurlIV,goodsInfo.getImgfull());
                lng = goodsInfo.getLng();
                lat= goodsInfo.getLat();
                // Cleared first so a refresh replaces the entries instead of appending; the
                // description adds one text entry only when it is non-null.
                infoList.clear();
                String htmls = goodsInfo.getInfo();
                if(htmls!=null){
                    Info info = new Info(htmls.toString(),"");
                    infoList.add(info);
                }
                for (SysImg sysImg : goodsInfo.getImgList()) {
                    Info info = new Info("",sysImg.getImgfull());
                    infoList.add(info);
                }

                infoAdapter.notifyDataSetChanged();
                productsNameTV.setText(goodsInfo.getName());
                // The price is converted to float before formatting; stock and address are
                // prefixed with their label strings.
                priceTV.setText("" + NumberFormatTool.floatFormat(goodsInfo.getPrice().floatValue()));
                stockTV.setText(getString(R.string.stock_layout)+NumberFormatTool.floatFormat(goodsInfo.getGoodsnum()));
                shopAddressTV.setText(getString(R.string.exchange_address_layout)+goodsInfo.getAddr());

                TextUtils.isEmpty(goodsInfo.getInfo());
            }

            @Override
            public void onError(ProductInfoResponseObject data) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void imview(final ImageView img,String imgUrl){
        // The target width is the full display width, not the width of the ImageView itself.
        int Swidth = getWindowManager().getDefaultDisplay().getWidth();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default);

        final int width = Swidth;
        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Glide can deliver after the activity has been torn down; the destroyed
                        // fragment manager check skips touching views then.
                        if (getSupportFragmentManager().isDestroyed()) {
                            return;
                        }
                        if (img == null) {
                            return;
                        }
                        if (resource == null) {
                            return;
                        }
                        // FIT_XY stretches the bitmap to fill the view; the height set below keeps
                        // the bitmap's aspect ratio at screen width, so the picture is undistorted
                        // only when the view spans the screen.
                        if(img.getScaleType()!=ImageView.ScaleType.FIT_XY){
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        int bmpWidth = resource.getWidth();
                        int bmpHeight = resource.getHeight();
                        // Integer arithmetic: with a width of 1080 and a 600×400 bitmap, height is
                        // 1080*400/600 = 720 px.
                        int height = width*bmpHeight/bmpWidth;
                        ViewGroup.LayoutParams params = img.getLayoutParams();
                        params.height=height;
                        // Reassigning the layout params triggers a new layout with the computed
                        // height.
                        img.setLayoutParams(params);
                        img.setImageBitmap(resource);
                    }
                });
    }

    /*兑换操作*/
    private void exchange(){
        // Builds one order holding one shop entry, which holds one product line with quantity 1;
        // pay type and order type are fixed codes.
        GoodsOrderAddRequestObject object = new GoodsOrderAddRequestObject();
        GoodsOrderAddRequestParam param = new GoodsOrderAddRequestParam();
        param.setPaytype("3");
        param.setOrderType("3");
        List<OrdersDetailsRequestParam> orderList = new LinkedList<>();
        OrdersDetailsRequestParam ordersDetails = new OrdersDetailsRequestParam();
        ordersDetails.setShopid(shopid);
        List<GoodsDetailsRequestParam> proList = new LinkedList<>();
        GoodsDetailsRequestParam goodsRequestParam = new GoodsDetailsRequestParam();
        goodsRequestParam.setNum(1);
        goodsRequestParam.setProid(goodsId);
        proList.add(goodsRequestParam);
        ordersDetails.setProList(proList);
        orderList.add(ordersDetails);
        param.setOrderList(orderList);
        // payPassword is set by the pay dialog just before it calls this method.
        param.setPayPwd(payPassword);
        object.setParam(param);
        showProgressDialog("正在提交订单..");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1063", new HttpTool.HttpCallBack<GoodsOrderAddResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderAddResponseObject data) {
                dismissProgressDialog();
                ToastView.show("恭喜您兑换成功，请到兑换地点领取商品");
                // Opens the exchange list, then reports RESULT_OK to the launching screen before
                // closing.
                startActivity(new Intent(IntegralProductsDetailsActivity.this,ExchangeListActivity.class));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(GoodsOrderAddResponseObject data) {
                dismissProgressDialog();
                // Shows the server's error text; the pay dialog has already closed, so the user
                // starts over from the exchange button.
                ToastView.show(data.getErrorMsg());
            }
        });

    }

    /**
     * The pay dialog being shown; its button listeners close it through this field, which is
     * assigned by create() before show().
     */
    private Dialog alertDialog;
    private String payPassword;

    /**
     * 兑换弹窗
     */
    private void showPayDialog() {
        // Not cancelable, so only the no button or a non-empty password closes it.
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        View v = View.inflate(this, R.layout.activity_order_confirm_dialog, null);
        final EditText payPwdView = v.findViewById(R.id.pay_password);

        Button edit = v.findViewById(R.id.edit_password);
        Button no = v.findViewById(R.id.no);
        Button yes = v.findViewById(R.id.yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPassword = payPwdView.getText().toString().trim();
                // Blank input after trimming keeps the dialog open with a prompt; otherwise the
                // order is sent and the dialog closes while the request runs.
                if(!TextUtils.isEmpty(payPassword)){
                    exchange();
                    alertDialog.dismiss();
                }else{
                    ToastView.show(getString(R.string.Please_enter_qd_payment_password));
                }
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens pay-password setup and leaves this dialog open underneath.
                SettingPayPasswordActivity.startSettingPayPasswordActivity(IntegralProductsDetailsActivity.this,1);
            }
        });
        mDialog.setView(v);
        mDialog.setCancelable(false);
        alertDialog = mDialog.create();
        alertDialog.show();
    }

    /**
     * 兑换确认弹窗
     */
    private void showConfirmDialog() {
        final com.evlavik.xiaozhao.view.Dialog dialog = new com.evlavik.xiaozhao.view.Dialog(IntegralProductsDetailsActivity.this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("是否兑换");
        dialog.setConfirmText("确定");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface v, int which) {
                dialog.dismiss();
                // Login is checked again; when the member is not logged in, the login screen opens
                // with request code 1005 instead of the pay dialog.
                if(CustomApplication.isLogin()){
                    showPayDialog();
                }else{
                    LoginActivity.startAutoLoginActivity(IntegralProductsDetailsActivity.this,1005);
                }
            }
        });
        dialog.show();
    }

    /**
     * One row of the detail list: text when content is non-empty, otherwise an image whose URL is
     * in img.
     */
    public class Info{
        Info(String content, String img) {
            this.content = content;
            this.img = img;
        }

        String content;
        String img;
    }

}
