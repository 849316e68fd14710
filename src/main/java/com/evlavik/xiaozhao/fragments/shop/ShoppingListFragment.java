/*
 * Shows a grid of products for one parent id and one shop, filtered by the saved city code, a
 * search keyword, a category and a sort flag. Pull-to-refresh (onRefresh) resets the page to 1,
 * clears the list and the query time, and then loads. Reaching the bottom (onLoad) raises the page
 * and loads the next one. loadData and search let the host change the filters, and both restart
 * from page 1. Each successful reply appends its products and stores the query time that the next
 * page request sends. Tapping a cell opens ShoppingGoodsActivity for that product.
 */
package com.evlavik.xiaozhao.fragments.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ShoppingListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ShoppingListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.ILoadListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * The second argument is read into shopId, not into mParam2.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private HttpTool httpTool;

    private RefreshLayout refreshLayout;
    private GridView gridView;

    private ArrayList<GoodsInfo> dataList;
    private CustomBaseAdapter<GoodsInfo> adapter;
    /**
     * Page number, starting at 1; onRefresh sets it to 1 and onLoad raises it.
     */
    private int page;
    /**
     * Reset to "" on each refresh, then replaced by each reply's value so the next page request
     * can send it.
     */
    private String firstQueryTime;
    /**
     * Filters stay null until the host sets them, and they are sent as they are.
     */
    private String search;
    private String typeId;
    private String flag;
    private String shopId;
    
    public ShoppingListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShoppingListFragment.
     */
    public static ShoppingListFragment newInstance(String param1, String param2) {
        ShoppingListFragment fragment = new ShoppingListFragment();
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
            // ARG_PARAM1 becomes the parent id sent with each request, and ARG_PARAM2 becomes the
            // shop id.
            mParam1 = getArguments().getString(ARG_PARAM1);
            shopId = getArguments().getString(ARG_PARAM2);
        }

        httpTool = HttpTool.newInstance(getActivity());

        // The adapter and its list are built here rather than in onCreateView, so they outlive a
        // rebuilt view and are ready before the grid is bound.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shopping_list, container, false);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        gridView = (GridView) view.findViewById(R.id.grid);

        gridView.setAdapter(adapter);

        // This fragment acts as both the load-more listener and the refresh listener.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        initListener();

        // Loads the first page at once; this call must come after refreshLayout is looked up,
        // because onRefresh uses it.
        onRefresh();
        
        return view;
    }

    private void initAdapter() {
        dataList = new ArrayList<GoodsInfo>();
        // Each grid cell shows one product, and bindView fills its name, price, sales and image.
        adapter = new CustomBaseAdapter<GoodsInfo>(dataList, R.layout.fragment_shopping_list_item) {
            @Override
            public void bindView(ViewHolder holder, GoodsInfo data) {
                RelativeLayout goodsBarLeft = (RelativeLayout) holder.getView(R.id.goods_info_left);
                ImageView goodsImgLeft = (ImageView) holder.getView(R.id.goods_img_left);
                TextView goodsNameLeft = (TextView) holder.getView(R.id.goods_name_left);
                TextView goodsPriceLeft = (TextView) holder.getView(R.id.goods_price_left);
                TextView goodsSaleLeft = (TextView) holder.getView(R.id.goods_sale_left);

                goodsNameLeft.setText(data.goodsName);
                // For example, a price of "12.5" displays as "¥12.5", and a goodsNum of "30"
                // displays as "销量30笔".
                goodsPriceLeft.setText("¥"+data.goodsPrice);
                goodsSaleLeft.setText("销量"+data.goodsNum+"笔");

                // The default bitmap is set first, so a reused cell never keeps another product's
                // image, and a product with no URL still shows something.
                goodsImgLeft.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(data.goodsImg)) {
                    ImageLoader.getInstance().displayImage(data.goodsImg, goodsImgLeft);
                }
            }
        };
    }

    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataList, which is the same list the adapter displays.
                GoodsInfo info = dataList.get(position);
                ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), info.id, 0);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner also appears when the refresh is started from code through loadData or
        // search.
        refreshLayout.setRefreshing(true);
        page = 1;
        // Clearing the list and notifying the adapter before the request empties the grid at once.
        dataList.clear();
        adapter.notifyDataSetChanged();
        firstQueryTime = "";
        loadGoodsInfo();
    }

    @Override
    public void onLoad() {
        page++;
        loadGoodsInfo();
    }

    /**
     * Sets the category and sort flag, then reloads from page 1; any search keyword is kept.
     */
    public void loadData(String typeId, String flag) {
        this.typeId = typeId;
        this.flag = flag;
        onRefresh();
    }

    /**
     * The keyword stays in use for later refreshes and pages until it is replaced.
     */
    public void search(String keyWord) {
        search = keyWord;
        onRefresh();
    }

    private void loadGoodsInfo() {
        // This is an empty string when no city code has been saved.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode","");

        ProductListRequestObject requestObject = new ProductListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        // Ten rows per page.
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        
        ProductListRequestParam requestParam = new ProductListRequestParam();
        requestParam.setCitycode(cityCode);
        requestParam.setName(search);
        requestParam.setShopid(shopId);
        requestParam.setSorttype(flag);

        // A category of "0" is sent as null instead, and the field itself is set to null, so later
        // loads also send null. For example, loadData("0", "1") sends shopCateid null with sort
        // type "1".
        if (TextUtils.equals("0", typeId)) {
            typeId = null;
        }
        requestParam.setShopCateid(typeId);
        requestParam.setState("1");
        requestParam.setParentid(mParam1);
        requestParam.setIsManage("0");
        
        requestObject.setParam(requestParam);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043", 
                new HttpTool.HttpCallBack<ProductListResponseObject>() {
                    @Override
                    public void onSuccess(ProductListResponseObject response) {
                        // The reply's query time is stored so that the next onLoad sends it with
                        // the following page.
                        firstQueryTime = response.getFirstQueryTime();
                        for (ProductListResponseParam param : response.getRecordList()) {
                            // Price and sales count are turned into strings with ""+, since
                            // GoodsInfo holds only display strings.
                            dataList.add(new GoodsInfo(param.getGoodsid(), param.getName(), param.getImg(),
                                    ""+param.getPrice(), ""+param.getSalenum()));
                        }
                        adapter.notifyDataSetChanged();
                        // Both indicators are cleared, whichever one started the request.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(ProductListResponseObject error) {
                        // On failure the list is left as it is, and both indicators are cleared.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }
        });
    }

    /**
     * One product, held as display strings; constructor arguments come in the order id, name,
     * image URL, price, sales count.
     */
    private class GoodsInfo {
        String id;
        String goodsName;
        String goodsImg;
        String goodsPrice;
        String goodsNum;

        public GoodsInfo(String id, String goodsName, String goodsImg, String goodsPrice, String goodsNum) {
            this.id = id;
            this.goodsName = goodsName;
            this.goodsPrice = goodsPrice;
            this.goodsImg = goodsImg;
            this.goodsNum = goodsNum;
        }
    }

}
