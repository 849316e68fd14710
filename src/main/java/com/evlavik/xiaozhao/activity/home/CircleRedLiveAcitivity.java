/*
 * Lists who claimed the red packets on one city-circle post, found by the "id" intent extra, 20
 * rows per page with pull-to-refresh and load-more. page and firstQueryTime are shared state: a
 * refresh resets both, load-more increments page, and each response stores the server's
 * firstQueryTime, which is sent back with later pages. The header shows claimed against total from
 * each response.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.qcPackect.CirclePacketListRequestObject;
import com.evlavik.model.request.qcPackect.CirclePacketListRequestParam;
import com.evlavik.model.response.cityCircle.CirclePacketListResponseObject;
import com.evlavik.model.response.cityCircle.CirclePacketListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市圈帖子的红包领取记录：已领/总数，领取人、金额、时间（命令1144）
 */
public class CircleRedLiveAcitivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /** 城市圈帖子id */
    private String id;

    private SwipeRefreshLayout refreshLayout;
    private TextView tvCount;
    private BaseQuickAdapter<CirclePacketListResponseParam, BaseViewHolder> adapter;

    /**
     * One-based page number; it is reset on refresh and rolled back when a load-more fails.
     */
    private int page = 1;
    /**
     * Empty for the first page request, then replaced by the value in each response.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_red_live);
        // A missing extra leaves id null, and it is sent as is.
        id = getIntent().getStringExtra("id");
        initDefaultTitleBar();
        titleView.setText("红包领取记录");

        tvCount = (TextView) findViewById(R.id.tv_red_count);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_red);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CirclePacketListResponseParam, BaseViewHolder>(R.layout.item_circle_red_live,
                new ArrayList<CirclePacketListResponseParam>()) {
            @Override
            protected void convert(BaseViewHolder helper, CirclePacketListResponseParam item) {
                ImageView img = helper.getView(R.id.iv_red_img);
                GlideUtils.loadRoundImageView(item.getImgurl(), img);
                helper.setText(R.id.tv_red_name, StringUtils.avoidNull(item.getObjName()));
                helper.setText(R.id.tv_red_time, StringUtils.avoidNull(item.getCreateDate()));
                // A null money shows nothing; otherwise the amount is followed by "元".
                helper.setText(R.id.tv_red_money, item.getMoney() == null ? "" : item.getMoney() + "元");
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData();
            }
        }, recyclerView);

        // The first load goes through onRefresh, so it starts from the same reset state as a
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        CirclePacketListRequestParam param = new CirclePacketListRequestParam();
        param.setCityCircleId(id);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(20);
        CirclePacketListRequestObject request = new CirclePacketListRequestObject();
        request.setPagination(pagination);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1144", new HttpTool.HttpCallBack<CirclePacketListResponseObject>() {
            @Override
            public void onSuccess(CirclePacketListResponseObject data) {
                refreshLayout.setRefreshing(false);
                firstQueryTime = data.getFirstQueryTime();
                // Claimed count is totalNum minus lastNum; for example, 10 total with 3 left shows
                // "已领取7个，共10个".
                tvCount.setText("已领取" + (data.getTotalNum() - data.getLastNum()) + "个，共" + data.getTotalNum() + "个");
                List<CirclePacketListResponseParam> list = data.getRecordList() == null
                        ? new ArrayList<CirclePacketListResponseParam>() : data.getRecordList();
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Load-more ends once the items held reach totalCount, a figure separate from
                // totalNum; with totalCount 45, pages of 20, 20 and 5 give 45 and end it.
                if (adapter.getData().size() >= data.getTotalCount()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(CirclePacketListResponseObject data) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                // Rolls page back so the next load-more asks for the same page again; page 1 stays
                // 1.
                if (page > 1) page--;
                ToastView.show(data.getErrorMsg());
            }
        });
    }
}
