/*
 * Shows one product's detail page and drives the actions on it: add to cart, buy now, favourite,
 * share, and contact the seller. onCreate reads the product id from the intent, wires the views,
 * and calls request() for the product record. onResume calls it again after a pull-to-refresh
 * delay. request() stores the record in proInfo, copies price and stock into shopPrice and
 * shopStock, and hands off to show(), which fills the header and either loads the HTML description
 * or fetches reviews, depending on the selected tab. Cart, buy and favourite clicks check login
 * first and read proInfo, so they depend on request() having succeeded.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestParam;
import com.evlavik.model.request.product.ProductInfoRequestObject;
import com.evlavik.model.request.product.ProductInfoRequestParam;
import com.evlavik.model.request.shopcart.ShopcartAddRequestObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.product.ProductInfoResponseObject;
import com.evlavik.model.response.product.ProductInfoResponseParam;
import com.evlavik.model.response.product.SkuResponseParam;
import com.evlavik.model.response.productComment.ProductCommentListResponseObject;
import com.evlavik.model.response.productComment.ProductCommentListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.adapter.ReviewDetailsAdapter;
import com.evlavik.xiaozhao.comm.app.LogoutTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.QRCodeNewTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.comm.utils.WindowUtils;
import com.evlavik.xiaozhao.fragments.home.FoodMenuFragment;
import com.evlavik.xiaozhao.model.GoodsInfo;
import com.evlavik.xiaozhao.model.ProductsDetailsResponseParam;
import com.evlavik.xiaozhao.view.CommonBottomPopup;
import com.evlavik.xiaozhao.view.Dialog;
import com.evlavik.xiaozhao.view.FlowGridView;
import com.evlavik.xiaozhao.view.MyListView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.chatTitleName;
import com.evlavik.xiaozhao.view.dialog.UIPicDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详情
 */
public class ProductsDetailsNewActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private ImageView iv_products, collectIv;
    private TextView tv_name, tv_price, tv_pv, tv_shopName,addView,numView,moveView;
    private MyListView lv_review;
    private RelativeLayout rl_gwc, rl_gw, rl_integralnum;
    /**
     * info holds the product's HTML description, which the details tab loads into the WebView.
     * goodsImg holds the main image URL, which show() sets and the image-click viewer and share()
     * read.
     */
    private String productsId, info, goodsImg;
    private LinearLayout ll_lookGwc, ll_kf;
    private ReviewDetailsAdapter re_adapter;
    private RadioGroup viewTab;
    /**
     * Selected tab: "0" shows the HTML description and "1" shows the review list. Refresh,
     * load-more and show() branch on this value.
     */
    private String viewTab_type = "0";
    private RefreshLayout refreshLayout;
    /**
     * Review page number, 1-based. It goes back to 1 on refresh and on switching to the review
     * tab, and goes up by one per load-more.
     */
    private int page = 1;
    /**
     * Paging anchor returned with each review response. Later pages send it back so they continue
     * from the first page's snapshot.
     */
    private String firstQueryTime;
    /**
     * Backing list for the review adapter. recommendrequest() mutates this same instance, then
     * notifies the adapter.
     */
    private ArrayList<ProductCommentListResponseParam> arrlist = new ArrayList<>();
    private WebView webView;
    private GoodsInfo goodsInfo;
    private TextView tv_count;
    UIPicDialog uiPicDialog;
    /**
     * Last product bitmap that imview() decoded. share() reuses it, so it only loads the image
     * through Glide when this is still null.
     */
    private Bitmap headNetBitmap;
    private TextView popNumTxt, popPriceTxt, popStokeTxt, popSureTxt, popCartTv, popBuyTv;
    private ImageView popProImg;
    private PopupWindow chooseSkuPop;
    /**
     * Chooses the layout of the SKU popup. With 0 it shows the cart and buy button pair. Any other
     * value shows the single confirm button, and confirm then adds to cart when the value is 1 and
     * submits an order otherwise.
     */
    private int popType;
    private String goodsId;
    /**
     * Product record from the last successful request(). Most click handlers and order building
     * dereference it.
     */
    private ProductInfoResponseParam proInfo;
    /**
     * Unit price used when submitting an order. It starts from the product price and is replaced
     * by the SKU price when a SKU is tapped.
     */
    private double shopPrice;
    /**
     * Stock limit for the quantity controls and for the cart and buy checks. A successful
     * add-to-cart lowers it locally by the quantity added.
     */
    private int shopStock;
    /**
     * buyNum is the quantity being chosen, starting at 1. buyNum2 keeps the quantity sent in the
     * last add-to-cart request, so the success callback adjusts counts by what was actually sent.
     */
    private int buyNum = 1, buyNum2 = 1;
    /**
     * Number of items in the user's cart, taken from the product response and raised locally after
     * each successful add. initCarNumber() shows it as a badge.
     */
    private int shopCount;
    private int num;
    private String shopid;
    private List<SkuResponseParam> propertyList;
    private Map<String, SkuResponseParam> skuMap;
    private LinearLayout popBottomLyt;
    private CommonBottomPopup chatPopup;
    private Map<String, SkuResponseParam> skoptionNameuMap;
    /**
     * SKU id and name sent with cart and order requests. They stay empty until a SKU is tapped in
     * the popup grid.
     */
    private String skuid = "";
    String skuname = "";
    /**
     * SKU last tapped in the popup. Its price, stock, id and name are copied into the fields
     * above.
     */
    SkuResponseParam Pame=new SkuResponseParam();
    /**
     * Stock figure copied in show(). It is set only when the product reports a positive count, and
     * reset to 0 if reading the record throws.
     */
    int stock;

    /**
     * Intent extra key under which the product id is passed to this screen.
     */
    public static String PRODUCTSID = "productsId";

    /**
     * 跳转商品详情
     *
     * @param context
     * @param proId   商品ID
     */
    public static void startProductsDetailsNewActivity(Context context, String proId) {
        // Opens this screen with the given product id as an extra. onCreate reads it back under
        // the same key.
        Intent intent = new Intent(context, ProductsDetailsNewActivity.class);
        intent.putExtra(PRODUCTSID, proId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_details);
        // Product id for every request on this page: details, reviews and cart. It is null if the
        // extra was not supplied.
        productsId = getIntent().getStringExtra(PRODUCTSID);
        // Views must be bound before the tab listener, the refresh listeners and the adapter
        // attach to them. request() comes last because its callback writes into those views.
        initview();
        initdate();
        initData();
        request();

    }

    private void initview() {
        initDefaultTitleBar();
        collectIv = findViewById(R.id.iv_collect_iv);
        collectIv.setOnClickListener(this);
        // iv_share_bm and titleView are not declared here, so they come from BaseActivity. They
        // are usable only after initDefaultTitleBar() has run.
        iv_share_bm.setVisibility(View.VISIBLE);
        iv_share_bm.setOnClickListener(this);
        goodsInfo = new GoodsInfo();
        titleView.setText("商品详情");
        refreshLayout = findViewById(R.id.rl_sx_home_pager_new);
        iv_products = findViewById(R.id.iv_products_details_imgurl);
        tv_name = findViewById(R.id.tv_name_products_details);
        tv_price = findViewById(R.id.tv_price_pd);
        tv_pv = findViewById(R.id.tv_pv_pd);
        tv_shopName = findViewById(R.id.tv_shop_name_pd);
        viewTab = findViewById(R.id.ao_rg);
        webView = findViewById(R.id.webview);
        lv_review = findViewById(R.id.lv_review_details);
        rl_gwc = findViewById(R.id.rl_gwc_products_details);
        rl_gw = findViewById(R.id.rl_gw_products_details);
        tv_count = findViewById(R.id.tv_count);
        ll_lookGwc = findViewById(R.id.ll_look_gwc_pd);
        ll_kf = findViewById(R.id.ll_kf_pd);

        moveView = findViewById(R.id.move);
        addView = findViewById(R.id.add);
        numView = findViewById(R.id.num);
        // The on-page quantity starts at 1. The decrement control stays hidden until the quantity
        // goes above 1.
        numView.setText("1");
        moveView.setVisibility(View.GONE);
        num = 1;

        moveView.setOnClickListener(this);
        addView.setOnClickListener(this);


        tv_shopName.setOnClickListener(this);
        ll_lookGwc.setOnClickListener(this);
        ll_kf.setOnClickListener(this);

        rl_gwc.setOnClickListener(this);
        rl_gw.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Lowers the quantity to a floor of 1 and hides the decrement control once it reaches
            // 1. For example, 3 goes to 2 and the control stays visible; 2 goes to 1 and the
            // control is hidden.
            case R.id.move:
                //减少数量
                if(buyNum>1){
                    buyNum--;
                    if(buyNum>1){
                        moveView.setVisibility(View.VISIBLE);
                    }else{
                        moveView.setVisibility(View.GONE);
                    }
                    numView.setText(""+buyNum);
                }

                break;
            case R.id.add:
                // Refuses to go above the stock. With shopStock 5 and buyNum 5 the toast reports
                // the limit of 5 and buyNum stays at 5. With shopStock 0, which is the value
                // before any product has loaded, every press is refused.
                if(shopStock<=buyNum){
                    ToastView.show("最多可以选择"+shopStock+"个");
                    return;
                }
                buyNum++;
                if(buyNum>1){
                    moveView.setVisibility(View.VISIBLE);
                }else{
                    moveView.setVisibility(View.GONE);
                }
                numView.setText(""+buyNum);
                break;

            // Popup decrement, with the same floor of 1. The result is written to numView.
            case R.id.pop_jian_txt:
                if (buyNum > 1) {
                    buyNum--;
                    numView.setText("" + buyNum);
                }
                break;
            //购物车数量增加
            case R.id.pop_add_txt:
                // Popup increment, done optimistically: buyNum is raised first and rolled back
                // with a stock toast if it then exceeds shopStock. For example, stock 4 and buyNum
                // 4 gives 5, which is rolled back to 4.
                buyNum++;
                if (buyNum > shopStock) {
                    ToastView.show("库存不足");
                    buyNum--;
                }
                numView.setText("" + buyNum);
                break;

            case R.id.pop_close_img:
                chooseSkuPop.dismiss();
                break;

            case R.id.pcs_cart_tv:
                // Each cart or buy action first checks login. When the user is logged out, the
                // saved object is overwritten with null and LogoutTool.logout runs, and the action
                // stops there.
                if (!CustomApplication.isLogin()) {
                    SaveObjectTool.saveObject(null);
                    LogoutTool.logout(this, 0);
                    return;
                }
                // Blocks the action when local stock is zero or negative, including before any
                // product record has loaded.
                if (shopStock <= 0) {
                    ToastView.show("库存不足");
                    return;
                }
                addShopCart();
                chooseSkuPop.dismiss();
                break;
            case R.id.pcs_buy_tv:
                if (!CustomApplication.isLogin()) {
                    SaveObjectTool.saveObject(null);
                    LogoutTool.logout(this, 0);
                    return;
                }
                if (shopStock <= 0) {
                    ToastView.show("库存不足");
                    return;
                }
                submitOrder();
                chooseSkuPop.dismiss();
                break;
            //确定进入订单页或者添加到购物车
            case R.id.pcs_sure_txt:
                if (!CustomApplication.isLogin()) {
                    SaveObjectTool.saveObject(null);
                    LogoutTool.logout(this, 0);
                    return;
                }
                if (shopStock <= 0) {
                    ToastView.show("库存不足");
                    return;
                }
                // Routes the popup confirm button by popType: 1 adds to cart, anything else goes
                // to order submission. The popup is dismissed afterwards, which resets the
                // quantity to 1.
                if (popType == 1) {
                    addShopCart();
                } else {
                    submitOrder();
                }
                chooseSkuPop.dismiss();
                break;
            case R.id.rl_gw_products_details:
                if (!CustomApplication.isLogin()) {
                    SaveObjectTool.saveObject(null);
                    LogoutTool.logout(this, 0);
                    return;
                }
                if (shopStock <= 0) {
                    ToastView.show("库存不足");
                    return;
                }
                submitOrder();
                break;
            case R.id.rl_gwc_products_details:
                if (!CustomApplication.isLogin()) {
                    SaveObjectTool.saveObject(null);
                    LogoutTool.logout(this, 0);
                    return;
                }
                if (shopStock <= 0) {
                    ToastView.show("库存不足");
                    return;
                }
                addShopCart();
                break;

            // The contact popup is built lazily on first use and reused after that.
            case R.id.ll_kf_pd:
                if (chatPopup != null) {
                    chatPopup.show(getWindow().getDecorView());
                } else {
                    initPop();
                    chatPopup.show(getWindow().getDecorView());
                }
                break;
            case R.id.ll_look_gwc_pd:
                if (!CustomApplication.isLogin()) {
                    SaveObjectTool.saveObject(null);
                    LogoutTool.logout(this, 0);
                    return;
                }
                ShopCartActivity2.startShopCartActivity2(this);
                break;
            case R.id.iv_collect_iv:
                if (!CustomApplication.isLogin()) {
                    SaveObjectTool.saveObject(null);
                    LogoutTool.logout(this, 0);
                    return;
                }
                // Nothing happens until the product has loaded. The current favourite flag decides
                // between removing and adding, and each request updates the icon and flag only on
                // success.
                if (proInfo != null) {
                    if (proInfo.getIscollect() == 1) {
                        cancelCollect();
                    } else {
                        collectPro();
                    }
                }
                break;
            case R.id.iv_share_bm:
                // Copies the loaded product into goodsInfo for the share dialog. The click is
                // ignored until proInfo exists.
                if (proInfo == null) break;
                goodsInfo.setId(proInfo.getGoodsId());
                goodsInfo.setPrice(proInfo.getPrice());
                goodsInfo.setNum(proInfo.getGoodsnum());
                goodsInfo.setImg(proInfo.getImgfull());
                goodsInfo.setName(proInfo.getName());
                goodsInfo.setShopName(proInfo.getShopname());
                goodsInfo.setSkuInfo(proInfo.getShareShopAddr());
                // Dismisses and drops any earlier dialog, so only one share dialog is ever open.
                if (uiPicDialog != null) {
                    uiPicDialog.dismiss();
                    uiPicDialog = null;
                }
                uiPicDialog = new UIPicDialog(this, goodsInfo);
                uiPicDialog.setShareListener(new UIPicDialog.ShareListener() {
                    @Override
                    public void OnClickListener() {
                        // Shares the image at GOODS_CODE_FILE as an image-only post. The result
                        // comes back to this activity's onComplete, onCancel or onError.
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                        sp.setShareType(Platform.SHARE_IMAGE);//非常重要：一定要设置分享属性
                        sp.setTitle("");
                        sp.setText(null);
                        sp.setImagePath(GOODS_CODE_FILE);
                        wechat.setPlatformActionListener(ProductsDetailsNewActivity.this); // 设置分享事件回调
                        // 执行图文分享
                        wechat.share(sp);
                    }
                });
                uiPicDialog.show();
                break;
        }
    }

    /**
     * 分享
     */
    private void share(String wechatType) {
        // Builds an image from the product bitmap plus the bundled QR icon via QRCodeNewTool,
        // saves it to the user goods code file, asks the media scanner to index it, and shares it
        // to the given platform. The product bitmap is loaded first when no cached one exists.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_qrcode);
        // No cached bitmap yet, so the image is loaded through Glide and the compose-and-share
        // steps run in the load callback. A null result ends there without sharing.
        if (headNetBitmap == null) {
            Glide.with(this).asBitmap().load(goodsImg).into(new BitmapImageViewTarget(ivShare2) {
                @Override
                protected void setResource(Bitmap resource) {
                    if (resource == null) return;
                    headNetBitmap = resource;
                    Log.d("=====", bitmap.getWidth() + "===" + bitmap.getHeight() + "------>" + resource.getWidth() + "==" + resource.getHeight());
                    QRCodeNewTool.setUserScanCodeFile(QRCodeNewTool.newBitmap(headNetBitmap, bitmap));
                    // The media-scanner broadcast makes the saved file visible to other apps
                    // through the media store.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + QRCodeNewTool.USER_GOODS_CODE_FILE)));
                    Platform wechat = ShareSDK.getPlatform(wechatType);
                    WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);//非常重要：一定要设置分享属性
                    sp.setTitle("");
                    sp.setText(null);
                    sp.setImagePath(QRCodeNewTool.USER_GOODS_CODE_FILE);
                    wechat.setPlatformActionListener(ProductsDetailsNewActivity.this); // 设置分享事件回调
                    // 执行图文分享
                    wechat.share(sp);
                }
            });
        } else {
            // The cached bitmap is available, so the same compose, scan and share steps run
            // immediately.
            QRCodeNewTool.setUserScanCodeFile(QRCodeNewTool.newBitmap(headNetBitmap, bitmap));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + QRCodeNewTool.USER_GOODS_CODE_FILE)));
            Platform wechat = ShareSDK.getPlatform(wechatType);
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);//非常重要：一定要设置分享属性
            sp.setTitle("");
            sp.setText(null);
            sp.setImagePath(QRCodeNewTool.USER_GOODS_CODE_FILE);
            wechat.setPlatformActionListener(this); // 设置分享事件回调
            // 执行图文分享
            wechat.share(sp);
        }
    }

    /**
     * Share callbacks from ShareSDK. Each one only shows a toast. onError shows the throwable's
     * message.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        ToastView.show("分享成功");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastView.show("分享取消");

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ToastView.show(throwable.getMessage());
    }

    private void initdate() {

        // Switches between the two content tabs. The description tab reloads info into the
        // WebView. The review tab restarts paging at page 1 and fetches reviews, which clears the
        // old list on success.
        viewTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {//通过选中的ID来判断选中了哪个按钮
                switch (checkedId) {
                    case R.id.ao_all_rb:
                        viewTab_type = "0";
                        lv_review.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
                        break;
                    case R.id.ao_self_rb:
                        viewTab_type = "1";
                        lv_review.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        page = 1;
                        recommendrequest();
                        break;

                    default:
                        break;
                }
            }
        });

    }

    private void initData() {
        // Starts the refresh layout idle, registers this activity for pull-to-refresh and
        // load-more, and binds the review adapter to arrlist.
        refreshLayout.setLoading(false);
        refreshLayout.setRefreshing(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        re_adapter = new ReviewDetailsAdapter(arrlist, this);
        lv_review.setAdapter(re_adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground the product reloads through the delayed
        // refresh, in addition to the request made in onCreate.
        onRefresh();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Shows the spinner, then after 2000 ms resets paging and reloads the product. When the
        // review tab is active, show() then refetches page 1 of the reviews. The spinner is
        // cleared in the request callbacks.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                request();
                if (viewTab_type.equals("1")) {
                    webView.setVisibility(View.GONE);
                }
            }
        }, 2000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        refreshLayout.setLoading(true);
        // After 2000 ms the page counter advances. A fetch happens only on the review tab, and its
        // callback clears the loading state. On the description tab, the advanced counter is
        // overwritten by the next refresh or tab switch before it is used.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                page++;
                if (viewTab_type.equals("1")) {
                    webView.setVisibility(View.GONE);
                    recommendrequest();
                }

            }
        }, 2000);
    }

    private void request() {
        //请求网络--商品详情
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        // Only the goods id is sent. The response record carries price, stock, cart count, shop
        // data and the favourite flag.
        param.setGoodsid(productsId);

        ProductInfoRequestObject object = new ProductInfoRequestObject();
        object.setParam(param);


        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1044", new HttpTool.HttpCallBack<ProductInfoResponseObject>() {
            @Override
            public void onSuccess(ProductInfoResponseObject object) {
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                // Saves the description and the record, then copies price (converted through
                // float) and stock into the fields used by the quantity controls and order
                // building. This happens before show() redraws the page.
                info = object.getRecord().getInfo();
                proInfo = new ProductInfoResponseParam();
                proInfo = object.getRecord();
                shopPrice = proInfo.getPrice().floatValue();
                shopStock = proInfo.getGoodsnum();
                show(object);
                tv_count.setText("");
            }

            @Override
            public void onError(ProductInfoResponseObject object) {
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                // Every error message is toasted except error code "00022", which is dropped
                // silently.
                if (!TextUtils.equals(object.getErrorCode(), "00022"))
                    ToastView.show(object.getErrorMsg());
            }
        });

    }

    /**
     * Fills the page from the product record: the image, the name, a price prefixed with ¥, the
     * shop name, the cart badge and the favourite icon. It then fills the content area according
     * to the selected tab.
     */
    private void show(ProductInfoResponseObject object) {
        imview(iv_products, object.getRecord().getImgfull());
        goodsImg = object.getRecord().getImgfull();
        // Tapping the product image opens the photo viewer with the single current image URL.
        iv_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<String>();
                urls.add("" + goodsImg);
                PhotoActivity.startPhotoActivity(ProductsDetailsNewActivity.this, "", urls);
            }
        });
        if (iv_products.getScaleType() != ImageView.ScaleType.FIT_XY) {
            iv_products.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // The cart badge count comes from the server's cart number for this user. Later adds
        // change it only locally.
        shopCount = object.getRecord().getCartNum();
        initCarNumber();
        tv_name.setText(object.getRecord().getName());
        tv_price.setText("¥" + object.getRecord().getPrice());

        // A non-positive goods count leaves stock at its previous value. Only an exception while
        // reading the record resets it to 0.
        try {
            if (object.getRecord().getGoodsnum() > 0) {
                stock = object.getRecord().getGoodsnum();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stock = 0;
        }

        if (object.getRecord().getInfo() != null) {
            info = object.getRecord().getInfo();
        }

        tv_shopName.setText(object.getRecord().getShopname());
        shopid = object.getRecord().getShopid();

        //是否加入收藏 1是 0否
        if (proInfo.getIscollect() == 1) {
            collectIv.setImageResource(R.mipmap.icon_nav_sc);
        } else {
            collectIv.setImageResource(R.mipmap.icon_shoucanghui);
        }
        collectIv.setVisibility(View.VISIBLE);

        //默认商品详情
        if (viewTab_type.equals("0")) {
            arrlist.clear();
            if (info != null && info != ""&&!info.equals("")) {
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
            } else {
                webView.setVisibility(View.GONE);
            }
        } else {
            webView.setVisibility(View.GONE);
            recommendrequest();
        }


    }

    /**
     * 处理Imagevie大小适应屏幕
     *
     * @param img
     * @param url
     */
    private void imview(final ImageView img, String url) {
        // Loads the image with a placeholder and error image, then resizes the view to the full
        // screen width with the bitmap's aspect ratio kept. The decoded bitmap is also cached in
        // headNetBitmap.
        final int width = getWindowManager().getDefaultDisplay().getWidth();
        RequestOptions mRequestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.img_default).error(R.mipmap.img_default);
        Glide.with(CustomApplication.getCustomApplication()).asBitmap().load(url).apply(mRequestOptions).into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                // Skips the update when the activity's fragment manager is already destroyed, so a
                // late Glide callback does not touch a finished screen.
                if (getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                if (img != null && resource != null) {
                    headNetBitmap = resource;
                    if (img.getScaleType() != ImageView.ScaleType.FIT_XY) {
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    int bmpWidth = resource.getWidth();
                    int bmpHeight = resource.getHeight();
                    int maxWidth = width;
                    // Integer height calculation. For example, screen width 1080 and a bitmap of
                    // 800×600 gives 1080*600/800 = 810 px. Under FIT_XY the image fills 1080×810
                    // with no distortion.
                    int maxHeight = maxWidth * bmpHeight / bmpWidth;
                    ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                    layoutParams.height = maxHeight;
                    img.setLayoutParams(layoutParams);
                    img.setImageBitmap(resource);
                }

            }
        });
    }

    //商品评论
    private void recommendrequest() {
        // Fetches one page of 10 reviews for this product, with type "1". Page 1 replaces the list
        // and later pages append to it.
        OrderCommentListRequestObject object = new OrderCommentListRequestObject();
        object.setParam(new OrderCommentListRequestParam());
        object.getParam().setObjectid(productsId);
        object.getParam().setType("1");
        //分页编码
        object.setPagination(new PaginationBaseObject());
        object.getPagination().setPage(page);
        object.getPagination().setRows(10);
        // The first page sends an empty query time to start a new snapshot. Later pages send the
        // time returned last, so new reviews do not shift page boundaries.
        if (page == 1) {
            object.getPagination().setFirstQueryTime("");
        } else if (page != 1) {
            object.getPagination().setFirstQueryTime(firstQueryTime);
        }
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1068", new HttpTool.HttpCallBack<ProductCommentListResponseObject>() {
            @Override
            public void onSuccess(ProductCommentListResponseObject object) {
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                // The response counts only when the code is "00000" and the message is "success",
                // and the record list is non-null. Otherwise the list is left unchanged.
                if (object.getErrorCode().equals("00000") && object.getErrorMsg().equals("success")) {
                    if (object != null && object.getRecordList() != null) {
                        // Clearing on page 1 means a refresh or tab switch replaces the old
                        // reviews instead of appending duplicates.
                        if (page == 1) {
                            if (!arrlist.isEmpty()) {
                                arrlist.clear();
                            }
                        }
                        firstQueryTime = object.getFirstQueryTime();
                        arrlist.addAll(object.getRecordList());
                        re_adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ProductCommentListResponseObject object) {
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                if (!TextUtils.equals(object.getErrorCode(), "00022"))
                    ToastView.show(object.getErrorMsg());
            }
        });

    }

    //规格
    private void skuPop() {
        // Builds the SKU popup once and keeps it. Later calls only adjust the button layout for
        // popType and show it again.
        if (chooseSkuPop == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_choose_sku, null);
            popProImg = view.findViewById(R.id.pop_pro_img);
            popPriceTxt = view.findViewById(R.id.pop_price_txt);
            rl_integralnum = view.findViewById(R.id.rl_integralnum);
            popStokeTxt = view.findViewById(R.id.pop_stoke_txt);
            popBottomLyt = view.findViewById(R.id.pcs_bottom_lyt);
            popCartTv = view.findViewById(R.id.pcs_cart_tv);
            popBuyTv = view.findViewById(R.id.pcs_buy_tv);
            ImageView closeImg = view.findViewById(R.id.pop_close_img);
            TextView jianTxt = view.findViewById(R.id.pop_jian_txt);
            popNumTxt = view.findViewById(R.id.pop_num_txt);
            TextView addTxt = view.findViewById(R.id.pop_add_txt);
            TextView sukNameTv = view.findViewById(R.id.ipc_suk_name_tv);
            FlowGridView grid = view.findViewById(R.id.ipc_grid);
            popSureTxt = view.findViewById(R.id.pcs_sure_txt);
            if (!StringUtils.isEmpty(proInfo.getImgfull())) {
                ImageLoader.getInstance().displayImage(proInfo.getImgfull(), popProImg);
            } else {
                popProImg.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.img_default));
            }
            popPriceTxt.setText("¥" + proInfo.getPrice());

            popStokeTxt.setText("库存量:" + proInfo.getGoodsnum());
            sukNameTv.setText("");
            sukNameTv.setVisibility(View.GONE);

            // Opening a new popup resets price and stock to the product-level values until a SKU
            // is chosen.
            shopPrice = proInfo.getPrice().floatValue();
            shopStock = proInfo.getGoodsnum();

            // Tapping a SKU makes its price, stock, id and name the values used by the quantity
            // limits, the cart request and order submission.
            grid.setOnItemClickListener(new FlowGridView.OnItemClickListener() {
                @Override
                public void onItemClick(SkuResponseParam skuInfo) {
                    Pame = skuInfo;
                    shopPrice = Pame.getPrice();
                    shopStock = Pame.getStock();
                    skuid=Pame.getSkuid();
                    skuname=Pame.getSkuInfo();
                    popPriceTxt.setText("￥" + shopPrice);
                    popStokeTxt.setText("库存量:" + shopStock);
                }
            });
            closeImg.setOnClickListener(this);
            jianTxt.setOnClickListener(this);
            addTxt.setOnClickListener(this);
            popSureTxt.setOnClickListener(this);
            popCartTv.setOnClickListener(this);
            popBuyTv.setOnClickListener(this);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full-width popup at two thirds of screen height, for example 1280 px on a 1920 px
            // display. Focusable is passed as true, so outside touches and back dismiss it.
            chooseSkuPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 2 * dm.heightPixels / 3, true);
            chooseSkuPop.setTouchable(true);
            chooseSkuPop.setAnimationStyle(R.style.popupAnimation);
            chooseSkuPop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            // On dismiss the dimmed background is restored and the quantity is reset to 1. Each
            // opening therefore starts fresh.
            chooseSkuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowUtils.backgroundAlpha(ProductsDetailsNewActivity.this, 1.0f);
                    buyNum = 1;
                    popNumTxt.setText("1");
                }
            });
        }
        // popType 0 shows the separate cart and buy buttons. Any other value shows the single
        // confirm button.
        if (popType == 0) {
            popSureTxt.setVisibility(View.GONE);
            popBottomLyt.setVisibility(View.VISIBLE);
        } else {
            popSureTxt.setVisibility(View.VISIBLE);
            popBottomLyt.setVisibility(View.GONE);
        }
        chooseSkuPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        WindowUtils.backgroundAlpha(this, 0.5f);
    }

    //加入购物车
    private void addShopCart() {
        // Keeps the quantity sent, so the success callback adjusts counts by it even if buyNum is
        // reset in the meantime, for example by the popup's dismiss listener.
        buyNum2 = buyNum;
        ShopcartAddRequestParam param = new ShopcartAddRequestParam();
        param.setProductId(productsId);
        param.setNum(buyNum);
        param.setSkuId(skuid);
        param.setShopId(proInfo.getShopid());
        ShopcartAddRequestObject object = new ShopcartAddRequestObject();
        object.setParam(param);
        showProgressDialog("正在加入购物车");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1069", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                dismissProgressDialog();
                // Updates the cart count and stock locally without reloading. For example, count
                // 2, stock 10 and 3 added gives count 5 and stock 7, and proInfo carries the new
                // stock.
                shopCount = shopCount + buyNum2;
                shopStock = shopStock - buyNum2;
                proInfo.setGoodsnum(shopStock);
                ToastView.show("加入购物车成功！");
                initCarNumber();
            }

            @Override
            public void onError(ResponseBaseObject object) {
                dismissProgressDialog();
                if (!TextUtils.equals(object.getErrorCode(), "00022"))
                    ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * 显示购物车数量
     */
    private void initCarNumber() {
        // The badge is hidden when the cart count is 0 or less and shown with the number
        // otherwise.
        tv_count.setVisibility(shopCount > 0 ? View.VISIBLE : View.GONE);
        tv_count.setText(shopCount + "");
    }

    /**
     * Buy-now bypasses the server cart. It puts the single chosen item into the application-wide
     * cart and opens order submission for this product's shop.
     */
    private void submitOrder() {
        ProductsDetailsResponseParam mRpm = new ProductsDetailsResponseParam();
        mRpm.setShopname(proInfo.getShopname());
        mRpm.setProId(proInfo.getGoodsId());
        mRpm.setProname(proInfo.getName());

        mRpm.setNum(buyNum);
        mRpm.setSkuId(skuid);
        mRpm.setSkuname(skuname);
        mRpm.setPrice(shopPrice);
        mRpm.setImgurl(proInfo.getImgfull());
        mRpm.setPostmoney(proInfo.getPostmoney().floatValue());
        mRpm.setShopId(proInfo.getShopid());
        mRpm.setFreemoney(proInfo.getFreemoney().floatValue());
        mRpm.setMemberRedPacket(StringUtils.FloatavoidNull(proInfo.getMemberRedPacket()).floatValue());
        // Cart entry with the chosen quantity, SKU and unit price. The price is narrowed from
        // double to float.
        FoodMenuFragment.GoodsCart map = new FoodMenuFragment.GoodsCart();
        map.num = buyNum;
        map.skuname = skuname;
        map.skuid = skuid;
        map.name = proInfo.getName();
        map.img = proInfo.getImgfull();
        map.price = (float) shopPrice;
        map.id = proInfo.getGoodsId();
        // The application cart is cleared first, so the order screen sees only this product, keyed
        // by its goods id.
        CustomApplication.getShopCart().clear();
        CustomApplication.getShopCart().put(proInfo.getGoodsId(), map);

        // Passes the shop id, shop name, post money and free money from the product record, plus
        // the literal 1, to the order screen.
        SubmitOrderLocalActivity.startSubmitOrderActivity(this, proInfo.getShopid(), proInfo.getShopname(), proInfo.getPostmoney(), proInfo.getFreemoney(),1);
    }

    /**
     * Adds the product to favourites with type "0". On success the filled icon and flag 1 are set
     * locally, which is what the next click reads.
     */
    private void collectPro() {
        CollectsAddRequestObject object = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setObjectid(proInfo.getGoodsId());
        param.setType("0");
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                collectIv.setImageResource(R.mipmap.icon_nav_sc);
                proInfo.setIscollect(1);
            }

            @Override
            public void onError(ResponseBaseObject object) {
                if (!TextUtils.equals(object.getErrorCode(), "00022"))
                    ToastView.show(object.getErrorMsg());
            }
        });

    }

    /**
     * Removes the product from favourites. On success the grey icon and flag 0 are set locally.
     */
    private void cancelCollect() {
        CollectsDelRequestObject object = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(proInfo.getGoodsId());
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject object) {
                collectIv.setImageResource(R.mipmap.icon_shoucanghui);
                proInfo.setIscollect(0);
            }

            @Override
            public void onError(ResponseBaseObject object) {
                if (!TextUtils.equals(object.getErrorCode(), "00022"))
                    ToastView.show(object.getErrorMsg());
            }
        });


    }

    /**
     * Builds the contact popup with two choices: in-app chat with the shop member and a phone call
     * to the shop member's number.
     */
    private void initPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_contact, null);
        chatPopup = new CommonBottomPopup(this, contentView);
        chatPopup.setOutsideClickable(true);
        LinearLayout llOnLine = contentView.findViewById(R.id.ll_on_line);
        LinearLayout llPhone = contentView.findViewById(R.id.ll_phone);
        llOnLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatPopup.isShowing()) {
                    chatPopup.dismiss();
                }
                // Chat needs the shop member id as the conversation target. An empty or null id
                // makes the tap do nothing after the popup closes.
                if (StringUtils.avoidNull(proInfo.getShopMemberId()).equals("")) return;
                chatTitleName.setName(StringUtils.avoidNull(proInfo.getShopMemberPhone()));
                // Before chatting, the current user's id, display name and avatar are pushed to
                // RongIM so messages carry them. The name is the nickname, or the phone number
                // when the nickname is empty.
                if (RongIM.getInstance() != null) {
                    //更新融云刷新缓存信息
                    UserInfoResponseParam mRpm = SaveObjectTool.openUserInfoResponseParam();
                    String nickname = StringUtils.avoidNull(mRpm.getNickname());
                    if (nickname.equals("")) {
                        nickname = StringUtils.avoidNull(mRpm.getPhone());
                    }
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(mRpm.getMemberId(), nickname, mRpm.getFace() == null ? null : Uri.parse(mRpm.getFace())));//提供当前使用该 Token 登录的用户的id、name、和头像信息。
                    RongIM.getInstance().setMessageAttachedUserInfo(true);//设置消息体内以后都携带用户信息。
                }
                // Opens a private conversation with the shop member, titled with the shop's phone
                // number.
                RongIM.getInstance().startConversation(ProductsDetailsNewActivity.this, Conversation.ConversationType.PRIVATE, proInfo.getShopMemberId(), proInfo.getShopMemberPhone());
            }
        });
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatPopup.isShowing()) {
                    chatPopup.dismiss();
                }
                // The call choice needs a loaded product and a non-empty shop phone. Without a
                // phone, a no-telephone toast is shown.
                if (proInfo != null) {
                    if(StringUtils.avoidNull(proInfo.getShopMemberPhone()).equals("")){
                        ToastView.show(getString(R.string.No_telephone));
                        return;
                    }
                    dh(proInfo.getShopMemberPhone());
                }
            }
        });

    }
    /**
     * Asks for confirmation before dialling. ACTION_DIAL opens the dialer with the number filled
     * in and does not place the call itself.
     */
    private void dh(final String phone) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("拨打客服电话\n" + phone);
        dialog.setConfirmText("呼叫");
        dialog.setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The number is placed in a tel: URI as received.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
