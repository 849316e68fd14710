/*
 * Shows the recommended city services for the city code saved in the app user preferences, as a
 * two-line list that grows page by page. onRefresh() empties the list, resets paging and fetches
 * page 1, while onLoad() advances the page and fetches the next one. Both go through loadData(),
 * whose callback appends the returned records and turns off both the refresh and load indicators.
 * Tapping a row opens ServiceInfoActivity for that record's saveid.
 */
package com.evlavik.xiaozhao.activity.cityService;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.response.cityService.CityServiceListResponseObject;
import com.evlavik.model.response.cityService.CityServiceListResponseParam;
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
 * 推荐服务列表（首页“更多”）
 */
public class ServiceRecommListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {
    private RefreshLayout refreshLayout;
    private ListView listView;
    private List<CityServiceListResponseParam> dataList;
    private CustomBaseAdapter<CityServiceListResponseParam> adapter;
    /**
     * 1-based page number sent with each request; onRefresh resets it to 1 and onLoad increments
     * it before loading.
     */
    private int page = 1;
    /**
     * Holds the value returned with the latest page, which is sent back with the next page
     * request; it is empty for the first page.
     */
    private String firstQueryTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_recomm_list);
        initDefaultTitleBar();
        titleView.setText("推荐服务");
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<CityServiceListResponseParam>(dataList, android.R.layout.simple_list_item_2) {
            @Override
            public void bindView(ViewHolder holder, final CityServiceListResponseParam obj) {
                TextView name = holder.getView(android.R.id.text1);
                TextView info = holder.getView(android.R.id.text2);
                // The name and info fields pass through avoidNull before concatenation; the browse
                // and comment counts are concatenated directly.
                name.setText(StringUtils.avoidNull(obj.getServiceCateName()) + "  " + StringUtils.avoidNull(obj.getMembername()));
                info.setText(StringUtils.avoidNull(obj.getInfo()) + "\n" + StringUtils.avoidNull(obj.getCreatedate())
                        + "  浏览量：" + obj.getBrowseNum() + "  评论数：" + obj.getCommentNum());
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail with an empty first argument and this row's saveid; obj
                        // is final so the listener captures the row's own record.
                        ServiceInfoActivity.startServiceInfoActivity(ServiceRecommListActivity.this, "", obj.getSaveid());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Loads page 1 as soon as the list and listeners are wired.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request because loadData only ever appends, so the list
        // is empty while page 1 reloads.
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
     * 推荐的城市服务（1082，recommend=1）
     */
    private void loadData() {
        // Empty string when no city code has been saved; it is sent as-is.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        CityServiceListRequestObject object = new CityServiceListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        // Each request asks for 10 rows, so page 3 is the third block of 10.
        pagination.setRows(10);
        object.setPagination(pagination);
        CityServiceListRequestParam param = new CityServiceListRequestParam();
        param.setCitycode(cityCode);
        param.setRecommend("1");
        object.setParam(param);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1082", new HttpTool.HttpCallBack<CityServiceListResponseObject>() {
            @Override
            public void onSuccess(CityServiceListResponseObject result) {
                firstQueryTime = result.getFirstQueryTime();
                // A null record list adds nothing but still clears both indicators, so a load-more
                // with no results ends quietly.
                if (result.getRecordList() != null) {
                    dataList.addAll(result.getRecordList());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(CityServiceListResponseObject result) {
                ToastView.show(result.getErrorMsg());
                // Both indicators are cleared on failure too; otherwise the spinner would stay
                // visible.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
