/*
 * Builds a local-mall screen: a scrolling list whose header holds an auto-playing ad carousel and
 * a paged grid of goods categories, followed by recommended goods shown two per row. onCreate
 * creates the backing lists, builds the views and the goods adapter, then calls onRefresh.
 * onRefresh sends three independent HTTP posts. The category response rebuilds the menu pager
 * through loadMenu. The ad response rebuilds the banner. Each goods page is appended to the flat
 * dataList and regrouped into pairs in shopList. The fields page and firstQueryTime carry
 * pagination state from one goods request to the next, and XListView's pull-to-refresh and
 * load-more call back into onRefresh and onLoadMore.
 */
package com.evlavik.xiaozhao.activity.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestObject;
import com.evlavik.model.request.shopGoodsType.ShopGoodsTypeRequestParam;
import com.evlavik.model.response.ad.AdListResponseObject;
import com.evlavik.model.response.ad.AdListResponseParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTYpeListResponseObject;
import com.evlavik.model.response.shopGoodsType.ShopGoodsTypeListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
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
import java.util.LinkedList;
import java.util.List;

/**
 * 商城首页-商家
 */

public class ShoppingShopActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView xListView;
    private ArrayList<AdListResponseParam> bannerList;//轮播图
    private BannerView bannerView;//轮播控件
    private FrameLayout frameLayout;
    private ViewPager viewPager;
    private RadioGroup pageGroup;
    private ArrayList<ShopGoodsTypeListResponseParam> menuList;//菜单列表
    private ArrayList<View> pagerView;//ViewPager子View
    /**
     * Each element is one list row holding one or two goods; notifyDataSetChanged rebuilds it from
     * dataList.
     */
    private CustomBaseAdapter<List<GoodsInfo>> shopAdapter;
    private ArrayList<List<GoodsInfo>> shopList;
    /**
     * Flat list of every goods item fetched since the last refresh, in arrival order; it is the
     * only source shopList is built from.
     */
    private List<GoodsInfo> dataList;
    /**
     * Page number sent with the next goods request; set to 1 on refresh and incremented by
     * onLoadMore.
     */
    private int page;
    /**
     * Returned by the server with each goods page and sent back with the next request; reset on
     * refresh.
     */
    private String firstQueryTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_shop);
        bannerList = new ArrayList<>();
        menuList = new ArrayList<>();
        pagerView = new ArrayList<>();
        shopList = new ArrayList<>();
        // shopList must exist before initShopAdapter hands it to the adapter; later updates mutate
        // these same list objects rather than replacing them.
        dataList  = new ArrayList<>();
        initView();
        initShopAdapter();
        // Triggers the first load of categories, ads and goods.
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("本地商城");
        xListView = (XListView)findViewById(R.id.list_view);
        // The header is inflated without a parent and added as a list header, so the banner and
        // menu scroll together with the goods rows.
        View headView = View.inflate(this, R.layout.shopping_shop_head, null);
        frameLayout = (FrameLayout) headView.findViewById(R.id.menu_view);
        bannerView = (BannerView) headView.findViewById(R.id.banner_view);
        viewPager = (ViewPager) headView.findViewById(R.id.view_page);
        pageGroup = (RadioGroup) headView.findViewById(R.id.view_page_item);
        xListView.addHeaderView(headView);
        // Both pull-to-refresh and load-more are routed to this activity through the listener set
        // on the next line.
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
    }

    /**
     * Builds a fresh adapter over bannerList each time ads load successfully; it is only called
     * when bannerList is non-empty.
     */
    private void initBannerViewPager(){
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(this,bannerList) {
            @Override
            public View setView(int position) {
                ImageView imageView = new ImageView(ShoppingShopActivity.this);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Ads without an image URL fall back to the application's default bitmap.
                String img = bannerList.get(position).getAdimg();
                if (TextUtils.isEmpty(img)) {
                    imageView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                } else {
                    ImageLoader.getInstance().displayImage(img, imageView);
                }
                return imageView;
            }
        };
        bannerView.setDotGravity(1).setDot(R.drawable.no_selected_dot, R.drawable.selected_dot);
        bannerView.setAdapter(pagerAdapter);
        pagerAdapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
            @Override
            public void onClick(int position) {
                AdListResponseParam param = bannerList.get(position);
                String type = param.getType();
                String objectId = param.getObjectid();
                param.getContent();
                // Type "0" opens goods detail, "1" opens shop info, and "2" opens circle detail
                // with objectId as the "id" extra; any other type does nothing on click.
                if(TextUtils.equals("0",type)){
                    //商品详情
                    ShoppingGoodsActivity.startShoppingGoodsActivity(ShoppingShopActivity.this,objectId,0);
                }else if(TextUtils.equals("1",type)){
                    //商家
                    ShoppingShopInfoActivity.startShoppingShopInfoActivity(ShoppingShopActivity.this,objectId);
                }else if(TextUtils.equals("2",type)){
                    //圈子详情
                    Intent intent = new Intent(ShoppingShopActivity.this,CityCircleInfoActivity.class);
                    intent.putExtra("id",objectId);
                    startActivity(intent);
                }
            }
        });
        // Autoplay is stopped in onStop; within this class it is started again only when ads are
        // reloaded.
        bannerView.startAutoPlay();
    }
    /**
     * 加载菜单
     */
    private void loadMenu(){
        // Categories are paged eight per page, giving ceil(n / 8) pages. For example, 11
        // categories give 11 / 8 = 1 with remainder 3, so 2 pages; since 11 > 4, row is 2 and the
        // menu is 200dp tall. With 3 categories there is one page, one row, and a height of 100dp.
        int menuListSize = menuList.size();
        int listSize = menuListSize / 8;
        int otherSize = menuListSize - (listSize * 8);
        int row = 1;
        if (menuListSize > 4) {
            row = 2;
        }
        if (otherSize > 0) {
            listSize = listSize + 1;
        }
        int height = Utils.dip2px(this, 100);
        height = height * row;
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        frameLayout.setLayoutParams(menuParams);
        // Clearing first keeps repeated refreshes from piling up old pages and dots.
        pagerView.clear();
        pageGroup.removeAllViews();
        // With 5 to 8 categories the group is visible but holds no dots, because addTypeItem runs
        // only when there is more than one page.
        if(row == 1){
            pageGroup.setVisibility(View.GONE);
        }else {
            pageGroup.setVisibility(View.VISIBLE);
        }
        for (int j = 0; j < listSize; j++) {
            View typeView = View.inflate(this, R.layout.city_food_grid, null);
            MyGridView typeGrid = (MyGridView) typeView.findViewById(R.id.grid);
            int size = 8;
            ArrayList<ShopGoodsTypeListResponseParam> typerecordList = new ArrayList<>();
            int start = j * size;
            int end = start + size;
            // The bound on menuListSize lets the last page take only the remainder; with 11
            // categories, page 1 gets indices 8 to 10.
            for (int k = start; k < menuListSize && k < end; k++) {
                typerecordList.add(menuList.get(k));
            }
            initTypeGrid(typeGrid, typerecordList);
            // The dot's id is set to the page index j, which lets onPageSelected check the
            // matching dot by position.
            if (listSize > 1) {
                addTypeItem(j);
            }
            pagerView.add(typeView);
        }
        GuideViewPageAdapter pageAdapter = new GuideViewPageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page position equals the radio button id assigned in addTypeItem.
                pageGroup.check(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 加载菜单
     */
    private void initTypeGrid(GridView gridView, final ArrayList<ShopGoodsTypeListResponseParam> recordList) {
        // One adapter per grid page, backed only by that page's slice of categories.
        CustomBaseAdapter<ShopGoodsTypeListResponseParam> baseAdapter = new CustomBaseAdapter<ShopGoodsTypeListResponseParam>(recordList, R.layout.home_menu_item) {
            @Override
            public void bindView(ViewHolder holder, ShopGoodsTypeListResponseParam obj) {
                ImageView menuImg = holder.getView(R.id.menu_img);
                TextView menuName = holder.getView(R.id.menu_txt);
                menuName.setText(obj.getName());
                // With no image URL, the image view is left untouched.
                if(!TextUtils.isEmpty(obj.getImg())){
                    ImageLoader.getInstance().displayImage(obj.getImg(),menuImg);
                }
            }
        };
        gridView.setAdapter(baseAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes this page's recordList, not the full menuList, so each grid
                // resolves its own category.
                ShopGoodsTypeListResponseParam param = recordList.get(position);
                ShoppingListActivity.startShoppingListActivity(ShoppingShopActivity.this,param.getCateid(),param.getName());
            }
        });
    }
    /**
     * Adds one page-indicator dot. Its id equals the page index, and the first dot starts checked.
     */
    private void addTypeItem(int index) {
        RadioGroup.LayoutParams rparams = null;
        rparams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin is in raw pixels, not dp.
        rparams.setMargins(5, 0, 0, 0);
        RadioButton radioButton = new RadioButton(this);
        radioButton.setLayoutParams(rparams);
        radioButton.setId(index);
        if (index == 0) {
            radioButton.setChecked(true);
        }
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.vipager_doc_select);
        radioButton.setButtonDrawable(drawable);
        pageGroup.addView(radioButton);
    }



    /**
     * ViewPager适配器
     */
    private class GuideViewPageAdapter extends PagerAdapter {

        /**
         * Pages are views pre-inflated into pagerView by loadMenu; the adapter only attaches and
         * detaches them.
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
            View childView = pagerView.get(position);
            container.addView(childView);
            return childView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed, so the pages are
            // recreated from pagerView on any data change instead of being kept.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page views themselves serve as the page keys returned by instantiateItem.
            return view == object;
        }
    }

    /**
     * Binds one row of two goods cells. The left cell is always filled; the right cell is filled
     * only when the row has a second item.
     */
    private void initShopAdapter(){
        shopAdapter = new CustomBaseAdapter<List<GoodsInfo>>(shopList,R.layout.activity_shopping_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final List<GoodsInfo> obj) {
                RelativeLayout leftGoods = holder.getView(R.id.goods_info_left);
                RelativeLayout rightGoods = holder.getView(R.id.goods_info_right);
                ImageView goodsImgLeft = holder.getView(R.id.goods_img_left);
                ImageView goodsImgRight = holder.getView(R.id.goods_img_right);
                TextView goodsNameLeft = holder.getView(R.id.goods_name_left);
                TextView goodsNameRight = holder.getView(R.id.goods_name_right);
                TextView goodsPriceLeft = holder.getView(R.id.goods_price_left);
                TextView goodsPriceRight = holder.getView(R.id.goods_price_right);
                TextView goodsSaleLeft = holder.getView(R.id.goods_sale_left);
                TextView goodsSaleRight = holder.getView(R.id.goods_sale_right);
                // Every row has at least one item, because notifyDataSetChanged never builds an
                // empty row.
                GoodsInfo leftInfo = obj.get(0);

                goodsNameLeft.setText(leftInfo.goodsName);
                goodsPriceLeft.setText("¥"+leftInfo.goodsPrice);
                goodsSaleLeft.setText("销量"+leftInfo.saleNum);
                // The default bitmap is set first so a recycled row does not keep showing the
                // previous goods image while the new one loads.
                goodsImgLeft.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if(!TextUtils.isEmpty(leftInfo.goodsImg)){
                    ImageLoader.getInstance().displayImage(leftInfo.goodsImg,goodsImgLeft);
                }
                // With an odd item count the last row has one item; INVISIBLE hides the right cell
                // while keeping its space in the layout.
                if(obj.size() == 2){
                    //有右边的数据
                    GoodsInfo rightInfo = obj.get(1);
                    goodsNameRight.setText(rightInfo.goodsName);
                    goodsPriceRight.setText("¥"+rightInfo.goodsPrice);
                    goodsSaleRight.setText("销量"+rightInfo.saleNum);
                    rightGoods.setVisibility(View.VISIBLE);
                    goodsImgRight.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                    if(!TextUtils.isEmpty(rightInfo.goodsImg)){
                        ImageLoader.getInstance().displayImage(rightInfo.goodsImg,goodsImgRight);
                    }
                    // The listener is reassigned on every bind so clicks follow the row currently
                    // bound, not an earlier one.
                    rightGoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShoppingGoodsActivity.startShoppingGoodsActivity(ShoppingShopActivity.this,obj.get(1).id,0);
                        }
                    });

                }else{
                    rightGoods.setVisibility(View.INVISIBLE);
                }

                leftGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //商品详情界面
                        ShoppingGoodsActivity.startShoppingGoodsActivity(ShoppingShopActivity.this,obj.get(0).id,0);
                    }
                });

            }
        };
        xListView.setAdapter(shopAdapter);
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The three requests are independent and complete in any order; only the goods list is
        // reset here.
        loadCate();
        loadADData();
        dataList.clear();
        page = 1;
        // Goods pagination restarts at page 1 with no carried query time.
        firstQueryTime = "";
        loadGoodsInfo();
    }
    private void loadGoodsInfo(){
        CustomApplication.getAppUserSharedPreferences().getString("cityName", "");
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        CustomApplication.getAppUserSharedPreferences().getString("lat", "");
        CustomApplication.getAppUserSharedPreferences().getString("lon", "");
        final ProductListRequestObject requestObject = new ProductListRequestObject();
        PaginationBaseObject baseObject = new PaginationBaseObject();
        baseObject.setFirstQueryTime(firstQueryTime);
        baseObject.setPage(page);
        // Ten goods are requested per page.
        baseObject.setRows(10);
        requestObject.setPagination(baseObject);
        ProductListRequestParam param = new ProductListRequestParam();
        param.setCitycode(cityCode);
        // Fixed filter values are sent alongside the city code read from preferences.
        param.setRecommend("1");
        param.setState("1");
        param.setIsManage("0");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject data) {
                // The server's query time is kept for the next page request.
                firstQueryTime = data.getFirstQueryTime();
                List<ProductListResponseParam> recordList = data.getRecordList();
                for(ProductListResponseParam param :recordList){
                    // The price is converted to float, and the sale count becomes text through
                    // string concatenation.
                    GoodsInfo goodsInfo = new GoodsInfo(param.getGoodsid(),param.getName(),param.getImg(),param.getPrice().floatValue(),""+param.getSalenum());
                    dataList.add(goodsInfo);
                }
                // Regroups the full dataList into pairs and refreshes the list.
                notifyDataSetChanged();
                // Both stop calls are made because the same callback serves both refresh and
                // load-more.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
            @Override
            public void onError(ProductListResponseObject errorData) {
                // Stopping both indicators keeps the list from staying stuck in a loading state
                // after a failed request.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        });
    }
    /**
     * Pairs dataList into rows of two. For example, with 5 items: i = 5 / 2 = 2, and 5 − 4 = 1 > 0
     * makes i = 3, giving rows [0,1], [2,3] and [4].
     */
    private void notifyDataSetChanged(){
        shopList.clear();
        int size = dataList.size();
        int i = size / 2;
        if(dataList.size() - i*2 > 0){
            i++;
        }
        for(int j = 0;j<i;j++){
            List<GoodsInfo> goodsInfoList = new LinkedList<>();
            // k stops at size, so the final row of an odd count gets a single item.
            for(int k = j * 2 ; k <(j+1) * 2 && k < size ; k++){
                goodsInfoList.add(dataList.get(k));
            }
            shopList.add(goodsInfoList);
        }
        shopAdapter.notifyDataSetChanged();
    }
    @Override
    public void onLoadMore() {
        // Only the page advances; firstQueryTime from the last response is sent unchanged.
        page = page + 1;
        loadGoodsInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the carousel timer while the activity is not visible.
        bannerView.stopAutoPlay();
    }

    /**
     * A flat view model for one goods cell, copied out of each product record.
     */
    private class GoodsInfo{
        String id;
        String goodsName;
        String goodsImg;
        float goodsPrice;
        /**
         * The sale count is stored as display text, already converted from the record.
         */
        String saleNum;

        GoodsInfo(String id,String goodsName,String goodsImg,float goodsPrice,String saleNum){
            this.id = id;
            this.goodsName = goodsName;
            this.goodsImg = goodsImg;
            this.goodsPrice = goodsPrice;
            this.saleNum = saleNum;
        }

    }
    /**
     * 加载首页轮播图
     */
    private void loadADData(){
        // Ads are requested for the city saved in user preferences.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        AdRequestObject requestObject = new AdRequestObject();
        AdRequestParam requestParam = new AdRequestParam();
        //广告位置：0：首页；1本地生活；2本地商城；3商圈；4回收；5求职招聘；6 我的金币
        requestParam.setPosition("2");
        requestParam.setCitycode(cityCode);
        requestObject.setParam(requestParam);
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1005", new HttpTool.HttpCallBack<AdListResponseObject>() {
            @Override
            public void onSuccess(AdListResponseObject data) {
                // Replaces any previous ads rather than appending to them.
                bannerList.clear();
                List<AdListResponseParam> recordList = data.getAdList();
                bannerList.addAll(recordList);
                // With no ads, the banner is hidden entirely and no adapter is built.
                if(!bannerList.isEmpty()){
                    initBannerViewPager();
                    bannerView.setVisibility(View.VISIBLE);
                }else{
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(AdListResponseObject errorData) {

            }

        });
    }
    /**
     * 加载菜单列表
     */
    private void loadCate() {
        ShopGoodsTypeRequestObject requestObject = new ShopGoodsTypeRequestObject();
        ShopGoodsTypeRequestParam requestParam = new ShopGoodsTypeRequestParam();
        //类型（1：商城；2：优惠券）

        requestParam.setType("1");
        // Only mall categories are requested, as set by the type above.
        requestObject.setParam(requestParam);
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1025", new HttpTool.HttpCallBack<ShopGoodsTYpeListResponseObject>() {

            @Override
            public void onSuccess(ShopGoodsTYpeListResponseObject data) {
                // Replaces the category list, then rebuilds all menu pages and dots from it.
                menuList.clear();
                List<ShopGoodsTypeListResponseParam> recordList = data.getRecordList();
                menuList.addAll(recordList);

                loadMenu();
            }

            @Override
            public void onError(ShopGoodsTYpeListResponseObject errorData) {

            }
        });
    }

}
