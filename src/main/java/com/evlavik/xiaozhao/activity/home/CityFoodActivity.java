/*
 * Shows recommended food shops for the stored city under a list header that holds an ad banner and
 * a paged category grid. onCreate builds the views and the shop adapter, then onRefresh sends
 * three separate HTTP posts. The ad response refills bannerList and rebuilds the banner. The
 * category response refills menuList and rebuilds the grid pages. Each shop response appends up to
 * 10 shops to shopList. Pull-to-refresh resets paging and load-more advances it, and the
 * firstQueryTime from each shop response is sent back with the next page request.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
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

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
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
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingShopInfoActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.adapter.BannerPagerAdapter;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.Utils;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.BannerView;
import com.evlavik.xiaozhao.view.MyGridView;
import com.evlavik.xiaozhao.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城外卖
 */
public class CityFoodActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * bannerList is shared by the banner adapter's setView and its click handler. It is cleared
     * and refilled on every ad response.
     */
    private BannerView bannerView;
    private ArrayList<AdListResponseParam> bannerList;

    /**
     * menuList holds every category from the last category response. loadMenu slices it into pages
     * of at most 8.
     */
    private ArrayList<CategoryListResponseParam> menuList;

    private ViewPager viewPager;
    private RadioGroup pageGroup;
    /**
     * pagerView holds one inflated grid per category page. GuideViewPageAdapter reads this list
     * directly, so loadMenu fills it before setting the adapter.
     */
    private ArrayList<View> pagerView;

    private FrameLayout frameLayout;// 商品分类布局

    private XListView xListView;

    //适配器
    private CustomBaseAdapter<Shop> shopAdapter;

    //数据
    private ArrayList<Shop> shopList;

    //分页查询参数
    private String firstQueryTime;
    /**
     * page is 1-based: onRefresh resets it to 1 together with an empty firstQueryTime, and
     * onLoadMore adds 1 before each request.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_food);
        bannerList = new ArrayList<>();
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        shopList = new ArrayList<>();
        // initView must run first, because initShopAdapter attaches to the xListView it finds.
        // onRefresh comes last, once both exist.
        initView();
        initShopAdapter();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("同城外卖");

        xListView = (XListView) findViewById(R.id.list_view);
        // The header is inflated without a parent and added as a list header, so the banner and
        // category pager scroll together with the shop rows.
        View headView = View.inflate(this, R.layout.city_food_head, null);
        frameLayout = (FrameLayout) headView.findViewById(R.id.menu_view);
        bannerView = (BannerView) headView.findViewById(R.id.banner_view);
        viewPager = (ViewPager) headView.findViewById(R.id.view_page);
        pageGroup = (RadioGroup) headView.findViewById(R.id.view_page_item);
        xListView.addHeaderView(headView);

        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
    }

    /**
     * 初始化广告
     */
    private void initBannerViewPager() {
        // Builds a new adapter from the current bannerList each time ads arrive. Each page is a
        // full-size ImageView that falls back to the app default bitmap when the ad has no image
        // path.
        final BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(CityFoodActivity.this, bannerList) {
            @Override
            public View setView(int position) {
                ImageView imageView = new ImageView(CityFoodActivity.this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                String path = bannerList.get(position).getAdimg();
                if (TextUtils.isEmpty(path)) {
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                } else {
                    ImageLoader.getInstance().displayImage(path, imageView);
                }
                return imageView;
            }
        };
        bannerView.setDotGravity(1)
                .setDot(R.drawable.no_selected_dot, R.drawable.selected_dot);
        bannerView.setAdapter(bannerAdapter);

        // Routes a banner tap by the ad's type string. "0" opens the goods screen for objectId,
        // "1" opens the shop info screen, and "2" opens the city circle screen with objectId in
        // the "id" extra. Any other type does nothing.
        bannerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                AdListResponseParam adListResponseParam = bannerList.get(position);
                String type = adListResponseParam.getType();
                String objectId = adListResponseParam.getObjectid();
                String content = adListResponseParam.getContent();

                if (TextUtils.equals("0", type)) {
                    ShoppingGoodsActivity.startShoppingGoodsActivity(CityFoodActivity.this, objectId, 0);
                } else if (TextUtils.equals("1", type)) {
                    ShoppingShopInfoActivity.startShoppingShopInfoActivity(CityFoodActivity.this, objectId);
                } else if (TextUtils.equals("2", type)) {
                    Intent intent = new Intent(CityFoodActivity.this, CityCircleInfoActivity.class);
                    intent.putExtra("id", objectId);
                    startActivity(intent);
                }
            }
        });
        // Autoplay starts again after every ad load and is stopped in onStop.
        bannerView.startAutoPlay();
    }

    /**
     * The page count is the ceiling of menuSize / 8. For 11 categories, num = 1, and since 11 - 8
     * = 3 > 0 it becomes 2: page 0 gets items 0–7 and page 1 gets items 8–10. With no categories,
     * num is 0 and the pager is left empty.
     */
    private void loadMenu() {
        int menuSize = menuList.size();
        int num = menuSize / 8;
        if (menuSize - num * 8 > 0) {// 有剩余，加一页
            num = num + 1;
        }
        int type = 1;
        // Five or more categories use two rows, so the frame is 200dp tall. With 1–4 categories it
        // stays at 100dp and the dot indicator is hidden.
        if (menuSize > 4) {// 大于4个，才分2排
            type = 2;
        }
        int height = Utils.dip2px(this, 100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * type);
        frameLayout.setLayoutParams(params);

        // loadMenu runs on every refresh, so the old pages and dots are removed first. Without
        // this, they would pile up on each reload.
        pagerView.clear();
        pageGroup.removeAllViews();
        if (type == 1) {
            pageGroup.setVisibility(View.GONE);
        } else {
            pageGroup.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < num; i++) {
            View view = View.inflate(this, R.layout.city_food_grid, null);
            MyGridView gridview = (MyGridView) view.findViewById(R.id.grid);

            int end = (i + 1) * 8;
            final ArrayList<CategoryListResponseParam> gridList = new ArrayList<>();
            // j is bounded by both menuSize and end, so the last page takes only the remainder.
            for (int j = i * 8; j < menuSize && j < end; j++) {
                gridList.add(menuList.get(j));
            }
            initTypeGrid(gridview, gridList);
            // Dots are added only when there is more than one page. Each dot's id equals its page
            // index.
            if (num > 1) {
                addTypeItem(i);
            }
            pagerView.add(view);
        }
        GuideViewPageAdapter viewPageAdapter = new GuideViewPageAdapter();
        viewPager.setAdapter(viewPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Works because addTypeItem gives each radio button the page index as its id, so
                // check(position) selects the matching dot.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //初始化商品种类的GridView
    private void initTypeGrid(GridView gridView, final ArrayList<CategoryListResponseParam> gridList) {
        // Each cell shows the category name and loads its icon only when an icon URL is present.
        CustomBaseAdapter<CategoryListResponseParam> categoryListResponseCustomBaseAdapter = new CustomBaseAdapter<CategoryListResponseParam>(gridList, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, CategoryListResponseParam param) {
                ImageView imageView = (ImageView) holder.getView(R.id.menu_img);
                TextView textView = (TextView) holder.getView(R.id.menu_txt);
                textView.setText(param.getName());
                String thumb = param.getIcon();
                if (!TextUtils.isEmpty(thumb)) {
                    ImageLoader.getInstance().displayImage(thumb, imageView);
                }
            }
        };
        gridView.setAdapter(categoryListResponseCustomBaseAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes this page's gridList slice, not menuList. With 8 items per
                // page, tapping the first cell on page 1 gives menuList item 8.
                CategoryListResponseParam cate = gridList.get(position);
                FoodListActivity.startFoodListActivity(CityFoodActivity.this, cate.getCateId(), cate.getName());
            }
        });

    }

    /**
     * The dot id is the page index, and page 0 starts checked to match the pager's initial page.
     */
    private void addTypeItem(int id) {
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        // 设置间距
        layoutParams.setMargins(5, 0, 0, 0);

        RadioButton radioButton = new RadioButton(this);
        radioButton.setLayoutParams(layoutParams);
        radioButton.setId(id);
        if (id == 0) {
            radioButton.setChecked(true);
        }
        radioButton.setButtonDrawable(ContextCompat.getDrawable(this, R.drawable.vipager_doc_select));
        pageGroup.addView(radioButton);
    }

    private void initShopAdapter() {
        // Binds one shop row. The click listener is set on every bind, so a recycled row opens the
        // shop it currently shows.
        shopAdapter = new CustomBaseAdapter<Shop>(shopList, R.layout.home_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final Shop shop) {
                ImageView shopImg = (ImageView) holder.getView(R.id.shop_img);
                TextView shopName = (TextView) holder.getView(R.id.shop_name);
                TextView saleNum = (TextView) holder.getView(R.id.sale_num);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView saleInfo = (TextView) holder.getView(R.id.sale_info);
                TextView address = (TextView) holder.getView(R.id.address);
                shopName.setText(shop.shopName);
                saleNum.setText("销量：" + shop.saleNum);
                ratingBar.setRating(shop.shopRat);
                saleInfo.setText(shop.saleInfo);
                // address holds the distance and is a double, so the text keeps a decimal part.
                // For example, 1500.0 gives "1.5km" and 800.0 gives "800.0m". Values below 1000
                // are shown with "m" instead of being divided.
                String distance = shop.address / 1000 + "km";
                if (shop.address < 1000) {
                    distance = shop.address + "m";
                }
                // The default bitmap is set before loading, so a recycled row does not keep
                // showing the previous shop's image while the new one loads.
                shopImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(shop.shopImage)) {
                    ImageLoader.getInstance().displayImage(shop.shopImage, shopImg);
                }
                address.setText(distance);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodShopActivity.startFoodShopActivity(CityFoodActivity.this, shop.id, shop.shopName);
                    }
                });
            }
        };
        xListView.setAdapter(shopAdapter);
    }

    @Override
    public void onRefresh() {
        SharedPreferences sp = CustomApplication.getAppUserSharedPreferences();
        String city = sp.getString("cityName", "");
        String cityCode = sp.getString("cityCode", "");
        String lat = sp.getString("lat", "");
        String lon = sp.getString("lon", "");

        // The refresh stops when the stored "checkCity" value is empty. When the key is missing,
        // the default "选择城市" is used, so the refresh goes ahead.
        String checkCity = CustomApplication.getAppUserSharedPreferences().getString("checkCity", "选择城市");
        if (TextUtils.isEmpty(checkCity)){
            return;
        }
        // Ads and categories reload on every pull-to-refresh, along with the first shop page.
        loadADData();
        loadCate();
        // Clears the list and resets paging before requesting page 1, so the response replaces the
        // old rows instead of appending to them.
        shopList.clear();
        firstQueryTime = "";
        page = 1;
        loadShopData();
    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        loadShopData();
    }

    private void loadShopData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        // lat and lon default to "0" when missing, so Double.valueOf has a number to parse.
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");

        FoodShopListRequestObject requestObject = new FoodShopListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Pages hold 10 shops, and recommend "1" plus the city code and coordinates narrow the
        // query.
        pagination.setRows(10);
        requestObject.setPagination(pagination);

        FoodShopListRequestParam param = new FoodShopListRequestParam();
        param.setCitycode(cityCode);
        param.setRecommend("1");
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1062", new HttpTool.HttpCallBack<FoodShopListResponseObject>() {

            @Override
            public void onSuccess(FoodShopListResponseObject result) {
                // The server's firstQueryTime is kept and sent with later page requests.
                firstQueryTime = result.getFirstQueryTime();
                List<FoodShopListResponseParam> recordList = result.getRecordList();
                // Records are appended, so pages accumulate. The sale text is built from the two
                // money fields; for example, start 20 and post 5 gives "起送¥20|配送¥5". Score and
                // distance are unboxed with floatValue and doubleValue.
                for (FoodShopListResponseParam responseParam : recordList) {
                    String sale = "起送¥" + responseParam.getStartmoney() + "|配送¥" + responseParam.getPostmoney();
                    Shop shop = new Shop(responseParam.getShopid(), responseParam.getImg(), responseParam.getName(), responseParam.getScore().floatValue(),
                            responseParam.getSalenum() + "", sale, responseParam.getDistance().doubleValue());
                    shopList.add(shop);
                }
                shopAdapter.notifyDataSetChanged();
                // Both indicators are stopped because the same request serves both refresh and
                // load-more.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onError(FoodShopListResponseObject error) {
                // On error, shopList is left as it was and only the indicators stop.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });

    }

    /**
     * Requests the ads for position "1" in the stored city.
     */
    private void loadADData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        AdRequestObject requestObject = new AdRequestObject();
        AdRequestParam param = new AdRequestParam();
        param.setPosition("1");
        param.setCitycode(cityCode);
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1005", new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject result) {
                bannerList.clear();
                List<AdListResponseParam> list = result.getAdList();
                // An empty ad list hides the banner. A non-empty one rebuilds the adapter and
                // shows the banner.
                if (!list.isEmpty()) {
                    bannerList.addAll(list);
                    initBannerViewPager();
                    bannerView.setVisibility(View.VISIBLE);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(AdListResponseObject error) {

            }
        });
    }

    /**
     * Requests categories of type "1". Each response replaces menuList entirely and rebuilds the
     * pager.
     */
    private void loadCate() {
        CategoryListRequestObject requestObject = new CategoryListRequestObject();
        CategoryListRequestParam param = new CategoryListRequestParam();
        param.setType("1");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1006", new HttpTool.HttpCallBack<CategoryListResponseObject>() {
            @Override
            public void onSuccess(CategoryListResponseObject result) {
                menuList.clear();
                List<CategoryListResponseParam> param = result.getRecordList();
                menuList.addAll(param);
                loadMenu();
            }

            @Override
            public void onError(CategoryListResponseObject error) {

            }
        });
    }


    /**
     * Serves the prebuilt pagerView views. Returning POSITION_NONE makes ViewPager drop and
     * re-create every page whenever the data set changes.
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

            // The stored view instance itself is attached to the container, and destroyItem
            // detaches that same instance.
            View view = pagerView.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer started by initBannerViewPager while the screen is not visible.
        bannerView.stopAutoPlay();
    }

    /**
     * Row model built from each shop record. address holds the distance, which the row formatting
     * treats as metres.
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
}
