/*
 * Shows the recommended shops of one category, whose id and title arrive in the launching Intent,
 * under a list header holding an ad banner and a paged grid of sub-categories. onCreate builds the
 * views and adapter, then calls onRefresh. onRefresh either sends the user to pick a city or fires
 * three independent requests that fill bannerList, menuList and shopList. Pull-to-refresh and
 * load-more on the XListView route back to onRefresh and onLoadMore. Shop paging is carried by the
 * page and firstQueryTime fields. The city code and coordinates that every request sends are read
 * from the shared user preferences. A CITY_CHANGE broadcast also re-runs onRefresh while the
 * activity exists.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.WebActivity;
import com.evlavik.xiaozhao.activity.home.CityActivity;
import com.evlavik.xiaozhao.activity.home.CityListActivity;
import com.evlavik.xiaozhao.activity.home.FoodListActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.home.SearchFoodShopListActivity;
import com.evlavik.xiaozhao.adapter.BannerPagerAdapter;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.app.Utils;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.BannerView;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the XListView listener so that pulling down calls onRefresh and pulling up calls
 * onLoadMore.
 */
public class SelectedShopActivity extends BaseActivity implements XListView.IXListViewListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Broadcast action this activity listens for; any broadcast with this action triggers a full
     * reload through CityChangeReceiver.
     */
    public static final String CITY_CHANGE = "com.evlavik.yudahu.city_change";
    /**
     * One inflated grid page per group of up to eight categories, rebuilt by loadMenu and read by
     * position in GuideViewPageAdapter.
     */
    private ArrayList<View> pagerView;
    private BannerView bannerView;
    private XListView xListView;
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    private FrameLayout frameLayout;
    private CityChangeReceiver cityChangeReceiver;

    private String mParam1;
    private String mParam2;

    private AlertDialog cityAlert;
    /**
     * id is the category id from the Intent, sent both as the shop filter and as the parent of the
     * sub-category request; name becomes the title.
     */
    private String id,name;
    /*banner*/
    private ArrayList<AdListResponseParam> bannerList;
    /*menu*/
    private ArrayList<CategoryListResponseParam> menuList;
    /*shop*/
    private ArrayList<Shop> shopList;
    /**
     * Adapter over shopList; rows appear only after notifyDataSetChanged is called on it.
     */
    private CustomBaseAdapter<Shop> shopAdapter;
    /**
     * 1-based page number sent with the shop request; onRefresh resets it to 1 and onLoadMore
     * increments it.
     */
    private int page;
    /**
     * Token returned by the server with each shop page and sent back with the next one; onRefresh
     * clears it to an empty string for a fresh first page.
     */
    private String firstQueryTime;

    /**
     * Puts the extras under the keys "id" and "name", the same keys initView reads back.
     */
    public static void startSelectedShopActivity(Context context, String id, String name){
         Intent intent = new Intent(context, SelectedShopActivity.class);
         intent.putExtra("id",id);
        intent.putExtra("name",name);
         context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_plaza);
        IntentFilter cityFilter = new IntentFilter();
        cityFilter.addAction(CITY_CHANGE);
        cityChangeReceiver = new CityChangeReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(cityChangeReceiver, cityFilter);
        bannerList = new ArrayList<>();
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        shopList = new ArrayList<>();
        // Order matters: initView creates xListView, which initShopAdapter attaches the adapter
        // to, and onRefresh runs last because it calls notifyDataSetChanged on shopAdapter.
        initView();
        initShopAdapter();
        onRefresh();
    }

    private void initView(){
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initDefaultTitleBar();
        // titleView and actionImageButton are inherited from BaseActivity and are used only after
        // initDefaultTitleBar has run.
        titleView.setText(name);
        actionImageButton.setVisibility(View.VISIBLE);
        actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectedShopActivity.this,SearchFoodShopListActivity.class));
            }
        });
        xListView = (XListView) findViewById(R.id.list_view);
        // The header is inflated with no parent and added as the list's first row, so the banner
        // and category pager scroll away together with the shops.
        View header = View.inflate(this,R.layout.city_food_head,null);
        frameLayout = header.findViewById(R.id.menu_view);
        bannerView = header.findViewById(R.id.banner_view);
        viewPager = header.findViewById(R.id.view_page);
        pageGroup = header.findViewById(R.id.view_page_item);
        xListView.addHeaderView(header);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        // With both pull directions enabled, the list drives every reload and every extra page
        // through the listener set just above.
        xListView.setPullLoadEnable(true);
    }

    //Banner_circle
    private void initBannerViewPager(){
        // The adapter works on the bannerList field itself, and setView builds a fresh full-size
        // ImageView for each position; an empty image URL falls back to the app's default bitmap.
        BannerPagerAdapter adapter = new BannerPagerAdapter(this,bannerList) {
            @Override
            public View setView(int pos) {
                ImageView imageView = new ImageView(SelectedShopActivity.this);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String imgUrl = bannerList.get(pos).getAdimg();
                if(TextUtils.isEmpty(imgUrl)){
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                }else{
                    ImageLoader.getInstance().displayImage(imgUrl,imageView);
                }
                return imageView;
            }
        };
        bannerView.setDotGravity(1)
                .setDot(R.drawable.no_selected_dot,R.drawable.selected_dot);
        bannerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                // Dispatches on the banner's type: "0" opens the goods screen for objectId, "1"
                // opens the shop screen with objectId and the content string, and "2" opens a web
                // page with the banner title and the content as URL. Any other type does nothing.
                AdListResponseParam banner = bannerList.get(position);
                String type = banner.getType();
                String objectId = banner.getObjectid();
                String url = banner.getContent();
                if(TextUtils.equals("0",type)){//商品
                    ShoppingGoodsActivity.startShoppingGoodsActivity(SelectedShopActivity.this,objectId,0);
                }else if(TextUtils.equals("1",type)){//商家
                    FoodShopActivity.startFoodShopActivity(SelectedShopActivity.this,objectId,url);
                }else if(TextUtils.equals("2",type)){//链接
                    WebActivity.startWebActivity(SelectedShopActivity.this,4,banner.getTitle(),url);
                }

            }
        });
        // Auto-play is restarted each time banner data arrives, and onStop is where it is stopped
        // again.
        bannerView.startAutoPlay();
    }


    /**
     * Splits menuList into pages of eight categories, sizes the grid frame to one or two rows, and
     * builds one grid page and one dot per page. For example, 11 categories give pageCount 11/8 =
     * 1 and a remainder of 3, so 2 pages, with 2 rows of height because 11 > 4.
     */
    private void loadMenu() {
        int count = menuList.size();
        int pageCount = count / 8;
        int lineCount;
        // The row count comes from the total number of categories, not from each page, so every
        // page is given two rows as soon as there are more than four categories.
        if(count > 4){
            lineCount = 2;
        }else{
            lineCount = 1;
        }
        // Remainder after whole pages. Any leftover rounds pageCount up, which makes it a ceiling
        // division: 16 gives 2 pages, 17 gives 3, and 0 gives 0.
        int temp = count - pageCount * 8;
        if(temp > 0)
            pageCount += 1;

        int itemHeight = 105;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,Utils.dip2px(this,itemHeight) * lineCount);
        frameLayout.setLayoutParams(params);
        // Old pages and dots are dropped first, so a repeated refresh rebuilds the pager instead
        // of appending duplicates.
        pagerView.clear();
        pageGroup.removeAllViews();
        // The dot indicator is hidden when there is at most one page, because there is nothing to
        // page through.
        if(pageCount < 2){
            pageGroup.setVisibility(View.GONE);
        }else{
            pageGroup.setVisibility(View.VISIBLE);
        }
        for(int i = 0; i < pageCount; i++){
            View pageItem = View.inflate(this, R.layout.city_food_grid, null);
            MyGridView gridView = pageItem.findViewById(R.id.grid);
            ArrayList<CategoryListResponseParam> pageList = new ArrayList<>();
            // Page i covers indexes i*8 up to i*8+7, cut off at count. With 11 items, page 1 takes
            // indexes 8, 9 and 10.
            int start = i * 8;
            for(int n = start; n < count && n < (start + 8); n++){
                pageList.add(menuList.get(n));
            }
            initTypeGrid(gridView,pageList);
            // Dots are only added when there are several pages. Each dot's id equals its page
            // index, which lets onPageSelected select the matching dot with pageGroup.check(i).
            if(pageCount > 1)
                addTypeItem(i);
            pagerView.add(pageItem);
        }
        // A new adapter replaces the old one on each call, so the pager shows exactly the pages
        // just built.
        GuideViewPageAdapter typePageAdapter = new GuideViewPageAdapter();
        viewPager.setAdapter(typePageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pageGroup.check(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * pageList is captured by the click listener, so a grid position is looked up in this page's
     * slice, not in the whole menuList.
     */
    private void initTypeGrid(GridView grid, final ArrayList<CategoryListResponseParam> pageList) {
        CustomBaseAdapter<CategoryListResponseParam> typeAdapter = new CustomBaseAdapter<CategoryListResponseParam>(pageList, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder viewHolder, CategoryListResponseParam obj) {
                ImageView menuImg = (ImageView) viewHolder.getView(R.id.menu_img);
                TextView menuTxt = (TextView) viewHolder.getView(R.id.menu_txt);
                menuTxt.setText(obj.getName());
                String iconUrl = obj.getIcon();
                if(!TextUtils.isEmpty(iconUrl))
                    ImageLoader.getInstance().displayImage(iconUrl,menuImg);
            }
        };
        grid.setAdapter(typeAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is relative to this page: on the second page, position 0 is the ninth
                // category overall.
                CategoryListResponseParam category = pageList.get(position);
                FoodListActivity.startFoodListActivity(SelectedShopActivity.this,category.getCateId(),category.getName());
            }
        });
    }

    /**
     * Creates the dot for page i. Only the first dot starts checked, matching the pager's initial
     * page 0.
     */
    private void addTypeItem(int i) {
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 0, 0, 0);
        RadioButton rb = new RadioButton(this);
        rb.setLayoutParams(lp);
        rb.setId(i);
        if (i == 0) {
            rb.setChecked(true);
        }

        rb.setButtonDrawable( ContextCompat.getDrawable(this,R.drawable.vipager_doc_select));
        pageGroup.addView(rb);
    }

    /**
     * Serves the prebuilt views in pagerView instead of inflating anything. instantiateItem
     * attaches the stored view to the container and returns it as the page key, and destroyItem
     * detaches it again, so pagerView must hold a view for each position up to getCount.
     */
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
            View child = pagerView.get(position);
            container.addView(child);
            return child;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that no existing page keeps its position, so pages are
            // recreated whenever the adapter reports a change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the view itself, so identity
            // comparison is enough.
            return view == object;
        }

    }

    /*shop*/
    private void initShopAdapter(){
        // Fills one shop row from a Shop: name, sales count, rating, the price text, image and
        // formatted distance.
        shopAdapter = new CustomBaseAdapter<Shop>(shopList,R.layout.home_shop_item) {
            @Override
            public void bindView(ViewHolder viewHolder, Shop obj) {
                final ImageView shopImage = (ImageView) viewHolder.getView(R.id.shop_img);
                TextView shopName = (TextView) viewHolder.getView(R.id.shop_name);
                TextView saleNum = (TextView) viewHolder.getView(R.id.sale_num);
                RatingBar gradeBar = (RatingBar) viewHolder.getView(R.id.rating_bar);
                TextView saleInfo = (TextView) viewHolder.getView(R.id.sale_info);
                TextView address = (TextView) viewHolder.getView(R.id.address);
                shopName.setText(obj.shopName);
                saleNum.setText("销量：" + obj.saleNum);
                gradeBar.setRating(obj.shopRat);
                saleInfo.setText(obj.saleInfo);
                // The distance is shown in km by default and switched to metres below 1000. For
                // example, 2500 becomes the formatted 2.5 plus "km", while 800 becomes the
                // formatted 800 plus "m".
                String distValue = NumberFormatTool.numberFormat(obj.address / 1000) + "km";
                if(obj.address < 1000.0)
                    distValue = NumberFormatTool.numberFormat(obj.address) + "m";
                // The default bitmap is set first, so a reused row never keeps an earlier shop's
                // picture while the image loads or when the URL is empty.
                shopImage.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(obj.shopImage)){
                    ImageLoader.getInstance().displayImage(obj.shopImage,shopImage);
                }
                address.setText(distValue);
                // The click listener is set again on every bind, so it always opens the shop
                // currently bound to this row, passing its id and name.
                viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodShopActivity.startFoodShopActivity(SelectedShopActivity.this,obj.id,obj.shopName);
                    }
                });
            }
        };
        xListView.setAdapter(shopAdapter);
    }

    @Override
    public void onRefresh() {
        CustomApplication.getAppUserSharedPreferences().getString("cityName","");
        CustomApplication.getAppUserSharedPreferences().getInt("location",0);
        // While "checkCity" still equals its default text, the city picker is opened and nothing
        // is loaded. The three requests below only run once that preference holds some other
        // value.
        if(CustomApplication.getAppUserSharedPreferences().getString("checkCity","选择城市").equals("选择城市")){
            startActivity(new Intent(SelectedShopActivity.this, CityListActivity.class));
            return;
        }
        loadADData();
        loadCate();
        // The list is emptied and the paging state reset before requesting page 1, because
        // loadShopData only appends rows.
        shopList.clear();
        shopAdapter.notifyDataSetChanged();
        firstQueryTime = "";
        page = 1;
        loadShopData();
    }
    /**
     * Always writes cityName, lat and lon. The address is written only when non-empty, cityId only
     * when none is stored yet, and cityCode is set to "-1" only when it is empty, so an existing
     * cityCode is never replaced here.
     */
    private void saveCityInfo(String city,String lat,String lon,String addrStr,String cityCode){
        SharedPreferences sharedPreferences = CustomApplication.getAppUserSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit().putString("cityName",city)
                .putString("lat",lat).putString("lon",lon);
        editor.commit();
        if(!TextUtils.isEmpty(addrStr))
            sharedPreferences.edit().putString("address",addrStr).commit();
        if(TextUtils.isEmpty(CustomApplication.getAppUserSharedPreferences().getString("cityId","")))
            sharedPreferences.edit().putString("cityId",cityCode).commit();
        if(TextUtils.isEmpty(sharedPreferences.getString("cityCode","")))
            sharedPreferences.edit().putString("cityCode","-1").commit();
    }

    String code;
    /**
     * Matches the located city against the server's city list and stores the result. It then
     * either asks the user about switching cities, opens CityActivity, or reloads.
     */
    private void loadCityList(final BDLocation location){
        RequestBaseObject object = new RequestBaseObject();
        httpTool.post(object,"http://203.0.113.10:8080/xiaozhao_interface/do?c=1036", new HttpTool.HttpCallBack<CityResponseObject>() {
            @Override
            public void onSuccess(CityResponseObject obj) {
                List<CityResponseParam> cityList = obj.getLstCity();
                String city = location.getCity();
                code = "-1";
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                // The first list entry whose name contains the located city name wins, and both
                // its id and its full name are taken. If nothing matches, code stays "-1" and the
                // located name is kept.
                for(CityResponseParam param : cityList){
                    String cityN = param.getCityName();
                    String id = param.getCityId();
                    if(cityN.contains(city)){
                        code = id;
                        city = cityN;
                        break;
                    }
                }
                String oldCityId = CustomApplication.getAppUserSharedPreferences().getString("cityId","");
                // A city id is already stored and differs from the match. After saving, the user
                // is asked whether to switch: confirming stores the new id and opens CityActivity,
                // and cancelling closes the dialog and reloads.
                if(!TextUtils.isEmpty(oldCityId) && !TextUtils.equals(code,oldCityId)){
                    saveCityInfo(city,"" + latitude,"" + longitude,location.getAddrStr() + location.getLocationDescribe(),code);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(SelectedShopActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("城市位置改变，当前定位城市" + city + "，是否切换城市？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            CustomApplication.getAppUserSharedPreferences()
                                    .edit().putString("cityId",code).commit();
                            startActivity(new Intent(SelectedShopActivity.this,CityActivity.class));
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            cityAlert.dismiss();
                            onRefresh();
                        }
                    });
                    // The dialog cannot be dismissed by back or outside touch, so one of the two
                    // buttons has to be chosen.
                    builder.setCancelable(false);
                    cityAlert = builder.create();
                    cityAlert.show();
                }else{
                    saveCityInfo(city,"" + latitude,"" + longitude,location.getAddrStr() + location.getLocationDescribe(),code);
                    String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
                    // With no usable city code (empty or "-1"), CityActivity is opened instead of
                    // loading data.
                    if(TextUtils.isEmpty(cityCode) || TextUtils.equals("-1",cityCode)){
                        startActivity(new Intent(SelectedShopActivity.this,CityActivity.class));
                    }else{
                        onRefresh();
                    }
                }
            }

            @Override
            public void onError(CityResponseObject obj) {

            }
        });
    }


    @Override
    public void onLoadMore() {
        page ++;
        loadShopData();
    }

    /**
     * Row model for the shop list. address holds the distance value from the response, compared
     * against 1000 in bindView to pick m or km.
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
    /**
     * Requests one page of 10 recommended shops of category id in the stored city, sending the
     * stored coordinates. The coordinates default to "0" when absent; saveCityInfo writes them
     * from doubles, so Double.valueOf can parse them.
     */
    private void loadShopData(){
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat","0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon","0");
        FoodShopListRequestObject object = new FoodShopListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        object.setPagination(paginationBaseObject);
        FoodShopListRequestParam param = new FoodShopListRequestParam();
        param.setCitycode(cityCode);
        param.setSorttype(1);
        param.setRecommend("1");
        param.setCateid(id);
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1062", new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject obj) {
                // The token from each response replaces the stored one and is sent with the
                // following page.
                firstQueryTime = obj.getFirstQueryTime();
                // This local shopList shadows the field, which is why the rows are added through
                // SelectedShopActivity.this.shopList.
                List<FoodShopListResponseParam> shopList = obj.getRecordList();
                // A null or empty page adds no rows, but the list is still notified and both
                // loading indicators still stop.
                if(shopList != null && shopList.size() > 0){
                    for(FoodShopListResponseParam shopP : shopList){
                        // Builds the price line from the minimum order amount and the delivery
                        // fee, each after a ¥ sign, separated by "|".
                        String saleInfo = "起送\u00a5" + shopP.getStartmoney()
                                + "|配送\u00a5" + shopP.getPostmoney();
                        SelectedShopActivity.this.shopList.add(new Shop(shopP.getShopid(),shopP.getImg(),
                                shopP.getName(),shopP.getScore().floatValue(),"" + shopP.getSalenum(),
                                saleInfo,shopP.getDistance().doubleValue()));
                    }

                }
                shopAdapter.notifyDataSetChanged();
                // The same callback serves refresh and load-more, so both indicators are stopped
                // whichever one started the request.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onError(FoodShopListResponseObject obj) {
                // On error no rows change; only the indicators are stopped.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver is not left registered after the
        // activity is gone.
        unregisterReceiver(cityChangeReceiver);
    }

    /**
     * Any broadcast with the CITY_CHANGE action reloads all three sections for the current stored
     * city.
     */
    private class CityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }
    /**
     * Fetches ads for position "10" in the stored city. A non-empty result replaces bannerList and
     * rebuilds the banner; an empty one hides the banner.
     */
    private void loadADData(){
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");
        AdRequestObject adRequestObject = new AdRequestObject();
        AdRequestParam adRequestParam = new AdRequestParam();
        adRequestParam.setPosition("10");
        adRequestParam.setCitycode(cityCode);
        adRequestObject.setParam(adRequestParam);
        httpTool.post(adRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1005", new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject obj) {
                List<AdListResponseParam> bannerListTemp = obj.getAdList();
                if(!bannerListTemp.isEmpty()){
                    bannerList.clear();
                    bannerList.addAll(bannerListTemp);
                    initBannerViewPager();
                    bannerView.setVisibility(View.VISIBLE);
                }else{
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(AdListResponseObject obj) {

            }
        });
    }
    /**
     * Fetches the sub-categories of id with type "1", replaces menuList with them, and rebuilds
     * the paged grid through loadMenu.
     */
    private void loadCate(){

        CategoryListRequestObject object = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("1");
        param.setParentId(id);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject obj) {
                menuList.clear();
                List<CategoryListResponseParam> list = obj.getRecordList();
                menuList.addAll(list);
                loadMenu();
            }

            @Override
            public void onError(CategoryListResponseObject obj) {

            }
        });
    }

    @Override
    protected void onStop() {
        // Auto-play stops whenever the activity is no longer visible; the next banner load starts
        // it again.
        super.onStop();
        bannerView.stopAutoPlay();
    }
}
