/*
 * Shows reward totals and a paged list of reward records, and starts a withdrawal of the amount
 * not yet withdrawn. onRefresh resets paging and calls loadReward, and the adapter's load-more
 * listener advances the page and calls it again. Each successful response updates the three totals
 * and either replaces or extends the list, then ends or completes load-more by comparing the
 * loaded count with the total count. notMoney holds the last reported withdrawable amount and
 * gates the withdraw button. Any return from the withdraw screen triggers a full refresh.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.consume.RewardListRequestObject;
import com.evlavik.model.request.consume.RewardListRequestParam;
import com.evlavik.model.response.consume.RewardListResponseObject;
import com.evlavik.model.response.consume.RewardListResponseParam;
import com.evlavik.model.response.consume.RewardResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

/**
 * 我的奖励：总收入、未提现、已提现，奖励记录，提现（奖励提现type=0）
 */
public class MyRewardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The request code for the withdraw screen. Any result with this code reloads the page,
     * whatever the resultCode.
     */
    private static final int REQUEST_WITHDRAW = 1;

    private SwipeRefreshLayout refreshLayout;
    private TextView tvTotal;
    private TextView tvNot;
    private TextView tvRemove;
    private BaseQuickAdapter<RewardResponseParam, BaseViewHolder> adapter;

    private int page = 1;
    private String firstQueryTime = "";
    /** 未提现金额 */
    private double notMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);
        initDefaultTitleBar();
        titleView.setText("我的奖励");

        tvTotal = (TextView) findViewById(R.id.tv_total_money);
        tvNot = (TextView) findViewById(R.id.tv_not_money);
        tvRemove = (TextView) findViewById(R.id.tv_remove_money);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_reward);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<RewardResponseParam, BaseViewHolder>(R.layout.item_my_reward, new ArrayList<RewardResponseParam>()) {
            @Override
            protected void convert(BaseViewHolder helper, RewardResponseParam item) {
                helper.setText(R.id.tv_reward_title, item.getTitle());
                helper.setText(R.id.tv_reward_info, item.getShopName() + " " + item.getInfo());
                helper.setText(R.id.tv_reward_time, item.getCreateTime());
                // A type of "2" gets a "-" prefix and every other type gets "+". For example,
                // money 5 with type "2" shows as "-5".
                helper.setText(R.id.tv_reward_money, ("2".equals(item.getType()) ? "-" : "+") + item.getMoney()); // type 2 支出
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. onError moves it back if the request
                // fails.
                page++;
                loadReward();
            }
        }, recyclerView);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The adapter is not cleared here. A successful page 1 response replaces its data through
        // setNewData.
        page = 1;
        firstQueryTime = "";
        loadReward();
    }

    private void loadReward() {
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setRows(10);
        pagination.setFirstQueryTime(firstQueryTime);
        RewardListRequestObject requestObject = new RewardListRequestObject();
        requestObject.setPagination(pagination);
        requestObject.setParam(new RewardListRequestParam());
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1103", new HttpTool.HttpCallBack<RewardListResponseObject>() {
            @Override
            public void onSuccess(RewardListResponseObject result) {
                // The spinner is stopped first so the early return below still stops it.
                refreshLayout.setRefreshing(false);
                firstQueryTime = result.getFirstQueryTime();
                RewardListResponseParam record = result.getRecord();
                // With no record, load-more is ended and the totals and list keep their previous
                // values.
                if (record == null) {
                    adapter.loadMoreEnd();
                    return;
                }
                notMoney = record.getNotMoney();
                tvTotal.setText(String.valueOf(record.getTotalMoney()));
                tvNot.setText(String.valueOf(notMoney));
                tvRemove.setText(String.valueOf(record.getRemoveMoney()));
                // Page 1 replaces the list, and a null list on page 1 becomes an empty list. Later
                // pages append and skip a null list.
                if (page == 1) {
                    adapter.setNewData(record.getList() == null ? new ArrayList<RewardResponseParam>() : record.getList());
                } else if (record.getList() != null) {
                    adapter.addData(record.getList());
                }
                // With totalCount 23, two pages give 20 items, so load-more completes and can fire
                // again. A third page brings 23 items, so load-more is ended.
                if (adapter.getData().size() >= result.getTotalCount()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(RewardListResponseObject result) {
                refreshLayout.setRefreshing(false);
                // Moving the page back lets the next load-more retry the same page.
                if (page > 1) {
                    page--;
                }
                adapter.loadMoreFail();
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_withdraw) {
            // Zero or a negative amount shows a toast instead of opening the withdraw screen.
            if (notMoney <= 0) {
                ToastView.show("暂无可提现的奖励");
                return;
            }
            Intent intent = new Intent(this, RewardWithdrawActivity.class);
            intent.putExtra("money", notMoney);
            // The withdraw screen receives the current notMoney as a double extra and type 0.
            intent.putExtra("type", 0);
            startActivityForResult(intent, REQUEST_WITHDRAW);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This also runs when the withdrawal was cancelled, so the totals are reloaded either way.
        if (requestCode == REQUEST_WITHDRAW) {
            onRefresh();
        }
    }
}
