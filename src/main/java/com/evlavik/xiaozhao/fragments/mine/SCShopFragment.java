/*
 * Shows a paged, pull-to-refresh list of the user's collected shops, each of which can be opened
 * or un-collected. onCreate creates the HTTP helper, the backing list and its adapter, and
 * onCreateView attaches the views to that adapter and starts a refresh at once. onRefresh empties
 * the list and asks for page 1, and onLoad asks for the next page; both go through loadData, whose
 * callback appends rows and stops both spinners. Cancelling a collection posts a delete request
 * and, on success, runs a full refresh so the list is rebuilt from the server.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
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
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SCShopFragment extends Fragment  implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    public SCShopFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the two strings in the argument bundle so that onCreate can read them back, even
     * after the system recreates the fragment through the empty constructor.
     */
    public static SCShopFragment newInstance(String param1, String param2) {
        SCShopFragment fragment = new SCShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter and its list must be built here, because onCreateView later attaches the adapter
     * in initView and clears the list in onRefresh; both would find null fields if this ran
     * afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        httpTool = HttpTool.newInstance(getActivity());
        initShopAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_scshop, container, false);

        initView(view);
        onRefresh();
        return view;
    }


    /**
     * Registers this fragment for both gestures: pulling down calls onRefresh, and reaching the
     * list end calls onLoad.
     */
    private  void initView(View v){
        refreshLayout = (RefreshLayout)v.findViewById(R.id.refresh);
        listView = (ListView)v.findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }


    private HttpTool httpTool;
    private RefreshLayout refreshLayout;
    private ListView listView;
    /**
     * A 1-based page number sent with each list request; onLoad raises it and a failed load lowers
     * it again.
     */
    private int page = 1;
    /**
     * The first-query time from the last response; it is empty after a refresh and is sent back
     * with each later page request.
     */
    private String queryTime;

    private  CustomBaseAdapter<Shop> adapter;
    private ArrayList<Shop> dataList;

    /**
     * The list is cleared and the adapter notified before the fetch, so old rows vanish while page
     * 1 loads. For example, with pages 1 to 3 shown, a refresh empties the list, resets page to 1
     * and queryTime to empty, and requests ten rows.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        queryTime = "";
        loadData();
    }

    /**
     * Posts a collects-list request with type "1", 10 rows per page, and the current page and
     * queryTime. The callback only appends rows, so clearing the list is left to onRefresh.
     */
    private  void loadData(){
        CollectsListRequestObject requestObject = new CollectsListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(queryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        CollectsListRequestParam param = new CollectsListRequestParam();
        param.setType("1");
        requestObject.setParam(param);
        httpTool.post(requestObject,
                "http://203.0.113.10:8080/xiaozhao_interface/do?c=1013",
                new HttpTool.HttpCallBack<CollectsListResponseObject>() {
                    @Override
                    public void onSuccess(CollectsListResponseObject object) {
                        queryTime = object.getFirstQueryTime();
                        for(CollectsListResponseParam  param : object.getRecordList()){
                            // Turns each record into a display-ready Shop. A start money of 20 and
                            // a delivery fee of 5 give the info text 起送¥20|配送¥5.
                            dataList.add(new Shop(param.getObjId(), param.getImgurl(),param.getObjName(),param.getScore().floatValue(),""+param.getSaleNum(),"起送¥"+param.getStartmoney()+"|配送¥"+param.getPostmoney()));
                        }
                        adapter.notifyDataSetChanged();
                        // Both flags are reset because this one callback serves both a pull
                        // refresh and a load-more.
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);

                    }

                    @Override
                    public void onError(CollectsListResponseObject object) {
                        // Undoes onLoad's increment so that the next load-more retries the same
                        // page. A failure on page 3 leaves page at 2, and the next onLoad asks for
                        // 3 again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        ToastView.show(object.getErrorMsg());
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);

                    }
                });
    }
    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    /**
     * The adapter is given dataList itself, so the later add and clear calls on that list are what
     * it shows after notifyDataSetChanged.
     */
    private void initShopAdapter(){

        dataList = new ArrayList<>();

        adapter = new CustomBaseAdapter<Shop>(dataList,R.layout.fragment_scshop_item) {
            @Override
            public void bindView(ViewHolder holder, final Shop obj) {
                ImageView shopImg = holder.getView(R.id.shop_img);
                TextView  shop_name = holder.getView(R.id.shop_name);
                TextView  sale_num = holder.getView(R.id.sale_num);
                RatingBar  rating_bar = holder.getView(R.id.rating_bar);
                TextView  sale_info = holder.getView(R.id.sale_info);
                TextView  cancel_action = holder.getView(R.id.cancel_action);

                shop_name.setText(obj.shopName);
                sale_num.setText("月销量：" + obj.saleNum);
                rating_bar.setRating(obj.shopRat);
                sale_info.setText(obj.saleInfo);

                cancel_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel(obj.id);
                    }
                });
                // The default bitmap is set first, so a row with an empty image URL still shows a
                // placeholder.
                shopImg.setImageBitmap(CustomApplication.getAppDefaultBitmap());
                if (!TextUtils.isEmpty(obj.shopImage)){
                    ImageLoader.getInstance().displayImage(obj.shopImage, shopImg);
                }
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodShopActivity.startFoodShopActivity(getActivity(),obj.id,obj.shopName);
                    }
                });
            }
        };
    }

    ProgressDialog progressDialog;

    /**
     * Shows a cancelable progress dialog and posts a collects-delete request for objId. The dialog
     * is dismissed whether the request succeeds or fails.
     */
    private void cancel(String objId){

        progressDialog = ProgressDialog.show(getActivity(), "", "正在取消收藏..");
        progressDialog.setCancelable(true);
        progressDialog.show();
        CollectsDelRequestObject object = new CollectsDelRequestObject();
        CollectsDelRequestParam param = new CollectsDelRequestParam();
        param.setObjectid(objId);
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1012", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject obj) {
                progressDialog.dismiss();
                ToastView.show("已经取消收藏");
                // Reloads from page 1 rather than removing the row locally, so the list follows
                // the server's state.
                onRefresh();
            }

            @Override
            public void onError(ResponseBaseObject obj) {
                progressDialog.dismiss();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }

    /**
     * A row model whose sale count and delivery info are already formatted strings, so bindView
     * only has to set text.
     */
    private class Shop {


        Shop(String id, String shopImage, String shopName, float shopRat, String saleNum, String saleInfo) {
            this.id = id;
            this.shopImage = shopImage;
            this.shopName = shopName;
            this.shopRat = shopRat;
            this.saleNum = saleNum;
            this.saleInfo = saleInfo;
        }

        String id;
        String shopImage;
        String shopName;
        float shopRat;
        String saleNum;
        String saleInfo;
    }

}
