/*
 * Lists the hottest topics for the saved city as a paged, pull-to-refresh list, each row showing
 * #title#, the topic info and its post count. onRefresh() clears the list and resets to page 1
 * with an empty firstQueryTime, and onLoad() advances one page. loadData() appends each returned
 * page and clears both the refresh and load-more indicators. Tapping a row opens
 * TopicDetailActivity with the topic's record id as the "id" extra.
 */
package com.evlavik.xiaozhao.activity.citycircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.topic.TopicListRequestObject;
import com.evlavik.model.request.topic.TopicListRequestParam;
import com.evlavik.model.response.topic.TopicListResponseObject;
import com.evlavik.model.response.topic.TopicListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐话题列表（最热话题）
 */
public class RecommendTopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private List<TopicListResponseParam> dataList;
    private CustomBaseAdapter<TopicListResponseParam> adapter;
    /**
     * Page numbering starts at 1; onRefresh resets it and onLoad increments it before loading.
     */
    private int page = 1;
    /**
     * Holds the value the server returned with the previous page; onRefresh empties it so page 1
     * is requested without it.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_topic);
        initDefaultTitleBar();
        titleView.setText("推荐话题");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<TopicListResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, final TopicListResponseParam obj) {
                TextView title = holder.getView(android.R.id.text1);
                TextView info = holder.getView(android.R.id.text2);
                title.setText("#" + StringUtils.avoidNull(obj.getTitle()) + "#");
                // A null topic count is shown as 0, e.g. info "abc" with no count gives "abc
                // 0篇帖子".
                info.setText(StringUtils.avoidNull(obj.getInfo()) + "  " + (obj.getTopicCount() == null ? 0 : obj.getTopicCount()) + "篇帖子");
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecommendTopicActivity.this, TopicDetailActivity.class);
                        intent.putExtra("id", obj.getRecordId());
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Loads page 1 immediately.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the new first page arrives because loadData only appends.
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

    /**
     * 话题列表（1193，type=3 最热）
     */
    private void loadData() {
        TopicListRequestParam param = new TopicListRequestParam();
        param.setType("3");
        // The city code saved in preferences is sent as areaId, or an empty string if none has
        // been saved.
        param.setAreaId(CustomApplication.getAppUserSharedPreferences().getString("cityCode", ""));
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        // 10 rows per request; each load-more sends the next page number with the last
        // firstQueryTime.
        pagination.setRows(10);
        TopicListRequestObject requestObject = new TopicListRequestObject();
        requestObject.setParam(param);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1193", new HttpTool.HttpCallBack<TopicListResponseObject>() {
            @Override
            public void onSuccess(TopicListResponseObject result) {
                // Stored so the following page request carries the value the server returned for
                // this list.
                firstQueryTime = result.getFirstQueryTime();
                if (result.getRecordList() != null) {
                    dataList.addAll(result.getRecordList());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(TopicListResponseObject result) {
                // Errors are shown as a toast and both indicators are cleared; rows already loaded
                // stay in the list.
                ToastView.show(result.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
