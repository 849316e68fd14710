/*
 * Binds a driver's departure records to rows showing the route, start time, plate and an
 * expired/in-progress label, and registers the detail button as a child click. It also exposes the
 * route formatting that DriverBusRecordAdapter reuses.
 */
package com.evlavik.xiaozhao.activity.mine.driver.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.mine.ticket.bean.MineTicketRecordBean;
import com.evlavik.xiaozhao.comm.utils.StringUtils;

/**
 * 司机的发车记录：路线、出发时间、车牌、是否过期，点查看详情
 */
public class DriverTicketAdapter extends BaseQuickAdapter<MineTicketRecordBean.RecordListBean, BaseViewHolder> {

    public DriverTicketAdapter() {
        super(R.layout.item_driver_ticket);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTicketRecordBean.RecordListBean item) {
        // Only state "1" counts as expired; any other value, null included, reads as in progress.
        boolean expired = "1".equals(item.state);
        helper.setText(R.id.ticket_route, route(item))
                .setText(R.id.ticket_start_time, "出发时间：" + StringUtils.avoidNull(item.startTime))
                .setText(R.id.ticket_car_code, "车牌号：" + StringUtils.avoidNull(item.carCode))
                .setText(R.id.ticket_state, expired ? "已过期" : "进行中")
                .addOnClickListener(R.id.tv_see_info);
        TextView state = helper.getView(R.id.ticket_state);
        // The color is set in both branches because a recycled row would otherwise keep the color
        // of the item it showed before.
        state.setTextColor(expired ? 0xff999999 : 0xfff23030);
    }

    /** 出发地 → 目的地 */
    static String route(MineTicketRecordBean.RecordListBean item) {
        // Package-private so DriverBusRecordAdapter can build the same line; for example, start 广州
        // + 天河 and arrive 深圳 + 南山 give "广州天河 → 深圳南山".
        return place(item.startCityName, item.startAreaName) + " → " + place(item.arriveCityName, item.arriveAreaName);
    }

    private static String place(String city, String area) {
        return StringUtils.avoidNull(city) + StringUtils.avoidNull(area);
    }
}
