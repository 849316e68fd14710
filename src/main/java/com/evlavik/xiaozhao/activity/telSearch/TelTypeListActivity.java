/*
 * Shows the phone entries of one category, passed in by id and name, with a search box,
 * swipe-to-refresh and load-more paging. onRefresh and search edits bump requestSeq, clear
 * dataList and restart at page 1 before loadData posts a request filtered by the category id.
 * Success replies whose captured sequence no longer matches requestSeq are ignored, and load-more
 * only advances page. Tapping an entry opens its shop page, and its call button opens the dialer.
 */
package com.evlavik.xiaozhao.activity.telSearch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestParam;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.cityService.CommunityShopActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.EditTextWithDel;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class TelTypeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.ILoadListener{
    private ListView listView;
    private EditTextWithDel editTextWithDel;
    private RefreshLayout refreshLayout;
    private CustomBaseAdapter<TelInfo> adapter;
    private ArrayList<TelInfo> dataList;
    private String firstQueryTime;
    private String tel;
    private String id;
    private String name;
    private int page;
    /**
     * Bumped whenever the list restarts (refresh or search edit) but not on load-more; replies
     * sent under an older value are ignored.
     */
    private int requestSeq;
    /**
     * Puts the category id and name into the intent; onCreate reads them back as the list filter
     * and the title.
     */
    public static void startTelTypeListActivity(Context context,String id,String name){
        Intent intent = new Intent(context,TelTypeListActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_type_list);
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        // The adapter is created before initView attaches it, and onRefresh runs last because it
        // needs refreshLayout.
        initAdapter();
        initView();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(name);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        editTextWithDel = (EditTextWithDel) findViewById(R.id.search_bar);
        listView.setAdapter(adapter);
        editTextWithDel.setOnChangeListener(new EditTextWithDel.OnChangeListener() {
            @Override
            public void afterTextChanged(Editable var) {
                tel = var.toString();
                // Invalidates replies for the previous search text before restarting at page 1.
                requestSeq++;
                dataList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                firstQueryTime = "";
                loadData();
            }
        });
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

    }



    private void initAdapter() {
        dataList = new ArrayList<>();
        // Rows bind to dataList, which loadData fills in place before calling
        // notifyDataSetChanged.
        adapter = new CustomBaseAdapter<TelInfo>(dataList, R.layout.activity_community_service_item) {
            @Override
            public void bindView(ViewHolder holder, final TelInfo obj) {
                TextView name = (TextView) holder.getView(R.id.name);
                TextView tel = (TextView) holder.getView(R.id.tel);
                ImageButton imageButton = (ImageButton) holder.getView(R.id.call_tel);
                name.setText(obj.name);
                tel.setText(obj.tel);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the dialer with the number filled in, without placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommunityShopActivity.startCommunityShopActivity(TelTypeListActivity.this,obj.id,1);
                    }
                });
            }
        };
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        requestSeq++;
        dataList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        firstQueryTime = "";
        loadData();
    }


    private void loadData(){
        // Captures the sequence at send time so the callback can detect a newer refresh or search.
        final int seq = requestSeq;
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        TelConsultationListRequestObject object = new TelConsultationListRequestObject();
        TelConsultationListRequestParam param = new TelConsultationListRequestParam();
        param.setLat(Double.valueOf(lat));
        param.setLon(Double.valueOf(lon));
        param.setCitycode(cityCode);
        param.setTel(tel);
        // Restricts results to the category this screen was opened with.
        param.setSystype(id);
        object.setParam(param);
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        object.setPagination(pagination);
        httpTool.post(object, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1079", new HttpTool.HttpCallBack<TelConsultationListResponseObject>() {
            @Override
            public void onSuccess(TelConsultationListResponseObject responseObject) {
                // Only a refresh or search edit changes requestSeq, so load-more replies are kept
                // unless the list was restarted in the meantime.
                if (seq != requestSeq) {
                    return;
                }
                firstQueryTime = responseObject.getFirstQueryTime();
                List<TelConsultationListResponseParam> list = responseObject.getRecordList();
                for (TelConsultationListResponseParam item : list) {
                    dataList.add(new TelInfo(item.getTelId(),item.getName(),item.getTel()));
                }

                adapter.notifyDataSetChanged();
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(TelConsultationListResponseObject responseObject) {
                // Rolls back so the next load asks for the failed page again. Example: a failed
                // page 2 sets page to 1, and the next onLoad requests 2 again.
                if (page > 1) page--;
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                ToastView.show(responseObject.getErrorMsg());
            }
        });
    }

    @Override
    public void onLoad() {
        // Requests the next page; its entries are appended after the current ones.
        page++;
        loadData();
    }


    /**
     * One list row: the entry id used to open its shop page, plus the name and number shown.
     */
    private class TelInfo {
        String id;
        String name;
        String tel;

        TelInfo(String id,String name,String tel){
            this.id = id;
            this.name = name;
            this.tel = tel;

        }
    }
}
