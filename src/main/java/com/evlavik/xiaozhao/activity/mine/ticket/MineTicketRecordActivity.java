/*
 * Shows the signed-in user's ride records as a paged list under two tabs that send type 1 or type
 * 2 to the server, and opens the trip's detail screen when a row is tapped. The radio tab sets the
 * type and calls onRefresh, swipe-to-refresh resets to page 1, and load-more increments the page;
 * all three paths go through loadRecord. The shared page and type fields decide whether a response
 * replaces the list or is appended to it, and whether it is discarded.
 */
package com.evlavik.xiaozhao.activity.mine.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.home.DriverTicketDetailsActivity;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordUploadBean;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的乘车记录：车票订单（type=1）、拼车订单（type=2），点击看班次详情
 */
public class MineTicketRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Its spinner is stopped in both callbacks of loadRecord, including for responses that are
     * then discarded.
     */
    private SwipeRefreshLayout refreshLayout;
    private BaseQuickAdapter<MineTicketRecordBean.RecordListBean, BaseViewHolder> adapter;

    /**
     * One-based page index: reset to 1 on refresh, incremented on load-more, and stepped back
     * after a failed load-more.
     */
    private int page = 1;
    /**
     * List type sent to the server: 2 for the rb_car tab and 1 otherwise. It is compared in
     * onSuccess to detect responses from a tab the user has already left.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_ticket_record);
        initDefaultTitleBar();
        titleView.setText("乘车记录");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_ticket);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, which is filled by setNewData/addData in
        // loadRecord.
        adapter = new BaseQuickAdapter<MineTicketRecordBean.RecordListBean, BaseViewHolder>(R.layout.item_mine_ticket_record,
                new ArrayList<MineTicketRecordBean.RecordListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, MineTicketRecordBean.RecordListBean item) {
                // Route text is start city+area, an arrow, then arrival city+area, e.g. "AB → CD"
                // for start city "A", area "B", arrival "C", "D".
                helper.setText(R.id.tv_ticket_route, StringUtils.avoidNull(item.startCityName) + StringUtils.avoidNull(item.startAreaName)
                        + " → " + StringUtils.avoidNull(item.arriveCityName) + StringUtils.avoidNull(item.arriveAreaName));
                helper.setText(R.id.tv_ticket_driver, "司机：" + StringUtils.avoidNull(item.driverName) + "  "
                        + StringUtils.avoidNull(item.driverPhone) + "  " + StringUtils.avoidNull(item.carCode));
                helper.setText(R.id.tv_ticket_time, "出发时间：" + StringUtils.avoidNull(item.startTime));
                helper.setText(R.id.tv_ticket_price, "￥" + StringUtils.avoidNull(item.price));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request so the next page is fetched; onError
                // steps it back if the request fails.
                page++;
                loadRecord();
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Intent intent = new Intent(MineTicketRecordActivity.this, DriverTicketDetailsActivity.class);
                // The detail screen receives the tapped row's driverSendId under the key
                // "driverSendId".
                intent.putExtra("driverSendId", adapter.getItem(position).driverSendId);
                startActivity(intent);
            }
        });

        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        // The listener is registered first so that this check reaches onCheckedChanged, which
        // starts the first load; onCreate makes no other load call.
        rgTab.check(R.id.rb_ticket);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_car, including the ticket tab, maps to type 1.
        type = checkedId == R.id.rb_car ? 2 : 1;
        // Switching tabs restarts from page 1, so the new tab's first page replaces the old rows.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRecord();
    }

    private void loadRecord() {
        // Captures the type at send time. For example, if the user switches from 1 to 2 before the
        // reply arrives, requestType is 1 and type is 2, so onSuccess drops the reply.
        final int requestType = type;
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        // Pages hold 10 rows.
        pagination.setRows(10);
        MineTicketRecordUploadBean.ParamBean param = new MineTicketRecordUploadBean.ParamBean();
        param.type = type;
        MineTicketRecordUploadBean request = new MineTicketRecordUploadBean();
        request.setPagination(pagination);
        request.param = param;
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1180", new HttpTool.HttpCallBack<MineTicketRecordBean>() {
            @Override
            public void onSuccess(MineTicketRecordBean response) {
                // The spinner is cleared before the stale check so it stops even when the response
                // is ignored.
                refreshLayout.setRefreshing(false);
                if (requestType != type) {
                    return;
                }
                // A missing recordList is treated as an empty page.
                List<MineTicketRecordBean.RecordListBean> list = response.recordList == null
                        ? new ArrayList<MineTicketRecordBean.RecordListBean>() : response.recordList;
                // Page 1 replaces the adapter data; later pages are appended.
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Only an empty page ends load-more. A short page, such as 4 rows, still calls
                // loadMoreComplete, so one more request is needed to reach the end.
                if (list.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(MineTicketRecordBean response) {
                refreshLayout.setRefreshing(false);
                // Rolls back a failed load-more. For example, if page 3 fails, page returns to 2
                // so the next load-more asks for 3 again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                // This is called on every failure, including a failed page-1 refresh.
                adapter.loadMoreFail();
                ToastView.show(response.getErrorMsg());
            }
        });
    }
}
