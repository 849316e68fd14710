/*
 * Shows one product's detail screen. It loads the product record and pages of comments from the
 * server, and lets the user change this product's quantity in a cart map held by
 * CustomApplication. From here the user can reach order submission, the cart, the shop, login,
 * favourites and sharing. onCreate builds the two list adapters, binds the views, adds the
 * inflated header to the ListView, syncs the counters from the shared cart, then fires the product
 * request and the first comment page. The header's tab bar swaps the ListView between the detail
 * adapter and the comment adapter, and HTTP callbacks fill both lists asynchronously. shopId,
 * sendType, startMoney and goodsInfo keep their defaults until the product response arrives, so
 * cart and order actions use whatever has loaded so far.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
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
import com.evlavik.model.db.SysImg;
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
import com.evlavik.model.response.productComment.ProductCommentListResponseObject;
import com.evlavik.model.response.productComment.ProductCommentListResponseParam;
import com.evlavik.model.response.shopcart.ShopcartAddResponseObject;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.mine.ShopCartActivity;
import com.evlavik.xiaozhao.adapter.BannerPagerAdapter;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.picture.PictureUtils;
import com.evlavik.xiaozhao.comm.utils.QRCodeNewTool;
import com.evlavik.xiaozhao.fragments.home.FoodMenuFragment;
import com.evlavik.xiaozhao.model.GoodsInfo;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.BannerView;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.dialog.UIPicDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// shopping goods | 商品信息
public class ShoppingGoodsActivity extends BaseActivity implements View.OnClickListener , RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener ,PlatformActionListener{
    // 商品id
    private String goodsId;
    /**
     * Selects the list content: 1 shows the detail adapter, 2 the comment adapter; listAdapterSet
     * reads it.
     */
    private int tab = 1;
    /**
     * Read from the "type" extra with default 0; onResume empties the shared cart whenever it is
     * 0.
     */
    private int type =  0;
    /**
     * How many units of this product the shared cart holds; numView shows it, and addShopCart
     * sends that text to the server.
     */
    private int num = 0;
    /**
     * 1 when the product is a favourite, 0 otherwise. It is set from the product response and by
     * the favourite callbacks, and decides whether a tap on the favourite icon adds or removes.
     */
    private int iscollect = 0;
    /**
     * Total units of every product in the shared cart; it decides the submit button colour and the
     * cart icon.
     */
    private int allNum = 0;
    /**
     * Sum of num times price over the shared cart, e.g. 2 at 3.5 plus 1 at 10 gives 17.0; compared
     * with startMoney before a sendType "1" order.
     */
    float money;
    /**
     * Minimum order amount from the product response; a sendType "1" order is refused while money
     * is below it.
     */
    private float startMoney;
    /**
     * Delivery fee and free-delivery threshold from the product response, passed unchanged to
     * SubmitOrderLocalActivity.
     */
    private float postMoney;
    private float freeMoney;
    /**
     * Assigned from the product response; the add and remove handlers read the unit price from
     * goodsInfo instead.
     */
    private float goodsPrice;
    private ImageButton backImg;
    private ImageView collectIv; //收藏
    private RefreshLayout refreshLayout;
    private Button addCartButton;
    private Button payButton;
    private RelativeLayout shopInfoButton;
    private ListView listView;
    private ImageView  shopImgView;
    /**
     * Default shop id and delivery mode, used until loadGoodsInfo replaces them with the response
     * values.
     */
    private String shopId = "1";
    private String sendType = "1";
    private TextView shopNameView;
    private TextView saleView;
    private TextView moneyView;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    /**
     * Full URL of the main product image, set once the product loads; while it is empty, tapping
     * the main image opens nothing.
     */
    private String goodsImg;
    private String shopName;
    private String tel;
    private TextView addView;
    private TextView moveView;
    private TextView numView;
    private TextView allNumView;
    /**
     * Paging timestamp for comments: empty for the first page, then the value returned by each
     * response is sent with the next page request.
     */
    private String firstQueryTime;
    /**
     * 1-based comment page number; onRefresh resets it to 1 and onLoad increments it.
     */
    private int page;
    private ListView lv_local_shopping_cart;
    /**
     * Shows the shared cart's entries in the drop-down panel opened from the bottom cart icon.
     */
    private CustomBaseAdapter<FoodMenuFragment.GoodsCart> ShoppingCartAdapter;

    /**
     * Starts the screen with an explicit delivery mode; "0", "1" or any other value selects which
     * order flow the submit and pay buttons take.
     */
    public static void startShoppingGoodsActivity(Context context,String goodsId ,int type,String sendType){
        Intent mIntent = new Intent(context, ShoppingGoodsActivity.class);
        mIntent.putExtra("goodsId",goodsId);
        mIntent.putExtra("type",type);
        mIntent.putExtra("sendType",sendType);
        context.startActivity(mIntent);
    }
    /**
     * Starts the screen without a sendType extra. onCreate then reads null into sendType, so the
     * submit and pay buttons take the third order branch until the product response sets a mode.
     */
    public static void startShoppingGoodsActivity(Context context,String goodsId ,int type){
        Intent mIntent = new Intent(context, ShoppingGoodsActivity.class);
        mIntent.putExtra("goodsId",goodsId);
        mIntent.putExtra("type",type);
        context.startActivity(mIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_goods);
        goodsId = getIntent().getStringExtra("goodsId");
        // getIntExtra falls back to 0 when the extra is missing, which makes onResume clear the
        // shared cart.
        type = getIntent().getIntExtra("type",0);
        sendType = getIntent().getStringExtra("sendType");
        // Order matters. Both adapters must exist before listAdapterSet and onRefresh use them.
        // initView must bind listView and the cart panel before initHeadView adds the header and
        // attaches the cart adapter. numView and moveView from the header must exist before
        // updateCart writes to them.
        initCommentAdapter();
        initInfoAdapter();
        initView();
        initHeadView();
        updateCart();
        listAdapterSet();
        // Fires the product request and then the first comment page; their callbacks fill lists
        // whose adapters are already attached.
        loadGoodsInfo();
        //商品评论
        onRefresh();
    }

    /**
     * Title-bar cart action and its badge; the badge stays hidden until addShopCart succeeds.
     */
    private ImageView cartImg;
    private TextView cartTipView;
    /**
     * Binds the title bar, bottom bar and cart panel, registers click and refresh listeners, and
     * prepares the bitmaps and colours that mark the cart as empty or filled.
     */
    private void initView() {
        initDefaultTitleBar();
        bannerList=new ArrayList<>();
        titleView.setText("商品详情");

        backImg = (ImageButton) findViewById(R.id.back);
        collectIv = (ImageView) findViewById(R.id.iv_collect_iv);
        collectIv.setVisibility(View.VISIBLE);
        cartImg = (ImageView)findViewById(R.id.action_image);
        cartTipView = (TextView)findViewById(R.id.tip);
        refreshLayout = (RefreshLayout)findViewById(R.id.refresh);
        listView = (ListView)findViewById(R.id.list_view);
        addCartButton = (Button)findViewById(R.id.add_cart);
        payButton = (Button) findViewById(R.id.pay);
        collectIv.setOnClickListener(this);
        backImg.setOnClickListener(this);
        cartImg.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        cartTipView.setVisibility(View.GONE);
        //分享按钮
        iv_share_bm.setVisibility(View.VISIBLE);
        iv_share_bm.setOnClickListener(this);

        lv_local_shopping_cart = findViewById(R.id.lv_local_shopping_cart);
        allNumView = (TextView)findViewById(R.id.gwc_num);
        submitView = (TextView)findViewById(R.id.submit);
        cartView = (ImageView)findViewById(R.id.gwc_img);
        moneyView = (TextView)findViewById(R.id.total_money);

        // Decoded once so updateCart and the add and remove handlers can swap the cart icon
        // without decoding again.
        emptyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gwc_icon_gray);
        cartBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.gwc);
        blue = ContextCompat.getColor(this, R.color.colorAccent);
        lightGrey = ContextCompat.getColor(this, R.color.lightGrey);
        // Bottom submit: it requires login (request code 2001) and does nothing while this
        // product's num is 0. It picks the order flow by sendType, and only mode "1" enforces the
        // minimum amount.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!CustomApplication.isLogin()){
                    LoginActivity.startAutoLoginActivity(ShoppingGoodsActivity.this, 2001);
                    return;
                }
                if (num > 0){
                    if ("0".equals(sendType)){
                        SubmitOrderLocalActivity.startSubmitOrderActivity(ShoppingGoodsActivity.this, shopId, shopName, postMoney,freeMoney,0);
                    }else if ("1".equals(sendType)){
                        // Example: money 15.0 with startMoney 20.0 shows the toast and stays on
                        // this screen.
                        if(money<startMoney){
                            ToastView.show("还不够起送价格哦");
                            return;
                        }
                        SubmitOrderLocalActivity.startSubmitOrderActivity(ShoppingGoodsActivity.this, shopId, shopName, postMoney,freeMoney,1);
                    }else{
                        SubmitOrderLocalActivity.startSubmitOrderActivity(ShoppingGoodsActivity.this, shopId, shopName, postMoney,freeMoney,2);
                    }
                }

            }
        });
        // Toggles the cart panel. With frequency 1 it snapshots every shared cart entry into
        // ShoppingCartList and shows the panel; with frequency 2 it hides it. Nothing happens
        // while num is 0.
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num > 0){
                    if(frequency == 1){
                        frequency = 2;
                        // Cleared first so each opening lists the current cart without rows left
                        // from an earlier snapshot.
                        ShoppingCartList.clear();
                        Iterator it = CustomApplication.getShopCart().keySet().iterator();
                        while (it.hasNext()){
                            String key = (String)it.next();
                            FoodMenuFragment.GoodsCart temp = CustomApplication.getShopCart().get(key);
                            ShoppingCartList.add(temp);
                        }
                        ShoppingCartAdapter.notifyDataSetChanged();
                        lv_local_shopping_cart.setVisibility(View.VISIBLE);
                    }else if(frequency == 2){
                        frequency = 1;
                        lv_local_shopping_cart.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Banner轮播
     */
    private BannerPagerAdapter bannerPagerAdapter;
    private BannerView bannerView;
    private ArrayList<SysImg> bannerList;
    /**
     * Rebuilds the banner adapter from bannerList. Auto-play is stopped before the adapter is
     * replaced and restarted afterwards. A tap opens the picture viewer at the tapped position.
     */
    private void initBannerViewPager(){
        bannerView.stopAutoPlay();
        bannerPagerAdapter=new BannerPagerAdapter(this,bannerList) {
            @Override
            public View setView(int pos) {

                // Each page is a new full-size, centre-cropped ImageView loaded from that banner's
                // full image URL.
                ImageView img=new ImageView(getApplicationContext());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                img.setLayoutParams(layoutParams);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.showImg(img,bannerList.get(pos).getImgfull());
                return img;
            }
        };
        bannerView.setDot(R.drawable.no_selected_dot,R.drawable.selected_dot);

        bannerView.setAdapter(bannerPagerAdapter);
        bannerPagerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int pos) {
                // The viewer receives every banner image, not just the tapped one, so the user can
                // swipe through all of them starting from pos.
                List<LocalMedia> list = new ArrayList<>();

                for(int i = 0;i<bannerList.size();i++){
                    LocalMedia media = new LocalMedia();
                    media.setPath(bannerList.get(i).getImgfull());

                    list.add(media);
                }

                PictureUtils.showPictures(ShoppingGoodsActivity.this, pos, list);
            }
        });
        bannerPagerAdapter.notifyDataSetChanged();
        bannerView.startAutoPlay();
    }

    /**
     * Colours and bitmaps prepared in initView that mark the bottom bar as active when the cart
     * has items and inactive when it is empty.
     */
    int blue;
    int lightGrey;
    private TextView submitView;
    private ImageView cartView;
    private Bitmap cartBitmap;
    private Bitmap emptyBitmap;

    /**
     * Recomputes num, allNum and money from scratch over the shared cart map instead of adjusting
     * them, then refreshes the counters, the total and the empty or filled styling.
     */
    private void updateCart(){
        Set<String> keys =  CustomApplication.getShopCart().keySet();
        num=0;
        allNum=0;
        money=0;
        for (String key : keys) {
            FoodMenuFragment.GoodsCart temp = CustomApplication.getShopCart().get(key);
            // Only the entry whose id equals goodsId sets num and reveals the remove button; every
            // entry counts toward allNum and money.
            if(temp.id.equals(goodsId)){
                num = temp.num;
                moveView.setVisibility(View.VISIBLE);
            }
            allNum += temp.num;
            money += temp.num * temp.price;
        }
        if(allNum > 0){
            submitView.setBackgroundColor(blue);
            cartView.setImageBitmap(cartBitmap);
        }else{
            submitView.setBackgroundColor(lightGrey);
            cartView.setImageBitmap(emptyBitmap);
        }
        numView.setText("" + num);
        allNumView.setText("" + allNum);
        moneyView.setText("¥" + NumberFormatTool.floatFormat(money));
    }
    /**
     * 顶部信息
     */
    private ImageView goodsImgView;
    private Bitmap headNetBitmap;
    private GoodsInfo goodsInfo;
    private RadioGroup tabBar;
    private RadioGroup tabBarLine;
    /**
     * Inflates the product header (banner, main image, shop row, quantity stepper, tab bars) and
     * adds it to listView, so it scrolls above whichever adapter the tab selects. goodsInfo starts
     * empty here and is replaced when the product loads.
     */
    private void initHeadView(){
        goodsInfo = new GoodsInfo();
        View view = View.inflate(this, R.layout.activity_shopping_goods_header, null);
        bannerView = (BannerView)view.findViewById(R.id.banner_view);
        goodsImgView = (ImageView) view.findViewById(R.id.goods_img);
        shopImgView = (ImageView)view.findViewById(R.id.shop_img);
        goodsNameView = (TextView)view.findViewById(R.id.goods_name);
        goodsPriceView = (TextView)view.findViewById(R.id.goods_price);
        shopNameView = (TextView)view.findViewById(R.id.shop_name);
        saleView = (TextView)view.findViewById(R.id.shop_sale);
        shopInfoButton = (RelativeLayout) view.findViewById(R.id.shop_info);
        moveView = (TextView) view.findViewById(R.id.move);
        addView = (TextView) view.findViewById(R.id.add);
        numView = (TextView) view.findViewById(R.id.num);
        tabBar = (RadioGroup)view.findViewById(R.id.tab_bar);
        tabBarLine = (RadioGroup)view.findViewById(R.id.tab_bar_line);
        // The header is added here, before listAdapterSet later in onCreate gives listView its
        // first adapter.
        listView.addHeaderView(view);
        shopInfoButton.setOnClickListener(this);
        addView.setOnClickListener(this);
        moveView.setOnClickListener(this);
        // Hidden until updateCart or an add tap shows a non-zero quantity for this product.
        moveView.setVisibility(View.GONE);
        tabBar.setOnCheckedChangeListener(this);
        //点击图片查看大图
        goodsImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(goodsImg)){
                    ArrayList<String> imgs = new ArrayList();
                    imgs.add("" + goodsImg);
                    PhotoActivity.startPhotoActivity(ShoppingGoodsActivity.this, "", imgs);
                }
            }
        });
        // Attaches the cart panel adapter, relying on initView having bound
        // lv_local_shopping_cart.
        ShoppingCartAdapter();
    }

    /**
     * Panel toggle state: 1 means the cart panel is hidden, 2 means it is shown.
     */
    private int frequency = 1;
    private List<FoodMenuFragment.GoodsCart> ShoppingCartList = new ArrayList<>();
    /**
     * Each row shows a cart entry's name and quantity; the backing list is refilled only when the
     * cart icon opens the panel.
     */
    private void ShoppingCartAdapter(){
        ShoppingCartAdapter = new CustomBaseAdapter<FoodMenuFragment.GoodsCart>(ShoppingCartList,R.layout.local_shopping_cart_item) {
            @Override
            public void bindView(ViewHolder holder, FoodMenuFragment.GoodsCart obj) {
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_num = holder.getView(R.id.tv_num);
                tv_name.setText(obj.name);
                tv_num.setText("数量："+obj.num+"");
            }
        };
        lv_local_shopping_cart.setAdapter(ShoppingCartAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 0 empties the shared cart on every resume, including the first one right after
        // onCreate; the on-screen counters are not recomputed here.
        if(type == 0){
            CustomApplication.getShopCart().clear();
        }
    }

    /**
     * Combines the product image with the bundled QR code image and saves the result to
     * QRCodeNewTool.USER_GOODS_CODE_FILE. It then asks the media scanner to index the file and
     * shares it as an image on the platform named by action. When headNetBitmap is already set, no
     * download is made; imview also writes headNetBitmap, so it holds whichever image imview
     * delivered last.
     */
    private void share(String action) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_qrcode);
        if (headNetBitmap == null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int displayWidth = outMetrics.widthPixels;

            // Glide loads asynchronously, so combining, saving and sharing run inside setResource
            // once the bitmap arrives.
            Glide.with(this).asBitmap().load(goodsImg).into(new BitmapImageViewTarget(ivShare2){
                @Override
                protected void setResource(Bitmap resource) {
                    if(resource == null) return;
                    headNetBitmap = resource;
                    Log.d("=====",""+bitmap.getWidth()+"==="+bitmap.getHeight()+"------>"+resource.getWidth()+"=="+resource.getHeight());
                    //合成图片
                    Bitmap newBitmap = QRCodeNewTool.newBitmap(headNetBitmap,bitmap);
                    QRCodeNewTool.setUserScanCodeFile(newBitmap);
                    // 最后通知图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                            + QRCodeNewTool.USER_GOODS_CODE_FILE)));

                    // The share carries only the saved image file; the result comes back through
                    // this activity's onComplete, onError and onCancel.
                    Platform weixin = cn.sharesdk.framework.ShareSDK.getPlatform(action);
                    WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setTitle("");
                    sp.setText(null);
                    sp.setImagePath(QRCodeNewTool.USER_GOODS_CODE_FILE);
                    weixin.setPlatformActionListener(ShoppingGoodsActivity.this);
                    weixin.share(sp);
                }
            });
        }else {
            //合成图片
            Bitmap newBitmap = QRCodeNewTool.newBitmap(headNetBitmap,bitmap);
            QRCodeNewTool.setUserScanCodeFile(newBitmap);

            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + QRCodeNewTool.USER_GOODS_CODE_FILE)));
            Platform weixin = cn.sharesdk.framework.ShareSDK.getPlatform(action);
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setTitle("");
            sp.setText(null);
            sp.setImagePath(QRCodeNewTool.USER_GOODS_CODE_FILE);
            weixin.setPlatformActionListener(this);
            weixin.share(sp);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastView.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable's message is shown directly as the toast text.
        ToastView.show(throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastView.show("分享取消");
    }

    /**
     * Shares a web page on the chat platform, with the app name as title, the product name as text
     * and the product image URL as the link.
     */
    private void singleShare() {

        Platform weixin = cn.sharesdk.framework.ShareSDK.getPlatform(Wechat.NAME);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getString(R.string.app_name));
        sp.setText(""+goodsInfo.getName());
        sp.setUrl(goodsInfo.getImg());
        weixin.setPlatformActionListener(this);
        weixin.share(sp);
    }
    /**
     *  广播(通知购物车变化)
     */
    private void sendAddFoodBroadcastReceiver() {
        // The broadcast has a fixed action and no extras, so a receiver learns only that the cart
        // changed and must read the shared cart itself.
        Intent intent = new Intent();
        intent.setAction("com.evlavik.yudahu.fragments.home.addcart");
        sendBroadcast(intent);
    }
    @Override
    public void onClick(View view) {

        // Every click registered with this activity as listener arrives here and is dispatched by
        // view id.
        switch (view.getId()){

            // Adds one unit. It raises the local counters and creates a cart entry from goodsInfo
            // with num 1, or increments the existing entry. It then adds one unit price to money
            // and notifies other screens. goodsInfo holds the product's name and price only after
            // loadGoodsInfo succeeds.
            case R.id.add:
                num ++;
                allNum ++;
                numView.setText("" + num);
                allNumView.setText("" + allNum);
                if(allNum > 0){
                    moveView.setVisibility(View.VISIBLE);
                }
                // The shared cart is keyed by product id, so each product has at most one entry.
                FoodMenuFragment.GoodsCart temp1 = CustomApplication.getShopCart().get(goodsId);

                if(temp1 == null){
                    FoodMenuFragment.GoodsCart goodsCart = new FoodMenuFragment.GoodsCart();
                    goodsCart.num = 1;
                    goodsCart.name = goodsInfo.getName();
                    goodsCart.img = goodsInfo.getImg();
                    goodsCart.price = goodsInfo.getPrice();
                    goodsCart.id = goodsId;
                    CustomApplication.getShopCart().put(goodsId,goodsCart);
                }else{
                    temp1.num ++;
                }
                // Incremental update: money 17.0 plus a price of 3.5 gives 20.5 without walking
                // the map again.
                money += goodsInfo.getPrice();
                moneyView.setText("¥" + NumberFormatTool.floatFormat(money));
                if(allNum > 0){
                    submitView.setBackgroundColor(blue);
                    cartView.setImageBitmap(cartBitmap);
                }
                sendAddFoodBroadcastReceiver();

                break;

            // Removes one unit, mirroring add. The remove button is hidden once num reaches 0, and
            // the cart entry is dropped when its count falls to 0 or below.
            case R.id.move:
                num --;
                allNum--;
                numView.setText("" + num);
                allNumView.setText("" + allNum);
                if(num == 0){
                    moveView.setVisibility(View.GONE);
                }
                FoodMenuFragment.GoodsCart temp2= CustomApplication.getShopCart().get(goodsId);
                if(temp2 != null){
                    temp2.num --;
                    if(temp2.num <= 0){
                        CustomApplication.getShopCart().remove(goodsId);
                    }
                }
                if(allNum < 1){
                    submitView.setBackgroundColor(lightGrey);
                    cartView.setImageBitmap(emptyBitmap);
                }
                // money is clamped at 0 so the total never shows a negative amount.
                money -= goodsInfo.getPrice();
                if(money < 0){
                    money = 0;
                }
                moneyView.setText("¥" + NumberFormatTool.floatFormat(money));
                sendAddFoodBroadcastReceiver();

                break;

            // The cart icon opens the cart screen only when logged in; otherwise the login screen
            // opens with request code 2001, as for the other guarded actions.
            case R.id.action_image:
                if(CustomApplication.isLogin()){
                    startActivity(new Intent(ShoppingGoodsActivity.this,ShopCartActivity.class));
                }else{
                    LoginActivity.startAutoLoginActivity(ShoppingGoodsActivity.this, 2001);
                }
                break;


            case R.id.back:

                finish();
                break;
            case R.id.shop_info:
                FoodShopActivity.startFoodShopActivity(ShoppingGoodsActivity.this,shopId,shopName);
                break;
            // Sends the quantity shown in numView to the server cart; requires login.
            case R.id.add_cart:
                if(CustomApplication.isLogin()){
                    addShopCart();
                }else{
                    LoginActivity.startAutoLoginActivity(ShoppingGoodsActivity.this, 2001);
                }
                break;
            // Pay checks login, then that loadGoodsInfo has filled the product name, then that
            // allNum is above 0 (the bottom submit checks num instead). It then chooses the order
            // flow by sendType; the third mode also passes startMoney.
            case R.id.pay:
                if(CustomApplication.isLogin()){

                    if(TextUtils.isEmpty(goodsNameView.getText().toString())){
                        ToastView.show("商品不存在");
                        return;
                    }
                    if (allNum > 0){
                        if ("0".equals(sendType)){
                            SubmitOrderLocalActivity.startSubmitOrderActivity(ShoppingGoodsActivity.this, shopId, shopName, postMoney,freeMoney,0);
                        }else if ("1".equals(sendType)){
                            if(money<startMoney){
                                ToastView.show("还不够起送价格哦");
                                return;
                            }
                            SubmitOrderLocalActivity.startSubmitOrderActivity(ShoppingGoodsActivity.this, shopId, shopName, postMoney,freeMoney,1);
                        }else {
                            SubmitOrderLocalActivity.startSubmitOrderActivity(ShoppingGoodsActivity.this, shopId, shopName, postMoney,freeMoney,startMoney,2);
                        }
                    }
                }else{
                    LoginActivity.startAutoLoginActivity(ShoppingGoodsActivity.this, 2001);
                }
                break;
            // Toggles the favourite by iscollect: 0 calls collectsAdd, anything else calls cancel.
            // The icon changes only after the server replies.
            case R.id.iv_collect_iv://商品收藏
                if(CustomApplication.isLogin()){
                    if (iscollect == 0){
                        collectsAdd();
                    }else{
                        cancel();
                    }
                }else{
                    LoginActivity.startAutoLoginActivity(ShoppingGoodsActivity.this, 2001);
                }
                break;
            // Any previous dialog is dismissed and replaced, so only one share dialog is open. The
            // new dialog gets the current goodsInfo, and its listener shares the image at
            // GOODS_CODE_FILE on the chat platform.
            case R.id.iv_share_bm:
                if(uiPicDialog != null){
                    uiPicDialog.dismiss();
                    uiPicDialog = null;
                }
                uiPicDialog = new UIPicDialog(this,goodsInfo);
                uiPicDialog.setShareListener(new UIPicDialog.ShareListener() {
                    @Override
                    public void OnClickListener() {
                        Platform weixin = cn.sharesdk.framework.ShareSDK.getPlatform(Wechat.NAME);
                        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                        sp.setShareType(Platform.SHARE_IMAGE);
                        sp.setTitle("");
                        sp.setText(null);
                        sp.setImagePath(GOODS_CODE_FILE);
                        weixin.setPlatformActionListener(ShoppingGoodsActivity.this);
                        weixin.share(sp);
                    }
                });
                uiPicDialog.show();
                break;
        }

    }
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        page=1;
        firstQueryTime="";
        loadCommentData();
    }

    @Override
    public void onLoad() {
        page++;
        loadCommentData();
    }

    /**
     * Kept so a repeated share tap can dismiss the previous dialog before opening a new one.
     */
    UIPicDialog uiPicDialog;
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.tab_1:
                tabBarLine.check(R.id.tab_1_bar);
                tab = 1;
                listAdapterSet();
                break;
            case R.id.tab_2:
                tabBarLine.check(R.id.tab_2_bar);
                tab = 2;
                listAdapterSet();
                break;
        }
    }
    private CustomBaseAdapter<Comment> commentAdapter;
    private ArrayList<Comment> commentList;
    /**
     * Builds the comment adapter over commentList; each row shows the member name, score, text and
     * date.
     */
    private void initCommentAdapter(){
        commentList = new ArrayList<>();
        commentAdapter = new CustomBaseAdapter<Comment>(commentList,R.layout.fragment_comment_item) {
            @Override
            public void bindView(ViewHolder holder, Comment obj) {
                ImageView userImg = holder.getView(R.id.user_img);
                TextView userName = holder.getView(R.id.user_name);
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                TextView userComment = holder.getView(R.id.user_comment);
                TextView userDate = holder.getView(R.id.user_date);
                // The app's default user bitmap is set on every bind and is replaced only when a
                // face URL is present.
                userImg.setImageBitmap(CustomApplication.getUserBitmap());
                userName.setText(obj.user);
                ratingBar.setRating(obj.score);
                userComment.setText(obj.content);
                userDate.setText(obj.date);
                if(!TextUtils.isEmpty(obj.face)){
                    ImageLoader.getInstance().displayImage(obj.face, userImg);
                }
            }
        };
    }
    private CustomBaseAdapter<Info> infoAdapter;
    private ArrayList<Info> infoList;
    /**
     * Builds the detail adapter. Each Info row is text when content is non-empty and an image
     * otherwise. loadGoodsInfo adds one text row for the description, followed by one image row
     * per detail image.
     */
    private void initInfoAdapter(){
        infoList = new ArrayList<>();

        infoAdapter = new CustomBaseAdapter<Info>(infoList,R.layout.activity_shopping_goods_item) {
            @Override
            public void bindView(ViewHolder holder, Info obj) {
                TextView goodsInfo = holder.getView(R.id.goods_info);
                ImageView goodsImg = holder.getView(R.id.goods_img);

                // Both views start hidden on every bind, and only the one matching the row kind is
                // shown again.
                goodsImg.setVisibility(View.GONE);
                goodsInfo.setText(obj.content);
                goodsInfo.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(obj.content)){
                    goodsInfo.setVisibility(View.VISIBLE);
                }else{
                    // The default bitmap shows until imview's asynchronous load replaces it and
                    // resizes the view to the screen width.
                    goodsImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    imview(goodsImg, obj.img);
                    goodsImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collects every image row in infoList, skipping text rows, so the
                            // viewer can page through all detail images.
                            ArrayList<String> ary = new ArrayList<String>();
                            for(int i=0; i<infoList.size(); i++){
                                Info info = infoList.get(i);
                                if(!TextUtils.isEmpty(info.img)){
                                    ary.add("" + info.img);
                                }
                            }
                            PhotoActivity.startPhotoActivity(ShoppingGoodsActivity.this,"",ary);
                        }
                    });
                    // An image row with an empty URL stays hidden.
                    if(obj.img.equals("")){
                        goodsImg.setVisibility(View.GONE);
                    }else{
                        goodsImg.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
    }






    /**
     * Attaches the adapter for the current tab and jumps near its end: the detail list selects
     * size minus 2, the comment list size minus 1. Example: with 5 detail rows it selects position
     * 3; the header is position 0, so that is the third data row.
     */
    private void listAdapterSet(){
        if(tab == 1){
            listView.setAdapter(infoAdapter);

            int pos = infoList.size();
            listView.setSelection(pos-2);
        }else{
            listView.setAdapter(commentAdapter);
            int pos = commentList.size();
            listView.setSelection(pos-1);
        }

    }



    /**
     * One row of the detail tab, holding either text content or an image URL, with the other field
     * empty.
     */
    public class Info {
       String content;
       String img;

       Info(String content,String img){
           this.content = content;
           this.img = img;
       }
    }

    /**
     * One comment row, built from a record of the comment list response.
     */
    private class Comment {
        String id;
        String user;
        String face;
        float score;
        String date;
        String content;

        public Comment(String id, String user, String face, float score, String date, String content) {
            this.id = id;
            this.user = user;
            this.face = face;
            this.score = score;
            this.date = date;
            this.content = content;
        }
    }

    /**
     * 商品详情
     */
    private void loadGoodsInfo() {
        // Requests the product record once and fills the header, detail rows, banner and favourite
        // icon, plus the pricing fields used by the cart and order actions. The progress dialog
        // stays up until either callback runs.
        showProgressDialog("正在加载..");

        ProductInfoRequestObject requestObject =new ProductInfoRequestObject();
        ProductInfoRequestParam param = new ProductInfoRequestParam();
        param.setGoodsid(goodsId);
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1044", new HttpTool.HttpCallBack<ProductInfoResponseObject>() {
            @Override
            public void onSuccess(ProductInfoResponseObject ProductInfoResponseObject) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                dismissProgressDialog();

                ProductInfoResponseParam para = ProductInfoResponseObject.getRecord();
                // These response values replace the defaults from the intent and the field
                // initialisers, so order actions from now on use the response's delivery mode and
                // shop.
                sendType = para.getSendtype();
                shopId = para.getShopid();
                shopName = para.getShopname();
                String img = para.getImgfull();
                imview(goodsImgView, para.getImgfull());
                goodsNameView.setText(para.getName());

                goodsPriceView.setText("¥" + NumberFormatTool.floatFormat(para.getPrice()));
                iscollect = para.getIscollect();
                if(iscollect == 1){
                    collectIv.setImageResource(R.drawable.ic_collect_yel);
                }else{
                    collectIv.setImageResource(R.drawable.ic_collect);
                }
                String shopimg = para.getShopimg();
                ImageLoader.getInstance().displayImage(shopimg, shopImgView);


                shopNameView.setText(para.getShopname());
                saleView.setText("销量" + "" + para.getSalenum());
                String info = para.getInfo();
                // A null description adds no text row, leaving only image rows.
                if(info != null){

                    Info temp = new Info(info.toString(), "");
                    infoList.add(temp);
                }
                List<SysImg> imgList = para.getImgList();
                for(int i = 0; i< imgList.size(); i++){
                    SysImg sysImg = imgList.get(i);
                    Info temp = new Info("", sysImg.getImgfull());
                    infoList.add(temp);
                }
                // goodsInfo is rebuilt from the response; the add and remove handlers read its
                // price, and the share dialog receives it.
                goodsInfo =new GoodsInfo();
                goodsInfo.setId(para.getGoodsId());
                goodsInfo.setPrice(para.getPrice());
                goodsInfo.setNum(para.getGoodsnum());
                goodsInfo.setImg(para.getImgfull());
                goodsInfo.setName(para.getName());
                goodsInfo.setShopName(para.getShopname());
                goodsInfo.setSkuInfo(para.getShareShopAddr());
                goodsImg = img;
                freeMoney = para.getFreemoney();
                startMoney = para.getStartMoney();
                goodsPrice = para.getPrice();
                postMoney = para.getPostmoney();
                infoAdapter.notifyDataSetChanged();

                // The banner shows the detail image list. When that list is empty, the main
                // product image becomes the only banner, so the pager always has at least one
                // page.
                bannerList.clear();
                bannerList.addAll(para.getImgList());
                if(bannerList.size() == 0){
                    SysImg sysImg = new SysImg();
                    sysImg.setImgfull(para.getImgfull());
                    sysImg.setImg(para.getImg());
                    bannerList.add(sysImg);
                }
                initBannerViewPager();

            }

            @Override
            public void onError(ProductInfoResponseObject ProductInfoResponseObject) {
                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // On error the loading indicators are cleared and the server message is shown,
                // leaving the header unfilled.
                ToastView.show(ProductInfoResponseObject.getErrorMsg());
            }
        });

     }

    /**
     * Loads url into iv with Glide. Instead of Glide's own fitting, it switches the view to FIT_XY
     * and sets the height so the image spans the screen width at its own aspect ratio. The default
     * picture serves as placeholder and error image.
     */
    private void imview(ImageView iv, String url) {

        int screenW = getWindowManager().getDefaultDisplay().getWidth();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default);
        // A null view returns before any request is made.
        if(iv == null){
            return;
        }
        getSupportFragmentManager();

        Glide.with(this).asBitmap().load(url).apply(options).into(new BitmapImageViewTarget(iv){
            @Override
            protected void setResource(Bitmap resource) {
                // Skips the update once the activity's fragment manager reports it destroyed, so a
                // late Glide callback does not touch the views of a finished screen.
                if (getSupportFragmentManager().isDestroyed()){
                    return;
                }
                if(resource == null) return;

                // Every delivered image is stored in headNetBitmap, which share then reuses
                // instead of downloading.
                headNetBitmap = resource;
                if (iv == null) return;
                if (iv.getScaleType()!= ImageView.ScaleType.FIT_XY) {
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                // 按屏幕宽度等比缩放高度
                int resourceW = resource.getWidth();
                int resourceH = resource.getHeight();
                // Integer arithmetic: screenW 1080 and an 800 by 600 image give 1080*600/800 = 810
                // pixels of height.
                int showH = screenW*resourceH/resourceW;
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                layoutParams.height = showH;
                iv.setLayoutParams(layoutParams);
                iv.setImageBitmap(resource);
            }
        });
    }
    /**
     * 商品评论列表
     */
    private void loadCommentData() {
        // Requests one page of ten comments for this product with type "1" and appends the records
        // to commentList. Success and failure both stop the refresh and load-more indicators.
        OrderCommentListRequestObject  requestObject =new OrderCommentListRequestObject();
        OrderCommentListRequestParam param =new OrderCommentListRequestParam();
        param.setObjectid(goodsId);
        param.setType("1");
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        // Empty on the first page; after that, the value taken from the previous response.
        paginationBaseObject.setFirstQueryTime(this.firstQueryTime);
        requestObject.setPagination(paginationBaseObject);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1068", new HttpTool.HttpCallBack<ProductCommentListResponseObject>() {
            @Override
            public void onSuccess(ProductCommentListResponseObject responseObject) {
                firstQueryTime=responseObject.getFirstQueryTime();
                List<ProductCommentListResponseParam> params= responseObject.getRecordList();
                for (ProductCommentListResponseParam recordListResponse : params) {
                    // Each record's score is converted from its boxed numeric type to a float for
                    // the rating bar.
                    commentList.add(new Comment(recordListResponse.getCommentId(), recordListResponse.getMembername(),
                            recordListResponse.getMemberimg(), recordListResponse.getScore().floatValue(),
                            recordListResponse.getCreatedate(), recordListResponse.getContent()));
                }
                commentAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ProductCommentListResponseObject responseObject) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
    /**
     * 商品取消收藏
     */
    private void cancel() {
        // Removes the product from favourites. On success iscollect becomes 0 and the outline icon
        // returns; on error the server message is shown and the state stays as it was.
        showProgressDialog("正在取消收藏..");
        CollectsDelRequestObject collectsDelRequestObject =new CollectsDelRequestObject();
        CollectsDelRequestParam param =new CollectsDelRequestParam();
        param.setObjectid(goodsId);
        collectsDelRequestObject.setParam(param);
        httpTool.post(collectsDelRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject responseObject) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                dismissProgressDialog();
                ToastView.show("已经取消收藏");
                iscollect=0;
                collectIv.setImageResource(R.drawable.ic_collect);
            }

            @Override
            public void onError(ResponseBaseObject responseObject) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                dismissProgressDialog();
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }
    /**
     * 商品收藏
     */
    private void collectsAdd() {
        // Adds the product to favourites with object type "0"; only on success does iscollect
        // become 1 and the filled icon appear.
        showProgressDialog("正在收藏..");
        CollectsAddRequestObject collectsAddRequestObject =new CollectsAddRequestObject();
        CollectsAddRequestParam param =new CollectsAddRequestParam();
        param.setType("0");//0:商品
        param.setObjectid(goodsId);
        collectsAddRequestObject.setParam(param);
        httpTool.post(collectsAddRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject responseObject) {
                iscollect = 1;
                collectIv.setImageResource(R.drawable.ic_collect_yel);
                dismissProgressDialog();
                ToastView.show("收藏成功");
            }

            @Override
            public void onError(ResponseBaseObject responseObject) {
                dismissProgressDialog();
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }

    /**
     * 添加到购物车
     */
    private void addShopCart() {
        // The quantity comes from numView's text, which updateCart and the stepper set from an
        // int, so parseInt receives an integer string.
        String num =numView.getText().toString();
        ShopcartAddRequestObject  requestObject = new ShopcartAddRequestObject();
        ShopcartAddRequestParam param= new ShopcartAddRequestParam();
        param.setNum(Integer.parseInt(num));
        param.setShopId(shopId);
        param.setProductId(goodsId);
        requestObject.setParam(param);
        showProgressDialog("正在加入购物车");
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1069", new HttpTool.HttpCallBack<ShopcartAddResponseObject>() {
            @Override
            public void onSuccess(ShopcartAddResponseObject responseObject) {
                dismissProgressDialog();
                // Success reveals the badge on the cart icon; the shared local cart is not changed
                // here.
                cartTipView.setVisibility(View.VISIBLE);
                ToastView.show("成功加入购物车");
            }

            @Override
            public void onError(ShopcartAddResponseObject responseObject) {
                ToastView.show(responseObject.getErrorMsg());
                dismissProgressDialog();
            }
        });
    }


}
