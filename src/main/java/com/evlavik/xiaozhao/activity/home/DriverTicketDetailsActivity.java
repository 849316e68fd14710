/*
 * Shows one driver's intercity ride posting and lets a logged-in user buy a seat on it. onCreate
 * reads the posting id from the intent, wires the call button and calls loadData, which fetches
 * the record, fills the three text views and rebuilds one clickable row per ticket. A row click
 * goes to buyTicket, which places a one-seat order and, when the response carries a payment
 * string, hands it to AliPayTool. A completed order or payment calls loadData again, so the
 * remaining seat counts on screen are refreshed from the server.
 */
package com.evlavik.xiaozhao.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestParam;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestParam;
import com.evlavik.model.response.driverOrder.DriverOrderAddResponseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordInfoResponseObject;
import com.evlavik.model.response.driverSendRecord.DriverSendRecordInfoResponseParam;
import com.evlavik.model.response.driverTicket.DriverTicketResponseParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.UIUtil;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.comm.alipay.AliPayTool;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.comm.utils.StringUtils;
import com.evlavik.xiaozhao.view.ToastView;

/**
 * 城际拼车司机发布详情：线路、时间、司机车辆（1177），选车票购票（1179，支付宝）
 */
public class DriverTicketDetailsActivity extends BaseActivity {
    /**
     * Taken from the intent extra "driverSendId" and sent with both the detail request and every
     * order, so the tickets bought always belong to the posting being shown.
     */
    private String driverSendId;
    /**
     * Stays null until the detail request succeeds and returns a record.
     */
    private String phone;
    private TextView routeView, timeView, driverView;
    private LinearLayout ticketListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_ticket_details);
        driverSendId = getIntent().getStringExtra("driverSendId");
        initDefaultTitleBar();
        titleView.setText("拼车详情");
        routeView = (TextView) findViewById(R.id.tv_route);
        timeView = (TextView) findViewById(R.id.tv_time);
        driverView = (TextView) findViewById(R.id.tv_driver);
        ticketListView = (LinearLayout) findViewById(R.id.ticket_list);
        findViewById(R.id.call_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the details arrive, or on a posting without a phone number, do
                // nothing.
                if (!TextUtils.isEmpty(phone)) {
                    UIUtil.callPhone1(DriverTicketDetailsActivity.this, phone);
                }
            }
        });
        loadData();
    }

    private void loadData() {
        DriverSendRecordInfoRequestParam param = new DriverSendRecordInfoRequestParam();
        param.setDriverSendId(driverSendId);
        DriverSendRecordInfoRequestObject request = new DriverSendRecordInfoRequestObject();
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1177", new HttpTool.HttpCallBack<DriverSendRecordInfoResponseObject>() {
            @Override
            public void onSuccess(DriverSendRecordInfoResponseObject result) {
                DriverSendRecordInfoResponseParam info = result.getRecord();
                // A missing record leaves the views and the ticket list exactly as they were.
                if (info == null) {
                    return;
                }
                phone = info.getPhone();
                // Each part goes through StringUtils.avoidNull before joining, e.g. start
                // "A市"+"B区" and arrival "C市"+"D区" give "A市B区 → C市D区".
                routeView.setText(StringUtils.avoidNull(info.getStartCityName()) + StringUtils.avoidNull(info.getStartAreaName())
                        + " → " + StringUtils.avoidNull(info.getArriveCityName()) + StringUtils.avoidNull(info.getArriveAreaName()));
                timeView.setText("出发：" + StringUtils.avoidNull(info.getStartTime()) + "  到达：" + StringUtils.avoidNull(info.getArriveTime()));
                // A null seat count is shown as "0座".
                driverView.setText(StringUtils.avoidNull(info.getDriverName()) + "  " + StringUtils.avoidNull(info.getCarCode())
                        + "  " + StringUtils.avoidNull(info.getCarModel()) + "  " + (info.getSeatNum() == null ? 0 : info.getSeatNum()) + "座");
                // Needed because loadData runs again after a purchase; without clearing, every
                // reload would append a second copy of the ticket rows.
                ticketListView.removeAllViews();
                if (info.getTicketList() != null) {
                    // The loop variable is final so each row's click listener captures its own
                    // ticket.
                    for (final DriverTicketResponseParam ticket : info.getTicketList()) {
                        TextView ticketView = new TextView(DriverTicketDetailsActivity.this);
                        // Converts 14dp to pixels: at density 2.0 this is 28 px on every side.
                        int padding = (int) (14 * getResources().getDisplayMetrics().density);
                        ticketView.setPadding(padding, padding, padding, padding);
                        // A null price is formatted as 0 and a null count shown as 0, e.g. price
                        // 35 and 4 seats gives "¥" plus the formatted 35 and "余票 4 张".
                        ticketView.setText("¥" + NumberFormatTool.floatFormat(ticket.getTicketPrice() == null ? 0f : ticket.getTicketPrice())
                                + "    余票 " + (ticket.getTicketNum() == null ? 0 : ticket.getTicketNum()) + " 张");
                        ticketView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                buyTicket(ticket);
                            }
                        });
                        ticketListView.addView(ticketView);
                    }
                }
            }

            @Override
            public void onError(DriverSendRecordInfoResponseObject result) {
                ToastView.show(result.getErrorMsg());
            }
        });
    }

    /**
     * 购票（1179，type=1购票，支付宝支付）
     */
    private void buyTicket(DriverTicketResponseParam ticket) {
        // Login is checked before anything else, so a logged-out user never reaches the order
        // request.
        if (!CustomApplication.isLogin()) {
            ToastView.show("请先登录");
            return;
        }
        // Only a known count of zero or less blocks the purchase; a null count is let through to
        // the server.
        if (ticket.getTicketNum() != null && ticket.getTicketNum() <= 0) {
            ToastView.show("已经没有余票了");
            return;
        }
        DriverOrderAddRequestParam param = new DriverOrderAddRequestParam();
        param.setType(DriverOrderModel.TYPE_BUY_TICKET);
        param.setDriverSendId(driverSendId);
        param.setTicketId(ticket.getTicketId());
        // Each order is for exactly one seat, whatever the remaining count.
        param.setPayNum(1);
        param.setPayType("1");
        DriverOrderAddRequestObject request = new DriverOrderAddRequestObject();
        request.setParam(param);
        // Both callbacks dismiss this dialog before doing anything else.
        showProgressDialog("正在下单...");
        httpTool.post(request, "http://203.0.113.10:8080/xiaozhao_interface/do?c=1179", new HttpTool.HttpCallBack<DriverOrderAddResponseObject>() {
            @Override
            public void onSuccess(DriverOrderAddResponseObject result) {
                dismissProgressDialog();
                // A response with no payment string is treated as an order that needs no payment
                // step: it is reported as done and the details are reloaded.
                if (result.getParam() == null || TextUtils.isEmpty(result.getParam().getParamStr())) {
                    ToastView.show("下单成功");
                    loadData();
                    return;
                }
                AliPayTool tool = new AliPayTool(DriverTicketDetailsActivity.this);
                // The listener is set before pay is called so the payment outcome reaches this
                // activity.
                tool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
                    @Override
                    public void onPaySuccess() {
                        ToastView.show("购票成功");
                        loadData();
                    }

                    @Override
                    public void onPayError(String info) {
                        // A failed payment does not reload, so the displayed seat counts stay as
                        // they were.
                        ToastView.show("支付失败");
                    }
                });
                tool.pay(result.getParam().getParamStr());
            }

            @Override
            public void onError(DriverOrderAddResponseObject result) {
                dismissProgressDialog();
                ToastView.show(result.getErrorMsg());
            }
        });
    }
}
