package com.evlavik.xiaozhao.activity.mine.ticket.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 司机订单列表（c=1180）响应：发车记录、车票订单、乘客订单
 */
public class MineTicketRecordBean extends ResponseBaseObject {

    /**
     * Null when the reply has no recordList. The list screen treats that as an empty page.
     */
    @JSONField(name = "recordList")
    public List<RecordListBean> recordList;

    /**
     * One order record. It implements Serializable so it can travel in an Intent or Bundle.
     * ticketNum, ticketPrice and payNum are boxed types, so a missing key stays null rather than
     * 0. state is a string, so compare it with "0"/"1", not with numbers.
     */
    public static class RecordListBean implements Serializable {

        /** 订单id */
        @JSONField(name = "orderId")
        public String orderId;
        /** 司机发车id */
        @JSONField(name = "driverSendId")
        public String driverSendId;
        /** 司机id */
        @JSONField(name = "driverId")
        public String driverId;
        /** 类型 */
        @JSONField(name = "type")
        public String type;
        /** 上车地址 */
        @JSONField(name = "address")
        public String address;
        /** 出发城市 */
        @JSONField(name = "startCityName")
        public String startCityName;
        /** 出发区县 */
        @JSONField(name = "startAreaName")
        public String startAreaName;
        /** 到达城市 */
        @JSONField(name = "arriveCityName")
        public String arriveCityName;
        /** 到达区县 */
        @JSONField(name = "arriveAreaName")
        public String arriveAreaName;
        /** 出发时间 */
        @JSONField(name = "startTime")
        public String startTime;
        /** 车牌号 */
        @JSONField(name = "carCode")
        public String carCode;
        /** 司机姓名 */
        @JSONField(name = "driverName")
        public String driverName;
        /** 司机电话 */
        @JSONField(name = "driverPhone")
        public String driverPhone;
        /** 乘客姓名 */
        @JSONField(name = "memberName")
        public String memberName;
        /** 乘客电话 */
        @JSONField(name = "memberPhone")
        public String memberPhone;
        /** 支付方式 */
        @JSONField(name = "payType")
        public String payType;
        /** 支付状态 */
        @JSONField(name = "payState")
        public String payState;
        /** 状态 0未过期 1已过期 */
        @JSONField(name = "state")
        public String state;
        /** 下单时间 */
        @JSONField(name = "createTime")
        public String createTime;
        /** 订单金额 */
        @JSONField(name = "price")
        public String price;
        /** 票数 */
        @JSONField(name = "ticketNum")
        public Integer ticketNum;
        /** 票价 */
        @JSONField(name = "ticketPrice")
        public Float ticketPrice;
        /** 购买数量 */
        @JSONField(name = "payNum")
        public Integer payNum;
    }
}
