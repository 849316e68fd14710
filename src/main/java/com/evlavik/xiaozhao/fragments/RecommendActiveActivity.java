/*
 * Shows a paged list of recommended activities for the saved city and opens the detail screen when
 * a row is tapped. onCreate builds the adapter over dataList and starts the first load through
 * onRefresh. Pull-to-refresh resets page and firstQueryTime before loading, and the load-more
 * callback increments page. loadData posts a request built from page, firstQueryTime and the
 * cityCode preference. On success it appends the results to dataList; on error it rolls the page
 * back. dataList, page and firstQueryTime are the paging state that all these calls share.
 */
package com.evlavik.xiaozhao.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.active.ActiveListRequestObject;
import com.evlavik.model.request.active.ActiveListRequestParam;
import com.evlavik.model.response.active.ActiveListResponseObject;
import com.evlavik.model.response.active.ActiveListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.citycircle.ActiveActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐活动列表
 */
public class RecommendActiveActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private List<ActiveListResponseParam> dataList;
    private CustomBaseAdapter<ActiveListResponseParam> adapter;
    /**
     * Pages count from 1: onRefresh resets the value to 1 and onLoad increments it before each
     * fetch.
     */
    private int page = 1;
    /**
     * Empty for the first page. Afterwards it holds the firstQueryTime from the last successful
     * response and is sent with the next request.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_active);
        initDefaultTitleBar();
        titleView.setText("推荐活动");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<ActiveListResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, final ActiveListResponseParam obj) {
                TextView title = holder.getView(android.R.id.text1);
                TextView info = holder.getView(android.R.id.text2);
                title.setText(StringUtils.avoidNull(obj.getTitle()));
                // avoidNull is applied to every field before it is concatenated into the info
                // line.
                info.setText("截止：" + StringUtils.avoidNull(obj.getEndDate()) + "  浏览：" + StringUtils.avoidNull(obj.getHits()) + "  投票：" + StringUtils.avoidNull(obj.getPoll()));
                // The listener is set on each bind so that the click captures this row's obj and
                // passes its activeId as the "id" extra.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecommendActiveActivity.this, ActiveActivity.class);
                        intent.putExtra("id", obj.getActiveId());
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Starts the first load so the list fills without any user action.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Clearing before the request leaves the list empty while page 1 loads; the success
        // callback then appends page 1.
        dataList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    @Override
    public void onLoad() {
        // Incremented before the request. onError decrements it again when page is above 1, so a
        // failed load-more asks for the same page next time: page 3 fails, drops back to 2, and
        // the next onLoad requests 3 again.
        page++;
        loadData();
    }

    /**
     * 活动列表（1189，推荐的）
     */
    private void loadData() {
        ActiveListRequestParam param = new ActiveListRequestParam();
        // Fixed filter values; only the area and the paging fields change between requests.
        param.setType("0");
        param.setIsRec("1");
        param.setParentId("1");
        // Falls back to an empty string when no cityCode has been stored.
        param.setAreaId(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        // Ten rows are requested per page.
        pagination.setRows(10);
        ActiveListRequestObject requestObject = new ActiveListRequestObject();
        requestObject.setParam(param);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1189", new HttpTool.HttpCallBack<ActiveListResponseObject>() {
            @Override
            public void onSuccess(ActiveListResponseObject result) {
                // Overwritten by every successful response, including the one for page 1, which
                // was requested with an empty value.
                firstQueryTime = result.getFirstQueryTime();
                // A null record list adds nothing, but the spinners below are still stopped.
                if (result.getRecordList() != null) {
                    dataList.addAll(result.getRecordList());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ActiveListResponseObject result) {
                ToastView.show(result.getErrorMsg());
                // Page 1 is never decremented, so a failed refresh leaves page at 1.
                if (page > 1) {
                    page--;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
