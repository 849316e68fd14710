/*
 * Lists income entries for one shop, payment type and date range as a paged list with
 * pull-to-refresh and load-more. A caller puts shopId, startTime, endTime and payType into an
 * Intent and calls startEntryRecordActivity. onCreate reads those extras once and sends them
 * unchanged with every request. Paging works through page and firstQueryTime: refresh resets them,
 * load-more increments page, an error rolls page back, and a success stores the returned
 * firstQueryTime. The end of the data is found by comparing the number of loaded rows with the
 * server's total count, which also appears in the header line.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.income.ShopIncomeListRequestObject;
import com.evlavik.model.request.income.ShopIncomeListRequestParam;
import com.evlavik.model.response.income.ShopIncomeListResponseObject;
import com.evlavik.model.response.income.ShopIncomeListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家入账记录：某支付方式（0微信 1支付宝 2小找）在时间段内已完成订单的入账（命令1171）
 */
public class EntryRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the launching intent's extras. Each one is null if the caller did not supply it.
     */
    private String shopId;
    private String startTime;
    private String endTime;
    private String payType;

    private SwipeRefreshLayout refreshLayout;
    private TextView tvCount;
    private BaseQuickAdapter<ShopIncomeListResponseParam, BaseViewHolder> adapter;

    private int page = 1;
    private String firstQueryTime = "";

    /**
     * intent里带shopId、startTime、endTime、payType
     */
    public static void startEntryRecordActivity(Context context, Intent intent) {
        // Sets this activity as the target of the caller's intent, so the extras the caller
        // already added are delivered.
        intent.setClass(context, EntryRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_record);
        shopId = getIntent().getStringExtra("shopId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        payType = getIntent().getStringExtra("payType");
        initDefaultTitleBar();
        // The title gets the payment name as a prefix. An unknown payType leaves only "入账记录".
        titleView.setText(payTypeName() + "入账记录");

        tvCount = (TextView) findViewById(R.id.tv_entry_count);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_entry);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ShopIncomeListResponseParam, BaseViewHolder>(R.layout.item_entry_record,
                new ArrayList<ShopIncomeListResponseParam>()) {
            @Override
            protected void convert(BaseViewHolder helper, ShopIncomeListResponseParam item) {
                helper.setText(R.id.tv_entry_order, "订单号：" + StringUtils.avoidNull(item.getOrderId()));
                helper.setText(R.id.tv_entry_info, StringUtils.avoidNull(item.getInfo()));
                helper.setText(R.id.tv_entry_time, StringUtils.avoidNull(item.getCreatedate()));
                // The money value is joined after "+" without number formatting.
                helper.setText(R.id.tv_entry_money, "+" + item.getMoney());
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

        onRefresh();
    }

    /**
     * Maps the payment code to a display name: "0" WeChat, "1" Alipay, "2" 小找. Any other value,
     * including null, gives an empty string.
     */
    private String payTypeName() {
        if ("0".equals(payType)) {
            return "微信";
        } else if ("1".equals(payType)) {
            return "支付宝";
        } else if ("2".equals(payType)) {
            return "小找支付";
        }
        return "";
    }

    @Override
    public void onRefresh() {
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        ShopIncomeListRequestParam param = new ShopIncomeListRequestParam();
        param.setShopId(shopId);
        param.setPayType(payType);
        param.setStartDate(startTime);
        param.setEndDate(endTime);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setRows(10);
        // Empty on the first page. Later pages carry the value returned by the previous response.
        pagination.setFirstQueryTime(firstQueryTime);
        ShopIncomeListRequestObject request = new ShopIncomeListRequestObject();
        request.setPagination(pagination);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1171", new HttpTool.HttpCallBack<ShopIncomeListResponseObject>() {
            @Override
            public void onSuccess(ShopIncomeListResponseObject result) {
                refreshLayout.setRefreshing(false);
                firstQueryTime = result.getFirstQueryTime();
                // The header is rewritten on each successful page with the date range and the
                // server's total count. A null bound shows as empty.
                tvCount.setText(StringUtils.avoidNull(startTime) + " 至 " + StringUtils.avoidNull(endTime)
                        + "  共" + result.getTotalCount() + "笔");
                List<ShopIncomeListResponseParam> list = result.getRecordList() == null
                        ? new ArrayList<ShopIncomeListResponseParam>() : result.getRecordList();
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // Ends load-more once the loaded rows reach totalCount. With 23 entries, loading
                // goes on after 10 and 20 rows and ends at 23. With a total of 0 it ends after the
                // first request.
                if (adapter.getData().size() >= result.getTotalCount()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(ShopIncomeListResponseObject result) {
                refreshLayout.setRefreshing(false);
                // Rolls back the load-more increment so a retry asks for the same page. Page 1
                // stays at 1.
                if (page > 1) {
                    page--;
                }
                adapter.loadMoreFail();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
