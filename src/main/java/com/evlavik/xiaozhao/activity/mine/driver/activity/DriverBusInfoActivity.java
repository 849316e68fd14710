/*
 * Shows one ride order passed in the "bean" extra: the header text views are filled from that
 * RecordListBean, and a tab group below swaps a passenger list and a comment list into a single
 * container. Both lists are created only when their tab is first chosen, from the bean's driverId
 * and driverSendId. They are kept in fields, so switching back to a tab reuses the same fragment
 * instance.
 */
package com.evlavik.xiaozhao.activity.mine.driver.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.BaseActivity;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.CommentListFragment;
import com.evlavik.xiaozhao.activity.mine.driver.fragment.PassengerListFragment;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;
import com.evlavik.xiaozhao.comm.utils.StringUtils;

/**
 * 司机班次详情：线路、出发时间、车牌、乘客订单信息，下面是本班次的乘客、评价
 */
public class DriverBusInfoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private MineTicketRecordBean.RecordListBean mBean;

    private Fragment passengerFragment;
    private Fragment commentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_bus_info);
        // A missing extra is replaced by an empty bean, so every field read below sees nulls
        // instead of a null bean.
        mBean = (MineTicketRecordBean.RecordListBean) getIntent().getSerializableExtra("bean");
        if (mBean == null) {
            mBean = new MineTicketRecordBean.RecordListBean();
        }
        initDefaultTitleBar();
        titleView.setText("班次详情");

        ((TextView) findViewById(R.id.tv_bus_route)).setText(StringUtils.avoidNull(mBean.startCityName) + StringUtils.avoidNull(mBean.startAreaName)
                + " → " + StringUtils.avoidNull(mBean.arriveCityName) + StringUtils.avoidNull(mBean.arriveAreaName));
        ((TextView) findViewById(R.id.tv_bus_time)).setText("出发时间：" + StringUtils.avoidNull(mBean.startTime));
        ((TextView) findViewById(R.id.tv_bus_car)).setText("车牌号：" + StringUtils.avoidNull(mBean.carCode));
        ((TextView) findViewById(R.id.tv_bus_member)).setText("乘客：" + StringUtils.avoidNull(mBean.memberName)
                + "  " + StringUtils.avoidNull(mBean.memberPhone));
        ((TextView) findViewById(R.id.tv_bus_ticket)).setText("票数：" + (mBean.ticketNum == null ? 0 : mBean.ticketNum)
                + "  金额：￥" + StringUtils.avoidNull(mBean.price));

        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        // Checking the passenger tab after the listener is attached fires onCheckedChanged, and
        // that call is what puts the first fragment on screen.
        rgTab.check(R.id.rb_passenger);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        // Any id other than the comment tab, including the initial rb_passenger check, selects the
        // passenger list.
        if (checkedId == R.id.rb_comment) {
            if (commentFragment == null) {
                commentFragment = CommentListFragment.newInstance(mBean.driverId, mBean.driverSendId);
            }
            fragment = commentFragment;
        } else {
            if (passengerFragment == null) {
                passengerFragment = PassengerListFragment.newInstance(mBean.driverId, mBean.driverSendId);
            }
            fragment = passengerFragment;
        }
        // commitAllowingStateLoss lets the swap go ahead even after the activity state was saved,
        // at the cost that this transaction may not survive a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }
}
