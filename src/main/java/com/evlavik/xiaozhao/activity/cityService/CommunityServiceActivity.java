/*
 * Shows a paged list of community service entries, each with a name and a phone number, for the
 * stored city and an optional area. onRefresh clears the list and asks for page 1, and onLoad asks
 * for the next page; both go through loadData. Its callback appends the returned records and stops
 * both indicators. page, firstQueryTime and areaId are shared across these calls: refresh resets
 * the first two, and areaId stays null until the user picks an area. A row's call button opens the
 * dialer, and tapping the row opens CommunityShopActivity with flag 0.
 */
package com.evlavik.xiaozhao.activity.cityService;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.shequService.ShequServiceListRequestObject;
import com.evlavik.model.request.shequService.ShequServiceListRequestParam;
import com.evlavik.model.response.shequService.ShequServiceListResponseObject;
import com.evlavik.model.response.shequService.ShequServiceListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区服务列表
 */
public class CommunityServiceActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener {

    /**
     * Shows the picked area's name, or, while no area is picked, the district name returned by the
     * server; tapping it opens SelectAreaActivity.
     */
    private TextView selectAreaView;

    private RefreshLayout refreshLayout;
    private ListView listView;

    private CustomBaseAdapter<TelInfo> adapter;
    private ArrayList<TelInfo> dataList;


    /**
     * 1-based page sent with the next request: onRefresh sets it to 1 and each onLoad adds 1
     * first, so one refresh followed by two scroll loads sends page 3.
     */
    private int page;
    /**
     * Empty for page 1; afterwards it holds the value from the latest successful response and is
     * sent back with the next page request.
     */
    private String firstQueryTime;
    /**
     * Null until onActivityResult receives a picked area; while null, null is passed as the area
     * and the label follows the server's district name.
     */
    private String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_service);
        // initAdapter must run before initView, because initView gives the adapter to the
        // ListView; onRefresh comes last because it uses refreshLayout and dataList.
        initAdapter();
        initView();
        onRefresh();
    }

    private void initView() {

        initDefaultTitleBar();
        titleView.setText("社区服务");

        selectAreaView = (TextView) findViewById(R.id.search_area);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);


        refreshLayout.setLoading(false);

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        selectAreaView.setOnClickListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        // Rows are bound straight from dataList, so every change to that list must be followed by
        // notifyDataSetChanged.
        adapter = new CustomBaseAdapter<TelInfo>(dataList, R.layout.activity_community_service_item) {
            @Override
            public void bindView(ViewHolder holder, final TelInfo obj) {
                TextView nameView = (TextView) holder.getView(R.id.name);
                TextView telView = (TextView) holder.getView(R.id.tel);
                ImageButton callView = (ImageButton) holder.getView(R.id.call_tel);

                nameView.setText(obj.name);
                telView.setText(obj.tel);

                callView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CommunityServiceActivity.this.startActivity(intent);
                    }
                });

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flag 0 makes CommunityShopActivity use the service-info request and
                        // comment type "2" for this id.
                        CommunityShopActivity.startCommunityShopActivity(CommunityServiceActivity.this, obj.id, 0);
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Only selectAreaView registers this listener, so the view is not checked; 1001 is the
        // request code, which onActivityResult does not compare.
        Intent intent = new Intent(this, SelectAreaActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, for any request code: the "name" extra goes to the label, the
        // "id" extra becomes areaId, and the list restarts from page 1.
        if (RESULT_OK == resultCode) {
            String areaName = data.getStringExtra("name");
            areaId = data.getStringExtra("id");
            selectAreaView.setText(areaName);
            onRefresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Clearing here rather than in the callback lets onSuccess always append, so one callback
        // serves both refresh and next-page loads.
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }

    private void loadData() {
        // City and coordinates are read at call time; with no stored location, lat and lon default
        // to "0" and are sent as 0.0.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String latStr = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lonStr = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");

        ShequServiceListRequestObject requestObject = new ShequServiceListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        // Each request carries the page number, a page size of 10 and the previous response's
        // firstQueryTime.
        pagination.setPage(page);
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        ShequServiceListRequestParam param = new ShequServiceListRequestParam();
        param.setCitycode(cityCode);
        param.setArea(areaId);
        param.setLat(Double.valueOf(latStr));
        param.setLon(Double.valueOf(lonStr));
        requestObject.setParam(param);

        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1076", new HttpTool.HttpCallBack<ShequServiceListResponseObject>() {
            @Override
            public void onSuccess(ShequServiceListResponseObject response) {
                firstQueryTime = response.getFirstQueryTime();
                // The server's district name replaces the label only while the user has not picked
                // an area, so a picked area name stays.
                if (areaId == null) {
                    selectAreaView.setText(response.getDistrictName());
                }

                List<ShequServiceListResponseParam> list = response.getRecordList();
                // Records are appended after those already shown; for page 1, onRefresh has
                // already emptied the list.
                for (ShequServiceListResponseParam param : list) {
                    dataList.add(new TelInfo(param.getServiceId(), param.getName(), param.getTel()));
                }
                adapter.notifyDataSetChanged();

                // Both indicators are stopped because this callback ends both pull-to-refresh and
                // load-more.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(ShequServiceListResponseObject response) {
                // Shows the server's error message, keeps the rows already listed, and stops both
                // indicators.
                ToastView.show(response.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onLoad() {
        // page is raised before the request is built, so the request asks for the page after the
        // last one requested.
        page++;
        loadData();
    }

    /**
     * Row model: name and tel are displayed, tel is dialed, and id is passed to
     * CommunityShopActivity.
     */
    private class TelInfo {
        public TelInfo(String id, String name, String tel) {
            this.id = id;
            this.name = name;
            this.tel = tel;
        }

        String id;
        String name;
        String tel;
    }
}
