/*
 * Paged list of recommended shops for the stored city; tapping a row opens that shop. onCreate
 * sets up a BaseQuickAdapter and calls onRefresh. onRefresh resets the paging, while load-more
 * advances page; both go through loadData, which posts the request and then replaces (page 1) or
 * appends the rows. page and firstQueryTime are the shared paging state, and the firstQueryTime
 * the server returns is sent back on later pages.
 */
package com.evlavik.xiaozhao.activity.shopcity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.response.foodShop.FoodShopListResponseObject;
import com.evlavik.model.response.foodShop.FoodShopListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.FoodShopActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 推荐商家列表：本城市推荐的商家（命令1062 recommend=1），点击进店铺
 */
public class ShopTjListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView mRecyclerView;
    XRefreshLayout refreshLyt;

    private BaseQuickAdapter<FoodShopListResponseParam, BaseViewHolder> adapter;
    /**
     * Starts at 1 and goes back to 1 on refresh; firstQueryTime is emptied at the same time.
     */
    private int page = 1;
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_tj_list);
        mUnbinder = ButterKnife.bind(this);
        initDefaultTitleBar();
        titleView.setText("推荐商家");

        refreshLyt.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<FoodShopListResponseParam, BaseViewHolder>(R.layout.item_shop_tj_list,
                new ArrayList<FoodShopListResponseParam>()) {
            @Override
            protected void convert(BaseViewHolder helper, FoodShopListResponseParam item) {
                ImageView img = helper.getView(R.id.iv_tj_img);
                GlideUtils.showImg(img, item.getImg());
                helper.setText(R.id.tv_tj_name, StringUtils.avoidNull(item.getName()));
                // Minimum order, delivery fee and monthly sales, printed as the server returns
                // them.
                helper.setText(R.id.tv_tj_info, "起送¥" + item.getStartmoney() + " | 配送¥" + item.getPostmoney()
                        + " | 月售" + item.getSalenum());
                helper.setText(R.id.tv_tj_addr, StringUtils.avoidNull(item.getAddr()));
                Double distance = item.getDistance();
                // The value is divided by 1000 and shown with one decimal, so 1500 becomes
                // "1.5km"; a missing distance shows empty text.
                helper.setText(R.id.tv_tj_distance, distance == null ? "" : String.format("%.1fkm", distance / 1000));
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; onError steps it back.
                page++;
                loadData();
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                FoodShopListResponseParam shop = adapter.getItem(position);
                FoodShopActivity.startFoodShopActivity(ShopTjListActivity.this, shop.getShopid(), shop.getName());
            }
        });

        // Initial load, as page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        // Asks for 10 rows, using the stored cityCode, recommend "1" and lat/lon from preferences,
        // which default to "0".
        SharedPreferences sp = CustomApplication.getAppUserSharedPreferences();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        FoodShopListRequestParam param = new FoodShopListRequestParam();
        param.setCitycode(sp.getString("cityCode", ""));
        param.setRecommend("1");
        param.setLat(Double.valueOf(sp.getString("lat", "0")));
        param.setLon(Double.valueOf(sp.getString("lon", "0")));
        FoodShopListRequestObject requestObject = new FoodShopListRequestObject();
        requestObject.setPagination(pagination);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1062", new HttpTool.HttpCallBack<FoodShopListResponseObject>() {
            @Override
            public void onSuccess(FoodShopListResponseObject result) {
                refreshLyt.setRefreshing(false);
                // Stored so the following pages send the same value.
                firstQueryTime = result.getFirstQueryTime();
                // A null record list counts as empty, so a page-1 reply with no rows clears the
                // adapter.
                List<FoodShopListResponseParam> list = result.getRecordList() == null
                        ? new ArrayList<FoodShopListResponseParam>() : result.getRecordList();
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Fewer than 10 rows (the page size) ends load-more. Example: 7 rows end it;
                // exactly 10 allow another request, which may come back empty and end it then.
                if (list.size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(FoodShopListResponseObject result) {
                refreshLyt.setRefreshing(false);
                // Reverting page makes the next load-more retry the same page; page 1 never goes
                // below 1.
                if (page > 1) {
                    page--;
                }
                adapter.loadMoreFail();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
