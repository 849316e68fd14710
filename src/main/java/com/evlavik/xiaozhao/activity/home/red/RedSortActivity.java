/*
 * Shows a paged red packet ranking, 20 rows per request. onRefresh clears the list and resets page
 * and firstQueryTime, while onLoad advances the page; both then call loadData. loadData sends
 * type, page and firstQueryTime, appends the returned rows and stores the firstQueryTime from the
 * response for the next page request. The type comes from the intent and falls back to "0".
 */
package com.evlavik.xiaozhao.activity.home.red;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.model.RedSortRequestObject;
import com.evlavik.xiaozhao.comm.model.RedSortRequestParam;
import com.evlavik.xiaozhao.comm.model.RedSortResponseObject;
import com.evlavik.xiaozhao.comm.model.RedSortResponseParam;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包排行榜（1121）
 */
public class RedSortActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout refreshLayout;
    private List<RedSortResponseParam> dataList;
    private CustomBaseAdapter<RedSortResponseParam> adapter;
    private String type;
    /**
     * One-based page number; reset to 1 on refresh and incremented before each load-more request.
     */
    private int page = 1;
    /**
     * Empty for the first page, then replaced by the value each response returns, which the next
     * page request sends back.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_sort);
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "0";
        }
        initDefaultTitleBar();
        titleView.setText("排行榜");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        ListView listView = (ListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<RedSortResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, RedSortResponseParam obj) {
                TextView name = holder.getView(android.R.id.text1);
                TextView money = holder.getView(android.R.id.text2);
                // Rank is the row position plus one, e.g. position 0 shows "第1名"; because pages
                // are appended in order, this stays correct across pages.
                name.setText("第" + (holder.getItemPosition() + 1) + "名  " + StringUtils.avoidNull(obj.getMemberName()));
                money.setText("¥" + NumberFormatTool.floatFormat(obj.getMoney()));
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request so old rows are not mixed with the first page of
        // new results.
        dataList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        page++;
        loadData();
    }

    private void loadData() {
        RedSortRequestObject requestObject = new RedSortRequestObject();
        RedSortRequestParam param = new RedSortRequestParam();
        param.setType(type);
        requestObject.setParam(param);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setRows(20);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1121", new HttpTool.HttpCallBack<RedSortResponseObject>() {
            @Override
            public void onSuccess(RedSortResponseObject result) {
                // Stored on every success, including pages after the first.
                firstQueryTime = result.getFirstQueryTime();
                if (result.getRecordList() != null) {
                    dataList.addAll(result.getRecordList());
                }
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because either a pull-to-refresh or a load-more may
                // have started this request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(RedSortResponseObject result) {
                // On failure the list keeps whatever rows it already had.
                ToastView.show(result.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
