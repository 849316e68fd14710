/*
 * Binds the passengers of one trip to item_passenger rows: name and phone, payment type, pickup
 * address, ticket count with price, and order time.
 */
package com.evlavik.xiaozhao.activity.mine.driver.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.model.response.driverSendRecord.PassengerListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.comm.utils.StringUtils;

/**
 * 一趟车的乘客列表
 */
public class PassengerAdapter extends BaseQuickAdapter<PassengerListResponseParam, BaseViewHolder> {

    public PassengerAdapter() {
        super(R.layout.item_passenger);
    }

    @Override
    protected void convert(BaseViewHolder helper, PassengerListResponseParam item) {
        helper.setText(R.id.passenger_name, StringUtils.avoidNull(item.getMemberName()) + "  " + StringUtils.avoidNull(item.getMemberPhone()))
                .setText(R.id.passenger_pay_type, "1".equals(item.getPayType()) ? "在线支付" : "线下支付")
                .setText(R.id.passenger_address, "上车地址：" + StringUtils.avoidNull(item.getAddress()))
                .setText(R.id.passenger_ticket, StringUtils.avoidNull(item.getTicketNum()) + "张  " + StringUtils.avoidNull(item.getPrice()) + "元")
                .setText(R.id.passenger_time, "下单时间：" + StringUtils.avoidNull(item.getCreateTime()));
    }
}
