/*
 * Binds the passenger orders on a driver's bus to rows. It reuses DriverTicketAdapter.route for
 * the route line and marks the call and detail buttons as child-click targets.
 */
package com.evlavik.xiaozhao.activity.mine.driver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;
import com.evlavik.xiaozhao.comm.utils.StringUtils;

/**
 * 司机的乘客订单：路线、出发时间、乘客，可打电话、看详情
 */
public class DriverBusRecordAdapter extends BaseQuickAdapter<MineTicketRecordBean.RecordListBean, BaseViewHolder> {

    public DriverBusRecordAdapter() {
        super(R.layout.item_driver_bus_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTicketRecordBean.RecordListBean item) {
        helper.setText(R.id.bus_route, DriverTicketAdapter.route(item))
                .setText(R.id.bus_start_time, "出发时间：" + StringUtils.avoidNull(item.startTime))
                .setText(R.id.bus_member, "乘客：" + StringUtils.avoidNull(item.memberName) + "  " + StringUtils.avoidNull(item.memberPhone))
                .setText(R.id.bus_address, "上车地址：" + StringUtils.avoidNull(item.address))
                .setText(R.id.bus_price, StringUtils.avoidNull(item.ticketNum) + "张  " + StringUtils.avoidNull(item.price) + "元")
                .addOnClickListener(R.id.tv_call_phone, R.id.tv_see_info);
    }
}
