/*
 * Lists the goods of one shop category, named by the "type" argument, in pages of ten, and lets
 * the user change quantities in the shop cart held by CustomApplication. onCreate reads the
 * arguments and builds the adapter, and onCreateView attaches it, wires the refresh and load
 * listeners and calls onRefresh for the first page. Paging lives in the page and firstQueryTime
 * fields: onLoad increments page before loading and onError rolls it back. Cart buttons act only
 * while state is 1, and every cart change redraws the list and sends a broadcast so other parts of
 * the app can react.
 */
package com.evlavik.xiaozhao.fragments.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
 * Use the {@link FoodGoodsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FoodGoodsFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    /**
     * Argument keys used by newInstance to write and by onCreate to read.
     */
    private static final String ARG_PARAM1 = "shopId";
    private static final String ARG_PARAM2 = "type";
    private static final String ARG_PARAM3 = "state";

    private String shopId;
    private String type;
    /**
     * The cart buttons act only when this equals 1; any other value, including the default 0 when
     * no arguments were given, makes them return without changes.
     */
    private int state;

    private RefreshLayout refreshLayout;
    private ListView listView;

    private HttpTool httpTool;

    /**
     * Rows of the list; cleared on refresh and appended to by each successful response.
     */
    private ArrayList<GoodsInfo> dataList;
    private CustomBaseAdapter<GoodsInfo> adapter;

    /**
     * Server-supplied query time sent with the next request; reset to empty on refresh.
     */
    private String firstQueryTime;
    /**
     * Requested page number; set to 1 by onRefresh, raised by onLoad and lowered again on error.
     */
    private int page;

    public FoodGoodsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FoodGoodsFragment.
     */
    public static FoodGoodsFragment newInstance(String param1, String param2, int param3) {
        FoodGoodsFragment fragment = new FoodGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shopId = getArguments().getString(ARG_PARAM1);
            type = getArguments().getString(ARG_PARAM2);
            state = getArguments().getInt(ARG_PARAM3);
        }

        httpTool = HttpTool.newInstance(getActivity());

        // The adapter is built here, before onCreateView, so the list can be given it as soon as
        // the view exists.
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_food_goods, container, false);

        refreshLayout = view.findViewById(R.id.refresh);
        listView = view.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Every new view starts from an empty list and page 1, since onRefresh clears rows and
        // paging before loading.
        onRefresh();

        return view;
    }

    private void initAdapter() {
        dataList = new ArrayList<>();

        adapter = new CustomBaseAdapter<GoodsInfo>(dataList, R.layout.fragment_food_goods_item) {
            @Override
            public void bindView(ViewHolder holder, final GoodsInfo obj) {
               View itemView = holder.getItemView();
               ImageView goodsImg = itemView.findViewById(R.id.goods_img);
               TextView goodsName = itemView.findViewById(R.id.goods_name);
                TextView goodsInfo = itemView.findViewById(R.id.goods_info);
               TextView goodsPrice = itemView.findViewById(R.id.goods_price);
               TextView moveBtn = itemView.findViewById(R.id.move);
               TextView numTv = itemView.findViewById(R.id.num);
                TextView addBtn = itemView.findViewById(R.id.add);
                TextView goodsSale = (TextView) holder.getView(R.id.goods_sale);

               goodsName.setText(obj.name);
                goodsInfo.setText(obj.info);
               // Price is shown after a yuan sign, e.g. 12.5 becomes "¥12.5".
               goodsPrice.setText("¥"+obj.price);
                goodsSale.setText(obj.sale);
                goodsSale.setVisibility(View.VISIBLE);

               // The default bitmap is set first, so a row whose image URL is empty still replaces
               // whatever image it showed before.
               goodsImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
               if (!TextUtils.isEmpty(obj.img)) {
                   ImageLoader.getInstance().displayImage(obj.img, goodsImg);
               }
               // Quantity comes from the shared cart keyed by goods id and is 0 when the cart has
               // no entry for this item.
               int num = 0;
               FoodMenuFragment.GoodsCart cart = (FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(obj.id);
               numTv.setText(num + "");
                if (cart != null) {
                    num = cart.num;
                    numTv.setText(num+"");
                }


               // The minus button is shown only when the item has a positive quantity in the cart.
               if (num > 0) {
                   moveBtn.setVisibility(View.VISIBLE);
               } else {
                   moveBtn.setVisibility(View.GONE);
               }

               moveBtn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       //休息过程中不能点餐
                       if (state != 1) {
                           return;
                       }
                       FoodMenuFragment.GoodsCart cart = (FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(obj.id);
                       // Reaching 0 removes the entry, so the cart keeps only positive quantities
                       // and the next redraw shows 0 and hides the minus button.
                       cart.num--;
                       if (cart.num == 0) {
                           CustomApplication.getShopCart().remove(obj.id);
                       }

                       sendAddFoodBroadcastReceiver();
                   }
               });

               addBtn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       //休息过程中不能点餐
                       if (state != 1) {
                           return;
                       }
                       FoodMenuFragment.GoodsCart cart = (FoodMenuFragment.GoodsCart) CustomApplication.getShopCart().get(obj.id);
                       // The first add creates an entry with quantity 1, copying id, name, image
                       // and price from the row; later adds only increment it.
                       if (cart == null) {
                           cart = new FoodMenuFragment.GoodsCart();
                           cart.num = 1;
                           cart.name = obj.name;
                           cart.img = obj.img;
                           cart.price = obj.price;
                           cart.id = obj.id;
                           CustomApplication.getShopCart().put(obj.id, cart);
                       } else {
                           cart.num++;
                       }
                       sendAddFoodBroadcastReceiver();
                   }
               });

               holder.getItemView().setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Tapping the row opens the goods detail screen for this id with the value
                       // 1.
                       ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), obj.id, 1);
                   }
               });
            }
        };

    }

    /**
     * Row model built from one response record; sale holds text already prefixed with the sales
     * label, not a number.
     */
    private class GoodsInfo {
        String id;
        float price;
        String img;
        String name;
        String info;
        String sale;

        GoodsInfo(String id, String name, String img, String info, float price, String sale) {
            this.id = id;
            this.name = name;
            this.img = img;
            this.info = info;
            this.price = price;
            this.sale = sale;
        }
    }

    @Override
    public void onRefresh() {
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        ProductListRequestObject object = new ProductListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        // A new pagination object is built for each request from the page and firstQueryTime
        // fields, with 10 rows per page.
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        object.setPagination(pagination);

        ProductListRequestParam param = new ProductListRequestParam();
        // Filters sent: state "1", isManage "0", and the shop category taken from the type
        // argument.
        param.setState("1");
        param.setIsManage("0");
        param.setShopCateid(type);
        object.setParam(param);

        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject object) {
                // The query time is kept from every successful response, even one with no records.
                firstQueryTime = object.getFirstQueryTime();
                if (object.getRecordList() != null) {
                    for (ProductListResponseParam param : object.getRecordList()) {
                        // Price is turned into a float with floatValue, and sale joins the label
                        // "销量" with the sales count.
                        dataList.add(new GoodsInfo(param.getGoodsid(), param.getName(), param.getImg(), param.getInfo(), param.getPrice().floatValue(), "销量"+param.getSalenum()));
                    }
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ProductListResponseObject object) {
                // An error undoes the page increment from onLoad so the next load asks for the
                // same page: onLoad raises 2 to 3, the error returns it to 2. Page 1 is never
                // lowered.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // The page is raised before the request; loadData sends the new value.
        page++;
        loadData();
    }

    //发送添加商品的广播
    private void sendAddFoodBroadcastReceiver() {
        // Redrawing the rows first makes the quantity and the minus button match the cart that
        // just changed.
        adapter.notifyDataSetChanged();

        Intent intent = new Intent();
        //发送添加商品的广播
        intent.setAction("com.evlavik.yudahu.fragments.home.addcart");
        getActivity().sendBroadcast(intent);
    }
}
