/*
 * Shows a paged, pull-to-refresh list of food shops, filtered by category id, shop-name search and
 * an optional sort type. Each refresh clears the list, increments a generation counter and asks
 * for page 1. Scrolling to the end asks for the next page. Requests carry the city code and
 * coordinates saved in the app's user SharedPreferences. Each response is mapped into the private
 * Shop holder and appended to one shared list that backs the adapter. A response is dropped if a
 * newer refresh started after its request was sent.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.evlavik.xiaozhao.activity.search.ShopUnKnowActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.fragments.BaseFragment;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh and load-more listener, so onRefresh and onLoad are the only entry
 * points for fetching, apart from the public loadTypeData and searchShop, which both go through
 * onRefresh.
 */
public class FoodListFragment extends BaseFragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<Shop> shopAdapter;
    private ArrayList<Shop> shopList;
    /**
     * One-based page number of the last request; onRefresh resets it to 1, onLoad increments it,
     * and a failed later page rolls it back.
     */
    private int page;
    /**
     * Counter captured by each request; any mismatch on return means the response belongs to an
     * older refresh and must not touch the list.
     */
    private int refreshGeneration;
    private HttpTool httpTool;
    /**
     * Empty for the first page of a refresh, then replaced by the value each successful response
     * returns and sent with the next page request.
     */
    private String firstQueryTime;
    private String typeId;
    private String searchStr;
    /**
     * Sort type as text; it is parsed with Integer.valueOf only when not empty, so a null or empty
     * value leaves the request's sort type unset.
     */
    private String sort;

    private static final String ARG_PARAM1 = "typeId";
    private static final String ARG_PARAM2 = "search";


    public FoodListFragment() {
    }

    /**
     * Passes the filters through the argument Bundle, which onCreate reads back into typeId and
     * searchStr.
     */
    public static FoodListFragment newInstance(String typeId, String search) {
        FoodListFragment fragment = new FoodListFragment();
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
        // The list and adapter are built here rather than in onCreateView, so the loaded rows are
        // kept when only the view is recreated.
        httpTool = HttpTool.newInstance(getActivity());
        shopList = new ArrayList<>();
        initShopAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        listView.setAdapter(shopAdapter);
        return view;
    }

    /**
     * The adapter wraps shopList directly, so adding to or clearing that list followed by
     * notifyDataSetChanged is how rows change.
     */
    private void initShopAdapter(){
        shopAdapter = new CustomBaseAdapter<Shop>(shopList,R.layout.home_shop_item) {
            @Override
            public void bindView(ViewHolder holder, final Shop obj) {
                ImageView shopImg = (ImageView) holder.getView(R.id.shop_img);
                TextView shopNameView = (TextView) holder.getView(R.id.shop_name);
                RatingBar ratingBar = (RatingBar) holder.getView(R.id.rating_bar);
                TextView saleInfoView = (TextView) holder.getView(R.id.sale_info);
                TextView addressView = (TextView) holder.getView(R.id.address);
                shopNameView.setText(obj.getShopName());
                ratingBar.setRating(obj.getShopRat());
                saleInfoView.setText(obj.getSaleInfo());
                // The stored value is treated as a distance in metres: 1500 gives
                // numberFormat(1.5) plus "km", while 800 takes the branch below and gives
                // numberFormat(800) plus "m".
                double address = obj.getAddress();
                String s = NumberFormatTool.numberFormat(address / 1000) + "km";
                if (obj.getAddress() < 1000) {
                    s = NumberFormatTool.numberFormat(obj.getAddress()) + "m";
                }
                // The default bitmap is set first so a recycled row never keeps the previous
                // shop's image while the new one loads, or when the shop has no image URL.
                shopImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.getShopImage())) {
                    ImageLoader.getInstance().displayImage(obj.getShopImage(), shopImg);
                }

                addressView.setText(s + "");

                // Both badges are set on every bind, shown for exactly "1" and hidden otherwise,
                // because rows are reused and would keep the old visibility.
                if ("1".equals(obj.getIsHavecoupon())) {
                    holder.getView(R.id.item_coupon).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.item_coupon).setVisibility(View.GONE);
                }

                if ("1".equals(obj.getIsHaveRedPackets())) {
                    holder.getView(R.id.item_redbag).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.item_redbag).setVisibility(View.GONE);
                }
                                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An isclaim of exactly "0" opens ShopUnKnowActivity with id and name in a
                        // Bundle; any other value, null included, opens FoodShopActivity.
                        if("0".equals(obj.getIsclaim())){
                            Bundle bundle = new Bundle();
                            bundle.putString("id", obj.getId());
                            bundle.putString("name", obj.getShopName());
                            go(ShopUnKnowActivity.class, bundle);
                        }else {
                            FoodShopActivity.startFoodShopActivity(getActivity(), obj.getId(), obj.getShopName());
                        }
                    }
                });
            }
        };

    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // The list is emptied and the adapter told at once, so old rows vanish before the first
        // page arrives.
        shopList.clear();
        shopAdapter.notifyDataSetChanged();
        // Bumping the generation makes any request still in flight from the last refresh or load
        // ignore its reply.
        refreshGeneration++;
        page = 1;
        firstQueryTime = "";
        loadShopData();
    }

    /**
     * Builds a request of ten rows for the current page and filters, then posts it and merges the
     * reply into shopList.
     */
    private void loadShopData() {
        SharedPreferences appUserSharedPreferences = CustomApplication.getAppUserSharedPreferences();
        String cityCode = appUserSharedPreferences.getString("cityCode", "");
        // Missing coordinates default to "0" so Double.valueOf below always gets a number string
        // when no location has been stored.
        String latitude =  appUserSharedPreferences.getString("lat", "0");
        String longitude =  appUserSharedPreferences.getString("lon", "0");
        FoodShopListRequestObject requestObject = new FoodShopListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        requestObject.setPagination(paginationBaseObject);

        FoodShopListRequestParam param = new FoodShopListRequestParam();
        param.setCitycode(cityCode);
        param.setShopname(searchStr);
        param.setCateid(typeId);
        if (!TextUtils.isEmpty(sort)) {
            param.setSorttype(Integer.valueOf(sort));
        }
        param.setLat(Double.valueOf(latitude));
        param.setLon(Double.valueOf(longitude));
        requestObject.setParam(param);

        // Generation and page are copied into finals so the callbacks can compare and roll back
        // against the values this request was sent with, not later ones.
        final int generation = refreshGeneration;
        final int requestPage = page;
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1062", new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject object) {
                if (generation != refreshGeneration) {
                    return;
                }
                // The response's query time is kept so the next page request repeats it.
                firstQueryTime = object.getFirstQueryTime();
                List<FoodShopListResponseParam> recordList = object.getRecordList();
                // Records are appended, never replacing earlier pages. The constructor order puts
                // getAddr into saleInfo and getDistance into address, and the score goes straight
                // into the rating.
                for (FoodShopListResponseParam recordBean : recordList) {
                    shopList.add(new Shop(recordBean.getShopid(),recordBean.getImg(),recordBean.getName(),
                            recordBean.getScore(),recordBean.getSalenum()+"",recordBean.getAddr(),recordBean.getDistance()
                                ,recordBean.getIsclaim(), recordBean.getIsHavecoupon(), recordBean.getIsHaveRedPackets()));
                }
                // Both indicators are cleared because the same callback serves a refresh and a
                // load-more.
                shopAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(FoodShopListResponseObject object) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Rolling back lets the next onLoad ask for the same page again: if page 3 fails,
                // page becomes 2 and the next load asks for 3. Page 1 is left as it is, since a
                // refresh resets it anyway.
                if (requestPage > 1) {
                    page = requestPage - 1;
                }
                ToastView.show(object.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * Stores the new sort and starts a full refresh, so the list restarts from page 1 with the new
     * order.
     */
    public void loadTypeData(String sort) {
        this.sort = sort;
        onRefresh();
    }

    /**
     * Replaces the name filter and refreshes; typeId and sort stay as they were.
     */
    public void searchShop(String search) {
        this.searchStr = search;
        onRefresh();
    }

    /**
     * Called by RefreshLayout when the end of the list is reached; advances the page before
     * building the request.
     */
    @Override
    public void onLoad() {
        page++;
        loadShopData();
    }

    /**
     * Row model built from each response record and read by bindView; its setters are not called
     * anywhere in this fragment.
     */
    private class Shop {
        String id;
        String shopImage;//店铺图片
        String shopName;//店铺名
        float shopRat;
        String saleNum;
        String saleInfo;
        /**
         * Distance in metres as used by bindView, despite the field name.
         */
        double address;
        String isHavecoupon;
        String isHaveRedPackets;
        private String isclaim;

        /**
         * Argument order differs from field order: isclaim comes before the two badge flags.
         */
        Shop(String id, String shopImage, String shopName, float shopRat, String saleNum, String saleInfo, double address
        , String isclaim, String isHavecoupon, String isHaveRedPackets) {
            this.id = id;
            this.shopImage = shopImage;
            this.shopName = shopName;
            this.shopRat = shopRat;
            this.saleNum = saleNum;
            this.saleInfo = saleInfo;
            this.address = address;
            this.isHavecoupon = isHavecoupon;
            this.isHaveRedPackets = isHaveRedPackets;
            this.isclaim = isclaim;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShopImage() {
            return shopImage;
        }

        public void setShopImage(String shopImage) {
            this.shopImage = shopImage;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public float getShopRat() {
            return shopRat;
        }

        public void setShopRat(float shopRat) {
            this.shopRat = shopRat;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getSaleInfo() {
            return saleInfo;
        }

        public void setSaleInfo(String saleInfo) {
            this.saleInfo = saleInfo;
        }

        public double getAddress() {
            return address;
        }

        public void setAddress(double address) {
            this.address = address;
        }

        public String getIsHavecoupon() {
            return isHavecoupon;
        }

        public void setIsHavecoupon(String isHavecoupon) {
            this.isHavecoupon = isHavecoupon;
        }

        public String getIsHaveRedPackets() {
            return isHaveRedPackets;
        }

        public void setIsHaveRedPackets(String isHaveRedPackets) {
            this.isHaveRedPackets = isHaveRedPackets;
        }

        public String getIsclaim() {
            return isclaim;
        }

        public void setIsclaim(String isclaim) {
            this.isclaim = isclaim;
        }
    }
}
