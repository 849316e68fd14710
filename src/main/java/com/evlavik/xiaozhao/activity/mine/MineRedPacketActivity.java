/*
 * Shows one of three paged histories chosen by the "flag" extra: red packet records (RED_PACKET,
 * also the default), JF records or sign-in records. Each mode posts a different request, but all
 * three loaders share page, firstQueryTime and dataList. They convert every response row into the
 * private Info holder, so one adapter and one row layout serve all modes. onRefresh clears the
 * list and loads page 1, onLoad advances the page, and each success overwrites the header value
 * with the response total. In JF mode the action bar opens IntegralToRedPacketActivity, and a
 * RESULT_OK from any started activity triggers a full refresh.
 */
package com.evlavik.xiaozhao.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestParam;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestParam;
import com.evlavik.model.request.signIn.SignInListRequestObject;
import com.evlavik.model.request.signIn.SignInListRequestParam;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseObject;
import com.evlavik.model.response.integralrecord.IntegralrecordListResponseParam;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseObject;
import com.evlavik.model.response.redPacket.ReceiveRedPacketListResponseParam;
import com.evlavik.model.response.sign.SignInListResponseObject;
import com.evlavik.model.response.sign.SignInListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.adapter.CustomBaseAdapter;
import com.evlavik.xiaozhao.comm.app.NumberFormatTool;
import com.evlavik.xiaozhao.comm.http.HttpTool;
import com.evlavik.xiaozhao.view.RefreshLayout;
import com.evlavik.xiaozhao.view.ToastView;

import java.util.ArrayList;

public class MineRedPacketActivity extends BaseActivity
        implements View.OnClickListener, RefreshLayout.ILoadListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView labelTitleView;
    private TextView labelValueView;
    private TextView actionBarView;
    private ListView listView;
    private RefreshLayout refreshLayout;

    private CustomBaseAdapter<Info> adapter;
    /**
     * Mode-independent rows shared by all three loaders and the adapter; it is cleared only in
     * onRefresh.
     */
    private ArrayList<Info> dataList;
    /**
     * Overwritten in onCreate from the intent. It decides titles, action bar visibility and which
     * loader runs.
     */
    private int flag = RED_PACKET;
    /**
     * 1-based page index. onLoad raises it before the request and onError lowers it again on
     * failure.
     */
    private int page = 1;
    /**
     * Empty for the first page, then taken from each response and sent with the following page
     * request.
     */
    private String firstQueryTime;

    public static final int RED_PACKET = 0;
    public static final int JF = 1;
    public static final int SIGN = 2;

    /**
     * Convenience launcher. flag should be one of RED_PACKET, JF or SIGN so that initView and the
     * loaders pick matching branches.
     */
    public static void startMineRedPacketActivity(Context context, int flag) {
        Intent intent = new Intent(context, MineRedPacketActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_red_packet);
        flag = getIntent().getIntExtra("flag", RED_PACKET);
        // Must come before initView, which hands adapter to the ListView; the reverse order would
        // set a null adapter.
        initAdapter();
        initView();
        // onRefresh uses refreshLayout and the adapter, so both init calls have to finish before
        // it.
        onRefresh();
    }

    private void initView() {
        initDefaultTitleBar();
        labelTitleView = (TextView) findViewById(R.id.label_title);
        labelValueView = (TextView) findViewById(R.id.label_value);
        actionBarView = (TextView) findViewById(R.id.action_bar);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        if (flag == RED_PACKET) {
            titleView.setText("红包");
            labelTitleView.setText("红包总额");
            actionBarView.setVisibility(View.GONE);
        } else if (flag == JF) {
            titleView.setText(getString(R.string.qd));
            labelTitleView.setText(getString(R.string.total_qd));
            actionBarView.setVisibility(View.VISIBLE);
            actionBarView.setOnClickListener(this);
        } else {
            titleView.setText("签到");
            labelTitleView.setText("签到总天数");
            actionBarView.setVisibility(View.GONE);
        }
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setAdapter(adapter);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new CustomBaseAdapter<Info>(dataList,
                R.layout.activity_mine_red_packet_item) {
            @Override
            public void bindView(ViewHolder holder, Info obj) {
                TextView labelTitle = (TextView) holder.getView(R.id.label_title);
                TextView labelValue = (TextView) holder.getView(R.id.label_value);
                TextView labelDate = (TextView) holder.getView(R.id.label_date);
                // Type 0 gets a minus sign and every other type a plus, so value "5.00" with type
                // 0 shows "-5.00".
                String value = obj.type == 0 ? "-" + obj.value : "+" + obj.value;
                labelTitle.setText(obj.label);
                labelValue.setText(value);
                labelDate.setText(obj.date);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Request code 1001 is not checked in onActivityResult; only the result code matters
        // there.
        startActivityForResult(
                new Intent(this, IntegralToRedPacketActivity.class),
                1001);
    }

    @Override
    public void onRefresh() {
        // Resets paging state and empties the list before loading page 1, so rows from earlier
        // pages don't mix with the fresh list.
        refreshLayout.setRefreshing(true);
        firstQueryTime = "";
        page = 1;
        dataList.clear();
        adapter.notifyDataSetChanged();
        // SIGN and JF are checked explicitly; RED_PACKET and any unexpected value fall through to
        // the red packet loader.
        if (flag == SIGN) {//签到
            loadSignData();
        } else if (flag == JF) {
            loadJFData();
        } else {
            loadRedPacket();
        }
    }

    private void loadSignData() {
        SignInListRequestObject requestObject = new SignInListRequestObject();
        requestObject.setParam(new SignInListRequestParam());
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1021",
                new HttpTool.HttpCallBack<SignInListResponseObject>() {
                    @Override
                    public void onSuccess(SignInListResponseObject obj) {
                        firstQueryTime = obj.getFirstQueryTime();
                        // The header shows the response's total count followed by the day unit,
                        // and it is replaced on each page.
                        labelValueView.setText(obj.getTotalCount() + "天");
                        for (SignInListResponseParam param : obj.getRecordList()) {
                            // Sign-in rows are built with type 1, so their values always display
                            // with a plus sign.
                            dataList.add(new Info(param.getSignId(), param.getInfo(),
                                    NumberFormatTool.floatFormat(param.getSignintegral().floatValue()),
                                    param.getCreatedate(), 1));
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(SignInListResponseObject obj) {
                        // Rolls back the increment from onLoad so the next scroll retries the
                        // failed page; page 1 stays at 1.
                        if (page > 1) page--;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        ToastView.show(obj.getErrorMsg());
                    }
                });
    }

    private void loadJFData() {
        IntegralrecordListRequestObject requestObject = new IntegralrecordListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        requestObject.setParam(new IntegralrecordListRequestParam());
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1034",
                new HttpTool.HttpCallBack<IntegralrecordListResponseObject>() {
                    @Override
                    public void onSuccess(IntegralrecordListResponseObject obj) {
                        firstQueryTime = obj.getFirstQueryTime();
                        // The header total is replaced by each page's response, not summed across
                        // pages.
                        labelValueView.setText(NumberFormatTool.floatFormat(obj.getTotalIntegral().floatValue()));
                        for (IntegralrecordListResponseParam param : obj.getRecordList()) {
                            // This local String shadows the activity's int flag inside the loop.
                            // It holds the row's own flag, which is parsed to decide the sign
                            // shown for that row.
                            String flag = param.getFlag();
                            dataList.add(new Info(param.getIntegralId(), param.getInfo(),
                                    NumberFormatTool.floatFormat(param.getIntegral().floatValue()),
                                    param.getDatetime(), Integer.parseInt(flag)));
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(IntegralrecordListResponseObject obj) {
                        if (page > 1) page--;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        ToastView.show(obj.getErrorMsg());
                    }
                });
    }

    private void loadRedPacket() {
        ReceiveRedPacketListRequestObject requestObject = new ReceiveRedPacketListRequestObject();
        PaginationBaseObject pagination = new PaginationBaseObject();
        pagination.setFirstQueryTime(firstQueryTime);
        pagination.setPage(page);
        pagination.setRows(10);
        requestObject.setPagination(pagination);
        requestObject.setParam(new ReceiveRedPacketListRequestParam());
        httpTool.post(requestObject, "http://203.0.113.1:8080/xiaozhao_interface/do?c=1060",
                new HttpTool.HttpCallBack<ReceiveRedPacketListResponseObject>() {
                    @Override
                    public void onSuccess(ReceiveRedPacketListResponseObject obj) {
                        firstQueryTime = obj.getFirstQueryTime();
                        // Money values go through numberFormat directly, while the JF and sign
                        // amounts use floatFormat on a float.
                        labelValueView.setText(NumberFormatTool.numberFormat(obj.getTotalMoney()));
                        for (ReceiveRedPacketListResponseParam param : obj.getRecordList()) {
                            String flag = param.getFlag();
                            dataList.add(new Info(param.getRedpacketid(), param.getInfo(),
                                    NumberFormatTool.numberFormat(param.getMoney()),
                                    param.getCreatetime(), Integer.parseInt(flag)));
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                    }

                    @Override
                    public void onError(ReceiveRedPacketListResponseObject obj) {
                        if (page > 1) page--;
                        refreshLayout.setRefreshing(false);
                        refreshLayout.setLoading(false);
                        ToastView.show(obj.getErrorMsg());
                    }
                });
    }

    @Override
    public void onLoad() {
        // Uses the same dispatch as onRefresh but keeps the existing rows and firstQueryTime, so
        // new records are appended.
        page++;
        if (flag == SIGN) {//签到
            loadSignData();
        } else if (flag == JF) {
            loadJFData();
        } else {
            loadRedPacket();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity returning RESULT_OK, such as IntegralToRedPacketActivity started from the
        // action bar, reloads from page 1 so totals and rows reflect the change.
        if (resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Common row model for all modes; type selects the sign prefix in bindView.
     */
    private class Info {
        String id;
        String label;
        String value;
        String date;
        int type;

        Info(String id, String label, String value, String date, int type) {
            this.id = id;
            this.label = label;
            this.value = value;
            this.date = date;
            this.type = type;
        }
    }
}
