/*
 * Shows a paged list of service directory entries from request code 1204 with the default query
 * type, and tapping an entry dials its phone number. onCreate builds the adapter over dataList and
 * starts the first load through onRefresh. onRefresh resets page to 1 and firstQueryTime to empty
 * before calling loadData, and onLoad only increments page before calling it. Each successful
 * response appends its rows and stores the returned firstQueryTime, which the next page request
 * sends back. Both callbacks stop the refresh and load indicators.
 */
package com.evlavik.xiaozhao.activity.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.servicePage.ServicepageListRequestObject;
import com.evlavik.model.request.servicePage.ServicepageListRequestParam;
import com.evlavik.model.response.servicePage.ServicepageListResponseObject;
import com.evlavik.model.response.servicePage.ServicepageListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市黄页：审核通过的服务黄页（1204，queryType=0），点击拨打电话
 */
public class CityHYActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout refreshLayout;
    /**
     * Changed only in place, by clear in onRefresh and addAll in the success callback, and each
     * change is followed by notifyDataSetChanged on the adapter that was built over it.
     */
    private List<ServicepageListResponseParam> dataList;
    private CustomBaseAdapter<ServicepageListResponseParam> adapter;
    /**
     * One-based page number. It is reset by onRefresh and advanced by onLoad, so three load-more
     * gestures after a refresh request page 4.
     */
    private int page = 1;
    /**
     * Empty for the first page of a refresh, then replaced by the value from each successful
     * response.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_hy);
        initDefaultTitleBar();
        titleView.setText("城市黄页");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        ListView listView = (ListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<ServicepageListResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, final ServicepageListResponseParam obj) {
                TextView name = holder.getView(android.R.id.text1);
                TextView info = holder.getView(android.R.id.text2);
                // The category is added in brackets only when it is non-empty, so name "A" with
                // category "B" shows "A  [B]", and with no category it shows just "A".
                name.setText(StringUtils.avoidNull(obj.getName())
                        + (TextUtils.isEmpty(obj.getCateName()) ? "" : "  [" + obj.getCateName() + "]"));
                info.setText("电话：" + StringUtils.avoidNull(obj.getPhone()) + "  " + StringUtils.avoidNull(obj.getDistrictsName())
                        + "\n" + StringUtils.avoidNull(obj.getInfo()));
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries without a phone number ignore taps.
                        if (!TextUtils.isEmpty(obj.getPhone())) {
                            UIUtil.callPhone1(CityHYActivity.this, obj.getPhone());
                        }
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // The first load uses the same reset path as pull-to-refresh and shows the refresh spinner
        // while it waits.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared before the request, so the list stays empty until the first
        // page arrives.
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
        ServicepageListRequestParam param = new ServicepageListRequestParam();
        param.setQueryType(ServicepageListRequestParam.QUERY_TYPE_DEFAULT);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        // Ten rows per page.
        pagination.setRows(10);
        ServicepageListRequestObject requestObject = new ServicepageListRequestObject();
        requestObject.setParam(param);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1204", new HttpTool.HttpCallBack<ServicepageListResponseObject>() {
            @Override
            public void onSuccess(ServicepageListResponseObject result) {
                firstQueryTime = result.getFirstQueryTime();
                // A null data list leaves the rows unchanged, but both indicators are still
                // stopped.
                if (result.getData() != null) {
                    dataList.addAll(result.getData());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ServicepageListResponseObject result) {
                // Stopping both indicators here keeps the layout from spinning forever after a
                // failed refresh or load-more.
                ToastView.show(result.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
