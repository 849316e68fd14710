/*
 * Trip detail screen for one driver send record, identified by the "id" and "sendId" extras. A
 * passenger list fragment for that pair goes into the container at once. A detail request for the
 * send id then fills the route, time and car lines on success. The fragment does its own loading,
 * so the list and the header fill independently of each other.
 */
package com.evlavik.xiaozhao.activity.mine.driver.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestParam;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordInfoResponseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.PassengerListFragment;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 司机发布的行程详情：线路、时间、车辆（1177），下面是乘客列表
 */
public class DriverTicketInfoActivity extends BaseActivity {
    private String driverId;
    private String sendId;
    private TextView routeView, timeView, carView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_ticket_info);
        driverId = getIntent().getStringExtra("id");
        sendId = getIntent().getStringExtra("sendId");
        initDefaultTitleBar();
        titleView.setText("行程详情");
        routeView = (TextView) findViewById(R.id.tv_route);
        timeView = (TextView) findViewById(R.id.tv_time);
        carView = (TextView) findViewById(R.id.tv_car);
        // The fragment is placed on every onCreate; replace swaps out any copy restored after
        // recreation instead of stacking a second one on top.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PassengerListFragment.newInstance(driverId, sendId))
                .commit();
        loadData();
    }

    private void loadData() {
        DriverSendRecordInfoRequestParam param = new DriverSendRecordInfoRequestParam();
        // Only the send id goes into this request; driverId is used just for the passenger
        // fragment.
        param.setDriverSendId(sendId);
        DriverSendRecordInfoRequestObject request = new DriverSendRecordInfoRequestObject();
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1177", new HttpTool.HttpCallBack<DriverSendRecordInfoResponseObject>() {
            @Override
            public void onSuccess(DriverSendRecordInfoResponseObject result) {
                DriverSendRecordInfoResponseParam info = result.getRecord();
                // A success without a record leaves the three text views as the layout set them.
                if (info == null) {
                    return;
                }
                routeView.setText(StringUtils.avoidNull(info.getStartCityName()) + StringUtils.avoidNull(info.getStartAreaName())
                        + " → " + StringUtils.avoidNull(info.getArriveCityName()) + StringUtils.avoidNull(info.getArriveAreaName()));
                timeView.setText("出发：" + StringUtils.avoidNull(info.getStartTime()) + "  到达：" + StringUtils.avoidNull(info.getArriveTime()));
                // A null seat count is shown as 0座 rather than concatenated as null.
                carView.setText(StringUtils.avoidNull(info.getCarCode()) + "  " + StringUtils.avoidNull(info.getCarModel())
                        + "  " + (info.getSeatNum() == null ? 0 : info.getSeatNum()) + "座");
            }

            @Override
            public void onError(DriverSendRecordInfoResponseObject result) {
                // On failure the server's error message is shown and the header lines stay
                // unfilled.
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
