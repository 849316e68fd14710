/*
 * Shows the logged-in distributor's completed legwork orders as a list with pull-to-refresh and
 * load-more. onRefresh resets the page to 1 and clears firstQueryTime, then calls loadData.
 * loadData builds a paged request from the stored user's legwork id. Its success callback stores
 * the server's firstQueryTime and then either replaces the adapter data (page 1) or appends to it.
 * The load-more listener increments page before loading, and onError rolls it back so the same
 * page is asked for again. onCreate ends with onRefresh, so the first load follows the same path
 * as a manual refresh.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.db.MemberLegworkOrderModel;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseObject;
import com.evlavik.model.response.legworkOrder.LegworkOrderListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送员收入明细：本人已完成的跑腿订单（状态4）及金额（命令1160）
 */
public class DistributorDetailedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    /**
     * Renders one completed order per row. Its list starts empty and is filled only from
     * loadData's success callback.
     */
    private BaseQuickAdapter<LegworkOrderListResponseParam, BaseViewHolder> adapter;

    /**
     * 1-based page number sent with each request. onRefresh resets it, load-more advances it, and
     * a failure moves it back while it is above 1.
     */
    private int page = 1;
    /**
     * Empty means a fresh query. After each success it holds the firstQueryTime returned by the
     * server, which is sent back with the next page request.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_detailed);
        initDefaultTitleBar();
        titleView.setText("收入明细");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_detailed);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<LegworkOrderListResponseParam, BaseViewHolder>(R.layout.item_distributor_detailed,
                new ArrayList<LegworkOrderListResponseParam>()) {
            @Override
            protected void convert(BaseViewHolder helper, LegworkOrderListResponseParam item) {
                helper.setText(R.id.tv_detailed_title, "订单号：" + StringUtils.avoidNull(item.getOrderId()));
                helper.setText(R.id.tv_detailed_addr, StringUtils.avoidNull(item.getLegworkaddr()) + " → " + StringUtils.avoidNull(item.getMemberaddr()));
                helper.setText(R.id.tv_detailed_time, "完成时间：" + StringUtils.avoidNull(item.getCompletedate()));
                // Prefixes the formatted total price with "+". A null price leaves the money text
                // empty instead of formatting a null.
                helper.setText(R.id.tv_detailed_money, item.getTotalprice() == null ? ""
                        : "+" + NumberFormatTool.numberFormat(item.getTotalprice()));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loading. If that request fails, onError decrements it, so a
                // failed page 2 drops back to 1 and the next load-more asks for page 2 again.
                page++;
                loadData();
            }
        }, recyclerView);

        // The initial load goes through onRefresh, so it starts from page 1 with an empty
        // firstQueryTime.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        LegworkOrderListRequestParam param = new LegworkOrderListRequestParam();
        // With no stored user info the legwork id is sent as an empty string rather than null.
        param.setLegworkid(member == null ? "" : member.getLegworkId());
        // Restricts the list to orders in the done status.
        param.setStatus(MemberLegworkOrderModel.ORDER_STATUS_DONE);
        LegworkOrderListRequestObject request = new LegworkOrderListRequestObject();
        request.setPagination(pagination);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1160", new HttpTool.HttpCallBack<LegworkOrderListResponseObject>() {
            @Override
            public void onSuccess(LegworkOrderListResponseObject obj) {
                // The spinner is stopped on both success and error.
                refreshLayout.setRefreshing(false);
                firstQueryTime = obj.getFirstQueryTime();
                List<LegworkOrderListResponseParam> list = obj.getRecordList() == null
                        ? new ArrayList<LegworkOrderListResponseParam>() : obj.getRecordList();
                // Page 1 replaces whatever is shown, which clears stale rows after a refresh.
                // Later pages append.
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // A page shorter than the 10 requested rows ends loading. For example, 23 orders
                // arrive as 10, 10 and 3, and the third page ends it. If the total is a multiple
                // of 10, one extra request returns an empty list before the end is reached.
                if (list.size() < 10) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(LegworkOrderListResponseObject obj) {
                refreshLayout.setRefreshing(false);
                // Keeps page at 1 or above when the first-page load fails.
                if (page > 1) {
                    page--;
                }
                // Also called when a page-1 refresh fails, not only on load-more.
                adapter.loadMoreFail();
                ToastView.show(obj.getErrorMsg());
            }
        });
    }
}
