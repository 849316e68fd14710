/*
 * Shows the points-product catalog as a two-column grid, loaded ten products per page. initData
 * builds the adapter, attaches the load-more listener and requests page 1; each load-more advances
 * page and appends the next page's results. The firstQueryTime from each response is sent with
 * later pages. It is cleared, and page reset, when a details screen opened from a tile returns
 * RESULT_OK, which reloads from page 1. The title-bar action opens the exchange list for logged-in
 * users and the login screen otherwise.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.product.ProductListRequestObject;
import com.evlavik.model.request.product.ProductListRequestParam;
import com.evlavik.model.response.product.ProductListResponseObject;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.LoginActivity;
import com.evlavik.xiaozhao.adapter.BasicRecyclerAdapter;
import com.evlavik.xiaozhao.adapter.RecyclerViewHolder;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.LoadMoreRecyclerView;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城
 */
public class IntegralShoppingActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreRecyclerView invitationList;
    private BasicRecyclerAdapter<ProductListResponseParam> mAdapter;
    private List<ProductListResponseParam> invitations;
    /**
     * Value returned by the server and echoed in later page requests; left out of the request
     * while empty or null.
     */
    private String firstQueryTime;
    /**
     * Request code for details screens started from tiles; onActivityResult matches it.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Last page requested; advanced before each load-more request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_shopping);
        initView();
        initData();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(getString(R.string.integral_shopping));
        actionButton.setText(getString(R.string.exchange_list));
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);

        invitationList = (LoadMoreRecyclerView) findViewById(R.id.fi_grid_view);
    }

    private void initData() {
        invitations = new ArrayList<>();
        mAdapter = new BasicRecyclerAdapter<ProductListResponseParam>(invitations,R.layout.adapter_instegral_shopping) {
            @Override
            protected void render(RecyclerViewHolder holder, final ProductListResponseParam item, int position) {

                ImageView img = (ImageView) holder.getSubView(R.id.iv_pic_recommend);
                holder.setCircleImage(R.id.iv_pic_recommend,R.mipmap.img_default_2);
                // A product without an image URL shows the default image.
                if (TextUtils.isEmpty(item.getImg())) {
                    holder.setImage(R.id.iv_pic_recommend, R.mipmap.img_default_2);
                } else {
                    holder.setImage(R.id.iv_pic_recommend, item.getImg());
                }
                holder.setText(R.id.tv_name_recommend, item.getName());
                holder.setText(R.id.tv_saleNum_recommend, "库存：" + item.getGoodsnum());
                holder.setText(R.id.tv_price_recommend, item.getPrice()+"");

                holder.onClickItem(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Started for a result, so a successful exchange on the details screen
                        // reloads this list.
                        IntegralProductsDetailsActivity.startIntegralProductsDetailsActivity(IntegralShoppingActivity.this,item.getGoodsid(),REQUEST_CODE);

                    }
                });

            }
        };
        invitationList.setLayoutManager(new GridLayoutManager(this,2));
        invitationList.setAdapter(mAdapter);
        invitationList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment: from page 1 the next call asks for page 2, and the field already
                // holds 2.
                requestData(++page);
            }
        });
        requestData(page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            // Resets paging so the list is rebuilt from the server's first page without the old
            // query time.
            page = 1;
            firstQueryTime="";
            requestData(page);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.action:
                // The exchange list needs a logged-in member; otherwise the login screen opens
                // with request code 1005.
                if(CustomApplication.isLogin()){
                    startActivity(new Intent(IntegralShoppingActivity.this,ExchangeListActivity.class));
                }else{
                    LoginActivity.startAutoLoginActivity(IntegralShoppingActivity.this,1005);
                }
                break;
        }
    }

    /**
     * The page parameter shadows the field, so the callback's page-1 check uses the page this
     * request asked for, even if the field has moved on.
     */
    private void requestData(final int page) {
        SharedPreferences shared = CustomApplication.getAppUserSharedPreferences();
        // City code from the user preferences, empty if never stored.
        String cityCode = shared.getString("cityCode","");
        ProductListRequestObject object = new ProductListRequestObject();
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setRows(10);
        paginationBaseObject.setPage(page);
        if (!TextUtils.isEmpty(firstQueryTime)) {
            paginationBaseObject.setFirstQueryTime(firstQueryTime);
        }
        object.setPagination(paginationBaseObject);
        ProductListRequestParam param = new ProductListRequestParam();
        param.setCitycode(cityCode);
        // Fixed sort, state, type and query-type codes are sent with every page.
        param.setSorttype("7");
        param.setState("1");
        param.setType("1");
        param.setQueryType("0");
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1043", new HttpTool.HttpCallBack<ProductListResponseObject>() {
            @Override
            public void onSuccess(ProductListResponseObject response) {
                // Only an empty page calls onLoadMoreComplete; non-empty pages leave the load-more
                // state alone.
                if (response.getRecordList().isEmpty()) {
                    invitationList.onLoadMoreComplete();
                }
                mAdapter.notifyDataSetChanged();
                // Only page 1 replaces the list; later pages append. After a reload, for example,
                // page 1's ten items replace everything shown.
                if (page == 1 && invitations.size() > 0) {
                    invitations.clear();
                }
                invitations.addAll(response.getRecordList());
                mAdapter.notifyDataSetChanged();
                // Stored so the next page request can send it.
                firstQueryTime = response.getFirstQueryTime();
            }

            @Override
            public void onError(ProductListResponseObject data) {
                // Errors also call onLoadMoreComplete and show the server's message; page keeps
                // its advanced value.
                invitationList.onLoadMoreComplete();
                ToastView.show(data.getErrorMsg());
            }
        });
    }
}
