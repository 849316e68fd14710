/*
 * Shows a paged list of intercity carpool postings that match the route and date filters passed in
 * as Intent extras. onCreate reads the extras, builds the views and the adapter, then calls
 * onRefresh. onRefresh, the pull-to-refresh callback and the load-more callback all end in
 * loadData, which posts one page request. Each request sends the page number, a fixed page size of
 * 10 and the firstQueryTime from the previous response. The total count from the response, kept in
 * rows, decides whether more pages exist, and tapping a row opens LongCarInfoActivity for that
 * posting's id.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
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
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 --> 城际拼车列表界面
 *
 */

public class LongCarListActivity extends BaseActivity implements RefreshLayout.ILoadListener ,SwipeRefreshLayout.OnRefreshListener{
    private ListView listView;
    private CustomBaseAdapter<DriverSendRecordListResponseParam> adapter;
    /**
     * The adapter's backing list: onRefresh clears it and each successful response appends its
     * records.
     */
    private ArrayList<DriverSendRecordListResponseParam> dateList;
    private RefreshLayout refreshLayout;
    //请求对象
    private DriverSendRecordListRequestParam param = new DriverSendRecordListRequestParam();
    private PaginationBaseObject pagination = new PaginationBaseObject();
    private DriverSendRecordListRequestObject requestObject = new DriverSendRecordListRequestObject();
    /**
     * Empty on refresh, then replaced by the server's value after each success and sent back with
     * the next page request.
     */
    private String firstQueryTime;
    /**
     * Total record count reported by the server; it stays 0 until the first response, so onLoad
     * refuses to page before then.
     */
    private int  rows;
    /**
     * One-based number of the last page requested.
     */
    private int  page;
    private String startCode,endCode,startDate,endDate;
    private String startCityId,endCityId;
    /**
     * 开启城际拼车列表界面
     *
     * @param context Context
     */
    public static void startLongCarListActivity(Context context,String startCode,String arriveCode,String startDate,String arriveDate,String startCityId,String endCityId) {
        // The extra keys must match those read in onCreate; arriveCode and arriveDate are stored
        // as "endCode" and "endDate".
        Intent intent = new Intent(context, LongCarListActivity.class);
        intent.putExtra("startCode", startCode);
        intent.putExtra("endCode", arriveCode);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", arriveDate);
        intent.putExtra("startCityId", startCityId);
        intent.putExtra("endCityId", endCityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_car_list);
        // A missing extra yields null, and that null is passed on unchanged into the request
        // parameters.
        startCode= getIntent().getStringExtra("startCode");
        endCode= getIntent().getStringExtra("endCode");
        startDate=getIntent().getStringExtra("startDate");
        endDate=getIntent().getStringExtra("endDate");
        startCityId=getIntent().getStringExtra("startCityId");
        endCityId=getIntent().getStringExtra("endCityId");
        initView();
        initAdapter();
        // The first load goes through onRefresh, so it uses the same reset of page, rows and list
        // as a pull-to-refresh.
        onRefresh();
    }
    /**
     * 初始化控件
     */
    private void initView() {
        initDefaultTitleBar();
        titleView.setText("城际拼车");
        refreshLayout=(RefreshLayout)findViewById(R.id.refresh);
        listView=(ListView) findViewById(R.id.list_view);
        // This activity is both the load-more and the refresh listener, so both gestures reach
        // loadData.
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        dateList=new ArrayList<>();
        adapter=new CustomBaseAdapter<DriverSendRecordListResponseParam>(dateList,R.layout.activity_long_car_list_item) {
            @Override
            public void bindView(ViewHolder holder,final DriverSendRecordListResponseParam obj) {
                TextView start_address= (TextView) holder.getView(R.id.start_address);
                TextView target_address= (TextView) holder.getView(R.id.target_address);
                TextView start_date= (TextView) holder.getView(R.id.start_date);
                TextView masterName=(TextView)holder.getView(R.id.master_name_tv);
                // Driver name with the phone in parentheses.
                masterName.setText(obj.getDriverName()+"("+obj.getDriverPhone()+")");
                TextView carNum= (TextView) holder.getView(R.id.car_num_tv);
                TextView pepNum= (TextView) holder.getView(R.id.car_num);
                TextView carPrice= (TextView) holder.getView(R.id.car_price);
                start_address.setText(obj.getStartAreaName()+"("+obj.getStartCityName()+")");
                target_address.setText(obj.getArriveAreaName()+"("+ obj.getArriveCityName()+")");
                start_date.setText(obj.getStartTime());
                pepNum.setText(obj.getSeatNum().toString());
                carPrice.setText(obj.getTicketPrice().toString());
                // Concatenating with an empty string turns carCode into text whatever its type.
                carNum.setText("" + obj.getCarCode());
                // A new listener is set on each bind because row views are reused, and the final
                // obj makes the click open the posting bound in this call.
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LongCarInfoActivity.startLongCarInfoActivity(LongCarListActivity.this,obj.getDriverSendId());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
    }


    @Override
    public void onRefresh() {
        // Resets paging state so the next request asks for page 1 with no firstQueryTime.
        page=1;
        firstQueryTime="";
        rows=0;
        dateList.clear();
        // Notifies right away so the old rows disappear before the new response arrives.
        adapter.notifyDataSetChanged();
        loadData();
    }

    @Override
    public void onLoad() {
        // With 10 rows per page and rows=23: page 1 gives 10>23, false, so page 2 loads; page 2
        // gives 20>23, false, so page 3 loads; page 3 gives 30>23, so paging stops.
        if (page*10 > rows){
            // No request is sent here, so the loading indicator has to be cleared directly.
            refreshLayout.setLoading(false);
            return;
        }
        page++;
        loadData();
    }
    private void loadData() {
        pagination.setPage(page);
        // The page size is fixed at 10 and has to agree with the 10 used in onLoad.
        pagination.setRows(10);
        pagination.setFirstQueryTime(firstQueryTime);
        requestObject.setPagination(pagination);
        param.setStartAreaId(startCode);
        param.setStartCityId(startCityId);
        param.setArriveAreaId(endCode);
        param.setArriveCityId(endCityId);
        param.setStartTime(startDate);
        param.setArriveTime(endDate);
        // Fixed type and state values sent with every request.
        param.setType("0");
        param.setState("1");
        requestObject.setParam(param);
        HttpTool.newInstance().post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1178", new HttpTool.HttpCallBack<DriverSendRecordListResponseObject>() {
            @Override
            public void onSuccess(DriverSendRecordListResponseObject object) {
                // Saved so the next page request can send the same query time back.
                firstQueryTime=object.getFirstQueryTime();
                rows=object.getTotalCount();
                List<DriverSendRecordListResponseParam> tempList=object.getRecordList();
                // Appends rather than replaces, relying on onRefresh having cleared the list
                // first.
                dateList.addAll(tempList);
                adapter.notifyDataSetChanged();
                // Both indicators are cleared because either gesture may have started this
                // request.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onError(DriverSendRecordListResponseObject object) {
                // Undoes the increment from onLoad so the same page is requested again next time;
                // on page 1 there is nothing to undo.
                if (page > 1) page--;
                ToastView.show(object.getErrorMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }
}
