/*
 * Shows one shop's detail page: a header with image, rating, sales, delivery mode, address and
 * open or closed state, a horizontal strip of claimable coupons, and three swipe-disabled pages
 * for menu, comments and shop info. onCreate reads the shop id and name from the intent, then
 * sends the shop-info request and the coupon-list request in parallel. The shop-info callback
 * fills the header, derives shopState from the opening hours and only then builds the three pages,
 * so the menu page receives that state. Collecting, claiming coupons and opening red packets
 * require login and otherwise launch LoginActivity.
 */
package com.evlavik.xiaozhao.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestParam;
import com.evlavik.model.request.qcCoupons.QcMemberCouponAddRequestObject;
import com.evlavik.model.request.qcCoupons.QcMemberCouponAddRequestParam;
import com.evlavik.model.request.qcPackect.ShopRedListRequestObject;
import com.evlavik.model.request.qcPackect.ShopRedListRequestParam;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseObject;
import com.evlavik.model.response.qcCoupons.QcCouponsListResponseParam;
import com.evlavik.model.response.qcPacket.ShopRedListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaiduPoiSearchActivity;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.PhotoActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.WindowUtils;
import com.evlavik.xiaozhao.fragments.home.FoodMenuFragment;
import com.evlavik.xiaozhao.fragments.home.FoodShopFragment;
import com.evlavik.xiaozhao.view.NoScrollViewPager;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.listview.SpaceRightItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles both tab selection (RadioGroup) and clicks on header views; the collect icon is also
 * bound separately through ButterKnife.
 */
public class FoodShopActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.action_image)
    ImageView actionImage;

    /**
     * Holds 0 when the shop is not collected and 1 when it is; loaded from the shop-info response,
     * then switched by the collect and cancel callbacks, and read on each icon tap to choose which
     * request to send.
     */
    private int collon = 0; // 收藏状态

    /**
     * The "id" extra is the shop id sent with every request on this page; "name" is shown until
     * the shop-info response replaces it.
     */
    public static void startFoodShopActivity(Context context, String id, String name) {
        Intent intent = new Intent(context, FoodShopActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private ImageView shopImageView;
    private RatingBar ratingBar;
    private TextView nameView;
    private TextView saleNumView;
    private TextView infoView;
    private TextView stateView;
    private TextView addressView;
    private TextView imageNumView;
    private RadioGroup radioGroup;
    private RadioGroup tabBar;
    private TextView redBagTv;
    private NoScrollViewPager acdPager;
    private String id;
    private String name;
    private String sendType;
    private FoodMenuFragment foodMenuFragment;
    private CommentFragment commentFragment;
    private FoodShopFragment foodShopFragment;
    /**
     * Becomes 1 only when the current time falls inside the shop's opening hours, computed in the
     * shop-info callback before the pages are built and handed to the menu page.
     */
    private int shopState = 0; // 开店状态
    /**
     * Main image first, then gallery images; it is only appended to, and the photo viewer receives
     * the whole list.
     */
    private ArrayList<String> shopImgList;
    private double lat;
    private double lon;
    private String addr;
    private Drawable startDrawable;
    private Drawable endDrawable;

    /**
     * page is only read in this class, so both the red-packet and coupon requests always ask for
     * page 1; firstQueryTime is overwritten by each red-packet response and then sent with later
     * requests.
     */
    private int page=1;
    private String firstQueryTime;

    /**
     * Binding must come before initView, because initView and initData use the ButterKnife-bound
     * actionImage and mRecyclerView; both drawables are loaded before the shop-info request whose
     * callback applies them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_shop);
        mUnbinder = ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        shopImgList = new ArrayList<>();
        initView();
        startDrawable = ContextCompat.getDrawable(this, R.drawable.shop_ye_bg);
        endDrawable = ContextCompat.getDrawable(this, R.drawable.shop_end_time_bg);
        loadShopData();
        loadDJQ();
    }

    /**
     * Gets the header views and attaches this activity as their listener; the name from the intent
     * is displayed immediately and later replaced by the server's shop name.
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("商家详情");
        actionImage.setImageResource(R.drawable.ic_collect);
        actionImage.setVisibility(View.VISIBLE);
        redBagTv = (TextView) this.findViewById(R.id.shop_red_bag);
        shopImageView = (ImageView) this.findViewById(R.id.shop_img);
        imageNumView = (TextView) this.findViewById(R.id.image_num);
        nameView = (TextView) this.findViewById(R.id.shop_name);
        saleNumView = (TextView) this.findViewById(R.id.sale_num);
        infoView = (TextView) this.findViewById(R.id.sale_info);
        stateView = (TextView) this.findViewById(R.id.shop_state);
        addressView = (TextView) this.findViewById(R.id.shop_address);
        ratingBar = (RatingBar) this.findViewById(R.id.rating_bar);
        radioGroup = (RadioGroup) this.findViewById(R.id.tab_bar);
        tabBar = (RadioGroup) this.findViewById(R.id.tab_ling_bar);
        acdPager = (NoScrollViewPager) this.findViewById(R.id.content);
        radioGroup.setOnCheckedChangeListener(this);
        actionButton.setOnClickListener(this);
        addressView.setOnClickListener(this);
        imageNumView.setOnClickListener(this);
        redBagTv.setOnClickListener(this);
        shopImageView.setOnClickListener(this);
        nameView.setText(name);
        initData();
    }

    /**
     * The adapter is built on this same list object, so loadDJQ changes it in place and then
     * notifies the adapter instead of passing a new list.
     */
    private List<QcCouponsListResponseParam> mBeanList = null;
    private BaseQuickAdapter<QcCouponsListResponseParam, BaseViewHolder> mAdapter = null;
    @BindView(R.id.fsl_recyclerView)
    RecyclerView mRecyclerView;


    /**
     * Sets up the coupon strip: each card shows a currency sign plus the formatted amount and a
     * claim label that depends on haveNum.
     */
    private void initData() {
        mBeanList = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<QcCouponsListResponseParam, BaseViewHolder>(R.layout.item_yhq_list, mBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, QcCouponsListResponseParam item) {
                helper.setText(R.id.shop_name,"￥"+ NumberFormatTool.numberFormat1(item.getMoney().floatValue()));
                // A haveNum of 0 means the member has not claimed this coupon; any other value is
                // shown as claimed.
                if (item.getHaveNum() == 0) {
                    // 未领取
                    helper.setText(R.id.shop_status, "领");
                } else {
                    // 已领取
                    helper.setText(R.id.shop_status, "已领");
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on coupons that are already claimed are ignored; an unclaimed one is
                // claimed using its recordId, not the shop id.
                if (mBeanList.get(position).getHaveNum() == 0) {
                    // 未领取
                    if (CustomApplication.isLogin()) {
                        // 登录发请求领取
                        requestDJQ(mBeanList.get(position).getRecordId());
                    } else {
                        // 未登录回登录
                        LoginActivity.startAutoLoginActivity(FoodShopActivity.this, 2018);
                    }
                }
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal orientation makes the coupons a single sideways-scrolling row, with 8dp of
        // spacing to the right of each card.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        /**
         * 为列表添加分割线
         */
        mRecyclerView.addItemDecoration(new SpaceRightItemDecoration(WindowUtils.dp2px(8.0F)));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds the three pages once shop info has arrived, because the menu page needs postage,
     * free-delivery and starting amounts, sendType and shopState from that response.
     */
    private void initData(FoodShopInfoResponseParam param) {
        // Titles are empty because the visible tabs are the radio buttons, not pager titles.
        String[] titles = {"", "", ""};
        ArrayList list = new ArrayList<>();
        foodMenuFragment = FoodMenuFragment.newInstance(id, name, param.getPostMoney(), param.getFreeMoney());
        commentFragment = CommentFragment.newInstance(0, id);
        foodShopFragment = FoodShopFragment.newInstance(0, id);
        foodMenuFragment.updateStartMoney(param.getStartMoney(), param.getPostMoney(), shopState);
        foodMenuFragment.updateShopName(name, sendType);
        // The order of adding sets page indexes 0, 1 and 2, which onCheckedChanged maps to tab_1,
        // tab_2 and tab_3.
        list.add(foodMenuFragment);
        list.add(commentFragment);
        list.add(foodShopFragment);
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(list, titles, getSupportFragmentManager());
        acdPager.setAdapter(fragmentAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        acdPager.setOffscreenPageLimit(3);
        acdPager.setCurrentItem(0, false);
    }

    /**
     * Each radio button maps to a pager index; returning early when that page is already current
     * skips redundant moves, and tabBar, a second RadioGroup, moves the matching underline marker.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        switch (i) {
            case R.id.tab_1:
                if (acdPager.getCurrentItem() == 0) return;
                tabBar.check(R.id.tab_1_line);
                acdPager.setCurrentItem(0);
                break;
            case R.id.tab_2:
                if (acdPager.getCurrentItem() == 1) return;
                acdPager.setCurrentItem(1);
                tabBar.check(R.id.tab_2_line);
                break;
            case R.id.tab_3:
                if (acdPager.getCurrentItem() == 2) return;
                tabBar.check(R.id.tab_3_line);
                acdPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Both the image counter and the shop image open the photo viewer at the first image; until
     * shop info has loaded the list is empty and those taps do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action:
                if (CustomApplication.isLogin()) {
                    if (collon == 0) {
                        collectsAdd();
                    } else {
                        cancel();
                    }
                } else {
                    LoginActivity.startAutoLoginActivity(this, 2001);
                }
                break;
            case R.id.image_num:
                if (shopImgList != null && shopImgList.size() > 0) {
                    PhotoActivity.startPhotoActivity(this, shopImgList.get(0), shopImgList);
                }
                break;
            case R.id.shop_address:
                // Until shop info arrives, lat and lon are 0.0 and addr is null, so an early tap
                // passes those values.
                BaiduPoiSearchActivity.startBaiduPoiSearchActivity(this, lon, lat, 0, name, addr);
                break;
            case R.id.shop_img:
                if (shopImgList != null && shopImgList.size() > 0) {
                    PhotoActivity.startPhotoActivity(this, shopImgList.get(0), shopImgList);
                }
                break;
            case R.id.shop_red_bag:
                // 未登录回登录，登录再访问
                if (!CustomApplication.isLogin()){
                    LoginActivity.startAutoLoginActivity(this, 2018);
                    return;
                }

                initRedEnvelpoe();
                break;
        }
    }

    /**
     * Requests the shop's red packets, up to 10 rows, and opens DayShopSingleActivity with only
     * the first record; the cast to Serializable requires the record class to implement it for the
     * Bundle.
     */
    private void initRedEnvelpoe() {
        ShopRedListRequestObject object = new ShopRedListRequestObject();
        ShopRedListRequestParam param = new ShopRedListRequestParam();
        param.setShopId(id);
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        object.setPagination(paginationBaseObject);
        object.setParam(param);
        showProgressDialog("加载中...");
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1136", new HttpTool.HttpCallBack<ShopRedListResponseObject>() {
            @Override
            public void onSuccess(ShopRedListResponseObject data) {
                dismissProgressDialog();
                // Saving firstQueryTime here also changes what the next coupon-list request sends,
                // since both share this field.
                firstQueryTime = data.getFirstQueryTime();
                if (data.getRecordList()!=null&&data.getRecordList().size()>0){
                    Intent intent = new Intent(getApplication(), DayShopSingleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("param", (Serializable) data.getRecordList().get(0));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    ToastView.show("获取的红包信息暂无");
                }
            }

            @Override
            public void onError(ShopRedListResponseObject data) {
                // On failure only the dialog is closed and no message is shown.
                dismissProgressDialog();

            }
        });


    }

    /**
     * Fetches shop details and fills the header; the same callback sets name, sendType, collon,
     * the image list, coordinates and shopState before building the pages.
     */
    private void loadShopData() {
        showProgressDialog("正在加载..");
        FoodShopInfoRequestObject object = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(FoodShopInfoResponseObject data) {
                dismissProgressDialog();
                FoodShopInfoResponseParam infoParam = data.getParam();
                name = infoParam.getShopName();
                sendType = infoParam.getSendType();
                nameView.setText(name);
                // Only the string "0" hides the red-packet entry; any other value, null included,
                // shows it.
                if ("0".equals(infoParam.getHaveRedPacket())) {
                    redBagTv.setVisibility(View.GONE);
                } else {
                    redBagTv.setVisibility(View.VISIBLE);
                }
                // 当前收藏状态
                collon = infoParam.getIscollect();
                // The icon is set from the server's iscollect so that it agrees with collon from
                // the start.
                if (collon == 1) {
                    actionImage.setImageResource(R.drawable.ic_collect_yel);
                } else {
                    actionImage.setImageResource(R.drawable.ic_collect);
                }
                String imageUrl = infoParam.getImg();
                ImageLoader.getInstance().displayImage(imageUrl, shopImageView);
                List<String> imgList = infoParam.getImgList();
                // The main image goes first, so the counter counts it: with 3 gallery URLs the
                // list holds 4 entries and the counter reads "1/4"; with none it reads "1/1".
                shopImgList.add(imageUrl);
                if (!imgList.isEmpty()) {
                    imageNumView.setText("1/" + (imgList.size() + 1));
                    for (String url : imgList) {
                        shopImgList.add(url);
                    }
                } else {
                    imageNumView.setText("1/1");
                }
                ratingBar.setRating(infoParam.getScore());
                saleNumView.setText("销量" + infoParam.getSalenum());
                // "2" means both pickup and delivery, "1" delivery only, "0" pickup only; any
                // other value leaves infoView's text unchanged.
                if ("2".equals(infoParam.getSendType())) {
                    infoView.setText("到店 | 配送");
                } else if ("1".equals(infoParam.getSendType())) {
                    infoView.setText("配送");
                } else if ("0".equals(infoParam.getSendType())) {
                    infoView.setText("到店");
                }
                addressView.setText(infoParam.getProvinceName() + infoParam.getCityName() + infoParam.getTownName() + infoParam.getShopAddress());
                lat = infoParam.getLat();
                lon = infoParam.getLon();
                // addr is the same unseparated concatenation shown in addressView and is later
                // passed to the map search screen.
                addr = infoParam.getProvinceName() + infoParam.getCityName() + infoParam.getTownName() + infoParam.getShopAddress();
                String beginTime = infoParam.getBeginTime(); // 开店时间
                String endTime = infoParam.getEndTime(); // 关店时间
                // The hours arrive as times without a date, so today's date is put in front and
                // ":00" added, e.g. "09:30" becomes today's date followed by 09:30:00, which
                // matches this pattern.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                String curDateStr = dateFormat.format(curDate);
                String beginTimeStr = curDateStr + " " + beginTime + ":00";
                String endTimeStr = curDateStr + " " + endTime + ":00";
                long curTime = System.currentTimeMillis();
                long startTime = 0;
                long endTimestamp = 0;
                try {
                    startTime = format.parse(beginTimeStr).getTime();
                    endTimestamp = format.parse(endTimeStr).getTime();
                    // When the end is not before the start, the shop is open from start to end;
                    // otherwise the hours cross midnight. For example, with 22:00 to 02:00 it is
                    // open at 23:00 (now >= start) and at 01:00 (now <= end), but closed at 12:00.
                    if (endTimestamp >= startTime ? (curTime >= startTime && curTime <= endTimestamp) : (curTime >= startTime || curTime <= endTimestamp)) {
                        shopState = 1; // 营业中状态
                        stateView.setText("正在营业");
                        stateView.setBackground(startDrawable);
                    } else {
                        shopState = 0;
                        stateView.setText("商家休息");
                        stateView.setBackground(endDrawable);
                    }
                } catch (ParseException e) {
                }
                // Called last, so the menu page receives the shopState and sendType set above.
                initData(infoParam);
            }

            @Override
            public void onError(FoodShopInfoResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        });
    }

    // 加载代金券列表
    private void loadDJQ() {
        // Requests up to 100 coupons for this shop with isOut set to "0"; the member id is added
        // only when logged in.
        final QcCouponsListRequestObject object = new QcCouponsListRequestObject();
        final QcCouponsListRequestParam param = new QcCouponsListRequestParam();
        param.setShopid(id);
        param.setIsOut("0");
        if (CustomApplication.isLogin()) {
            param.setMemberId(CustomApplication.getMember().getMemberId());
        }
        object.setParam(param);

        //添加分页
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(100);
        object.setPagination(paginationBaseObject);

        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1139",new HttpTool.HttpCallBack<QcCouponsListResponseObject>() {

            @Override
            public void onSuccess(QcCouponsListResponseObject data) {

                // On page 1 the old coupons are cleared first, so the reload after a successful
                // claim replaces the strip instead of appending duplicates.
                if (page==1){
                    if (mBeanList.size()>0){
                        mBeanList.clear();
                        mAdapter.setNewData(mBeanList);
                    }
                }

                // New records are appended and shown; an empty response hides the strip only when
                // nothing is listed already.
                if (data.getRecordList().size() > 0){
                    mBeanList.addAll(data.getRecordList());
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else {
                    if (mBeanList.size()==0){
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(QcCouponsListResponseObject data) {
                ToastView.show(data.getErrorMsg());
            }
        }) ;
    }

    // 领券
    private void requestDJQ(String id) {
        // The parameter id is the coupon's recordId and shadows the shop id field; on success the
        // coupon list is reloaded so the card switches to the claimed label.
        showProgressDialog("正在加载..");
        QcMemberCouponAddRequestObject object = new QcMemberCouponAddRequestObject();
        QcMemberCouponAddRequestParam param = new QcMemberCouponAddRequestParam();
        param.setCouponId(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1215",new HttpTool.HttpCallBack<ShopImgListResponseObject>() {

            @Override
            public void onSuccess(ShopImgListResponseObject data) {
                dismissProgressDialog();
                ToastView.show("领取成功");
                loadDJQ();
            }

            @Override
            public void onError(ShopImgListResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        }) ;
    }

    // 加载图片列表
    private void loadImgList() {
        // Appends each returned image URL to shopImgList and sets the counter to "1/" plus the new
        // list size, so images already present, such as the main image, are counted too.
        showProgressDialog("正在加载..");
        ShopImgListRequestObject object = new ShopImgListRequestObject();
        ShopImgListRequestParam param = new ShopImgListRequestParam();
        param.setObjectid(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1049",new HttpTool.HttpCallBack<ShopImgListResponseObject>() {

            @Override
            public void onSuccess(ShopImgListResponseObject data) {
                dismissProgressDialog();
                for (ShopImgListResponseParam item : data.getRecordList()) {
                    shopImgList.add(item.getImg());
                }
                if (!shopImgList.isEmpty()) {
                    imageNumView.setText("1/" + shopImgList.size());
                }
            }

            @Override
            public void onError(ShopImgListResponseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        }) ;
    }

    // 取消收藏

    private void cancel() {
        // Removes the shop from the member's collection; only on success are the icon reset and
        // collon set to 0, so a failed request leaves the state as it was.
        showProgressDialog("正在取消收藏..");
        CollectsDelRequestObject object = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012",new HttpTool.HttpCallBack<ResponseBaseObject>() {

            @Override
            public void onSuccess(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show("已经取消收藏");
                actionImage.setImageResource(R.drawable.ic_collect);
                collon = 0;
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        }) ;
    }

    // 收藏

    private void collectsAdd() {
        // Adds the shop, with type "1", to the member's collection; collon becomes 1 and the icon
        // turns highlighted only on success.
        showProgressDialog("正在收藏..");
        CollectsAddRequestObject object = new CollectsAddRequestObject();
        CollectsAddRequestParam param = new CollectsAddRequestParam();
        param.setType("1");
        param.setObjectid(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1011",new HttpTool.HttpCallBack<ResponseBaseObject>() {

            @Override
            public void onSuccess(ResponseBaseObject data) {
                collon = 1;
                dismissProgressDialog();
                actionImage.setImageResource(R.drawable.ic_collect_yel);
                ToastView.show("收藏成功");
            }

            @Override
            public void onError(ResponseBaseObject data) {
                dismissProgressDialog();
                ToastView.show(data.getErrorMsg());
            }
        }) ;
    }

    /**
     * Clears the app-wide shop cart when this page is destroyed, so the next shop page starts with
     * an empty cart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomApplication.getShopCart().clear();
    }

    /**
     * Follows the same login check and collect-or-cancel choice as the R.id.action branch of
     * onClick, driven by collon.
     */
    @OnClick(R.id.action_image)
    public void onViewClicked() {
        if (CustomApplication.isLogin()) {
            if (collon == 0) {
                collectsAdd();
            } else {
                cancel();
            }
        } else {
            LoginActivity.startAutoLoginActivity(this, 2001);
        }
    }
}
