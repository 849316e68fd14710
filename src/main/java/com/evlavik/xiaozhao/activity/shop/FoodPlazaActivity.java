/*
 * Shows one food category's page. The list header holds an auto-playing ad banner and a paged grid
 * of sub-categories, and below it is a list of recommended shops with pull-to-refresh and
 * load-more. onCreate registers a city-change receiver, builds the header and the shop adapter,
 * then calls onRefresh. Once a city has been chosen in the app's user shared preferences,
 * onRefresh fires three independent HTTP posts for ads, categories and the first shop page, and
 * their callbacks refill the shared lists and rebuild the views. onLoadMore asks for the next shop
 * page and sends back the firstQueryTime the server returned.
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
 * 城市美食页
 */
public class FoodPlazaActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Holds the category pager; loadMenu resizes its height to one or two grid rows.
     */
    private FrameLayout frameLayout;
    private BannerView bannerView;
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    private XListView xListView;
    /**
     * The banner adapter reads this same list; loadADData replaces its contents in place rather
     * than swapping the object.
     */
    private ArrayList<AdListResponseParam> bannerList;
    private ArrayList<CategoryListResponseParam> menuList;
    /**
     * One inflated grid page per eight categories, served to the ViewPager by
     * GuideViewPageAdapter.
     */
    private ArrayList<View> pagerView;
    /**
     * Backs shopAdapter. onRefresh clears it and each successful loadShopData appends to it, so
     * pages accumulate.
     */
    private ArrayList<Shop> shopList;
    private CustomBaseAdapter<Shop> shopAdapter;
    /**
     * Empty after a refresh, then set from each shop response and sent with the next page request.
     */
    private String firstQueryTime;
    /**
     * Shop page number, starting at 1 after a refresh and incremented by onLoadMore; each page
     * asks for 10 rows.
     */
    private int page;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * id is the parent category from the launch intent, sent as parentId for categories and as
     * cateid for shops; name becomes the title.
     */
    private String id,name ;
    private String mParam1;
    private String mParam2;
    /**
     * Any broadcast with this action reaches CityChangeReceiver, which reloads the whole page.
     */
    public static final String CITY_CHANGE = "com.evlavik.yudahu.city_change";
    /**
     * Kept as a field so the dialog's negative button can dismiss it.
     */
    private AlertDialog cityAlert;
    private CityChangeReceiver cityChangeReceiver;

    /**
     * The extras written here are read back in initView.
     */
    public static void startFoodPlazaActivity(Context context, String id, String name) {
        Intent intent = new Intent(context, FoodPlazaActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_plaza);
        // Registered at creation and unregistered in onDestroy, so the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CITY_CHANGE);
        cityChangeReceiver = new CityChangeReceiver();
        registerReceiver(cityChangeReceiver, filter);
        // The lists are created before initView and initShopAdapter because the adapters hold
        // references to these exact list objects.
        bannerList = new ArrayList<>();
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        shopList = new ArrayList<>();
        initView();
        // Needs xListView, so it must run after initView.
        initShopAdapter();
        // Performs the first load, or redirects to city selection when no city is chosen.
        onRefresh();
    }

    private void initView() {
        id = getIntent().getStringExtra("id") ;
        name = getIntent().getStringExtra("name") ;
        initDefaultTitleBar();
        titleView.setText(name);
        xListView = (XListView) findViewById(R.id.list_view);
        // The header is inflated separately and added with addHeaderView, so it scrolls together
        // with the shop rows.
        View headView = View.inflate(this, R.layout.city_food_head, null);
        frameLayout = (FrameLayout) headView.findViewById(R.id.menu_view);
        bannerView = (BannerView) headView.findViewById(R.id.banner_view);
        viewPager = (ViewPager) headView.findViewById(R.id.view_page);
        pageGroup = (RadioGroup) headView.findViewById(R.id.view_page_item);
        // This local shadows the inherited titleView set just above; it labels the header's
        // section, not the title bar.
        TextView titleView = (TextView) headView.findViewById(R.id.title);
        titleView.setText("推荐商家");
        xListView.addHeaderView(headView);
        // Both gestures report to this activity through the listener: pulling calls onRefresh,
        // reaching the bottom calls onLoadMore.
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        // The title bar action button opens the shop search screen.
        actionImageButton.setVisibility(View.VISIBLE);
        actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FoodPlazaActivity.this, SearchFoodShopListActivity.class));
            }
        });
    }

    private void initBannerViewPager() {
        // A new adapter is built on every non-empty ad load. setView creates a full-size,
        // stretched ImageView per position and falls back to the app default bitmap when the image
        // URL is empty.
        final BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(this, bannerList) {
            @Override
            public View setView(int i) {
                ImageView imageView = new ImageView(FoodPlazaActivity.this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                final String url = bannerList.get(i).getAdimg();
                if (TextUtils.isEmpty(url)) {
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                } else {
                    ImageLoader.getInstance().displayImage(url, imageView);
                }
                return imageView;
            }
        };
        // Dot gravity and dot drawables are set before the adapter is attached.
        bannerView.setDotGravity(1).setDot(R.drawable.no_selected_dot, R.drawable.selected_dot);
        bannerView.setAdapter(bannerPagerAdapter);
        // Clicks are routed by the ad's type string. "0" opens a goods page with objectid, "1"
        // opens a shop with objectid and content, and "2" opens a web page using content as the
        // URL. Any other type does nothing.
        bannerPagerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int postion) {
                AdListResponseParam info = bannerList.get(postion);
                final String type = info.getType();
                final String id = info.getObjectid();
                final String url = info.getContent();
                if (TextUtils.equals("0", type)) {// 商品
                    ShoppingGoodsActivity.startShoppingGoodsActivity(FoodPlazaActivity.this, id, 0);
                } else if (TextUtils.equals("1", type)) {// 商家
                    FoodShopActivity.startFoodShopActivity(FoodPlazaActivity.this, id, url);
                } else if (TextUtils.equals("2", type)) {// 链接
                    WebActivity.startWebActivity(FoodPlazaActivity.this, 4, info.getTitle(), url);
                }
            }
        });
        // Autoplay is stopped in onStop and started again only when this method runs on the next
        // ad load.
        bannerView.startAutoPlay();
    }

    /**
     * Splits menuList into pages of eight. With 11 categories, page = 11/8 = 1 and empty = 8; the
     * remainder 3 is positive, so page becomes 2, and lines is 2 because 11 > 4. With 3 categories
     * page ends at 1, lines is 1 and the indicator is hidden. With none, no pages are built.
     */
    private void loadMenu() {
        int menuSize = menuList.size();
        int page = menuSize / 8;
        // Row count comes from the total size, so every page gets two-row height once there are
        // more than four categories.
        int lines = menuSize > 4 ? 2 : 1;
        int empty = 8 * page;
        if ((menuSize - empty) > 0) {
            page += 1;
        }
        int singleLineHeight = Utils.dip2px(this, 105.0F);
        // The height is rows × 105dp converted to pixels; 2 rows give 210dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lines * singleLineHeight);
        frameLayout.setLayoutParams(params);
        // loadMenu runs on every category load, so old pages and indicator dots are removed first.
        pagerView.clear();
        pageGroup.removeAllViews();
        // The indicator shows only with two or more pages, which matches addTypeItem being called
        // only when page > 1.
        if (page < 2) {
            pageGroup.setVisibility(View.GONE);
        } else {
            pageGroup.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < page; i++) {
            View view = View.inflate(this, R.layout.city_food_grid, null);
            MyGridView gridView = (MyGridView) view.findViewById(R.id.grid);
            ArrayList<CategoryListResponseParam> lists = new ArrayList<>();
            // Page i takes the slice [i*8, min(i*8+8, size)); with 11 items, page 1 takes indexes
            // 8 to 10.
            int minPos = i * 8;
            int endPos = minPos + 8;
            for (int j = minPos; j < menuSize && j < endPos; j++) {
                lists.add(menuList.get(j));
            }
            initTypeGrid(gridView, lists);
            if (page > 1) {
                // The dot's id equals the page index, which lets onPageSelected call check(i)
                // directly.
                addTypeItem(i);
            }
            pagerView.add(view);
        }
        // A fresh adapter replaces the previous one so the pager picks up the rebuilt pagerView.
        GuideViewPageAdapter adapter = new GuideViewPageAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selects the dot whose id was set to this page index in addTypeItem.
                pageGroup.check(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Each page's grid gets its own adapter over its own slice. The click position i therefore
     * indexes that slice, so list.get(i) picks the category shown on that page and opens its food
     * list with cateId and name. An icon is loaded only when its URL is non-empty.
     */
    private void initTypeGrid(GridView gridView, final ArrayList<CategoryListResponseParam> list) {
        CustomBaseAdapter<CategoryListResponseParam> typeAdapter = new CustomBaseAdapter<CategoryListResponseParam>(list, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam obj) {
                ImageView iconView = (ImageView) holder.getView(R.id.menu_img);
                TextView textView = (TextView) holder.getView(R.id.menu_txt);
                textView.setText(obj.getName());
                String url = obj.getIcon();
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.getInstance().displayImage(url, iconView);
                }
            }
        };
        gridView.setAdapter(typeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CategoryListResponseParam info = list.get(i);
                FoodListActivity.startFoodListActivity(FoodPlazaActivity.this, info.getCateId(),info.getName());
            }
        });
    }

    /**
     * Serves the prebuilt views in pagerView. instantiateItem attaches the stored view and
     * destroyItem detaches it, so the same View objects are reused as pages come and go.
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
            View view = pagerView.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page after a data change,
            // instead of keeping stale views.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the View itself, so identity
            // comparison suffices.
            return view == object;
        }
    }

    /**
     * Adds one indicator dot whose id is the page position; the first one starts checked. The 5
     * left margin is in raw pixels.
     */
    private void addTypeItem(int position) {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 0, 0);
        RadioButton item = new RadioButton(this);
        item.setLayoutParams(params);
        item.setId(position);
        if (position == 0) {
            item.setChecked(true);
        }
        item.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.vipager_doc_select));
        pageGroup.addView(item);
    }

    /**
     * Row model for the shop list, built from each FoodShopListResponseParam. address actually
     * holds the shop's distance, which bindView treats as metres.
     */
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

    private void initShopAdapter() {
        shopAdapter = new CustomBaseAdapter<Shop>(shopList, R.layout.home_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final Shop obj) {
                ImageView shopImg = (ImageView) holder.getView(R.id.shop_img);
                TextView shopName = (TextView) holder.getView(R.id.shop_name);
                TextView saleNum = (TextView) holder.getView(R.id.sale_num);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView saleInfo = (TextView) holder.getView(R.id.sale_info);
                TextView addressInfo = (TextView) holder.getView(R.id.address);
                shopName.setText(obj.shopName);
                saleNum.setText("销量：" + obj.saleNum);
                ratingBar.setRating(obj.shopRat);
                saleInfo.setText(obj.saleInfo);
                // Distance formatting: 2500 becomes 2.5 and is shown with "km". A value of 800 is
                // below 1000, so the raw 800 is formatted instead and gets "m". Both go through
                // NumberFormatTool.
                double address = obj.address / 1000;
                String distance = NumberFormatTool.numberFormat(address) + "km";
                if (obj.address < 1000) {
                    distance = NumberFormatTool.numberFormat(obj.address) + "m";
                }
                // The default bitmap is set first so a recycled row never shows the previous
                // shop's image while loading or when the URL is empty.
                shopImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.shopImage)) {
                    ImageLoader.getInstance().displayImage(obj.shopImage, shopImg);
                }
                addressInfo.setText(distance);
                // The listener is reset on every bind so it captures this row's shop, not the one
                // the recycled view last showed.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FoodShopActivity.startFoodShopActivity(FoodPlazaActivity.this, obj.id, obj.shopName);
                    }
                });
            }
        };
        xListView.setAdapter(shopAdapter);
    }

    @Override
    public void onRefresh() {
        // Gating depends only on "checkCity". Its default "选择城市" means no city has been chosen
        // yet.
        String cityName = CustomApplication.getAppUserSharedPreferences().getString("cityName", "");
        int locaState = CustomApplication.getAppUserSharedPreferences().getInt("location", 0);
        String isChecked = CustomApplication.getAppUserSharedPreferences().getString("checkCity", "选择城市");
        if (!isChecked.equals("选择城市")){
            // The ad, category and shop requests run independently, and their callbacks may arrive
            // in any order.
            loadADData();
            loadCate();
            // Rows are cleared and the list redrawn before the request, and paging restarts from
            // page 1 with an empty firstQueryTime.
            shopList.clear();
            shopAdapter.notifyDataSetChanged();
            firstQueryTime = "";
            page = 1;
            loadShopData();
        }else {
            // Nothing loads in this branch. Loading happens on a later onRefresh, for example when
            // a CITY_CHANGE broadcast arrives.
            startActivity(new Intent(FoodPlazaActivity.this, CityListActivity.class));
        }
    }

    /**
     * cityName, lat and lon are always written. address is written only when non-empty, cityId
     * only when none is stored, and cityCode is set to "-1" only when absent, so an existing
     * cityId or cityCode is never overwritten here. Each edit commits synchronously.
     */
    private void saveCityInfo(String cityName, String lat, String lon, String address, String cityId) {
        SharedPreferences shared = CustomApplication.getAppUserSharedPreferences();
        shared.edit().putString("cityName", cityName).putString("lat", lat)
                .putString("lon", lon).commit();
        if (!TextUtils.isEmpty(address)) {
            shared.edit().putString("address", address).commit();
        }
        String cityIds = CustomApplication.getAppUserSharedPreferences().getString("cityId", "");
        if (TextUtils.isEmpty(cityIds)) {
            shared.edit().putString("cityId", cityId).commit();
        }
        String cityCode = shared.getString("cityCode", "");
        if (TextUtils.isEmpty(cityCode)) {
            shared.edit().putString("cityCode", "-1").commit();
        }
    }

    /**
     * A field rather than a local so the dialog's positive button can read the matched id after
     * onSuccess has returned.
     */
    String code;

    /**
     * Posts a bare request for the city list, then takes the first entry whose name contains the
     * located city string, adopting that entry's id and full name. code stays "-1" when nothing
     * matches.
     */
    private void loadCityList(final BDLocation bdLocation) {
        RequestBaseObject object = new RequestBaseObject();
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1036", new HttpTool.HttpCallBack<CityResponseObject>() {
            @Override
            public void onSuccess(CityResponseObject data) {
                List<CityResponseParam> lstCity = data.getLstCity();
                String city = bdLocation.getCity();
                code = "-1";
                String cityName;
                double currentLon = bdLocation.getLongitude();
                double currentLat = bdLocation.getLatitude();
                for (CityResponseParam cityVos : lstCity) {
                    cityName = cityVos.getCityName();
                    String cityCode = cityVos.getCityId();
                    if (cityName.contains(city)) {
                        code = cityCode;
                        city = cityName;
                        break;
                    }
                }
                //对城市进行判断
                String prvCityId = CustomApplication.getAppUserSharedPreferences().getString("cityId", "");
                // A stored cityId that differs from the located one prompts a switch. Otherwise
                // the page refreshes when cityCode is usable, or opens city selection.
                if (!TextUtils.isEmpty(prvCityId) && !TextUtils.equals(code, prvCityId)) {
                    // The stored address joins the address string and the location description.
                    saveCityInfo(city, currentLat + "", currentLon + "", bdLocation.getAddrStr() + bdLocation.getLocationDescribe(), code);
                    AlertDialog.Builder builder = new AlertDialog.Builder(FoodPlazaActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("城市位置改变，当前定位城市" + city + "，是否切换城市？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // saveCityInfo never replaces an existing cityId, so accepting the
                            // switch writes it here explicitly.
                            CustomApplication.getAppUserSharedPreferences().edit().putString("cityId", code).commit();
                            startActivity(new Intent(FoodPlazaActivity.this, CityActivity.class));
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            cityAlert.dismiss();
                            // Declining keeps the previous city and reloads with it.
                            onRefresh();
                        }
                    });
                    // The dialog cannot be dismissed by back or an outside tap, so one of the two
                    // buttons must be chosen.
                    builder.setCancelable(false);
                    cityAlert = builder.create();
                    cityAlert.show();
                } else {
                    saveCityInfo(city, currentLat + "", currentLon + "", bdLocation.getAddrStr() + bdLocation.getLocationDescribe(), code);
                    String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
                    // A usable code must be non-empty and not "-1". saveCityInfo sets "-1" when
                    // none was stored, so a first-time user is sent to city selection.
                    if (!TextUtils.isEmpty(cityCode) && !TextUtils.equals("-1", cityCode)) {
                        onRefresh();
                    } else {
                        startActivity(new Intent(FoodPlazaActivity.this, CityActivity.class));
                    }
                }
            }

            // Failures are ignored, and the page stays as it was.
            @Override
            public void onError(CityResponseObject errorVo) {

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting it; the request reuses the current
        // firstQueryTime.
        page++;
        loadShopData();
    }

    private void loadShopData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        // Latitude and longitude default to "0" so Double.valueOf gets a number when no location
        // was saved.
        String leng = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String longs = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        FoodShopListRequestObject requestObject = new FoodShopListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten rows per page; with page 3 the server is asked for the third block of ten.
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        FoodShopListRequestParam param = new FoodShopListRequestParam();
        param.setCitycode(cityCode);
        param.setSorttype(1);
        param.setRecommend("1");
        param.setCateid(id);
        param.setLat(Double.valueOf(leng));
        param.setLon(Double.valueOf(longs));
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1062", new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject data) {
                // Saved from every response and sent back with the next page request.
                firstQueryTime = data.getFirstQueryTime();
                List<FoodShopListResponseParam> recordList = data.getRecordList();
                // A null or empty recordList adds no rows, but the refresh and load indicators are
                // still stopped below.
                if (null != recordList && recordList.size() > 0) {
                    for (FoodShopListResponseParam item : recordList) {
                        // Built from the start amount and the delivery fee; for 20 and 5 this
                        // gives "起送¥20|配送¥5".
                        String info = "起送¥" + item.getStartmoney() + "|配送¥" + item.getPostmoney();
                        shopList.add(new Shop(item.getShopid(), item.getImg(), item.getName(),
                                item.getScore().floatValue(), item.getSalenum() + "", info, item.getDistance().doubleValue()));
                    }
                }
                shopAdapter.notifyDataSetChanged();
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onError(FoodShopListResponseObject errorVo) {
                // On failure only the indicators are reset, and the rows already loaded stay.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }

    /**
     * Reloads the page whenever a city-change broadcast arrives while the activity is registered.
     */
    private class CityChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(cityChangeReceiver);
    }

    /**
     * Requests banner ads for the stored city code. A non-empty result replaces bannerList and
     * rebuilds the banner. An empty result hides it. Errors leave it as it was.
     */
    private void loadADData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        AdRequestObject requestObject = new AdRequestObject();
        AdRequestParam param = new AdRequestParam();
        param.setPosition("11");
        param.setCitycode(cityCode);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1005", new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject data) {
                List<AdListResponseParam> adList = data.getAdList();
                if (!adList.isEmpty()) {
                    bannerList.clear();
                    bannerList.addAll(adList);
                    // Builds a fresh adapter and restarts autoplay on each successful non-empty
                    // load.
                    initBannerViewPager();
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(AdListResponseObject errorVo) {
            }
        });
    }

    /**
     * Requests the sub-categories whose parent is this page's id. On success menuList is replaced
     * and the paged grid rebuilt, and errors leave the previous menu showing.
     */
    private void loadCate() {
        CategoryListRequestObject requestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("1");
        param.setParentId(id);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject data) {
                menuList.clear();
                List<CategoryListResponseParam> recordList = data.getRecordList();
                menuList.addAll(recordList);
                loadMenu();
            }

            @Override
            public void onError(CategoryListResponseObject errorVo) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the banner while the activity is hidden. It restarts only when ads load again.
        bannerView.stopAutoPlay();
    }
}
