/*
 * Builds a shop home screen: a pull-to-refresh list whose header holds an ad banner and a paged
 * grid of goods categories, with recommended goods below it shown two per row. onCreateView
 * creates the shared lists, wires the views and adapter, then calls onRefresh, which sends three
 * independent HTTP posts for categories, ads and goods. Each callback refills its shared list in
 * place (menuList, bannerList, dataList) and rebuilds the matching views. loadMenu splits
 * categories into pages of eight, and notifyDataSetChanged pairs dataList into shopList rows. The
 * paging state page and firstQueryTime is shared by onRefresh, onLoadMore and the goods callbacks,
 * and onError rolls back a failed page step.
 */
package com.evlavik.xiaozhao.fragments;

import android.content.Intent;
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
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingListActivity;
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

public class ShopMallFragment extends Fragment implements XListView.IXListViewListener {
  /**
   * Argument keys written by newInstance and read back by onCreate.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";
  
  private String                     mParam1;
  private String                     mParam2;
  private XListView                  xListView;
  private BannerView                 bannerView;
  private HttpTool                   httpTool;
  private ViewPager                  viewPager;
  private RadioGroup                 pageGroup;
  /**
   * Adapter over shopList; each item is a row of one or two goods that notifyDataSetChanged
   * derives from dataList.
   */
  private CustomBaseAdapter<List<GoodsInfo>>
                                     shopAdapter;
  /**
   * One inflated grid page for each group of up to eight categories, filled by loadMenu and served
   * by GuideViewPageAdapter.
   */
  private ArrayList<View>            pagerView;
  private FrameLayout                frameLayout;
  /**
   * One-based page number sent with the goods request; onRefresh resets it to 1, onLoadMore
   * increments it, and onError decrements it only when it is above 1.
   */
  private int                        page;
  /**
   * Cleared to empty by onRefresh and replaced by the server's value after each successful goods
   * load, so later pages send back what the first page returned.
   */
  private String 					 	firstQueryTime ;
  private ArrayList<AdListResponseParam>
                                     bannerList;
  /**
   * Derived entirely from dataList and rebuilt from scratch on every notifyDataSetChanged.
   */
  private ArrayList<List<GoodsInfo>> shopList;
  private ArrayList<ShopGoodsTypeListResponseParam>
                                     menuList;
  /**
   * Flat list of goods accumulated across loaded pages; onRefresh clears it.
   */
  private List<GoodsInfo>            dataList;
  
  public static ShopMallFragment newInstance(String param1, String param2) {
    ShopMallFragment fragment = new ShopMallFragment();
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
    // Created here because onCreateView, which runs later, calls onRefresh, and every load method
    // posts through this instance.
    httpTool = HttpTool.newInstance(getActivity());
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_shopping_shop, container, false);
    // The lists are created fresh for each new view; the adapters and callbacks hold these same
    // instances, so the rest of the code clears and refills them rather than reassigning. shopList
    // must exist before initShopAdapter hands it to the adapter.
    bannerList = new ArrayList<AdListResponseParam>();
    menuList = new ArrayList<ShopGoodsTypeListResponseParam>();
    pagerView = new ArrayList<View>();
    shopList = new ArrayList<List<GoodsInfo>>();
    dataList = new ArrayList<GoodsInfo>();
    initView(view);
    initShopAdapter();
    // First load of categories, ads and goods for the new view.
    onRefresh();
    return view;
  }
  
  private void initView(View view) {
    xListView = (XListView) view.findViewById(R.id.list_view);
    // The header is inflated and added in initView, before initShopAdapter sets the list adapter.
    View headView = View.inflate(getActivity(), R.layout.shopping_shop_head, null);
    frameLayout = (FrameLayout) headView.findViewById(R.id.menu_view);
    bannerView = (BannerView) headView.findViewById(R.id.banner_view);
    viewPager = (ViewPager) headView.findViewById(R.id.view_page);
    pageGroup = (RadioGroup) headView.findViewById(R.id.view_page_item);
    xListView.addHeaderView(headView);
    xListView.setPullRefreshEnable(true);
    // Pull-down calls onRefresh and pull-up calls onLoadMore through this listener.
    xListView.setXListViewListener(this);
    xListView.setPullLoadEnable(true);
  }
  
  /**
   * Called by the ad callback each time a non-empty ad list arrives; it builds a new adapter over
   * bannerList and restarts auto play.
   */
  private void initBannerViewPager() {
    BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity(), bannerList) {
      @Override
      public View setView(final int position) {
        ImageView view = new ImageView(getActivity());
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        String img = bannerList.get(position).getAdimg();
        // Ads with an empty image URL show the app's default bitmap instead of loading.
        if (TextUtils.isEmpty(img)) {
          view.setImageBitmap(CustomApplication.getAppDefaultBitmap());
        }
        else {
          ImageLoader.getInstance().displayImage(img, view);
        }
        return view;
      }
    };
    bannerView.setDotGravity(1).setDot(R.drawable.no_selected_dot,
        R.drawable.selected_dot);
    bannerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BannerPagerAdapter.onItemClickListener() {
      @Override
      public void onClick(int position) {
        // Type "0" opens the goods page for objectid, "1" opens the food shop with objectid and
        // content, and "2" opens city circle info with objectid as the "id" extra; any other type
        // does nothing.
        AdListResponseParam param = bannerList.get(position);
        String type = param.getType();
        String shopId = param.getObjectid();
        String foodClass = param.getContent();
        if(TextUtils.equals("0", type)) {
          ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), shopId, 0);
        }
        else if(TextUtils.equals("1", type)) {
          FoodShopActivity.startFoodShopActivity(getActivity(), shopId, foodClass);
        }
        else if(TextUtils.equals("2", type)) {
          Intent intent = new Intent(getActivity(), CityCircleInfoActivity.class);
          intent.putExtra("id", shopId);
          startActivity(intent);
        }
      }
    });
    bannerView.startAutoPlay();
  }
  
  /**
   * Splits menuList into pages of eight. For example, 11 categories give 11/8 = 1 full page with 3
   * left over, so totalPage becomes 2, and since 11 > 4 the frame is two rows tall (200dp). With 3
   * categories the result is one page, one row of 100dp, and a hidden indicator.
   */
  private void loadMenu() {
    int totalNum = menuList.size();
    int totalPage = totalNum / 8;
    int leaverNum = totalNum - totalPage * 8;
    int rownum = 1;
    // Only the total count decides the height: more than four categories gives two rows of 100dp
    // each, otherwise one.
    if (totalNum > 4) {
      rownum = 2;
    }
    if (leaverNum > 0) {
      totalPage++;
    }
    int height = Utils.dip2px(getActivity(), 100.0F);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rownum * height);
    frameLayout.setLayoutParams(params);
    // loadMenu runs after every refresh, so old pages and indicator dots are removed before
    // rebuilding.
    pagerView.clear();
    pageGroup.removeAllViews();
    if (rownum == 1) {
      pageGroup.setVisibility(View.GONE);
    }
    else {
      pageGroup.setVisibility(View.VISIBLE);
    }
    for (int i = 0; i < totalPage; i++) {
      View pager = View.inflate(getActivity(), R.layout.city_food_grid, null);
      MyGridView gridView = (MyGridView) pager.findViewById(R.id.grid);
      List<ShopGoodsTypeListResponseParam> foodlist = new ArrayList<ShopGoodsTypeListResponseParam>();
      // Page i takes indices 8i up to min(8i + 8, totalNum) - 1.
      int first = 8 * i;
      for (int j = first; j < totalNum && j < first + 8; j++) {
        foodlist.add(menuList.get(j));
      }
      // The cast holds because foodlist was created as an ArrayList just above.
      initTypeGrid(gridView, (ArrayList<ShopGoodsTypeListResponseParam>) foodlist);
      // Dots are added only when there are several pages; each dot's id is its page index.
      if (totalPage > 1) {
        addTypeItem(i);
      }
      pagerView.add(pager);
    }
    GuideViewPageAdapter pageAdapter = new GuideViewPageAdapter();
    viewPager.setAdapter(pageAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Works because addTypeItem gives each RadioButton the page index as its id.
        pageGroup.check(position);
      }
      
      @Override
      public void onPageScrolled(int first, float arg1, int arg2) {}
      
      @Override
      public void onPageScrollStateChanged(int arg0) {}
    });
  }
  
  /**
   * recordList is final so the click listener can index it by grid position.
   */
  private void initTypeGrid(GridView gridView, final ArrayList<ShopGoodsTypeListResponseParam> recordList) {
    gridView.setAdapter(new CustomBaseAdapter<ShopGoodsTypeListResponseParam>(recordList,
        R.layout.home_menu_item) {
      @Override
      public void bindView(ViewHolder holder, ShopGoodsTypeListResponseParam obj) {
        ImageView imageView = (ImageView) holder.getView(R.id.menu_img);
        TextView txt = (TextView) holder.getView(R.id.menu_txt);
        txt.setText(obj.getName());
        String img = obj.getImg();
        if (!TextUtils.isEmpty(img)) {
          ImageLoader.getInstance().displayImage(img, imageView);
        }
      }
    });
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        ShopGoodsTypeListResponseParam param = recordList.get(position);
        // Opens the goods list for the tapped category, passing its category id and name.
        ShoppingListActivity.startShoppingListActivity(getActivity(), param.getCateid(), param.getName());
      }
    });
  }
  
  private void addTypeItem(int position) {
    // The RadioButton id is the page position, and page 0 starts checked so the first dot is
    // selected before any swipe.
    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
    // setMargins takes pixels, so this is a 5px left gap between dots.
    layoutParams.setMargins(5, 0, 0, 0);
    RadioButton radioButton = new RadioButton(getActivity());
    radioButton.setLayoutParams(layoutParams);
    radioButton.setId(position);
    if (position == 0) {
      radioButton.setChecked(true);
    }
    radioButton.setButtonDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vipager_doc_select));
    pageGroup.addView(radioButton);
  }
  
  /**
   * Each row holds one or two goods. The left slot always reads index 0, which is safe because
   * notifyDataSetChanged never builds an empty row. The right slot is filled only for two-item
   * rows; otherwise it is set INVISIBLE, so the left cell keeps its width.
   */
  private void initShopAdapter() {
    shopAdapter = new CustomBaseAdapter<List<GoodsInfo>>(shopList, R.layout.activity_shopping_shop_item) {
      @Override
      public void bindView(ViewHolder holder, final List<GoodsInfo> obj) {
        RelativeLayout leftLayout = (RelativeLayout) holder.getView(R.id.goods_info_left);
        RelativeLayout rightLayout = (RelativeLayout) holder.getView(R.id.goods_info_right);
        ImageView leftImg = (ImageView) holder.getView(R.id.goods_img_left);
        ImageView rightImg = (ImageView) holder.getView(R.id.goods_img_right);
        TextView leftName = (TextView) holder.getView(R.id.goods_name_left);
        TextView rightName = (TextView) holder.getView(R.id.goods_name_right);
        TextView leftPrice = (TextView) holder.getView(R.id.goods_price_left);
        TextView rightPrice = (TextView) holder.getView(R.id.goods_price_right);
        TextView leftSale = (TextView) holder.getView(R.id.goods_sale_left);
        TextView rightSale = (TextView) holder.getView(R.id.goods_sale_right);
        leftName.setText(obj.get(0).goodsName);
        leftPrice.setText("¥"+obj.get(0).goodsPrice);
        leftSale.setText("销量"+obj.get(0).saleNum);
        // The default bitmap is set first so a reused row doesn't keep the previous image while
        // loading or when the URL is empty.
        leftImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
        if (!TextUtils.isEmpty(obj.get(0).goodsImg)) {
          ImageLoader.getInstance().displayImage(obj.get(0).goodsImg, leftImg);
        }
        if (obj.size() == 2) {
          GoodsInfo info = obj.get(1);
          rightName.setText(info.goodsName);
          rightPrice.setText("¥"+info.goodsPrice);
          rightSale.setText("销量"+info.saleNum);
          rightLayout.setVisibility(View.VISIBLE);
          rightImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
          if (!TextUtils.isEmpty(info.goodsImg)) {
            ImageLoader.getInstance().displayImage(info.goodsImg, rightImg);
          }
          rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              GoodsInfo goodsInfo = obj.get(1);
              ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), goodsInfo.id, 0);
            }
          });
        }
        else {
          rightLayout.setVisibility(View.INVISIBLE);
        }
        // Both click listeners are set on every bind so a reused row opens the goods it currently
        // shows.
        leftLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            GoodsInfo leftInfo = obj.get(0);
            ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), leftInfo.id, 0);
          }
        });
      }
    };
    xListView.setAdapter(shopAdapter);
  }
  
  /**
   * One goods entry; price is kept as a float and the sale count as a string for display.
   */
  private class GoodsInfo {
    String id;
    String  goodsName;
    String  goodsImg;
    float  goodsPrice;
    String saleNum;
    
    GoodsInfo(String id,String goodsName, String goodsImg, float goodsPrice, String saleNum) {
      this.id = id;
      this.goodsName = goodsName;
      this.goodsImg = goodsImg;
      this.goodsPrice = goodsPrice;
      this.saleNum = saleNum;
    }
  }
  
  
  @Override
  public void onRefresh() {
    // The three requests run independently, and their callbacks may arrive in any order.
    loadCate();//加载菜单
    loadADData();//加载广告
    // dataList is emptied at once, but shopList and the visible rows change only when the goods
    // request succeeds.
    dataList.clear();
    page = 1;
	// An empty firstQueryTime marks a request for the first page.
	firstQueryTime = "";
    loadGoodsInfo();
  }
  
  private void loadGoodsInfo() {
    String cityName = CustomApplication.getAppUserSharedPreferences().getString("cityName", "");
    String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
    String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "");
    String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "");
    ProductListRequestObject requestObject = new ProductListRequestObject();
    PaginationBaseObject pagination = new PaginationBaseObject();
    pagination.setFirstQueryTime(firstQueryTime);
    pagination.setPage(page);
    // Requests ten goods per page.
    pagination.setRows(10);
    requestObject.setPagination(pagination);
    ProductListRequestParam param = new ProductListRequestParam();
    param.setCitycode(cityCode);
    param.setRecommend("1");
    param.setState("1");
    param.setIsManage("0");
    requestObject.setParam(param);
    // Success appends to dataList rather than replacing it, so loaded pages accumulate until the
    // next refresh.
    httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043",
        new HttpTool.HttpCallBack<ProductListResponseObject>() {
          @Override
          public void onSuccess(ProductListResponseObject object) {
        	  	// Stores the server's query time so onLoadMore requests carry it.
        	  	firstQueryTime = object.getFirstQueryTime();
          		// A null record list adds nothing, but the list is still rebuilt and the
          		// indicators still stop.
          		if (object.getRecordList() != null) {
          			for(ProductListResponseParam param : object.getRecordList()) {
          				// The price is converted with floatValue and the sale count is turned into
          				// a string by concatenation.
          				dataList.add(new GoodsInfo(param.getGoodsid(), param.getName(), param.getImg(), param.getPrice().floatValue(), param.getSalenum()+""));
          			}
          		}
              notifyDataSetChanged();
              // Both indicators are stopped because either a refresh or a load-more could have
              // started this request.
              xListView.stopRefresh();
              xListView.stopLoadMore();
          }
          
          @Override
          public void onError(ProductListResponseObject object) {
            // Undoes the increment from onLoadMore so the next pull retries the same page; page 1
            // is never lowered.
            if (page > 1) {
              page--;
            }
            xListView.stopRefresh();
            xListView.stopLoadMore();
          }
        });
  }
  
  /**
   * Pairs dataList into rows. For example, 5 goods give 5/2 = 2 full rows plus 1 left over, so
   * there are 3 rows: [0,1], [2,3], [4].
   */
  private void notifyDataSetChanged() {
    shopList.clear();
    int totalNum = dataList.size();
    int totalPage = totalNum / 2;
    if ((dataList.size() - totalPage * 2) > 0) {
      totalPage++;
    }
    for (int i = 0; i < totalPage; i++) {
      List<GoodsInfo> goodslist = new LinkedList<ShopMallFragment.GoodsInfo>();
      for (int j = i * 2; j < (i + 1) * 2 && j < totalNum; j++) {
        goodslist.add(dataList.get(j));
      }
      shopList.add(goodslist);
    }
    shopAdapter.notifyDataSetChanged();
  }
  
  @Override
  public void onLoadMore() {
    // The page is advanced before the request; onError steps it back if the load fails.
    page++;
    loadGoodsInfo();
  }
  
  /**
   * Serves the prebuilt views in pagerView and creates none of its own.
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
      // Returning POSITION_NONE makes ViewPager treat existing pages as gone when the data
      // changes, so they are re-instantiated from pagerView.
      return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      // Pages are the views themselves, so identity comparison matches a page to its key.
      return arg0 == arg1;
    }
  }
  
  @Override
  public void onDestroyView() {
    // Auto play is stopped when the view is destroyed; the next onCreateView builds a new banner.
    bannerView.stopAutoPlay();
    super.onDestroyView();
  }
  
  /**
   * 加载广告
   */
  private void loadADData() {
    // Requests ads for position "1" in the saved city, using an empty code when none is stored.
    String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
    AdRequestObject requestObject = new AdRequestObject();
    AdRequestParam param = new AdRequestParam();
    param.setPosition("1");
    param.setCitycode(cityCode);
    requestObject.setParam(param);
    httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1005",
        new HttpTool.HttpCallBack<AdListResponseObject>() {
          @Override
          public void onSuccess(AdListResponseObject object) {
            bannerList.clear();
            List<AdListResponseParam> recordList = object.getAdList();
            bannerList.addAll(recordList);
            // The banner is hidden when the list is empty and rebuilt only when ads exist.
            if (!bannerList.isEmpty()) {
              initBannerViewPager();
              bannerView.setVisibility(View.VISIBLE);
            }
            else {
              bannerView.setVisibility(View.GONE);
            }
          }
          
          @Override
          public void onError(AdListResponseObject object) {}
        });
  }
  
  /**
   * 加载菜单
   */
  private void loadCate() {
    ShopGoodsTypeRequestObject requestObject = new ShopGoodsTypeRequestObject();
    ShopGoodsTypeRequestParam param = new ShopGoodsTypeRequestParam();
    // Requests categories of type "1".
    param.setType("1");
    requestObject.setParam(param);
    httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1025",
        new HttpTool.HttpCallBack<ShopGoodsTYpeListResponseObject>() {
          @Override
          public void onSuccess(ShopGoodsTYpeListResponseObject object) {
            menuList.clear();
            List<ShopGoodsTypeListResponseParam> recordList = object.getRecordList();
            menuList.addAll(recordList);
            // Rebuilds the category pages and indicator from the new menuList.
            loadMenu();
          }
          
          @Override
          public void onError(ShopGoodsTYpeListResponseObject object) {}
        });
  }
}
