/*
 * Shows the signed-in driver's intercity carpool records as a paged list with pull-to-refresh and
 * load-more. onRefresh resets the paging state and clears the list, onLoad moves to the next page
 * while rows remain, and both go through loadData, which appends each page of results to the
 * adapter's list. The list shows a record's state through its styling, and tapping a row opens its
 * ticket details. The title bar button opens the publish screen for a result, and a RESULT_OK
 * result reloads the list from page one.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordListRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordListRequestParam;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordListResponseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城际拼车司机发布列表
 */
public class LongCarDriverListActivity extends BaseActivity implements View.OnClickListener ,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.ILoadListener{

    /**
     * These three request objects are created once and reused: loadData overwrites their fields
     * before every post.
     */
    private DriverSendRecordListRequestParam param = new DriverSendRecordListRequestParam();
    private PaginationBaseObject pagination = new PaginationBaseObject();
    private DriverSendRecordListRequestObject requestObject = new DriverSendRecordListRequestObject();

    private RefreshLayout refreshLayout;
    private ListView listView;
    private CustomBaseAdapter<DriverSendRecordListResponseParam> adapter;
    /**
     * This is the adapter's backing list, mutated in place, so every change must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DriverSendRecordListResponseParam> dateList;
    /**
     * page is the 1-based page last requested; rows is the server's total record count, 0 until
     * the first response after a refresh.
     */
    private int page,rows;
    /**
     * Empty at the start of a refresh, then replaced by the value from each response and sent back
     * with the next page request.
     */
    private String firstQueryTime;

    private String driverId;
    private int color;//票的颜色
    private int endColor;//完成拼车的颜色
    private int colorLan;//票使用的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_car_driver_list);
        // Read once here; every list request is filtered by this driver id.
        driverId = SaveObjectTool.openUserInfoResponseParam().getDriverId();

        color = ContextCompat.getColor(this,R.color.piao);
        colorLan = ContextCompat.getColor(this,R.color.piao_ziti);
        endColor = ContextCompat.getColor(this,R.color.lightGrey);

        initView();
        initAdapter();
        // Starts the first load with the refresh spinner shown, as if the user had pulled down.
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("城际拼车");
        actionButton.setText("发布");
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.VISIBLE);

        refreshLayout = (RefreshLayout)findViewById(R.id.refresh);
        listView = (ListView)findViewById(R.id.list_view);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initAdapter(){
        dateList = new ArrayList<DriverSendRecordListResponseParam>();
        // Both colour branches below set the background and every text colour, so no styling is
        // left over from an earlier binding of the same views.
        adapter = new CustomBaseAdapter<DriverSendRecordListResponseParam>(dateList,R.layout.activity_long_car_driver_list_item) {
            @Override
            public void bindView(ViewHolder holder, final DriverSendRecordListResponseParam obj) {
                RelativeLayout itemView = (RelativeLayout) holder.getView(R.id.list_item);//背景
                TextView startView = (TextView)holder.getView(R.id.start_address);
                TextView endView = (TextView)holder.getView(R.id.end_address);
                TextView startDateView = (TextView)holder.getView(R.id.start_date);
                TextView carNumView = (TextView)holder.getView(R.id.car_num);
                TextView priceView = (TextView)holder.getView(R.id.car_price);
                TextView infoView = (TextView)holder.getView(R.id.info);
                TextView view1 = (TextView)holder.getView(R.id.view1);
                TextView view2 = (TextView)holder.getView(R.id.view2);
                TextView view3 = (TextView)holder.getView(R.id.view3);
                TextView view4 = (TextView)holder.getView(R.id.view4);
                TextView view5 = (TextView)holder.getView(R.id.view5);

                carNumView.setText(obj.getSeatNum().toString());
                startDateView.setText(obj.getStartTime());
                startView.setText(obj.getStartAreaName()+"("+obj.getStartCityName()+")");
                endView.setText(obj.getArriveAreaName()+"("+obj.getArriveCityName()+")");
                priceView.setText(obj.getTicketPrice()+"元");
                // A state of "1" gets the active ticket styling; any other value, including null,
                // gets the greyed closed styling.
                if(TextUtils.equals("1",obj.getState())){//拼车中
                    itemView.setBackgroundResource(R.drawable.car_piao_selector);
                    carNumView.setTextColor(color);
                    startDateView.setTextColor(color);
                    startView.setTextColor(color);
                    priceView.setTextColor(color);
                    endView.setTextColor(color);
                    view1.setTextColor(color);
                    view2.setTextColor(color);
                    view3.setTextColor(color);
                    view4.setTextColor(color);
                    view5.setTextColor(color);
                    infoView.setTextColor(colorLan);
                }else {
                    itemView.setBackgroundResource(R.drawable.icon_cpclose);
                    carNumView.setTextColor(endColor);
                    startDateView.setTextColor(endColor);
                    startView.setTextColor(endColor);
                    priceView.setTextColor(endColor);
                    endView.setTextColor(endColor);
                    infoView.setTextColor(endColor);
                    view1.setTextColor(endColor);
                    view2.setTextColor(endColor);
                    view3.setTextColor(endColor);
                    view4.setTextColor(endColor);
                    view5.setTextColor(endColor);
                }

                // obj is the final parameter captured for this row, so the click opens the details
                // for this row's driverSendId.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LongCarDriverListActivity.this,DriverTicketDetailsActivity.class);
                        intent.putExtra("driverSendId",obj.getDriverSendId());
                        startActivity(intent);
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(LongCarDriverListActivity.this,AddLongCarActivity.class);
        // Request code 1 is not checked in onActivityResult; only the result code decides whether
        // to reload.
        startActivityForResult(intent,1);
    }

    @Override
    public void onRefresh() {
        // All paging state is reset before the request so the first page is fetched fresh, without
        // the previous query time.
        page = 1;
        firstQueryTime = "";
        rows = 0;
        // Clearing before the request empties the list while the new first page is loading.
        dateList.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onLoad() {
        // Pages are fixed at 10 rows. For example, with rows 25, page 1 gives 10 > 25 false, so
        // page 2 is requested, and page 3 gives 30 > 25 true, so loading stops.
        if(page*10>rows){//没有更多数据
            refreshLayout.setLoading(false);
        }else {
            page +=1;
            loadData();
        }
    }

    private void loadData(){
        // Page, page size and query time are copied into the shared pagination object on each
        // call, because the same instances are reused.
        pagination.setPage(page);
        pagination.setRows(10);
        pagination.setFirstQueryTime(firstQueryTime);
        requestObject.setPagination(pagination);

        param.setDriverId(driverId);
        param.setType("1");
        requestObject.setParam(param);
        HttpTool.newInstance().post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1178", new HttpTool.HttpCallBack<DriverSendRecordListResponseObject>() {
            @Override
            public void onSuccess(DriverSendRecordListResponseObject obj) {
                // The query time and total count are updated on every page, and onLoad compares
                // against the new total.
                firstQueryTime = obj.getFirstQueryTime();
                rows = obj.getTotalCount();
                List<DriverSendRecordListResponseParam> list = obj.getRecordList();
                // Results are appended, not replaced: onRefresh has already cleared the list for
                // page one.
                dateList.addAll(list);
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because either a refresh or a load-more may have
                // started this request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(DriverSendRecordListResponseObject obj) {
                // A failed load-more rolls the page back, so the next onLoad asks for the same
                // page again. Page 1 is never decremented.
                if (page > 1) page--;
                ToastView.show(obj.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful return, such as after publishing, reloads the list from page one.
        if(resultCode == RESULT_OK){
            onRefresh();
        }
    }
}
