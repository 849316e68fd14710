/*
 * Paged order list for the signed-in member, filtered by two tab rows: order category (local or
 * mall) and status. Tab changes, pull-to-refresh and onCreate all go through onRefresh, which
 * resets page and firstQueryTime before calling loadData. Scrolling to the end bumps page and
 * calls loadData again. Each request remembers the tab indices it was built with, and replies for
 * tabs no longer selected are dropped. Tapping a row opens the local or the mall detail screen,
 * chosen by the current category tab.
 */
package com.evlavik.xiaozhao.activity.mine.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseObject;
import com.evlavik.model.response.goodsOrders.GoodsOrderListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.slidetab.SlidingTabView;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;
import com.evlavik.xiaozhao.view.XRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 我的订单：上面分本地/商城（pattern 0/1），下面分状态，订单列表（命令1066），点击看订单详情
 */
public class MyOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /** 订单类别：0本地 1商城 */
    private static final String[] PATTERNS = {"0", "1"};
    /** 状态：-1全部 0待支付 3已完成 9已取消 */
    private static final int[] STATES = {-1, 0, 3, 9};

    SlidingTabView slidingTabView;
    SlidingTabView slidingTabView2;
    RecyclerView mRecyclerView;
    XRefreshLayout refreshLyt;

    private BaseQuickAdapter<GoodsOrderListResponseParam, BaseViewHolder> adapter;

    /**
     * Selected tab positions, used directly as indices into PATTERNS and STATES; both start at 0,
     * matching the initial index passed to setTitles.
     */
    private int patternIndex;
    private int stateIndex;
    /**
     * 1-based page for the next request; onRefresh resets it to 1, load-more raises it, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Empty for the first page; each successful reply stores the server's value here, and the next
     * page sends it back.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        mUnbinder = ButterKnife.bind(this);
        initDefaultTitleBar();
        titleView.setText("我的订单");

        slidingTabView.setTitles(new String[]{"本地订单", "商城订单"}, 0);
        slidingTabView.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Re-selecting the tab that is already selected does not reload.
                if (patternIndex != position) {
                    patternIndex = position;
                    onRefresh();
                }
            }
        });
        slidingTabView2.setTitles(new String[]{"全部", "待支付", "已完成", "已取消"}, 0);
        slidingTabView2.setOnSlidPageChangeListener(new SlidingTabView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (stateIndex != position) {
                    stateIndex = position;
                    onRefresh();
                }
            }
        });

        refreshLyt.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<GoodsOrderListResponseParam, BaseViewHolder>(R.layout.item_my_order_list,
                new ArrayList<GoodsOrderListResponseParam>()) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsOrderListResponseParam item) {
                helper.setText(R.id.tv_order_shop, StringUtils.avoidNull(item.getShopname()));
                helper.setText(R.id.tv_order_info, "订单号：" + StringUtils.avoidNull(item.getOrderid()));
                helper.setText(R.id.tv_order_time, StringUtils.avoidNull(item.getCreateDate()));
                // A null total price is shown as ￥0.
                helper.setText(R.id.tv_order_money, "￥" + (item.getTotalPrice() == null ? "0" : item.getTotalPrice().toString()));
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request is sent; onError lowers it again so the next
                // attempt asks for the same page.
                page++;
                loadData();
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                GoodsOrderListResponseParam order = adapter.getItem(position);
                // Category "0" opens the local detail with a fixed "0" argument; the other
                // category opens the mall detail.
                if ("0".equals(PATTERNS[patternIndex])) {
                    LocalOrderInfoActivity.startLocalOrderInfoActivity(MyOrderListActivity.this, order.getOrderid(), "0");
                } else {
                    OrderInfoActivity.startOrderInfoActivity(MyOrderListActivity.this, order.getOrderid());
                }
            }
        });

        onRefresh();
    }

    /**
     * 返回
     */
    void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        // The indices are captured so the callbacks can tell whether the user switched tabs while
        // this request was in flight.
        final int requestPattern = patternIndex;
        final int requestState = stateIndex;
        UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        GoodsOrderListRequestParam param = new GoodsOrderListRequestParam();
        // If no user is stored, an empty member id is sent instead of failing.
        param.setMemberid(member == null ? "" : member.getMemberId());
        param.setPattern(PATTERNS[patternIndex]);
        // Index 0 maps to -1 (全部), which leaves state unset so no status filter is sent.
        if (STATES[stateIndex] != -1) {
            param.setState(String.valueOf(STATES[stateIndex]));
        }
        GoodsOrderListRequestObject requestObject = new GoodsOrderListRequestObject();
        requestObject.setPagination(pagination);
        requestObject.setParam(param);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1066", new HttpTool.HttpCallBack<GoodsOrderListResponseObject>() {
            @Override
            public void onSuccess(GoodsOrderListResponseObject data) {
                // The refresh spinner stops even when the reply is then discarded.
                refreshLyt.setRefreshing(false);
                // For example, a request sent on 本地/全部 that returns after the user switched to 商城
                // is dropped, and the newer request fills the list.
                if (requestPattern != patternIndex || requestState != stateIndex) {
                    return;
                }
                firstQueryTime = data.getFirstQueryTime();
                List<GoodsOrderListResponseParam> list = data.getOrderList() == null
                        ? new ArrayList<GoodsOrderListResponseParam>() : data.getOrderList();
                // Page 1 replaces the whole list; later pages append to it.
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Load-more ends once the shown count reaches totalCount; with 10 rows per page
                // and totalCount 23, it ends after the third page (10 + 10 + 3).
                if (adapter.getData().size() >= data.getTotalCount()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(GoodsOrderListResponseObject data) {
                refreshLyt.setRefreshing(false);
                // The rollback applies only to a later page of the tabs still selected; a failed
                // first page leaves page at 1.
                if (page > 1 && requestPattern == patternIndex && requestState == stateIndex) {
                    page--;
                }
                adapter.loadMoreFail();
                ToastView.show(data.getErrorMsg());
            }
        });
    }
}
