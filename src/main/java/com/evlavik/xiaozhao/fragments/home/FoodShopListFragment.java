/*
 * Lists shops in pages of 10 from a POST filtered by category id, search keyword, optional sort
 * type, and the city code and coordinates stored in the app's shared preferences. Pull-to-refresh,
 * loadTypeData and searchShop all go through onRefresh, which clears the list, resets the page to
 * 1 and firstQueryTime to empty, and bumps a generation counter. Pull-up onLoad only increments
 * the page before requesting. Each response appends Shop rows to the list that backs the adapter.
 * Callbacks compare the generation captured at request time and drop responses issued before the
 * latest reset, so old pages never mix into a new query.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FoodShopListFragment extends Fragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "typeId";
    private static final String ARG_PARAM2 = "search";

    /**
     * Sent as the category id; null when the fragment has no arguments.
     */
    private String typeId;          // 类别
    private String searchStr;       // 搜索关键字

    private RefreshLayout refreshLayout;    // 刷新控件
    private ListView listView;              // 列表

    private HttpTool httpTool;        // 网络请求类
    /**
     * Numeric sort type kept as a string; set only by loadTypeData and omitted from the request
     * while null or empty.
     */
    private String sort;              // 排序

    /**
     * Starts at 0, so a pull-up before any refresh requests page 1; onRefresh resets it to 1.
     */
    private int page;   // 分页
    /**
     * Incremented by each onRefresh; every request captures it, and its callbacks ignore results
     * once it has changed.
     */
    private int refreshGeneration; // 刷新批次
    /**
     * Empty after a reset, then replaced from each successful response and sent with the next page
     * request.
     */
    private String firstQueryTime; // 首次查询时间

    private ArrayList<Shop> shopList; // 商铺列表
    private CustomBaseAdapter<Shop> shopAdapter; // 商铺适配器

    public FoodShopListFragment() {
        // Required empty public constructor
    }

    /**
     * @param typeId
     * @param search
     * @return A new instance of fragment FoodShopListFragment.
     */
    public static FoodShopListFragment newInstance(String typeId, String search) {
        FoodShopListFragment fragment = new FoodShopListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, typeId);
        args.putString(ARG_PARAM2, search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getString(ARG_PARAM1);
            searchStr = getArguments().getString(ARG_PARAM2);
        }

        // 网络请求类初始化
        httpTool = HttpTool.newInstance(getActivity());

        // The list and adapter live from onCreate, so they survive view recreation and are
        // reattached in onCreateView.
        shopList = new ArrayList<Shop>();

        // 初始化适配器
        initShopAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_food_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);

        refreshLayout.setOnRefreshListener(this);   // 设置下拉刷新监听
        refreshLayout.setOnLoadListener(this);     // 设置上拉加载监听

        listView.setAdapter(shopAdapter);

        return view;
    }

    /**
     * 描    述：初始化商铺适配器.
     */
    private void initShopAdapter() {
        shopAdapter = new CustomBaseAdapter<Shop>(shopList, R.layout.home_shop_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, final Shop obj) {
                ImageView shopImg = (ImageView) holder.getView(R.id.shop_img);     // 商铺图片
                TextView shopName = (TextView) holder.getView(R.id.shop_name);    // 商铺名称
                TextView saleNum = (TextView) holder.getView(R.id.sale_num);    // 销售量
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar); // 评分
                TextView saleInfo = (TextView) holder.getView(R.id.sale_info);      // 价格信息
                TextView address = (TextView) holder.getView(R.id.address);         // 距离

                shopName.setText(obj.shopName);
                saleNum.setText("月销量：" + obj.saleNum);
                ratingBar.setRating(obj.shopRat);
                saleInfo.setText(obj.saleInfo);

                // 设置商铺图片
                shopImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.shopImage)) {
                    ImageLoader.getInstance().displayImage(obj.shopImage, shopImg);
                }

                // Distance is in meters: below 1000 it shows the formatted meters plus "m"; for
                // example, 2345 shows numberFormat(2.345) plus "km".
                String distance = NumberFormatTool.numberFormat(obj.address/1000.0) + "km";
                address.setText(obj.address < 1000? NumberFormatTool.numberFormat(obj.address) + "m" : distance);

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the shop detail screen with this row's shop id and name.
                        FoodShopActivity.startFoodShopActivity(getActivity(), obj.id, obj.shopName);
                    }
                });
            }
        };
    }

    /**
     * 描    述：下拉刷新.
     */
    @Override
    public void onRefresh() {
        // Shown explicitly because loadTypeData and searchShop call this without a user pull.
        refreshLayout.setRefreshing(true);
        shopList.clear();
        shopAdapter.notifyDataSetChanged();
        // Bumping the generation makes any request still in flight discard its result.
        refreshGeneration++;

        page = 1;   // 分页
        firstQueryTime = "";    // 首次查询时间

        loadShopData();
    }

    /**
     * 描    述：加载商铺数据.
     */
    private void loadShopData() {
        // 请求URL
        String url = "http://203.0.113.10:8080/xiaozhao_interface/do?c=1062";

        // Location comes from the user preferences; the "0" defaults keep Double.valueOf from
        // getting a missing value, and cityCode defaults to empty.
        SharedPreferences sharedPreferences = CustomApplication.getAppUserSharedPreferences();
        String cityCode = sharedPreferences.getString("cityCode", "");
        String lat = sharedPreferences.getString("lat", "0");
        String lon = sharedPreferences.getString("lon", "0");

        // 参数
        FoodShopListRequestObject requestObject = new FoodShopListRequestObject();

        // 分页
        PaginationBaseObject baseObject = new PaginationBaseObject();
        baseObject.setFirstQueryTime(firstQueryTime);
        baseObject.setPage(page);
        baseObject.setRows(10);
        requestObject.setPagination(baseObject);

        // param
        FoodShopListRequestParam param = new FoodShopListRequestParam();
        param.setCitycode(cityCode);
        param.setShopname(searchStr);
        param.setCateid(typeId);

        // The sort string must be a decimal integer, because Integer.valueOf throws
        // NumberFormatException on any other text.
        if (!TextUtils.isEmpty(sort)) {
            param.setSorttype(Integer.valueOf(sort));
        }
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));

        requestObject.setParam(param);

        final int generation = refreshGeneration;
        // Captured so the error rollback uses this request's own page even if later pull-ups have
        // moved the field.
        final int requestPage = page;
        httpTool.post(requestObject, url, new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject t) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Stored for the next page request, which sends it back with the incremented page.
                firstQueryTime = t.getFirstQueryTime();
                List<FoodShopListResponseParam> paramList = t.getRecordList();
                for (FoodShopListResponseParam shopParam : paramList) {
                    // For example, startmoney 20 and postmoney 5 give "起送¥20|配送¥5".
                    String saleInfo = "起送¥" + shopParam.getStartmoney() + "|配送¥" + shopParam.getPostmoney();
                    shopList.add(new Shop(shopParam.getShopid(), shopParam.getImg(), shopParam.getName(),
                            shopParam.getScore().floatValue(), shopParam.getSalenum() + "", saleInfo, shopParam.getDistance()));
                }

                shopAdapter.notifyDataSetChanged();
                // Both indicators are cleared because the same callback serves pull-to-refresh and
                // pull-up loads.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(FoodShopListResponseObject t) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Rolls back a failed pull-up: if onLoad moved page from 2 to 3 and the request
                // fails, page returns to 2, so the next pull-up asks for 3 again; page 1 is never
                // rolled back.
                if (requestPage > 1) {
                    page = requestPage - 1;
                }
                // 提示错误信息
                ToastView.show(t.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * 描    述：加载餐饮类别数据.
     */
    public void loadTypeData(String sort) {
        // Stores the new sort before refreshing, because loadShopData reads the field.
        this.sort = sort;
        onRefresh();
    }

    /**
     * 描    述：执行搜索操作.
     */
    public void searchShop(String newSearchStr) {
        // Replaces the keyword, then refreshes from page 1 so results for the old keyword are
        // cleared.
        this.searchStr = newSearchStr;
        onRefresh();
    }

    /**
     * 描    述：上拉加载.
     */
    @Override
    public void onLoad() {
        // Increments before the request; the error callback rolls it back on failure.
        page++;
        loadShopData();
    }

    /**
     * Row model for the adapter; address holds the distance in meters that bindView formats.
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
