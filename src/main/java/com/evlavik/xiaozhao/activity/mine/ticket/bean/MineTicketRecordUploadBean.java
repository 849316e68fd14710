package com.evlavik.xiaozhao.activity.mine.ticket.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 司机订单列表（c=1180）请求
 */
public class MineTicketRecordUploadBean extends RequestBaseObject {

    @JSONField(name = "param")
    public ParamBean param;

    /**
     * type is a primitive, so it always has a value, which is 0 if never set.
     */
    public static class ParamBean {

        /** 列表类型 */
        @JSONField(name = "type")
        public int type;
        /** 司机id */
        @JSONField(name = "driverId")
        public String driverId;
    }
}
