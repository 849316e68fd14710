/*
 * Shows the user's saved goods (collection type "0") in a paged grid with pull-to-refresh and
 * load-more. Each server record is copied into a private GoodsInfo holder that drives the grid
 * cells. The adapter is built in onCreate and attached to the grid in onCreateView, which then
 * calls onRefresh for page 1. The fields page and queryTime carry the paging state between refresh
 * and load-more. A cell's action button posts a delete request and refreshes from page 1 on
 * success; tapping a cell clears the app-wide shop cart and opens one of two goods screens, chosen
 * by its pattern.
 */
package com.evlavik.xiaozhao.fragments.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.collects.CollectsListRequestObject;
import com.evlavik.model.request.collects.CollectsListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collects.CollectsListResponseObject;
import com.evlavik.model.response.collects.CollectsListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.shop.ProductsDetailsNewActivity;
import com.evlavik.xiaozhao.activity.shop.ShoppingGoodsActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SCGoodsFragment extends Fragment implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    private HttpTool httpTool;
    /**
     * Reassigned on each cancel call; the callbacks dismiss whatever dialog this field holds when
     * they run.
     */
    ProgressDialog progressDialog;
    private RefreshLayout refreshLayout;
    private GridView gridView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private CustomBaseAdapter<GoodsInfo> adapter;
    private ArrayList<GoodsInfo> dataList;

    /**
     * Copied from the arguments in onCreate when arguments are present.
     */
    private String mParam1;
    private String mParam2;


    /**
     * Empty for a page-1 request, then holds the server's query time from the last successful
     * load.
     */
    private String queryTime;
    private int page = 1;

    /**
     * @param param1 参数1.
     * @param param2 参数2.
     */
    public static SCGoodsFragment newInstance(String param1, String param2) {
        SCGoodsFragment fragment = new SCGoodsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SCGoodsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
        // Built here, before onCreateView, so dataList and adapter exist when initView attaches
        // the adapter and onRefresh clears the list.
        initAdapter();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scgoods, container, false);
        initView(view);
        onRefresh();
        return view;
    }

    private void initView(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh);
        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<GoodsInfo>(dataList, R.layout.fragment_scgoods_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, final GoodsInfo obj) {
                ImageView goods_img = holder.getView(R.id.goods_img);
                TextView goods_name = holder.getView(R.id.goods_name);
                TextView goods_sale = holder.getView(R.id.goods_sale);
                TextView action_bar = holder.getView(R.id.action_bar);

                // Sets the placeholder first so a reused cell never keeps an earlier image; if img
                // is empty, the placeholder stays.
                goods_img.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                goods_name.setText(obj.name);
                // Puts the sale count between a fixed prefix and suffix, so a sale of "12" shows
                // 12 in the middle.
                goods_sale.setText("销量" + obj.sale + "笔");

                action_bar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes this cell's goods id as the object to remove from the collection.
                        cancel(obj.id);
                    }
                });

                if (!TextUtils.isEmpty(obj.img)) {
                    ImageLoader.getInstance().displayImage(obj.img, goods_img);
                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The app-wide cart is cleared before either screen opens; pattern "0"
                        // opens the shopping screen with the goods id, the fixed value 1 and the
                        // send type, and any other pattern opens the product-details screen.
                        CustomApplication.getShopCart().clear();
                        if (obj.pattern.equals("0")) {
                            ShoppingGoodsActivity.startShoppingGoodsActivity(getActivity(), obj.id, 1, obj.sendType);
                        } else {
                            ProductsDetailsNewActivity.startProductsDetailsNewActivity(getActivity(), obj.id);
                        }
                    }
                });
            }
        };
    }

    private void cancel(String goodsId) {
        // ProgressDialog.show already displays the dialog; making it cancelable lets the user
        // dismiss it, which does not stop the request.
        progressDialog = ProgressDialog.show(getActivity(), "", "正在取消收藏..");
        progressDialog.setCancelable(true);
        progressDialog.show();

        CollectsDelRequestObject requestObject = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(goodsId);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                progressDialog.dismiss();
                ToastView.show("已经取消收藏");
                // A full refresh drops the removed goods and restarts paging from page 1.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject error) {
                progressDialog.dismiss();
                ToastView.show(error.getErrorMsg());
            }
        });

    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        queryTime = "";
        loadData();
    }

    private void loadData() {
        CollectsListRequestObject requestObject = new CollectsListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(queryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CollectsListRequestParam param = new CollectsListRequestParam();
        // Only collection type "0" is requested.
        param.setType("0");
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1013", new HttpTool.HttpCallBack<CollectsListResponseObject>() {
            @Override
            public void onSuccess(CollectsListResponseObject result) {
                queryTime = result.getFirstQueryTime();
                // Sale count and shop send type are turned into text by concatenation; the send
                // type is stored both as type and as sendType.
                for (CollectsListResponseParam item : result.getRecordList()) {
                    dataList.add(new GoodsInfo(item.getObjId(),
                            item.getImgurl(),
                            item.getObjName(),
                            "" + item.getSaleNum(),
                            "" + item.getShopSendType(),
                            item.getPattern(),
                            item.getShopSendType(),
                            item.getCollectionId()));
                }

                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CollectsListResponseObject error) {
                // Undoes onLoad's increment, but not below 1, so a later load-more asks for the
                // same page again.
                if (page > 1) {
                    page--;
                }
                ToastView.show(error.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });

    }

    @Override
    public void onLoad() {
        // Moves to the next page before the request; onError rolls it back if the request fails.
        page++;
        loadData();
    }

    /**
     * Flat holder for one grid cell, filled from a server record in loadData and read by bindView.
     */
    private class GoodsInfo {
        String id;
        String img;
        String name;
        String sale;
        String type;
        String pattern;
        String sendType;
        String collectionId;

        GoodsInfo(String id, String img, String name, String sale, String type, String pattern, String sendType, String collectionId) {
            this.id = id;
            this.img = img;
            this.name = name;
            this.sale = sale;
            this.type = type;
            this.pattern = pattern;
            this.sendType = sendType;
            this.collectionId = collectionId;
        }
    }

}
