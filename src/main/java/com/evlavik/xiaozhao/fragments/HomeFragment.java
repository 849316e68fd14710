/*
 * Drives the home screen: onRefresh reads the chosen city from the app's shared preferences and,
 * when one is set, sends HTTP posts whose callbacks fill the banner, the category menu grid, the
 * news tabs and paged news list, the red-envelope marquee and the recommended-service rows. The
 * CITY_CHANGE broadcast reruns onRefresh, and location results are written back into the same
 * preferences. The fields page and firstQueryTime are pagination state shared by several requests,
 * and several callbacks overwrite firstQueryTime. A floating menu behind ta_iv offers posting
 * entries; one runs a gallery-or-camera pick, then a crop, then opens the posting screen with the
 * cropped file's path.
 */
package com.evlavik.xiaozhao.fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.baidu.api.location.BaiduLocationUtils;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestObject;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestParam;
import com.evlavik.model.request.qcNews.QcNewsListRequestParam;
import com.evlavik.model.request.qcNews.QsNewsListRequestObject;
import com.evlavik.model.request.qcPackect.ShopRedListRequestObject;
import com.evlavik.model.request.qcPackect.ShopRedListRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseObject;
import com.evlavik.model.response.newsInfo.NewsInfoListResponseParam;
import com.evlavik.model.response.qcNews.QcNewsListResponseObject;
import com.evlavik.model.response.qcPacket.ShopRedListResponseObject;
import com.evlavik.model.response.qcPacket.ShopRedListResponseParam;
import com.evlavik.model.response.sign.SignInResponseObject;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.CustomConfig;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceInfoActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceListActivity;
import com.evlavik.xiaozhao.activity.cityService.ServiceRecommListActivity;
import com.evlavik.xiaozhao.activity.citycircle.tiezi.PushCityNormalTzActivity;
import com.evlavik.xiaozhao.activity.citycircle.tiezi.PushRedTzActivity;
import com.evlavik.xiaozhao.activity.home.AllCateActivity;
import com.evlavik.xiaozhao.activity.home.CarServiceActivity;
import com.evlavik.xiaozhao.activity.home.CityActivity;
import com.evlavik.xiaozhao.activity.home.CityListActivity;
import com.evlavik.xiaozhao.activity.home.DayGrabEvenlopActivity;
import com.evlavik.xiaozhao.activity.home.FoodListActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.home.IntegralShoppingActivity;
import com.evlavik.xiaozhao.activity.home.MessageActivity;
import com.evlavik.xiaozhao.activity.home.PushShopOrderActivity;
import com.evlavik.xiaozhao.activity.home.PushUserOrderActivity;
import com.evlavik.xiaozhao.activity.home.RunLegServiceActivity;
import com.evlavik.xiaozhao.activity.home.red.RedCenterActivity;
import com.evlavik.xiaozhao.activity.news.NewsInfoActivity;
import com.evlavik.xiaozhao.activity.news.NewsListActivity;
import com.evlavik.xiaozhao.activity.search.AssembleSearchActivity;
import com.evlavik.xiaozhao.activity.search.CityHYActivity;
import com.evlavik.xiaozhao.activity.cityService.CommunityServiceActivity;
import com.evlavik.xiaozhao.activity.shop.ProductsDetailsNewActivity;
import com.evlavik.xiaozhao.activity.shop.ShopMarketXZActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.activity.telSearch.TelSearchHomeActivity;
import com.evlavik.xiaozhao.adapter.BannerPagerAdapter;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.app.Utils;
import com.evlavik.xiaozhao.comm.factory.NoticeMF;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.FileUtils;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.BannerView;
import com.evlavik.xiaozhao.view.LoadMoreRecyclerView;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.TransMenuView;
import com.evlavik.xiaozhao.view.XListView;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxing.activity.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for view clicks, touches on the news list, news-tab selection,
 * floating-menu icon taps and location results, so the interface methods below are entered from
 * the views and helpers it registers itself with in onCreate and onCreateView.
 */
public class HomeFragment extends BaseFragment implements BaiduLocationUtils.BDListener, View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, TransMenuView.OnIvClickListener, View.OnTouchListener, TabLayout.OnTabSelectedListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Keys under which newInstance stores its two string arguments in the fragment's arguments
     * Bundle.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final int FOOD_TYPE = 0;
    private static final int SHOPPING_TYP = 1;
    private int type = FOOD_TYPE;
    private BannerView bannerView;
    /**
     * Backing list handed to BannerPagerAdapter. loadADData clears and refills this same instance
     * instead of replacing it, and the banner click handler indexes it by page position. So its
     * contents must match the pages currently shown.
     */
    private ArrayList<AdListResponseParam> bannerList;
    private LoadMoreRecyclerView shopListView;
    /**
     * The adapter is built in onCreate over shopList itself. loadNewsData therefore mutates
     * shopList in place and then notifies the adapter; assigning a new list to shopList would
     * leave the adapter showing the old one.
     */
    private BaseQuickAdapter<NewsInfoListResponseParam, BaseViewHolder> shopAdapter;
    private ArrayList<NewsInfoListResponseParam> shopList;
    private HttpTool httpTool;
    private ViewPager vp_cate;
    /**
     * Both lists are replaced with new instances at the start of each loadCate call. loadMenu
     * reads gridList, and GuideViewPageAdapter reads pagerView.
     */
    private ArrayList<MenuGrid> gridList;
    private ArrayList<View> pagerView;
    private RadioGroup pageGroup;

    private LinearLayout home_adll;

    private TextView home_tvadd;

    private String mParam1;
    private String mParam2;

    private LinearLayout jobListView;
    private RelativeLayout jobLyt;
    /**
     * Collects recommended-service rows. onRefresh clears it, loadServiceData appends the server
     * records, and initJobAdapter rebuilds the row views from its whole contents.
     */
    private ArrayList<Job> jobList;
    private TextView jobMoreView;


    private AlertDialog signDialog;
    private TransMenuView trans;
    private ImageView message_iv_show;

    private ImageView ta_iv;
    /**
     * True while ta_iv is rotated to its open angle of 135 degrees. onClick, go, onTouch and
     * onStop read it to decide whether the floating menu must be collapsed.
     */
    private boolean isRotation = false;
    private List<String> imgList = new ArrayList<>();
    /**
     * In the photo flow this is null after a gallery pick starts, the camera's target file during
     * a capture, and the crop output file once cropImageUri runs. onActivityResult branches on
     * which of these it holds.
     */
    private String temPic;//保存拍照或者相册图片路径
    private AlertDialog buildDialog;//获取图片类型弹框
    private TextView tv_search;

    private BaiduLocationUtils mBaiduLocationUtils;
    private AlertDialog cityAlert;
    String code;
    /**
     * True while the floating button is in its resting place. onTouch uses it so comeBtn runs once
     * on the first move of a gesture and backBtn runs once on the lift.
     */
    private boolean isOut = true;
    private TextView cityView;
    private CityChangeReceiver cityChangeReceiver;
    /**
     * Broadcast action listened for by CityChangeReceiver. The receiver is registered in onCreate
     * for this action only, and every matching broadcast reruns onRefresh.
     */
    public static final String CITY_CHANGE = "com.evlavik.yudahu.city_change";

    private TextView checkCityName;
    private AlertDialog alertDialog;
    private ImageView signView;
    ProgressDialog progressDialog;

    private List<String> marList;
    private MarqueeView envelope_marquee;

    private List<String> redList;
    private LinearLayout redenvelopes_ll;
    private TabLayout mTabNews;
    private SwipeRefreshLayout refreshLyt;
    private AppBarLayout appBarLayout;


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that puts both strings into an arguments Bundle via setArguments, the form the
     * framework can restore when it recreates the fragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up state that must exist before any view does. The lists come first because
     * initShopAdapter wraps shopList, and onCreateView later attaches that adapter. The picture
     * dialog is built here once and reused by ivClick.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpTool = HttpTool.newInstance(getActivity());
        bannerList = new ArrayList<>();
        shopList = new ArrayList<>();
        jobList = new ArrayList<>();
        marList = new ArrayList<>();
        redList = new ArrayList<>();
        // The fragment passes itself as listener, so location results arrive in locationSuccess
        // and locationFail. Tracking only starts when onRefresh calls start().
        mBaiduLocationUtils = new BaiduLocationUtils(getActivity(), this);

        initShopAdapter();
        initBuilder();
        IntentFilter filter = new IntentFilter();
        filter.addAction(CITY_CHANGE);
        cityChangeReceiver = new CityChangeReceiver();
        // Registered on the host activity, so onDestroy must unregister this same instance from
        // the same activity, or the receiver stays registered after the fragment is gone.
        getActivity().registerReceiver(cityChangeReceiver, filter);
    }

    /**
     * Mirror of the registration in onCreate. The activity must still be attached here, because
     * getActivity() is dereferenced directly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(cityChangeReceiver);
    }

    /**
     * Cached across onCreateView calls so that view lookups, listeners and loaded data survive
     * when the fragment's view is recreated, for example when it is switched away from and back
     * to.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation only: views are looked up, listeners wired and onRefresh started. Later
        // calls take the else branch and reuse the same tree.
        if (rootView == null) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // applied until a container adds the view.
            rootView = inflater.inflate(R.layout.fragment_home, null);
            tv_search = rootView.findViewById(R.id.tv_search);
            signView = rootView.findViewById(R.id.sign);
            checkCityName = rootView.findViewById(R.id.check_city);
            shopListView = rootView.findViewById(R.id.fi_list_view);
            home_adll = (LinearLayout) rootView.findViewById(R.id.home_adll);
            home_tvadd = (TextView) rootView.findViewById(R.id.home_tvadd);
            trans = (TransMenuView) rootView.findViewById(R.id.trans);
            ta_iv = rootView.findViewById(R.id.ta_iv);
            message_iv_show = rootView.findViewById(R.id.message_iv_show);
            bannerView = rootView.findViewById(R.id.banner_view);
            vp_cate = rootView.findViewById(R.id.vp_cate);
            frameLayout = rootView.findViewById(R.id.menu_view);
            pageGroup = rootView.findViewById(R.id.view_page_item);
            jobMoreView = rootView.findViewById(R.id.tab_1_more);
            jobLyt = rootView.findViewById(R.id.tab_1);
            jobListView = rootView.findViewById(R.id.job_list);
            redenvelopes_ll = rootView.findViewById(R.id.redenvelopes_ll);
            envelope_marquee = rootView.findViewById(R.id.envelope_marquee);
            envelopes_go_right = rootView.findViewById(R.id.envelopes_go_right);
            mTabNews = (TabLayout) rootView.findViewById(R.id.tab_news);
            refreshLyt = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
            appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
            // Tabs are added only in getNewsTab, after mTabNewsList is assigned, so onTabSelected
            // finds the list it indexes.
            mTabNews.addOnTabSelectedListener(this);


            home_adll.setOnClickListener(this);
            ta_iv.setOnClickListener(this);
            trans.setListener(this);
            // Touches on the news list go to this.onTouch, which slides the floating button out of
            // the way while scrolling. onTouch returns false, so the list still scrolls.
            shopListView.setOnTouchListener(this);
            envelopes_go_right.setOnClickListener(this);

            message_iv_show.setOnClickListener(this);
            tv_search.setOnClickListener(this);
            checkCityName.setOnClickListener(this);
            signView.setOnClickListener(this);
            jobMoreView.setOnClickListener(this);

            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            shopListView.setLayoutManager(manager);
            shopListView.setAdapter(shopAdapter);

            refreshLyt.setColorSchemeResources(R.color.colorPrimary);
            // Pull-to-refresh reloads only the news list and, when a city is chosen, the banner.
            // The category menu, tabs, marquee and service rows are reloaded only by onRefresh.
            refreshLyt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A null firstQueryTime and page 1 make loadNewsData request the first page
                    // without a snapshot time from an earlier load, so the list starts over.
                    firstQueryTime = null;
                    page = 1;
                    loadNewsData();
                    String selectCity = CustomApplication.getAppUserSharedPreferences().getString("checkCity", "选择城市");
                    // The default argument equals the placeholder, so a missing "checkCity"
                    // preference counts as no city chosen and the ad request is skipped.
                    if(!selectCity.equals("选择城市")){
                        loadADData();
                    }
                }
            });
            // The layout reports offset 0 when fully expanded and negative values as it collapses.
            // Refresh is enabled only at 0; at, say, -120 it is disabled, so a downward drag
            // expands the bar instead of starting a refresh.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    if (i >= 0) {
                        refreshLyt.setEnabled(true);
                    } else {
                        refreshLyt.setEnabled(false);
                    }
                }
            });
            // The listener's result latches per gesture. ACTION_DOWN records the start point and
            // resets isCan; any later MOVE whose horizontal distance exceeds its vertical one sets
            // isCan to true until the next DOWN. Example: down at (100,50), move to (140,60), dx
            // 40 > dy 10, so the event is reported as consumed.
            bannerView.setOnTouchListener(new View.OnTouchListener() {
                private float mX = 0;
                private float mY = 0;
                private boolean isCan = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            this.mX = event.getX();
                            this.mY = event.getY();
                            isCan = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float x = event.getX();
                            float y = event.getY();
                            if (Math.abs(mX - x) > Math.abs(mY - y)) {
                                isCan = true;
                            }
                            break;
                        default:
                            break;
                    }
                    return isCan;
                }
            });


            // Initial load of all home content. onRefresh either sends the requests or, with no
            // city chosen, opens the city list.
            onRefresh();
        } else {
            // A view can have only one parent, so the cached root is detached from the container
            // it was last added to. Returning it while still attached would make the new
            // container's addView throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Paired with stopFlipping in onStop, so the marquee only animates while the fragment is
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        envelope_marquee.startFlipping();

    }

    /**
     * 页面滚动
     */
    private void initMarQuee() {
        // Builds a ten-row news request for the stored cityCode with the shared page and
        // firstQueryTime. The success callback writes the returned firstQueryTime back into the
        // shared field.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");

        QsNewsListRequestObject qsNewsListRequestObject = new QsNewsListRequestObject();
        QcNewsListRequestParam qcNewsListRequestParam = new QcNewsListRequestParam();
        qcNewsListRequestParam.setAreacode(cityCode);
        qsNewsListRequestObject.setParam(qcNewsListRequestParam);

        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        qsNewsListRequestObject.setPagination(paginationBaseObject);
        String qsUrl = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1130";
        httpTool.post(qsNewsListRequestObject, qsUrl, new HttpTool.HttpCallBack<QcNewsListResponseObject>() {
            @Override
            public void onSuccess(QcNewsListResponseObject qcNewsListResponseObject) {
                firstQueryTime = qcNewsListResponseObject.getFirstQueryTime();
                qcNewsListResponseObject.getRecordList();
            }

            @Override
            public void onError(QcNewsListResponseObject responseObject) {
                ToastView.show(responseObject.getErrorMsg());
            }
        });


    }


    /**
     * Requests ten red-envelope shop records for the stored cityCode, using the shared page and
     * firstQueryTime, and turns them into marquee lines. Its success callback replaces
     * firstQueryTime, the same field loadNewsData sends.
     */
    private void initRedEnvelpoe() {
        ShopRedListRequestObject shopRedListRequestObject = new ShopRedListRequestObject();

        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        shopRedListRequestObject.setPagination(paginationBaseObject);
        ShopRedListRequestParam shopRedListRequestParam = new ShopRedListRequestParam();
        String cityId = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        shopRedListRequestParam.setAreaId(cityId);
        shopRedListRequestObject.setParam(shopRedListRequestParam);
        String qsUrl = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1136";
        httpTool.post(shopRedListRequestObject, qsUrl, new HttpTool.HttpCallBack<ShopRedListResponseObject>() {
            @Override
            public void onSuccess(ShopRedListResponseObject qcNewsListResponseObject) {
                firstQueryTime = qcNewsListResponseObject.getFirstQueryTime();
                // This local list shadows the field of the same name, so the field is reached
                // through HomeFragment.this.
                List<ShopRedListResponseParam> redList = qcNewsListResponseObject.getRecordList();
                // Clearing before appending keeps each refresh from adding the new lines to those
                // of the last one. Example: shop name A with lastNum 3 yields the line
                // "A剩余红包：\t3个". An empty result leaves the field empty, and redVo still runs with
                // no lines.
                HomeFragment.this.redList.clear();
                if (redList.size() > 0) {
                    for (ShopRedListResponseParam temp : redList) {
                        HomeFragment.this.redList.add(temp.getShopName() + "剩余红包：\t" + temp.getLastNum() + "个");
                    }
                }
                redVo();
            }

            @Override
            public void onError(ShopRedListResponseObject responseObject) {
            }
        });
    }

    /**
     * Creates a new NoticeMF on each call, attaches it to the marquee and starts flipping. Any
     * clicked line opens DayGrabEvenlopActivity regardless of which shop it names. The data is set
     * last, from the field list filled by initRedEnvelpoe.
     */
    private void redVo() {
        MarqueeFactory<TextView, String> marqueeFactory = new NoticeMF(getActivity());
        envelope_marquee.setMarqueeFactory(marqueeFactory);
        envelope_marquee.startFlipping();
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                startActivity(new Intent(getActivity(), DayGrabEvenlopActivity.class));
            }
        });

        marqueeFactory.setData(redList);
    }

    /**
     * Autoplay is stopped before the adapter is swapped and restarted after the new pages exist.
     * Each page is an ImageView built on demand for its position, filled by GlideUtils and
     * stretched with FIT_XY to fill the banner.
     */
    private void initBannerViewPager() {
        bannerView.stopAutoPlay();
        final BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(getActivity(), bannerList) {
            @Override
            public View setView(int position) {
                ImageView imageview = new ImageView(getActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageview.setLayoutParams(params);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                GlideUtils.showImg(imageview, bannerList.get(position).getAdimg());
                return imageview;
            }
        };
        bannerView.setDot(R.drawable.no_selected_dot, R.drawable.selected_dot);
        bannerView.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                // The ad's type picks the target. For "0", a product: goodsType "0" opens the
                // shopping goods page, goodsType "1" does nothing, and any other value opens
                // product details. "1" opens the shop with objectid and content. "2" opens
                // WebActivity in mode 4 with the title and content. Any other type does nothing.
                AdListResponseParam adInfo = bannerList.get(position);
                String type = adInfo.getType();
                String objectid = adInfo.getObjectid();
                String content = adInfo.getContent();
                if (TextUtils.equals("0", type)) {//商品跳转
                    if (adInfo.getGoodsType().equals("0")) {
                        ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), objectid, 1, "0");
                    } else if (!adInfo.getGoodsType().equals("1")) {
                        ProductsDetailsNewActivity.startProductsDetailsNewActivity(getActivity(), objectid);
                    }
                } else if (TextUtils.equals("1", type)) {//店铺跳转
                    FoodShopActivity.startFoodShopActivity(getActivity(), objectid, content);
                } else if (TextUtils.equals("2", type)) {//话题跳转
                    WebActivity.startWebActivity(getActivity(), 4, adInfo.getTitle(), content);
                }
            }
        });
        bannerAdapter.notifyDataSetChanged();
        bannerView.startAutoPlay();
    }

    //获取顶部菜单栏
    private void loadCate() {
        // New list instances each call, so loadMenu and the pager adapter work on lists filled by
        // this request alone.
        gridList = new ArrayList<>();
        pagerView = new ArrayList<>();
        CategoryListRequestObject cateObject = new CategoryListRequestObject();
        CategoryListRequestParam cateParam = new CategoryListRequestParam();
        // Menu categories are requested with type "0" for the stored cityCode. getNewsTab uses
        // type "2" on the same endpoint for news tabs.
        cateParam.setType("0");
        cateParam.setTownid(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        cateObject.setParam(cateParam);
        // The progress dialog is dismissed in both the success and error callbacks, so it never
        // stays up after the request ends.
        showProgressDialog("拼命加载中...");
        String cateUrl = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006";
        httpTool.post(cateObject, cateUrl, new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject object) {
                dismissProgressDialog();
                List<CategoryListResponseParam> cateList = object.getRecordList();
                gridList.clear();
                if (cateList != null && cateList.size() > 0) {
                    for (CategoryListResponseParam temp : cateList) {
                        // The category type must be a numeric string: Integer.parseInt throws
                        // NumberFormatException otherwise. The resulting int is the switch key in
                        // initGridListener.
                        gridList.add(new MenuGrid(temp.getCateId(), temp.getName(), temp.getIcon(), Integer.parseInt(temp.getType()), temp.getLink()));
                    }
                }
                // Runs even when no categories came back, in which case the grid is built with
                // zero items.
                loadMenu();
            }

            @Override
            public void onError(CategoryListResponseObject object) {
                dismissProgressDialog();
            }
        });
    }

    private FrameLayout frameLayout;
    private LinearLayout envelopes_go_right;

    /**
     * 查询菜单分类
     */
    private void loadMenu() {
        // Sizes the menu area and fills a single grid page from gridList. The height is one 80dp
        // row, converted to pixels by Utils.dip2px, or two rows when there are more than four
        // items. Example: 6 items gives grids = 2, so twice the row height.
        int gridSize = gridList.size();

        int grids = 1;
        if (gridSize > 4) {
            grids = 2;
        }
        int hei = Utils.dip2px(getActivity(), 80);
        Log.d("DMLog", "height=" + hei);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, hei * grids);
        frameLayout.setLayoutParams(params);

        pagerView.clear();
        // All menu items fit on one page here, so the page indicator is emptied and hidden.
        pageGroup.removeAllViews();
        pageGroup.setVisibility(View.GONE);
        View types_view = View.inflate(getActivity(), R.layout.city_food_grid, null);

        MyGridView typeView = (MyGridView) types_view.findViewById(R.id.grid);
        ArrayList<MenuGrid> pagerList = new ArrayList<>();
        // loopCount ends up as the smaller of the item count and 8. With 12 items the first 8 are
        // copied; with 5 items all 5 are copied.
        int loopCount = 8;
        if (gridList.size() > 8) {
            loopCount = 8;
        } else {
            loopCount = gridSize;
        }
        for (int i = 0; i < loopCount; i++) {
            pagerList.add(gridList.get(i));
        }
        //当菜单大于指定数时，操作最后一个菜单会出现更多
        if (gridList.size() > 8) {
            // With more than eight items, slot 7 is overwritten by a "more" entry of type -11. The
            // page then shows seven categories plus the entry that initGridListener maps to
            // AllCateActivity. With exactly eight items, all eight are shown and no entry is
            // replaced.
            pagerList.set(7, new MenuGrid("", "更多", "all", Integer.parseInt("-11"), ""));
        }
        initTypeGrid(typeView, pagerList);
        pagerView.add(types_view);
        // A new adapter is set so the ViewPager rebuilds its pages from the freshly filled
        // pagerView.
        GuideViewPageAdapter pageAdapter = new GuideViewPageAdapter();
        vp_cate.setAdapter(pageAdapter);

        vp_cate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions double as radio button ids, because addTypeItem gives each button
                // its position as id.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 加载岗位列表
     */

    private void initJobAdapter() {
        // Rebuilds the service rows from the whole jobList, so it must run after the list is
        // complete. Each row shows the default user bitmap first and replaces it through
        // ImageLoader only when the record has a face URL. A tap opens the service's detail page
        // by its id.
        jobListView.removeAllViews();
        View view;
        for (final Job job : jobList) {
            view = View.inflate(getActivity(), R.layout.home_job_item, null);
            jobListView.addView(view);
            ImageView userImg = view.findViewById(R.id.user_img);
            TextView userName = view.findViewById(R.id.user_name);
            TextView date = view.findViewById(R.id.date);
            TextView userType = view.findViewById(R.id.user_type);
            TextView userComment = view.findViewById(R.id.user_comment);
            TextView searchCount = view.findViewById(R.id.search_count);
            TextView commentCount = view.findViewById(R.id.comment_count);
            userImg.setImageBitmap(CustomApplication.getUserBitmap());
            if (!TextUtils.isEmpty(job.face)) {
                ImageLoader.getInstance().displayImage(job.face, userImg);
            }
            userName.setText(job.name);
            date.setText(job.date);
            userType.setText(job.type);
            userComment.setText(job.content);
            searchCount.setText(job.searchCount);
            commentCount.setText(job.commentCount);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceInfoActivity.startServiceInfoActivity(getActivity(), "", job.id);
                }
            });
        }
    }


    /**
     * 菜单分页适配器
     */
    private class GuideViewPageAdapter extends PagerAdapter {
        /**
         * Pages are the ready-made views in pagerView. instantiateItem only adds the stored view
         * to the container and returns it as the page key, and destroyItem removes it again.
         */
        @Override
        public int getCount() {
            return pagerView.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pagerView.get(position);
            container.addView(view);
            return view;
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed whenever the data set is
         * notified, so all pages are rebuilt instead of keeping stale views.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * instantiateItem returns the view itself as the key, so identity comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    //填充菜单数据
    private void initTypeGrid(final GridView gridView, final ArrayList<MenuGrid> recordList) {
        // Binds one menu cell per entry: the title is always set, and the icon is loaded through
        // ImageLoader only for a non-empty URL. The "more" entry's icon is set from a local
        // drawable.
        gridView.setAdapter(new CustomBaseAdapter<MenuGrid>(recordList, R.layout.home_first_menu_item) {
            @Override
            public void bindView(ViewHolder holder, final MenuGrid obj) {
                ImageView icon = (ImageView) holder.getView(R.id.menu_img);
                TextView title = (TextView) holder.getView(R.id.menu_txt);
                title.setText(obj.title);
                if (!TextUtils.isEmpty(obj.image)) {
                    ImageLoader.getInstance().displayImage(obj.image, icon);
                }
                if (obj.title.equals("更多")) {
                    icon.setImageResource(R.drawable.icon_gd);
                }
            }
        });
        //菜单项点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes recordList, the page's own list including the "more" slot, rather than
                // gridList, so positions match what the grid shows.
                MenuGrid menu = recordList.get(position);
                Log.e("DMLog menuGrid.type", menu.type + "");
                initGridListener(menu);
            }
        });
    }

    /**
     * Dispatches a tapped menu entry on its numeric type from the server. Types 1, 3 and 10 need a
     * logged-in user and otherwise start the login screen with a request code. Types 8, 14 and 15
     * all open WebActivity in mode 2 with the entry's link. Type 13 passes the category id on, and
     * any type not listed does nothing.
     */
    private void initGridListener(MenuGrid menu) {
        switch (menu.type) {
            // -11 is the type given to the synthetic "more" entry built in loadMenu.
            case -11:
                startActivity(new Intent(getActivity(), AllCateActivity.class));
                break;
            // Signing in posts to the server and shows the points dialog; see sign.
            case 1:
                if (CustomApplication.isLogin()) {
                    sign();
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                }
                break;
            case 2:
                startActivity(new Intent(getActivity(), NewsListActivity.class));
                break;
            case 3:
                if (CustomApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), RedCenterActivity.class));
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 1005);
                }
                break;
            case 4:
                go(CityHYActivity.class);
                break;
            case 5:
                go(CommunityServiceActivity.class);
                break;
            case 6:
                startActivity(new Intent(getActivity(), TelSearchHomeActivity.class));
                break;
            case 7:
                WebActivity.startWebActivity(getActivity(), 1, menu.title, "");
                break;
            case 8:
                WebActivity.startWebActivity(getActivity(), 2, menu.title, menu.link);
                break;
            case 9:
                startActivity(new Intent(getActivity(), IntegralShoppingActivity.class));
                break;
            case 10:
                if (CustomApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), RunLegServiceActivity.class));
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                }
                break;
            case 11:
                FoodListActivity.startFoodListActivity(getActivity(), "180615171328755", "商超到家");
                break;

            case 12:
                startActivity(new Intent(getActivity(), CarServiceActivity.class));
                break;
            case 13:
                ServiceListActivity.startServiceListActivity(getActivity(), menu.id);
                break;
            case 14:
            case 15:
                WebActivity.startWebActivity(getActivity(), 2, menu.title, menu.link);
                break;
            case 16:
                go(ShopMarketXZActivity.class);
                break;
        }
    }

    //添加单选按钮
    private void addTypeItem(int position) {
        // Builds one page-indicator radio button. Its id is set to the page position so
        // pageGroup.check(position) selects it, and only position 0 starts checked. setMargins
        // takes pixels, so the left gap is 5 px.
        RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(5, 0, 0, 0);
        RadioButton ra = new RadioButton(getActivity());
        ra.setLayoutParams(param);
        ra.setId(position);
        if (position == 0) {
            ra.setChecked(true);
        }
        ra.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vipager_doc_select));
        pageGroup.addView(ra);
    }


    /**
     * Routes taps by view id. The scan, message and floating-menu buttons need a logged-in user
     * and otherwise open the login screen, each with its own request code. Both the address row
     * and the city label open the city list.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), AssembleSearchActivity.class));
                break;
            case R.id.tab_1_more:
                startActivity(new Intent(getActivity(), ServiceRecommListActivity.class));
                break;
            case R.id.sign:
                if (CustomApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), CaptureActivity.class));
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 1005);
                }
                break;
            case R.id.message_iv_show:
                if (CustomApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2002);
                }
                break;
            // The open state is flipped right after choosing the animation, so the next tap takes
            // the other branch: rotate to 135 degrees on the first tap, back to 0 on the second.
            case R.id.ta_iv:
                if (CustomApplication.isLogin()) {
                    if (!isRotation) {
                        setRoteCome();
                        isRotation = true;
                    } else {
                        setRoteBack();
                        isRotation = false;
                    }
                    ta_iv.setEnabled(false);
                    trans.setTranslationX(trans, ta_iv);
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2018);
                }
                break;
            case R.id.home_adll:
            case R.id.check_city:
                startActivity(new Intent(getActivity(), CityListActivity.class));

                break;
            case R.id.envelopes_go_right:
                startActivity(new Intent(getActivity(), DayGrabEvenlopActivity.class));
                break;
        }
    }

    //设置按钮旋转展开动画
    private void setRoteCome() {
        // With a single target value, ObjectAnimator animates from the current rotation to 135
        // degrees over 500 ms, so a tap during the reverse animation continues from wherever the
        // icon is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ta_iv, "rotation", 135f);
        animator.setDuration(500);
        animator.start();
    }

    //设置按钮旋转复位动画
    private void setRoteBack() {
        // Same animation toward 0 degrees. go and the second ta_iv tap use it to show the menu as
        // closed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ta_iv, "rotation", 0f);
        animator.setDuration(500);
        animator.start();
    }

    //监听有拍照或者从相册选择图片时的结果

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri path;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                //拍照剪切结果  data.getData()等于null，所以需要知道拍照后照片的路径
                File file = new File(temPic);
                if (file.exists()) {
                    // The cropped path is passed in a fresh list, and the list is cleared right
                    // after the launch, so each post starts with only the image just cropped.
                    imgList.add(temPic);
                    Intent push = new Intent(getActivity(), PushCityNormalTzActivity.class);
                    // The cast holds because imgList is initialised as an ArrayList.
                    push.putStringArrayListExtra("imgs", (ArrayList<String>) imgList);
                    startActivity(push);
                    imgList.clear();
                } else {
                    ToastView.show("照片不存在..");
                }

            } else if (requestCode == 1002) {
                //相册或拍照结果
                if (TextUtils.isEmpty(temPic)) {
                    // An empty temPic means selectPicFromLocal started the request, so the picked
                    // image arrives as the result Intent's Uri. The branch returns so the camera
                    // path below is not tried.
                    path = data.getData();
                    if (path != null) {
                        sendPicByUri(path);
                    } else {
                        ToastView.show("照片不存在..");
                    }
                    return;
                }
                // Otherwise temPic is the file fromCamera created and handed to the camera, so the
                // captured image is read from there.
                File file = new File(temPic);
                if (file.exists()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        path = FileProvider.getUriForFile(getActivity(),
                                "com.evlavik.xiaozhao.provider",
                                file);//通过FileProvider创建一个content类型的Uri
                    } else {
                        path = Uri.fromFile(file);
                    }
                    cropImageUri(path);
                } else {
                    ToastView.show("照片不存在..");
                }

            }
        }

    }

    //进入系统裁剪界面
    private void cropImageUri(Uri path) {
        // Sends the image to the system crop activity as a 1:1 crop (aspect 2:2) scaled to 400x400
        // JPEG. The output goes to a new file in CustomConfig.IMAGE_PATH, named with the current
        // millisecond time, and its result returns under request 1001.
        Intent intent = new Intent("com.android.camera.action.CROP");//调用安卓系统自带的照片裁切功能
        intent.setDataAndType(path, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);// 裁剪框比例
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);/**去除黑边**/
        //剪切后保存到外存的地址
        File file = new File(CustomConfig.IMAGE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The output file is created up front so the crop app has an existing target to write to.
        File cutFile = new File(file, System.currentTimeMillis() + ".jpg");
        if (!cutFile.exists()) {
            try {
                cutFile.createNewFile();
            } catch (Exception e) {

            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cutFile));
        // temPic now names the crop output, which the 1001 branch of onActivityResult checks for
        // existence before posting it.
        temPic = cutFile.getAbsolutePath();
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());/**压缩格式**/
        intent.putExtra("noFaceDetection", true); // no face detection
        // Grants the crop app read access to the input Uri, which is needed when it is a
        // FileProvider content Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 1001);
    }

    /**
     * 获取剪切图片的地址
     *
     * @param uri uri
     */
    private void sendPicByUri(Uri uri) {
        // Resolves a gallery Uri to a file path and hands a Uri for that file to cropImageUri. It
        // first asks the content resolver for the MediaStore DATA column. If the query returns no
        // cursor, the Uri's own path is treated as a file path. A missing column value or the
        // literal string "null" ends the flow with a toast.
        String pic = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getActivity().getContentResolver().query(uri,
                proj, null, null, null);
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor
                    .getColumnIndex(proj[0]);
            actualimagecursor.moveToFirst();
            pic = actualimagecursor
                    .getString(actual_image_column_index);
            actualimagecursor.close();
            //判断图片是否存在
            if (pic == null || pic.equals("null")) {
                ToastView.show("选择的图片不存在");
                return;
            }
            temPic = pic;
            // FileUtils.imgYS's return value replaces temPic, so the crop input is the file path
            // it returns rather than the picked one.
            temPic = FileUtils.imgYS(temPic);
            File file = new File(temPic);
            Uri path = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = FileProvider.getUriForFile(getActivity(),
                        "com.evlavik.xiaozhao.provider",
                        file);//通过FileProvider创建一个content类型的Uri
            } else {
                path = Uri.fromFile(file);
            }
            cropImageUri(path);
        } else {
            File file = new File(uri.getPath());        //生成文件
            if (file.exists()) {
                pic = file.getAbsolutePath();
                temPic = pic;
                temPic = FileUtils.imgYS(temPic);
                File cutFile = new File(temPic);
                Uri path = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    path = FileProvider.getUriForFile(getActivity(),
                            "com.evlavik.xiaozhao.provider",
                            cutFile);//通过FileProvider创建一个content类型的Uri
                } else {
                    path = Uri.fromFile(cutFile);
                }
                cropImageUri(path);
            } else {
                ToastView.show("选择的图片不存在");
            }
        }
    }

    /**
     * Collapses the floating menu before acting, so it is closed whatever is picked. Position 0
     * opens the red-envelope post, 1 the normal post, and 2 the gallery-or-camera dialog built by
     * initBuilder.
     */
    @Override
    public void ivClick(int position) {
        go();
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), PushRedTzActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), PushCityNormalTzActivity.class));
                break;
            case 2:
                buildDialog.show();
                break;
        }
    }

    /**
     * Builds the picture-source dialog once for reuse. tab_1 starts the gallery pick, tab_2 the
     * camera, and tab_3 only closes it. Each button dismisses the dialog after starting its flow.
     */
    private void initBuilder() {
        AlertDialog.Builder pigBuild = new AlertDialog.Builder(getActivity());
        View pvo = View.inflate(getActivity(), R.layout.pic_dialog, null);
        Button tab_1 = (Button) pvo.findViewById(R.id.tab_1);
        Button tab_2 = (Button) pvo.findViewById(R.id.tab_2);
        Button tab_3 = (Button) pvo.findViewById(R.id.tab_3);
        tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildDialog.dismiss();
            }
        });
        tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicFromLocal();
                buildDialog.dismiss();
            }
        });
        tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromCamera();
                buildDialog.dismiss();
            }
        });
        pigBuild.setView(pvo);
        pigBuild.setCancelable(true);
        buildDialog = pigBuild.create();
    }

    /**
     * 本地相册
     **/
    protected void selectPicFromLocal() {
        // Before KitKat the generic GET_CONTENT chooser is used; later versions pick straight from
        // external images.
        Intent intent;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Clearing temPic is what marks this 1002 result as a gallery pick in onActivityResult.
        temPic = null;
        startActivityForResult(intent, 1002);
    }

    /**
     * 拍照
     **/
    private void fromCamera() {
        // Capture needs mounted external storage for its output file; otherwise a toast is shown
        // and nothing starts.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(CustomConfig.IMAGE_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The target file is named with the current millisecond time and created empty before
            // the camera writes into it.
            File pic = new File(file, System.currentTimeMillis() + ".jpg");
            if (!pic.exists()) {
                try {
                    pic.createNewFile();
                } catch (Exception e) {

                }
            }
            // The path is kept in temPic because with EXTRA_OUTPUT set the camera writes to that
            // Uri and its result Intent does not carry the image. The 1002 branch of
            // onActivityResult reopens the file from this path.
            temPic = pic.getAbsolutePath();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getActivity(),
                        "com.evlavik.xiaozhao.provider",
                        pic);//通过FileProvider创建一个content类型的Uri
            } else {
                uri = Uri.fromFile(pic);
            }

            intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent_camera, 1002);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }

    //点击的缩回
    private void go() {
        // Forces the closed state: resets the rotation and flag, disables ta_iv, and runs the same
        // trans translation call a ta_iv tap does.
        setRoteBack();
        isRotation = false;
        ta_iv.setEnabled(false);
        trans.setTranslationX(trans, ta_iv);
    }

    /**
     * Indexes gridList directly, so the position must be one in gridList. Its cases repeat
     * initGridListener's handling of types 1 to 11, including the same login checks and request
     * codes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuGrid menu = gridList.get(position);
        switch (menu.type) {
            case 1://签到
                if (CustomApplication.isLogin()) {
                    sign();
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                }
                break;
            case 2://快讯
                startActivity(new Intent(getActivity(), NewsListActivity.class));
                break;
            case 3://红包
                if (CustomApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), RedCenterActivity.class));
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 1005);
                }
                break;
            case 4:
                go(CityHYActivity.class);
                break;
            case 5:
                go(CommunityServiceActivity.class);
                break;
            case 6:
                startActivity(new Intent(getActivity(), TelSearchHomeActivity.class));
                break;
            case 7:
                WebActivity.startWebActivity(getActivity(), 1, menu.title, "");
                break;
            case 8:
                WebActivity.startWebActivity(getActivity(), 2, menu.title, menu.link);
                break;
            case 9:
                startActivity(new Intent(getActivity(), IntegralShoppingActivity.class));
                break;
            case 10:
                if (CustomApplication.isLogin()) {
                    startActivity(new Intent(getActivity(), RunLegServiceActivity.class));
                } else {
                    LoginActivity.startAutoLoginActivity(getActivity(), 2001);
                }
                break;
            case 11:
                FoodListActivity.startFoodListActivity(getActivity(), "180615171328755", "商超到家");
                break;
        }
    }


    /**
     * Stores latitude and longitude every time, while the other keys are written only under
     * conditions. Each edit is committed synchronously.
     */
    private void saveCityInfo(String cityName, String lat, String lon, String address, String cityId) {
        SharedPreferences sp = CustomApplication.getAppUserSharedPreferences();
        sp.edit()
                .putString("lat", lat)
                .putString("lon", lon)
                .commit();
        // An empty address leaves the stored one in place.
        if (!TextUtils.isEmpty(address)) {
            sp.edit().putString("address", address).commit();
        }
        // cityId is written only when none is stored yet. Example: on the first run with empty
        // preferences, locationSuccess stores "-1" here, and later calls leave it until something
        // else overwrites it.
        if (TextUtils.isEmpty(CustomApplication.getAppUserSharedPreferences().getString("cityId", ""))) {
            sp.edit().putString("cityId", cityId).commit();
        }
        // "-1" is the no-city marker for cityCode; loadCityList treats "-1" the same as empty.
        if (TextUtils.isEmpty(sp.getString("cityCode", ""))) {
            sp.edit().putString("cityCode", "-1").commit();
        }
    }


    /**
     * 接收城市切换广播，刷新页面
     */
    private class CityChangeReceiver extends BroadcastReceiver {

        /**
         * Every CITY_CHANGE broadcast reruns onRefresh, which rereads the city from preferences
         * and reloads the page.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    /**
     * The banner is kept inside the cached rootView, so its autoplay is stopped whenever the
     * fragment's view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerView.stopAutoPlay();
    }

    /**
     * Requests the ads for banner position "0" in the stored cityCode. An empty result hides the
     * banner but leaves bannerList as it was. Otherwise the list is replaced and the pager
     * rebuilt. Errors leave the banner unchanged.
     */
    private void loadADData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        AdRequestObject adRequestObject = new AdRequestObject();
        AdRequestParam adRequestParam = new AdRequestParam();
        adRequestParam.setPosition("0");
        adRequestParam.setCitycode(cityCode);
        adRequestObject.setParam(adRequestParam);
        String loadFoodUrl = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1005";
        httpTool.post(adRequestObject, loadFoodUrl, new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject object) {
                List<AdListResponseParam> adList = object.getAdList();
                if (adList.size() == 0) {
                    bannerView.setVisibility(View.GONE);
                } else {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerList.clear();
                    bannerList.addAll(adList);
                    initBannerViewPager();
                }
            }

            @Override
            public void onError(AdListResponseObject object) {
            }
        });
    }

    /**
     * ProgressDialog.show already displays the dialog, and setCancelable lets back dismiss it
     * early. Both callbacks dismiss it anyway. On success the user record is reloaded so the new
     * points are saved, and the points dialog is shown.
     */
    private void sign() {
        progressDialog = ProgressDialog.show(getActivity(), "", "正在签到..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        RequestBaseObject requestBaseObject = new RequestBaseObject();
        String loadFoodUrl = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1020";
        httpTool.post(requestBaseObject, loadFoodUrl, new HttpTool.HttpCallBack<SignInResponseObject>() {
            @Override
            public void onSuccess(SignInResponseObject object) {
                progressDialog.dismiss();
                //刷新user，添加积分
                loadUser();
                initAlert(object.getToDayIntegral(), object.getTotalIntegral());
            }

            @Override
            public void onError(SignInResponseObject responseObject) {
                progressDialog.dismiss();
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }

    /**
     * Categories behind the news tabs, assigned in getNewsTab. onTabSelected indexes it by tab
     * position.
     */
    private List<CategoryListResponseParam> mTabNewsList;
    /**
     * Category id of the selected news tab. loadNewsData loads nothing while it is empty.
     */
    private String mCateId;
    /**
     * 1-based page of the news list. onLoadMore increments it, failed loads decrement it, and
     * refreshes and tab switches reset it to 1.
     */
    private int page;
    /**
     * Query time returned with each page and sent back with the next one. onRefresh resets it to
     * "" and pull-to-refresh resets it to null.
     */
    private String firstQueryTime;

    /**
     * 获取快讯分类
     */
    private void getNewsTab() {
        // Requests the news categories with type "2" and no town filter. On success it rebuilds
        // the tabs and loads the news for the first category.
        CategoryListRequestObject cateObject = new CategoryListRequestObject();
        CategoryListRequestParam cateParam = new CategoryListRequestParam();
        cateParam.setType("2");
        cateObject.setParam(cateParam);
        showProgressDialog("拼命加载中...");
        String cateUrl = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006";
        httpTool.post(cateObject, cateUrl, new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject object) {
                dismissProgressDialog();
                if (refreshLyt.isRefreshing()) {
                    refreshLyt.setRefreshing(false);
                }
                mTabNewsList = object.getRecordList();
                // With no categories the old tabs and mCateId are kept as they were.
                if (mTabNewsList.isEmpty()) {
                    return;
                }
                // Old tabs are removed before adding, so repeated refreshes do not stack duplicate
                // tabs.
                mTabNews.removeAllTabs();
                for (int i = 0; i < mTabNewsList.size(); i++) {
                    mTabNews.addTab(mTabNews.newTab().setText(mTabNewsList.get(i).getName()));
                }
                // The first tab's category becomes current, so the list matches the first tab.
                mCateId = mTabNewsList.get(0).getCateId();
                loadNewsData();
            }

            @Override
            public void onError(CategoryListResponseObject object) {
                dismissProgressDialog();
                if (refreshLyt.isRefreshing()) {
                    refreshLyt.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Switching tabs restarts at page 1 for the chosen category. firstQueryTime keeps its last
     * value.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (mTabNewsList.isEmpty()) {
            return;
        }
        page = 1;
        mCateId = mTabNewsList.get(tab.getPosition()).getCateId();
        loadNewsData();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 获取快讯列表
     */
    private void loadNewsData() {
        // With no category, the refresh spinner is stopped and load-more is ended, so neither
        // stays waiting.
        if (TextUtils.isEmpty(mCateId)) {
            if (refreshLyt.isRefreshing()) {
                refreshLyt.setRefreshing(false);
            }
            shopAdapter.loadMoreEnd();
            return;
        }
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        NewsInfoListRequestObject newsInfoListRequestObject = new NewsInfoListRequestObject();
        NewsInfoListRequestParam newsInfoListRequestParam = new NewsInfoListRequestParam();
        newsInfoListRequestParam.setCitycode(cityCode);
        newsInfoListRequestParam.setType(mCateId);
        newsInfoListRequestObject.setParam(newsInfoListRequestParam);
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(page);
        // Ten rows per page, using the shared page and firstQueryTime.
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(10);
        newsInfoListRequestObject.setPagination(paginationBaseObject);
        String url = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1074";
        httpTool.post(newsInfoListRequestObject, url, new HttpTool.HttpCallBack<NewsInfoListResponseObject>() {
            @Override
            public void onSuccess(NewsInfoListResponseObject object) {
                dismissProgressDialog();
                if (refreshLyt.isRefreshing()) {
                    refreshLyt.setRefreshing(false);
                }
                firstQueryTime = object.getFirstQueryTime();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1 && !shopList.isEmpty()) {
                    shopList.clear();
                }
                List<NewsInfoListResponseParam> recordList = object.getRecordList();
                // An empty page still notifies, so a list cleared above shows the empty view.
                // Load-more is then ended with its end view hidden.
                if (recordList.isEmpty()) {
                    shopAdapter.notifyDataSetChanged();
                    shopAdapter.loadMoreEnd(true);
                    return;
                }
                shopList.addAll(recordList);
                shopAdapter.notifyDataSetChanged();
                // More pages are assumed only if the list is still short of the server's total and
                // this page was full. Example with totalCount 25: pages 1 and 2 return 10 each, 10
                // < 25 and 20 < 25, so load-more continues; page 3 returns 5, giving 25, so it
                // ends.
                if (shopList.size() < object.getTotalCount() && object.getRecordList().size() >= 10) {
                    shopAdapter.loadMoreComplete();
                } else {
                    // On page 1 the end view is hidden, so a short single page shows no
                    // end-of-list footer. Later pages show it.
                    if (page == 1) {
                        shopAdapter.loadMoreEnd(true);
                    } else {
                        shopAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(NewsInfoListResponseObject object) {
                dismissProgressDialog();
                if (refreshLyt.isRefreshing()) {
                    refreshLyt.setRefreshing(false);
                }
                // Undoes onLoadMore's increment, so the next load-more retries the same page. Page
                // 1 is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                shopAdapter.loadMoreFail();
            }
        });
    }

    private class Shop {
        String id;
        String shopImage;
        String shopName;
        float shopRat;
        String saleNum;
        String saleInfo;
        double address;

        Shop(String id, String shopImage, String shopName, float shopRat, String saleNum, String saleInfo, double address) {
            this.id = id;
            this.shopImage = shopImage;
            this.shopName = shopName;
            this.shopRat = shopRat;
            this.saleNum = saleNum;
            this.saleInfo = saleInfo;
            this.address = address;
        }
    }

    /**
     * The constructor takes type before date and content before the counts, which differs from the
     * field order. loadServiceData passes its arguments in the constructor's order.
     */
    private class Job {
        String id;
        String name;
        String face;
        String date;
        String type;
        String searchCount;
        String commentCount;
        String content;

        Job(String id, String name, String face, String type, String date, String content, String searchCount, String commentCount) {
            this.id = id;
            this.name = name;
            this.face = face;
            this.date = date;
            this.type = type;
            this.searchCount = searchCount;
            this.commentCount = commentCount;
            this.content = content;
        }
    }

    /**
     * One menu cell. type is the numeric code initGridListener switches on, id is the category id
     * passed on for type 13, and link is the URL used by the web entries.
     */
    private class MenuGrid {
        String id;
        String title;
        String image;
        int type;
        String link;
        List<CategoryListResponseParam> childList;

        MenuGrid(String id, String title, String image, int type, String link) {
            this.id = id;
            this.title = title;
            this.image = image;
            this.type = type;
            this.link = link;
        }

    }


    /**
     * Shows the sign-in result. Today's points are prefixed with "+" and the total is shown as
     * formatted by NumberFormatTool. The dialog is not cancelable, so only the close button
     * dismisses it, through the signDialog field it is stored in.
     */
    private void initAlert(Float score, Float allScore) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.home_qiandao_dialog, null);
        ImageButton close = (ImageButton) view.findViewById(R.id.close);
        TextView qiandao = (TextView) view.findViewById(R.id.qiandao);
        TextView total = (TextView) view.findViewById(R.id.total_qiandao);

        qiandao.setText("+" + NumberFormatTool.floatFormat(score));
        total.setText(NumberFormatTool.floatFormat(allScore));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signDialog.dismiss();
            }
        });

        builder.setView(view);
        builder.setCancelable(false);
        signDialog = builder.create();
        signDialog.show();
    }


    private void loadUser() {

        MemberInfoRequestObject requestObject = new MemberInfoRequestObject();
        // Falls back to an empty member id when no user info is saved, so the request is still
        // sent.
        UserInfoResponseParam param = SaveObjectTool.openUserInfoResponseParam();
        if (param == null) {
            param = new UserInfoResponseParam();
            param.setMemberId("");
        }
        MemberInfoParamObject paramObject = new MemberInfoParamObject();
        paramObject.setMemberId(param.getMemberId());
        requestObject.setParam(paramObject);
        String url = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1002";
        // On success the returned member replaces both the saved copy and the one held by
        // CustomApplication. Errors are ignored, and the old data stays.
        httpTool.post(requestObject,url, new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject object) {
                UserInfoResponseParam param = object.getMember();
                SaveObjectTool.saveObject(param);
                CustomApplication.setMember(param);

            }

            @Override
            public void onError(MemberInfoResponseObject responseObject) {

            }
        });
    }

    /**
     * Touch handler for the news list.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // First move of a gesture: an open menu is collapsed and the button slides away.
                // isOut then blocks repeats for the rest of the drag.
                if (isOut) {
                    if (isRotation) {
                        go();
                    }
                    trans.comeBtn(ta_iv);
                    isOut = false;
                }

                break;
            // On lift the button slides back once, if the move branch moved it.
            case MotionEvent.ACTION_UP:
                if (!isOut) {
                    trans.backBtn(ta_iv);
                    isOut = true;
                }

                break;
            // Any new touch closes an open menu even before movement starts.
            case MotionEvent.ACTION_DOWN:
                if (isRotation) {
                    go();
                }
                break;
        }
        // Returning false leaves the event to the list, so scrolling and item taps keep working.
        return false;
    }

    /**
     * Full reload, keyed on the "checkCity" preference. With a chosen city it reloads banner,
     * menu, news tabs, marquee and service rows after resetting the paging state and clearing the
     * lists. Without one it opens the city list instead.
     */
    @Override
    public void onRefresh() {
        Log.d("DMLog", "homeFragment");
        String cityId = CustomApplication.getAppUserSharedPreferences().getString("cityName", "");
        String address = CustomApplication.getAppUserSharedPreferences().getString("address", "选择区域");
        int isLocation = CustomApplication.getAppUserSharedPreferences().getInt("location", 0);
        String selectCity = CustomApplication.getAppUserSharedPreferences().getString("checkCity", "选择城市");
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");


        if (!selectCity.equals("选择城市")) {
            loadADData();//广告位
            loadCate();//获取入口
            checkCityName.setText(selectCity);
            home_tvadd.setText(selectCity);
            jobList.clear();
            // Reset before getNewsTab and the other requests are sent, so they all start from the
            // first page without an earlier snapshot time.
            firstQueryTime = "";
            page = 1;
            shopList.clear();
            getNewsTab();
            initRedEnvelpoe();
            loadServiceData();//推荐服务
        } else {
            startActivity(new Intent(HomeFragment.this.getActivity(), CityListActivity.class));
        }
        // The "location" flag stays 0 until locationSuccess sets it to 1. Until then, every
        // refresh starts location tracking again.
        if (isLocation == 0) {
            mBaiduLocationUtils.start();
        }
    }

    /**
     * The page is advanced before the request; loadNewsData's error path steps it back.
     */
    @Override
    public void onLoadMore() {
        page += 1;
        loadNewsData();
    }

    /**
     * Each news row is bound in convert. The adapter's empty view, its load-more hook into
     * onLoadMore, and its item click into NewsInfoActivity are set up after the adapter is
     * created.
     */
    private void initShopAdapter() {
        shopAdapter = new BaseQuickAdapter<NewsInfoListResponseParam, BaseViewHolder>(R.layout.item_home_news_info, shopList) {
            @Override
            protected void convert(BaseViewHolder helper, final NewsInfoListResponseParam item) {
                TextView title = helper.getView(R.id.news_title);
                TextView date = helper.getView(R.id.news_date);
                TextView num = helper.getView(R.id.view_num);
                GridView gridView = helper.getView(R.id.img_grid);
                ImageView imageView = helper.getView(R.id.news_ing);

                title.setText(StringUtils.avoidNull(item.getTitle()));
                // Rows with one image use the single ImageView; rows with two or more use the
                // grid; rows with none hide both.
                if (item.getImgList() != null && item.getImgList().size() > 0) {
                    if (item.getImgList().size() == 1) {
                        gridView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        // The default bitmap is set before the asynchronous load, so a reused row
                        // does not keep showing the previous item's image.
                        imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                        if (!TextUtils.isEmpty(item.getImgList().get(0))) {
                            ImageLoader.getInstance().displayImage(item.getImgList().get(0), imageView);
                        }
                    } else {
                        gridView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        List<String> imgList = new ArrayList<>();
                        // The grid shows at most the first three images. Example: 5 images gives 3
                        // cells, and the third carries the "5图" count badge set below.
                        if (item.getImgList().size() > 3) {
                            imgList.addAll(item.getImgList().subList(0, 3));
                        } else {
                            imgList.addAll(item.getImgList());
                        }
                        // The grid is made non-clickable, disabled and non-focusable so it does
                        // not handle taps itself.
                        gridView.setClickable(false);
                        gridView.setEnabled(false);
                        gridView.setFocusable(false);
                        gridView.setAdapter(new CustomBaseAdapter<String>(imgList, R.layout.item_news_img) {
                            @Override
                            public void bindView(ViewHolder holder, String obj) {
                                ImageView iv = holder.getView(R.id.img);
                                TextView num = holder.getView(R.id.num_tv);
                                iv.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                                if (!TextUtils.isEmpty(obj)) {
                                    ImageLoader.getInstance().displayImage(obj, iv);
                                }
                                // The badge appears only in the third cell and only when the item
                                // has more than three images.
                                if (holder.getItemPosition() == 2 && item.getImgList().size() > 3) {
                                    num.setVisibility(View.VISIBLE);
                                    num.setText(item.getImgList().size() + "图");
                                } else {
                                    num.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } else {
                    gridView.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                }
                num.setText(item.getBrowserNum() + "阅读");
                date.setText(StringUtils.avoidNull(item.getCreateDate()));
            }
        };
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nodate, null, false);
        shopAdapter.setEmptyView(emptyView);
        shopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });

        // The position indexes shopList, the list the adapter shows.
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsInfoActivity.startNewsInfoActivity(getActivity(), shopList.get(position).getNewsInfoId());
            }
        });
    }

    /**
     * 加载岗位列表
     */
    private void loadServiceData() {
        // Asks for the first page of at most five recommended ("1") services in the stored
        // cityCode. It sends the shared firstQueryTime, as it stands when the request is built.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        CityServiceListRequestObject cityServiceListRequestObject = new CityServiceListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setPage(1);
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setRows(5);
        cityServiceListRequestObject.setPagination(paginationBaseObject);
        CityServiceListRequestParam cityServiceListRequestParam = new CityServiceListRequestParam();
        cityServiceListRequestParam.setCitycode(cityCode);
        cityServiceListRequestParam.setRecommend("1");
        cityServiceListRequestObject.setParam(cityServiceListRequestParam);
        String url = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1082";
        httpTool.post(cityServiceListRequestObject, url, new HttpTool.HttpCallBack<CityServiceListResponseObject>() {
            @Override
            public void onSuccess(CityServiceListResponseObject object) {

                List<CityServiceListResponseParam> rList = object.getRecordList();
                // Records are appended to jobList, which onRefresh cleared. The counts are stored
                // as ready-made labelled strings.
                for (CityServiceListResponseParam temp : rList) {
                    jobList.add(new Job(temp.getSaveid(), temp.getMembername(), temp.getMemberimg(),
                            temp.getServiceCateName(), temp.getCreatedate(), temp.getInfo(), "浏览量：" + temp.getBrowseNum(), "评论数：" + temp.getCommentNum()));
                }

                // The whole section is hidden when there are no rows, so no empty header is shown.
                if (jobList.size() <= 0) {
                    jobLyt.setVisibility(View.GONE);
                } else {
                    jobLyt.setVisibility(View.VISIBLE);
                }
                initJobAdapter();
            }

            @Override
            public void onError(CityServiceListResponseObject object) {
                ToastView.show(object.getErrorMsg());
            }
        });
    }

    /**
     * 定位成功后查询城市列表，如果本地保存城市与当前定位城市不一致，提示用户切换
     */
    private void loadCityList(final BDLocation bdLocation) {
        // Fetches the server's city list and matches the located city against it. The first server
        // name that contains the located name wins: its id becomes code and its full name replaces
        // city. When nothing matches, code stays "-1".
        RequestBaseObject requestBaseObject = new RequestBaseObject();
        String loadUrl = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1036";
        httpTool.post(requestBaseObject, loadUrl, new HttpTool.HttpCallBack<CityResponseObject>() {
            @Override
            public void onSuccess(CityResponseObject object) {
                List<CityResponseParam> aList = object.getLstCity();
                String city = bdLocation.getCity();
                // code is a field rather than a local, so the confirm button's listener reads it
                // when clicked.
                code = "-1";
                final double lon = bdLocation.getLongitude();
                final double lat = bdLocation.getLatitude();
                for (CityResponseParam temp : aList) {
                    String cityname = temp.getCityName();
                    String cityid = temp.getCityId();
                    if (cityname.contains(city)) {
                        code = cityid;
                        city = cityname;
                        break;
                    }
                }
                String sCode = CustomApplication.getAppUserSharedPreferences().getString("cityId", "");
                // No stored city, or the stored one matches the location: the location is saved.
                // With no usable cityCode yet, the user is sent to CityActivity; otherwise the
                // page refreshes.
                if (TextUtils.isEmpty(sCode) || TextUtils.equals(code, sCode)) {
                    saveCityInfo(city, lat + "", lon + "", bdLocation.getAddrStr() + bdLocation.getLocationDescribe(), code);
                    String cityId = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
                    if (TextUtils.isEmpty(cityId) || TextUtils.equals("-1", cityId)) {
                        startActivity(new Intent(getActivity(), CityActivity.class));
                    } else {
                        onRefresh();
                    }
                } else {
                    // The location is saved first. The user then chooses whether to switch to the
                    // located city. Confirming stores its id as cityId and opens CityActivity;
                    // cancelling keeps the old city and refreshes.
                    saveCityInfo(city, lat + "", lon + "", bdLocation.getAddrStr() + bdLocation.getLocationDescribe(), code);
                    AlertDialog.Builder dialog_alert = new AlertDialog.Builder(getActivity());
                    dialog_alert.setTitle("提示");
                    dialog_alert.setMessage("城市位置改变，当前定位城市" + city + "，是否切换城市？");
                    dialog_alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            CustomApplication.getAppUserSharedPreferences().edit().putString("cityId", code).commit();
                            startActivity(new Intent(getActivity(), CityActivity.class));
                        }
                    });
                    dialog_alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            cityAlert.dismiss();
                            onRefresh();
                        }
                    });
                    dialog_alert.setCancelable(false);
                    cityAlert = dialog_alert.create();
                    cityAlert.show();
                    // AlertDialog.getButton returns null until the dialog has been shown, so the
                    // button colours are set after show().
                    Button up = cityAlert.getButton(DialogInterface.BUTTON_POSITIVE);
                    Button UA = cityAlert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    up.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    UA.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                }
            }

            @Override
            public void onError(CityResponseObject object) {

            }
        });
    }

    /**
     * Records the location result in preferences and then stops tracking in every case. A null
     * location shows a toast and saves zero coordinates. The cityId passed is "-1", which
     * saveCityInfo stores only when none is saved yet.
     */
    @Override
    public void locationSuccess(BDLocation bdLocation) {
        if (bdLocation != null) {
            //保存定位经纬度
            if (!TextUtils.isEmpty(bdLocation.getCity())) {
                saveCityInfo("选择区域", bdLocation.getLatitude() + "", bdLocation.getLongitude() + "", "", "-1");
            } else {
                saveCityInfo("选择区域", "0", "0", "", "-1");
            }
            // The flag is set for any non-null result, including one without a city name, so
            // onRefresh stops restarting location after this.
            CustomApplication.getAppUserSharedPreferences().edit().putInt("location", 1).commit();
        } else {
            ToastView.show("定位失败,请选择区域");
            saveCityInfo("选择区域", "0", "0", "", "-1");
        }
        mBaiduLocationUtils.stop();

    }

    @Override
    public void locationFail(String errorMsg) {

    }

    /**
     * The "running" preference defaults to 1. A stored 0 opens a push-order screen once, because
     * the key is removed first. The shop variant is used when a pushShopId is stored, otherwise
     * the user variant, and both get the stored pushShopType.
     */
    @Override
    public void onResume() {
        super.onResume();
        int running = CustomApplication.getAppUserSharedPreferences().getInt("running", 1);
        if (running == 0) {
            CustomApplication.getAppUserSharedPreferences().edit().remove("running").commit();
            String shopId = CustomApplication.getAppUserSharedPreferences().getString("pushShopId", "");
            int type = CustomApplication.getAppUserSharedPreferences().getInt("pushShopType", 0);
            if (TextUtils.isEmpty(shopId)) {
                PushUserOrderActivity.startPushUserOrderActivity(getActivity(), type);
            } else {
                PushShopOrderActivity.startPushShopOrderActivity(getActivity(), shopId, type);
            }
        }
    }


    /**
     * Stops the marquee (restarted in onStart), closes an open floating menu, and detaches the
     * location listener while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        envelope_marquee.stopFlipping();
        if (isRotation) {
            go();
        }
        mBaiduLocationUtils.unregisterListener();
    }

    private void initMenuGridAdapter() {
    }

}
