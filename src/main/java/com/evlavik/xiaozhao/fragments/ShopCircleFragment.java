/*
 * Shows a city-based shop home screen: a pull-to-refresh list of recommended shops under a header
 * that holds an ad banner and a paged category grid. onRefresh drives the screen; it reads the
 * selected city from the app's user shared preferences and fires three independent HTTP requests
 * through HttpTool (ads, categories, first shop page). Each callback fills its own list and
 * rebuilds the matching view. The paging state (page, firstQueryTime) is shared by onRefresh,
 * onLoadMore and the shop callback. A receiver registered in onCreate and removed in onDestroy
 * reruns onRefresh when the city-change action is broadcast, and loadCityList matches a location
 * fix against the server's city list, stores the result, and then either refreshes or opens the
 * city screen.
 */
package com.evlavik.xiaozhao.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.category.CategoryListResponseObject;
import com.evlavik.model.response.category.CategoryListResponseParam;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;
import com.evlavik.model.response.userinfo.CityResponseObject;
import com.evlavik.model.response.userinfo.CityResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.activity.home.CityActivity;
import com.evlavik.xiaozhao.activity.home.CityListActivity;
import com.evlavik.xiaozhao.activity.home.FoodListActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.home.MessageActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.activity.shopcircle.NearbyStoreActivity;
import com.evlavik.xiaozhao.adapter.BannerPagerAdapter;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.Utils;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.BannerView;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShopCircleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShopCircleFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Bundle keys for the two factory arguments; onCreate reads them back with the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private HttpTool httpTool;
    private XListView xListView;
    private ImageView mes_iv;
    /**
     * Adapter over shopList; both lists are created in onCreateView before initShopAdapter runs,
     * so the adapter always wraps the live list that the shop callback appends to.
     */
    private CustomBaseAdapter<Shop> shopAdapter;
    private ArrayList<Shop> shopList;
    private ArrayList<CategoryListResponseParam> menuList;
    private BannerView bannerView;
    private FrameLayout frameLayout;
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    /**
     * One inflated grid page per group of eight categories, rebuilt by loadMenu and served to the
     * ViewPager by GuideViewPageAdapter.
     */
    private ArrayList<View> pagerView;
    private ArrayList<AdListResponseParam> bannerList;
    /**
     * Pagination anchor returned by the server with each shop page and sent back with the next
     * request; onRefresh resets it to an empty string so a new listing starts fresh.
     */
    private String firstQueryTime;
    /**
     * Current shop page, 1-based; set to 1 by onRefresh, advanced by onLoadMore, and stepped back
     * by the shop error callback.
     */
    private int page;
    private TextView checkCityName;
    private CityChangeReceiver cityChangeReceiver;
    /**
     * Broadcast action that this fragment's receiver listens for; sending it from elsewhere
     * triggers onRefresh.
     */
    public static final String CITY_CHANGE = "com.evlavik.yudahu.city_change";
    private ImageView searchNearbyView;

    /**
     * Kept as a field so the dialog's own negative-button listener can dismiss it.
     */
    private AlertDialog cityAlert;
    /**
     * City id found by loadCityList; it is a field because the dialog's positive-button listener
     * reads it after the callback returns.
     */
    String code;

    public ShopCircleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShopCircleFragment.
     */
    public static ShopCircleFragment newInstance(String param1, String param2) {
        // Arguments go through setArguments so that they survive when the system recreates the
        // fragment.
        ShopCircleFragment fragment = new ShopCircleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The HttpTool is built once per fragment instance and reused by every load method.
        httpTool = HttpTool.newInstance(getActivity());

        IntentFilter filter = new IntentFilter();
        filter.addAction(ShopCircleFragment.CITY_CHANGE);
        cityChangeReceiver = new CityChangeReceiver();
        // Registered on the host activity in onCreate and paired with unregisterReceiver in
        // onDestroy; moving either call to another lifecycle step would break that pairing.
        getActivity().registerReceiver(cityChangeReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_city_food, container, false);

        // The lists are created before initView and initShopAdapter, because the adapters capture
        // these references and the callbacks later fill them in place.
        bannerList = new ArrayList<>();
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        shopList = new ArrayList<>();
        initView(view);
        initShopAdapter();

        // Loading starts as soon as the view exists, so the header and the list fill in
        // asynchronously after it is returned.
        onRefresh();
        return view;
    }


    /**
     * Binds the top-bar views, attaches the banner/category header to the list, and turns on both
     * pull-to-refresh and load-more with this fragment as the listener.
     */
    private void initView(View view){
        xListView= (XListView) view.findViewById(R.id.list_view);
        searchNearbyView = (ImageView) view.findViewById(R.id.search);
        checkCityName = (TextView)view.findViewById(R.id.check_city);
        mes_iv=(ImageView)view.findViewById(R.id.mes_iv);
        mes_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-in user goes straight to messages; otherwise the login screen opens
                    // with a request code for the auto-login flow.
                    if (CustomApplication.isLogin()) {
                        startActivity(new Intent(getActivity(), MessageActivity.class));
                    } else {
                        LoginActivity.startAutoLoginActivity(getActivity(), 2003);
                    }
                }
            });

        View headView=View.inflate(getActivity(), R.layout.city_food_head, null);
        frameLayout= (FrameLayout) headView.findViewById(R.id.menu_view);
        bannerView= (BannerView) headView.findViewById(R.id.banner_view);
        viewPager= (ViewPager) headView.findViewById(R.id.view_page);
        pageGroup= (RadioGroup) headView.findViewById(R.id.view_page_item);
        // The header is added before initShopAdapter calls setAdapter, so it scrolls as the first
        // row of the shop list.
        xListView.addHeaderView(headView);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        checkCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CityListActivity.class));
            }
        });

        searchNearbyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NearbyStoreActivity.class));
            }
        });

    }

    /**
     * 初始化banner
     */
    private void initBannerViewPager(){

        // Builds one full-size ImageView per banner entry; an empty image URL falls back to the
        // application's default bitmap instead of loading anything.
        BannerPagerAdapter pagerAdapter=new BannerPagerAdapter(getActivity(), bannerList) {
            @Override
            public View setView(int position) {
                ImageView BimageView=new ImageView(getActivity());
                BimageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                BimageView.setScaleType(ImageView.ScaleType.FIT_XY);
                AdListResponseParam adListResponseParam=bannerList.get(position);
                String url = adListResponseParam.getAdimg();
                if(TextUtils.isEmpty(url)){
                    BimageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                }else{
                    ImageLoader.getInstance().displayImage(url, BimageView);
                }
                return BimageView;
            }
        };
        // The dot styling and the adapter are set before startAutoPlay so that autoplay runs over
        // the fresh bannerList.
        bannerView.setDotGravity(1).setDot(R.drawable.no_selected_dot,R.drawable.selected_dot);
        bannerView.setAdapter(pagerAdapter);
        pagerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                AdListResponseParam adListResponseParam=bannerList.get(position);
                String type = adListResponseParam.getType();
                String url = adListResponseParam.getObjectid();
                String content  = adListResponseParam.getContent();
                // The ad type selects the target screen: "0" opens a goods page with the object
                // id, "1" opens a food shop with the object id and content, and "2" opens a web
                // page with the title and content. Any other type does nothing.
                if(TextUtils.equals("0",type)){
                    ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(),url,0);
                }else if(TextUtils.equals("1",type)){
                    FoodShopActivity.startFoodShopActivity(getActivity(),url,content);
                }else if(TextUtils.equals("2",type)){
                    WebActivity.startWebActivity(getActivity(),4, adListResponseParam.getTitle(),content);
                }
            }
        });
        bannerView.startAutoPlay();
    }

    /**
     * Splits menuList into ViewPager pages of eight categories. The row count is 1 for four or
     * fewer items and 2 otherwise, and it sets the header height at 100dp per row.
     */
    private void loadMenu(){
        //加载分类(每页8个，可以左右翻页)
        int size = menuList.size();
        // Page count is the ceiling of size/8. For example, 10 items give page 1 with remain 2, so
        // page becomes 2, and rowNum is 2. With 3 items, page 0 with remain 3 becomes 1, and
        // rowNum is 1. With 0 items no page is built.
        int page = size/8;
        int remain = size - 8*page;
        int rowNum = 1;
        if(size>4){
            rowNum = 2;
        }
        if(remain>0){
            page++;
        }
        int menuItemHeight = Utils.dip2px(getActivity(),100.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,menuItemHeight*rowNum);
        frameLayout.setLayoutParams(layoutParams);
        // Old pages and dot buttons are cleared first, so that reloading the categories replaces
        // them instead of appending.
        pagerView.clear();
        pageGroup.removeAllViews();
        if(rowNum == 1){
            pageGroup.setVisibility(View.GONE);
        }else{
            pageGroup.setVisibility(View.VISIBLE);
        }
        for(int i = 0;i<page;i++){
            View topItemView=View.inflate(getActivity(), R.layout.city_food_grid, null);
            MyGridView gv_menu = (MyGridView) topItemView.findViewById(R.id.grid);
            //每次加载8个
            ArrayList<CategoryListResponseParam> thisPageList = new ArrayList<CategoryListResponseParam>();
            // Page i takes the items from index i*8 up to the smaller of i*8+8 and size. With 10
            // items, page 1 gets indexes 8 and 9.
            int limit = i*8+8;
            for(int j = i*8;j<size && j < limit;j++){
                thisPageList.add(menuList.get(j));
            }
            initTypeGrid(gv_menu,thisPageList);
            // Dot buttons are created only when there is more than one page. Each button's id is
            // its page index, which is what lets onPageSelected check it by position.
            if(page>1){
                addTypeItem(i);
            }
            pagerView.add(topItemView);
        }
        GuideViewPageAdapter mvpPageAdapter=new GuideViewPageAdapter();
        viewPager.setAdapter(mvpPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Works because addTypeItem gave each radio button an id equal to its page index.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    /**
     * 初始化菜单gridview
     */
    private void initTypeGrid(GridView gridView,final ArrayList<CategoryListResponseParam> recordList){
        // Shows each category's name, and loads the icon only when its URL is non-empty.
        gridView.setAdapter(new CustomBaseAdapter<CategoryListResponseParam>(recordList,R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam catParam) {
                CategoryListResponseParam menuInfo = catParam;
                ImageView menuImg = holder.getView(R.id.menu_img);
                TextView menuName = holder.getView(R.id.menu_txt);
                menuName.setText(menuInfo.getName());
                String icon = menuInfo.getIcon();
                if(!TextUtils.isEmpty(icon)){
                    ImageLoader.getInstance().displayImage(icon,menuImg);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes this page's sublist, not the full menuList, because each
                // grid was given only its own slice.
                CategoryListResponseParam param = recordList.get(position);

                FoodListActivity.startFoodListActivity(getActivity(),param.getCateId(),param.getName());

            }
        });
    }

    // 添加标题单选按钮
    private void addTypeItem(int id) {
        // Adds one dot-style radio button for a menu page; the id doubles as the page index, and
        // page 0 starts checked.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 0, 0);
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setLayoutParams(params);
        radioButton.setId(id);
        if(id == 0){
            radioButton.setChecked(true);
        }
        radioButton.setButtonDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.vipager_doc_select));
        pageGroup.addView(radioButton);
    }

    private void initShopAdapter(){
        // Binds one Shop row and opens the shop screen with its id and name when the row is
        // tapped.
        shopAdapter = new CustomBaseAdapter<Shop>(shopList, R.layout.home_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final Shop shop) {
                ImageView shopImg = holder.getView(R.id.shop_img);
                TextView shopName = holder.getView(R.id.shop_name);
                TextView shopSale = holder.getView(R.id.sale_num);
                RatingBar ratingBar = holder.getView(R.id.rating_bar);
                TextView saleInfo = holder.getView(R.id.sale_info);
                TextView address = holder.getView(R.id.address);
                shopName.setText(shop.shopName);
                shopSale.setText("销量："+shop.saleNum);
                ratingBar.setRating(shop.shopRat);
                saleInfo.setText(shop.saleInfo);
                // The distance is read as metres. At 1000 or more it shows as km through double
                // division (1500 gives "1.5km"); below 1000 it shows the raw double (800 gives
                // "800.0m").
                double temp = shop.address/1000;
                String distance = temp+"km";
                if(shop.address<1000){
                    distance = shop.address+"m";
                }
                // The default bitmap is set first so that a recycled row never shows the previous
                // shop's image while the new one loads or when there is no image URL.
                shopImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(shop.shopImage)){
                    ImageLoader.getInstance().displayImage(shop.shopImage,shopImg);
                }

                address.setText(distance);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodShopActivity.startFoodShopActivity(getActivity(),shop.id,shop.shopName);
                    }
                });
            }
        };

        xListView.setAdapter(shopAdapter);
    }

    @Override
    public void onRefresh() {
        String cityName = CustomApplication.getAppUserSharedPreferences().getString("cityName","");
        int location = CustomApplication.getAppUserSharedPreferences().getInt("location",0);
        String checkCity = CustomApplication.getAppUserSharedPreferences().getString("checkCity","选择城市");
        // The default label is non-empty, so the else branch runs only when an empty string was
        // stored under "checkCity".
        if(!TextUtils.isEmpty(checkCity)){
            loadADData();
            loadCate();
            this.checkCityName.setText(checkCity);
            shopList.clear();
            shopAdapter.notifyDataSetChanged();
            firstQueryTime = "";
            page = 1;
            loadShopData();
        }else{
            //获取默认数据
            if(location==0){
                ToastView.show("请开启定位权限,否则部分功能无法正常使用");
                saveCityInfo("选择区域","0","0","","-1");
                CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity","选择城市").commit();
                onRefresh();
            }
        }
    }

    /**
     * Always overwrites the name and coordinates. It writes the address only when the address is
     * non-empty, and it writes cityId and the "-1" cityCode only when no value is stored yet, so
     * existing selections are kept.
     */
    private void saveCityInfo(String cityName,String lat,String lon,String address,String cityId){
        SharedPreferences sp = CustomApplication.getAppUserSharedPreferences();
        sp.edit()
                .putString("cityName", cityName)
                .putString("lat",lat)
                .putString("lon",lon).commit();
        if(!TextUtils.isEmpty(address)){
            sp.edit()
                    .putString("address",address).commit();
        }
        String appCityId = CustomApplication.getAppUserSharedPreferences().getString("cityId","");
        if(TextUtils.isEmpty(appCityId)){
            sp.edit()
                    .putString("cityId",cityId).commit();
        }
        String appCityCode = sp.getString("cityCode","");
        if(TextUtils.isEmpty(appCityCode)){
            sp.edit().putString("cityCode","-1").commit();
        }
    }

    /**
     * Fetches the server's city list and takes the first city whose name contains the located city
     * name; code stays "-1" when none matches.
     */
    private void loadCityList(final BDLocation location){
        RequestBaseObject request = new RequestBaseObject();

        String url = "http://203.0.113.10:8080/app_interface/do?c=1036";
        httpTool.post(request, url, new HttpTool.HttpCallBack<CityResponseObject>() {
            @Override
            public void onSuccess(CityResponseObject result) {
                List<CityResponseParam> cityList = result.getLstCity();
                String cityName = location.getCity();
                code = "-1";
                double lon = location.getLongitude();
                double lat = location.getLatitude();
                for(CityResponseParam p:cityList){
                    String name = p.getCityName();
                    String cityCode = p.getCityId();
                    if(name.contains(cityName)){
                        code = cityCode;
                        cityName = name;
                        break;
                    }
                }
                String appCityId = CustomApplication.getAppUserSharedPreferences().getString("cityId","");
                // When a city id is already stored and differs from the matched one, it saves the
                // location and asks whether to switch. Confirming stores the new id and opens the
                // city screen; cancelling just refreshes.
                if(!TextUtils.isEmpty(appCityId) && !TextUtils.equals(code,appCityId)){
                    //如果定位的城市ID和当前选择的城市ID不一致，是否切换
                    saveCityInfo(cityName,""+lat,""+lon,location.getAddrStr()+location.getLocationDescribe(),code);
                    AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示" ) ;
                    builder.setMessage("城市位置改变，当前定位城市"+cityName+"，是否切换城市？" ) ;
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CustomApplication.getAppUserSharedPreferences().edit().putString("cityId",code).commit();
                            //切换城市
                            startActivity(new Intent(getActivity(), CityActivity.class));
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cityAlert.dismiss();
                            onRefresh();
                        }
                    });
                    // The dialog can't be dismissed by back or by an outside tap, so one of the
                    // two buttons must be chosen.
                    builder.setCancelable(false);
                     cityAlert = builder.create();
                    cityAlert.show();
                }else{
                    //不提示直接切换
                    saveCityInfo(cityName,""+lat,""+lon,location.getAddrStr()+location.getLocationDescribe(),code);
                    String appCity = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
                    // Without a stored city code, or with the "-1" placeholder, the user is sent
                    // to pick a city; otherwise the current data is just refreshed.
                    if(TextUtils.isEmpty(appCity) || TextUtils.equals("-1",appCity)){
                        //切换城市
                        startActivity(new Intent(getActivity(), CityActivity.class));
                    }else{
                        //当前城市数据一致，直接刷新
                        onRefresh();
                    }
                }

            }

            @Override
            public void onError(CityResponseObject result) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        page++;
        loadShopData();
    }

    /**
     * Requests one page of ten recommended shops for the stored city code and coordinates, sorted
     * with sort type 1, using the shared page and firstQueryTime.
     */
    private void loadShopData(){
        String citycode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat","0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon","0");
        FoodShopListRequestObject request = new FoodShopListRequestObject();
        PaginationBaseObject pagination =new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        request.setPagination(pagination);
        FoodShopListRequestParam params = new FoodShopListRequestParam();
        params.setCitycode(citycode);
        params.setSorttype(1);
        params.setRecommend("1");
        // The coordinates are stored as strings, with "0" used when they are missing, and are
        // parsed to double here.
        params.setLat(Double.valueOf(lat));
        params.setLon(Double.valueOf(lon));
        request.setParam(params);

        String url = "http://203.0.113.10:8080/app_interface/do?c=1062";
        httpTool.post(request,url , new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject result) {
                // The returned anchor is stored before the rows are handled, so the next load-more
                // sends it back.
                firstQueryTime = result.getFirstQueryTime();
                List<FoodShopListResponseParam> recordList =result.getRecordList();
                if(recordList!=null && recordList.size()>0){
                    for(FoodShopListResponseParam shopRecord:recordList){
                        // Builds the row's info line from the minimum order amount and the
                        // delivery fee, each prefixed with a yen sign.
                        String shopIntro = "起送\u00a5"+shopRecord.getStartmoney()+"|配送\u00a5"+shopRecord.getPostmoney();
                        shopList.add(new Shop(shopRecord.getShopid(),shopRecord.getImg(),shopRecord.getName(),shopRecord.getScore().floatValue(),""+shopRecord.getSalenum(),shopIntro,shopRecord.getDistance().doubleValue()));
                    }
                }
                // Both refresh and load-more indicators are stopped on success even when no
                // records came back.
                shopAdapter.notifyDataSetChanged();
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onError(FoodShopListResponseObject result) {
                // Undoes onLoadMore's increment so that the next load-more asks for the same page
                // again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }

    /**
     * Display model for one shop row. The field named address holds the distance value from the
     * response, which the adapter formats as metres or kilometres.
     */
    private class Shop{
        Shop(String id,String shopImage,String shopName,float shopRat,String saleNum,String saleInfo,double address){
            this.id = id;
            this.shopImage = shopImage;
            this.shopName = shopName;
            this.shopRat = shopRat;
            this.saleNum = saleNum;
            this.saleInfo = saleInfo;
            this.address = address;
        }
        String id;
        String shopImage;
        String shopName;
        float shopRat;
        String saleNum;
        String saleInfo;
        double address;
    }

    /**单选按钮viewpager适配器**/
    private class GuideViewPageAdapter extends PagerAdapter {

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

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and re-create every page when the data
            // set changes.
            return POSITION_NONE;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1){
            return arg0 == arg1;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, on the same activity.
        getActivity().unregisterReceiver(cityChangeReceiver);
    }

    private class CityChangeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    /**
     * Loads ads for the banner, using position "2" and the stored city code. A non-empty list
     * replaces bannerList and rebuilds the banner; an empty list hides it.
     */
    private void loadADData(){
        String citycode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        AdRequestObject request = new AdRequestObject();
        AdRequestParam params = new AdRequestParam();
        params.setPosition("2");
        params.setCitycode(citycode);
        request.setParam(params);

        String url = "http://203.0.113.10:8080/app_interface/do?c=1005";
        httpTool.post(request,url , new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject result) {
                List<AdListResponseParam> ad = result.getAdList();
                if(!ad.isEmpty()){
                    bannerList.clear();
                    bannerList.addAll(ad);
                    initBannerViewPager();
                    bannerView.setVisibility(View.VISIBLE);
                }else{
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(AdListResponseObject result) {

            }
        });
    }

    /**
     * Loads the categories of type "1" and replaces menuList with them before loadMenu rebuilds
     * the paged grid.
     */
    private void loadCate(){
        CategoryListRequestObject request = new CategoryListRequestObject();
        CategoryListRequestParam params = new CategoryListRequestParam();
        params.setType("1");
        request.setParam(params);

        String url = "http://203.0.113.10:8080/app_interface/do?c=1006";
        httpTool.post(request,url , new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject result) {
                menuList.clear();
                List<CategoryListResponseParam> listTemp = result.getRecordList();
                menuList.addAll(listTemp);
                loadMenu();

            }

            @Override
            public void onError(CategoryListResponseObject result) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Autoplay is stopped before the view is torn down, so the banner does not keep cycling a
        // detached view.
        bannerView.stopAutoPlay();
        super.onDestroyView();
    }

}
