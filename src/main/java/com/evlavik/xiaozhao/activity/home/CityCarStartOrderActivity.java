/*
 * Driver's on-duty screen. On create it sends isOpenCar "1" for the stored driver id and loads the
 * driver's passenger orders (type 3), ten per page, with refresh and load-more. The stop button
 * sends isOpenCar "0" and closes the screen only when that request succeeds. Car code and driver
 * image come from the static starter's extras, and the driver id comes from the saved user info.
 * Order rows offer call and detail buttons, handled through item-child clicks.
 */
package com.evlavik.xiaozhao.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.request.driverInfo.DriverRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.mine.driver.activity.DriverBusInfoActivity;
import com.evlavik.xiaozhao.activity.mine.driver.adapter.DriverBusRecordAdapter;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordUploadBean;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.store.SaveObjectTool;
import com.evlavik.xiaozhao.util.GlideUtils;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机出车接单：进入即出车（命令1188 isOpenCar=1），显示我的乘客订单（命令1180 type=3），收车后退出
 */
public class CityCarStartOrderActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    private String carCode;
    private String userImg;
    private String driverId;

    private SwipeRefreshLayout refreshLayout;
    private DriverBusRecordAdapter adapter;
    private int page = 1;

    /**
     * Puts the two values under the extras "carCode" and "userImg", which onCreate reads back.
     */
    public static void startCityCarStartOrderActivity(Context context, String carCode, String userImg) {
        Intent intent = new Intent(context, CityCarStartOrderActivity.class);
        intent.putExtra("carCode", carCode);
        intent.putExtra("userImg", userImg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_car_start_order);
        carCode = getIntent().getStringExtra("carCode");
        userImg = getIntent().getStringExtra("userImg");
        UserInfoResponseParam member = SaveObjectTool.openUserInfoResponseParam();
        // With no saved user info, an empty driver id is sent with both the open-car and order
        // requests.
        driverId = member == null ? "" : member.getDriverId();
        initDefaultTitleBar();
        titleView.setText("出车中");

        GlideUtils.loadRoundImageView(userImg, (ImageView) findViewById(R.id.iv_driver));
        ((TextView) findViewById(R.id.tv_car_code)).setText(carCode);
        findViewById(R.id.btn_stop_car).setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DriverBusRecordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadOrder();
            }
        }, recyclerView);

        // The open-car request and the first order load are sent one after the other, and neither
        // callback waits on the other. The opening request shows no progress dialog and reports
        // only errors.
        openCar("1");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadOrder();
    }

    private void loadOrder() {
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setPage(page);
        // Ten rows per page; unlike the red-packet list, no firstQueryTime is sent here.
        pagination.setRows(10);
        MineTicketRecordUploadBean.ParamBean param = new MineTicketRecordUploadBean.ParamBean();
        // Type 3 together with the driver id asks for this driver's passenger orders.
        param.type = 3;
        param.driverId = driverId;
        MineTicketRecordUploadBean request = new MineTicketRecordUploadBean();
        request.setPagination(pagination);
        request.param = param;
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1180", new HttpTool.HttpCallBack<MineTicketRecordBean>() {
            @Override
            public void onSuccess(MineTicketRecordBean response) {
                refreshLayout.setRefreshing(false);
                List<MineTicketRecordBean.RecordListBean> list = response.recordList == null
                        ? new ArrayList<MineTicketRecordBean.RecordListBean>() : response.recordList;
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
                // The end of the list is found by an empty page rather than a total count. A full
                // page of 10 keeps load-more active, and only a later empty response ends it; an
                // empty first page ends it at once.
                if (list.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(MineTicketRecordBean response) {
                refreshLayout.setRefreshing(false);
                // Rolls page back on failure so the next load-more repeats the same page.
                if (page > 1) {
                    page--;
                }
                adapter.loadMoreFail();
                ToastView.show(response.getErrorMsg());
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
        MineTicketRecordBean.RecordListBean bean = adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_call_phone:
                // Dials the passenger's phone from the tapped record.
                UIUtil.callPhone1(this, bean.memberPhone);
                break;
            case R.id.tv_see_info:
                Intent intent = new Intent(this, DriverBusInfoActivity.class);
                // The whole tapped record is passed to the detail screen under the extra "bean".
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_stop_car) {
            openCar("0");
        }
    }

    /**
     * 出车(1)/收车(0)
     */
    private void openCar(final String isOpenCar) {
        DriverRequestParam param = new DriverRequestParam();
        param.setDriverId(driverId);
        param.setIsOpenCar(isOpenCar);
        DriverRequestObject requestObject = new DriverRequestObject();
        requestObject.setParam(param);
        // Only stopping shows a progress dialog, while both callbacks dismiss it for either
        // request.
        if ("0".equals(isOpenCar)) {
            showProgressDialog("提交中...");
        }
        httpTool.post(requestObject, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1188", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject result) {
                dismissProgressDialog();
                // Opening succeeds silently. Stopping toasts and finishes only on success, so
                // after a failed stop the screen stays open and the button can be tapped again.
                if ("0".equals(isOpenCar)) {
                    ToastView.show("已收车");
                    finish();
                }
            }

            @Override
            public void onError(ResponseBaseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
