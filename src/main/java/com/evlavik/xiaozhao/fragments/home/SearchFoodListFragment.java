/*
 * Shows a paged, pull-to-refresh list of search results fetched from the server. The type id and
 * search text arrive through the newInstance arguments. Later, loadTypeData and searchShop can
 * replace the sort order or the search text, and each restarts from page one through onRefresh.
 * onRefresh clears the list and bumps a generation counter. loadShopData then posts one request
 * for 10 rows, and its callbacks append those rows to shopList, which the adapter built in
 * onCreate renders. onLoad advances the page for the next chunk, and replies sent before the
 * latest refresh are dropped.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.shop.ProductsDetailsNewActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.model.response.SearchInfo;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SearchFoodListFragment extends Fragment implements  RefreshLayout.ILoadListener,SwipeRefreshLayout.OnRefreshListener{
    private final static String ARG_PARAM1 = "typeId";
    private final static String ARG_PARAM2 = "search";
    private HttpTool m_HttpTool;
    private String typeId;
    private String sort;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<SearchInfo> shopAdapter;
    private ArrayList<SearchInfo> shopList;
    private String searchStr;
    /**
     * Empty for the first page. After that it holds the value the server returned, which is sent
     * back with each following page request.
     */
    private String firstQueryTime;
    /**
     * One-based page number of the latest request. onLoad increments it before sending, and
     * onError may step it back.
     */
    private int page;
    /**
     * Counts refreshes. Each request captures this value when it is sent, and a callback whose
     * captured value no longer matches is ignored. This keeps a slow reply from an older query
     * from appending to a list that has been cleared since.
     */
    private int refreshGeneration;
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

    public SearchFoodListFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both values into the argument bundle so that onCreate reads them back, also when the
     * system recreates the fragment.
     */
    public static SearchFoodListFragment newInstance(String typeId,String searchStr) {
        SearchFoodListFragment fragment = new SearchFoodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, typeId);
        args.putString(ARG_PARAM2, searchStr);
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
        m_HttpTool = HttpTool.newInstance(getActivity());
        shopList = new ArrayList<>();
        // shopList must already exist here, because the adapter is built around that list. The
        // adapter is created before any view so that onCreateView can attach it.
        initShopAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_food_list, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        listView = (ListView) view.findViewById(R.id.list_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shopList directly, and the details screen opens with the id
                // of the tapped entry.
                ProductsDetailsNewActivity.startProductsDetailsNewActivity(getActivity(),shopList.get(position).getShopid());
            }
        });
        return view;
    }
    private void initShopAdapter(){
        shopAdapter = new CustomBaseAdapter<SearchInfo>(shopList,R.layout.item_search_list) {

            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, SearchInfo obj) {

                ImageView shopImg;
                TextView shopName,saleNum,saleInfo,address;
                RatingBar ratingBar;

                shopImg = (ImageView)holder.getView(R.id.shop_img);
                shopName = (TextView)holder.getView(R.id.shop_name);
                saleNum = (TextView)holder.getView(R.id.sale_num);
                ratingBar = (RatingBar)holder.getView(R.id.rating_bar);
                saleInfo = (TextView)holder.getView(R.id.sale_info);
                address = (TextView)holder.getView(R.id.address);
                shopName.setText(obj.getName());
                // Wraps the sales count in the fixed label text around it.
                saleNum.setText("月销"+obj.getSalenum()+"笔");
                ImageView shopImgRef=(ImageView)holder.getView(R.id.shop_img);
                // Resets the image to the default bitmap first. Without this, a recycled row would
                // show the previous entry's picture while the new one loads, or keep it when this
                // entry has no image URL.
                shopImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                  if(!TextUtils.isEmpty(obj.getImg())) {
                      ImageLoader.getInstance().displayImage(obj.getImg(), shopImg);
                  }
                saleInfo.setTextColor(getResources().getColor(R.color.money));
                // This list hides the address and rating views of the shared row layout.
                address.setVisibility(View.GONE);
                ratingBar.setVisibility(View.GONE);
                saleInfo.setText(obj.getSaleInfo());
            }
        };
    }



    @Override
    public void onRefresh() {
        // The list is cleared before the request, so it stays empty while the first page loads.
        // Incrementing refreshGeneration invalidates any request still in flight.
        refreshLayout.setRefreshing(true);
        shopList.clear();
        shopAdapter.notifyDataSetChanged();
        refreshGeneration++;
        page=1;
        firstQueryTime="";
        loadShopData();
    }
    private void loadShopData() {
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        ProductListRequestObject object=new ProductListRequestObject();
        PaginationBaseObject paginationBaseObject=new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        paginationBaseObject.setRows(10);
        object.setPagination(paginationBaseObject);
        ProductListRequestParam param=new ProductListRequestParam();
        param.setCitycode(cityCode);
        param.setShopCateid(typeId);
        // Falls back to sort type "1" until loadTypeData supplies a non-empty value.
        param.setSorttype(TextUtils.isEmpty(sort) ? "1" : sort);
        param.setName(""+searchStr);
        param.setType("2");
        param.setQueryType("0");
        object.setParam(param);
        // Both values are copied into finals when the request is sent. generation is used for the
        // staleness check. requestPage lets onError roll back the page this request asked for,
        // even if onLoad has moved page since.
        final int generation = refreshGeneration;
        final int requestPage = page;
        m_HttpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject object) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Stores the server's query time for the next page request.
                firstQueryTime=object.getFirstQueryTime();
                for (ProductListResponseParam param:object.getRecordList()
                    ) {
                    // Each record becomes one SearchInfo. Its last argument is the price prefixed
                    // with the yen sign, which bindView shows in the saleInfo view.
                    shopList.add(new SearchInfo(param.getGoodsid(),param.getName(),param.getImg(),param.getSalenum(),param.getPrice(),"\u00a5"+param.getPrice()));
                }
                shopAdapter.notifyDataSetChanged();
                // Both indicators are cleared because this callback serves pull-to-refresh and
                // load-more alike.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ProductListResponseObject object) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Steps page back so that the next onLoad retries the failed page. For example, a
                // failed request for page 3 sets page to 2, and the following onLoad asks for page
                // 3 again. A failed first page leaves page at 1.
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
     * The new sort stays in effect for every later page and refresh until it is replaced.
     */
    public void loadTypeData(String sort) {
        this.sort = sort;
        onRefresh();

    }



    /**
     * Replaces the search text and reloads from page one. The text is then reused for every later
     * page.
     */
    public void searchShop(String searchStr) {
        this.searchStr = searchStr;
        onRefresh();
    }

    @Override
    public void onLoad() {
        // Moves to the next page. onError restores the previous value if this request fails.
        page++;
        loadShopData();
    }
}
