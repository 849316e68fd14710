/*
 * Shows a paged, pull-to-refresh list of shop phone entries under the shop passed in the intent,
 * which the user can filter by area and sort by distance. onCreate builds both adapters, the views
 * and the area popup, then calls onRefresh. onRefresh resets paging and bumps requestSeq before
 * loadData posts the query. A success is applied only if its sequence number still matches
 * requestSeq, so a later refresh cancels older responses. Each applied success appends records to
 * dataList and replaces areaList. Tab 1 opens the area popup, tab 2 flips the sort, and both
 * refresh the list.
 */
package com.evlavik.xiaozhao.activity.telSearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestParam;
import com.evlavik.model.response.telConsultation.AreaResponseParam;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseObject;
import com.evlavik.model.response.telConsultation.TelConsultationListResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.cityService.CommunityShopActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class TelAreaListActivity extends BaseActivity implements RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener{

    /**
     * One-based page sent with each request: onRefresh sets it to 1, onLoad adds one, and a failed
     * request steps it back when above 1.
     */
    private int page;
    /**
     * Only onRefresh increments this, so a load-more still in flight when a refresh starts has its
     * result dropped.
     */
    private int requestSeq;
    private ListView listView;
    private RefreshLayout refreshLayout;
    private ArrayList<TelInfo> dataList;
    private ArrayList<AreaInfo> areaList;
    private CustomBaseAdapter<TelInfo> adapter;
    private CustomBaseAdapter<AreaInfo> areaAdapter;
    private CheckBox tab1Button;
    private CheckBox tab2Button;
    private int colorPrimary;
    private int black;
    private PopupWindow popupWindow;

    /**
     * Null until an area is picked in the popup, then sent as the request's area filter.
     */
    private String areaId;
    /**
     * Sent as the string "0" or "1" in sorttype; tab 2 switches it.
     */
    private int sort = 0;
    /**
     * Empty for a fresh listing, then replaced by each response's value and sent back with the
     * next page request.
     */
    private String firstQueryTime;

    private String shopId;
    private String shopName;
    private String cityCode;
    private String lat;
    private String lon;


    /**
     * The "id" and "name" extras set here are the keys onCreate reads back.
     */
    public static void startTelAreaListActivity(Context context, String shopId, String shopName) {
        Intent intent = new Intent(context, TelAreaListActivity.class);
        intent.putExtra("id", shopId);
        intent.putExtra("name", shopName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_area_list);
        shopId = getIntent().getStringExtra("id");
        shopName = getIntent().getStringExtra("name");
        cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "");
        lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "");
        colorPrimary = ContextCompat.getColor(this, R.color.colorAccent);
        black = ContextCompat.getColor(this, R.color.black);
        // The order matters: initView installs the adapter built here, and onRefresh clears
        // areaList and notifies areaAdapter, which initPopupWindow must have created first.
        initAdapter();
        initView();
        initPopupWindow();
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText(shopName);
        refreshLayout = findViewById(R.id.refresh);
        listView = findViewById(R.id.list_view);
        tab1Button = findViewById(R.id.tab_1);
        tab2Button = findViewById(R.id.tab_2);
        listView.setAdapter(adapter);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        tab1Button.setOnClickListener(this);
        tab2Button.setOnClickListener(this);
    }

    private void initPopupWindow() {
        areaList = new ArrayList<>();
        // Each popup row shows only the area name; the id is looked up by position on click.
        areaAdapter = new CustomBaseAdapter<AreaInfo>(areaList, R.layout.service_type_3_list_item_one) {
            @Override
            public void bindView(ViewHolder holder, final AreaInfo obj) {
                TextView option = holder.getView(R.id.option);
                option.setText(obj.name);
            }
        };
        View view = View.inflate(this, R.layout.activity_tel_area_list_popwindow, null);
        ListView listView = view.findViewById(R.id.list_view);
        TextView closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(areaAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                // Position indexes areaList directly, so the id and the tab label come from the
                // same entry.
                areaId = areaList.get(position).id;
                tab1Button.setText(areaList.get(position).name);
                onRefresh();
            }
        });
        // The fourth argument makes the popup focusable, so it takes key events such as back while
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // A background drawable, even an empty ColorDrawable, lets touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<TelInfo>(dataList, R.layout.activity_tel_area_list_item) {
            @Override
            public void bindView(CustomBaseAdapter.ViewHolder holder, final TelInfo obj) {
                TextView shopNameTextView = holder.getView(R.id.shop_name);
                TextView shopTelTextView = holder.getView(R.id.shop_tel);
                TextView shopAddressTextView = holder.getView(R.id.shop_address);
                TextView shopJlTextView = holder.getView(R.id.shop_jl);
                ImageButton callTelBUtton = holder.getView(R.id.call_tel);
                shopNameTextView.setText(obj.shopName);
                shopTelTextView.setText(obj.shopTel);
                shopAddressTextView.setText(obj.shopAddress);
                // shopJL is a double, so 2500 shows as "2.5km", and 1000 stays in the metre branch
                // as "1000.0m".
                if (obj.shopJL > 1000) {
                    shopJlTextView.setText(obj.shopJL / 1000 + "km");
                } else {
                    shopJlTextView.setText(obj.shopJL + "m");
                }
                callTelBUtton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in rather than
                        // placing the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + obj.shopTel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // shopId here holds the record's tel id, as loadData fills TelInfo.
                        CommunityShopActivity.startCommunityShopActivity(TelAreaListActivity.this, obj.shopId, 2);
                    }
                });
            }
        };
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Bumping the counter makes any response still in flight fail the seq check in onSuccess.
        requestSeq++;
        page = 1;
        firstQueryTime = "";
        dataList.clear();
        // The area list is emptied too, so the popup stays blank until this request answers.
        areaList.clear();
        adapter.notifyDataSetChanged();
        areaAdapter.notifyDataSetChanged();
        loadData();
    }

    private void loadData() {
        // The callback compares this captured value with the current counter to know if it is
        // still wanted.
        final int seq = requestSeq;
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");
        // Coordinates default to "0" so Double.valueOf can parse them; a stored non-numeric value
        // would throw NumberFormatException here.
        String lat = CustomApplication.getAppUserSharedPreferences().getString("lat", "0");
        String lon = CustomApplication.getAppUserSharedPreferences().getString("lon", "0");
        TelConsultationListRequestObject telConsultationListRequestObject = new TelConsultationListRequestObject();
        TelConsultationListRequestParam telConsultationListRequestParam = new TelConsultationListRequestParam();
        telConsultationListRequestParam.setLat(Double.valueOf(lat));
        telConsultationListRequestParam.setLon(Double.valueOf(lon));
        telConsultationListRequestParam.setCitycode(cityCode);
        telConsultationListRequestParam.setArea(areaId);
        telConsultationListRequestParam.setSorttype(sort + "");
        telConsultationListRequestParam.setParentid(shopId);
        telConsultationListRequestObject.setParam(telConsultationListRequestParam);
        PaginationBaseObject paginationBaseObject = new PaginationBaseObject();
        paginationBaseObject.setFirstQueryTime(firstQueryTime);
        paginationBaseObject.setPage(page);
        // Ten rows per page; onLoad asks for the next ten.
        paginationBaseObject.setRows(10);
        telConsultationListRequestObject.setPagination(paginationBaseObject);
        httpTool.post(telConsultationListRequestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1079", new HttpTool.HttpCallBack<TelConsultationListResponseObject>() {
            @Override
            public void onSuccess(TelConsultationListResponseObject data) {
                // Drops responses from a request made before the latest onRefresh.
                if (seq != requestSeq) return;
                firstQueryTime = data.getFirstQueryTime();
                List<TelConsultationListResponseParam> telList = data.getRecordList();
                // Records are appended, so a load-more page extends the list rather than replacing
                // it.
                for(TelConsultationListResponseParam telConsultationListResponseParam : telList) {
                    dataList.add(new TelInfo(telConsultationListResponseParam.getName(),telConsultationListResponseParam.getTel(),
                            telConsultationListResponseParam.getTelId(),telConsultationListResponseParam.getAddress(),
                            telConsultationListResponseParam.getDistance().doubleValue()));
                }
                List<AreaResponseParam> areaList = data.getAreaList();
                // Unlike the records, areas are replaced by every response, load-more pages
                // included.
                TelAreaListActivity.this.areaList.clear();
                for(AreaResponseParam areaResponseParam : areaList) {
                    TelAreaListActivity.this.areaList.add(new AreaInfo(areaResponseParam.getAreaId(), areaResponseParam.getName()));
                }
                areaAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because this path serves both pull-to-refresh and
                // load-more.
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(TelConsultationListResponseObject error) {
                // Stepping back lets the next onLoad ask for the same page again; page 1 is left
                // as is.
                if (page > 1) page--;
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
                ToastView.show(error.getErrorMsg());
            }
        });
    }

    @Override
    public void onLoad() {
        page += 1;
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_1:
                // Tab 1 is marked and coloured as active and tab 2 as inactive before the popup
                // opens below the tapped tab.
                tab1Button.setChecked(true);
                tab1Button.setTextColor(colorPrimary);
                tab2Button.setTextColor(black);
                tab2Button.setChecked(false);
                popupWindow.showAsDropDown(v);
                break;
            case R.id.tab_2:
                tab1Button.setChecked(false);
                // The CheckBox has already toggled before onClick runs, so isChecked gives the new
                // state: a tap that leaves it checked sends sort 0 with "↑", and the next tap
                // unchecks it and sends 1 with "↓".
                if (tab2Button.isChecked()) {
                    tab2Button.setText("距离排序↑");
                    sort = 0;
                } else {
                    tab2Button.setText("距离排序↓");
                    sort = 1;
                }
                tab1Button.setTextColor(black);
                tab2Button.setTextColor(colorPrimary);
                // A sort change reloads from page 1 with the current area filter kept.
                onRefresh();
                break;
        }
    }

    /**
     * One list row built from a response record; shopJL is the distance in metres as the row shows
     * it.
     */
    private class TelInfo {
        String shopName;
        String shopTel;
        String shopId;
        String shopAddress;
        double shopJL;

        TelInfo(String shopName, String shopTel, String shopId, String shopAddress, double shopJL) {
            this.shopName = shopName;
            this.shopTel = shopTel;
            this.shopId = shopId;
            this.shopAddress = shopAddress;
            this.shopJL = shopJL;
        }
    }

    /**
     * One area choice: id goes into the request filter, and name is shown in the popup and on tab
     * 1.
     */
    private class AreaInfo {
        String id;
        String name;

        AreaInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

}
