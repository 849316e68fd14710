/*
 * Response model that fastjson fills from a reply carrying a "recordList" array of deposit records
 * on top of the base response fields; each record keeps every value, money included, as the raw
 * string received.
 */
package com.evlavik.xiaozhao.activity.mine.driver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class DriverDepositListBean extends ResponseBaseObject {


    /**
     * recordList : [{"createDate":"","info":"","money":"","status":"","withdrawid":""}]
     */

    @JSONField(name = "recordList")
    public List<RecordListBean> recordList;

    /**
     * Serializable, so a record can be placed in an Intent or Bundle extra.
     */
    public static class RecordListBean implements Serializable{
        /**
         * createDate :
         * info :
         * money :
         * status :
         * withdrawid :
         */

        @JSONField(name = "createDate")
        public String createDate;
        @JSONField(name = "info")
        public String info;
        @JSONField(name = "money")
        public String money;
        @JSONField(name = "status")
        public String status;
        @JSONField(name = "withdrawid")
        public String withdrawid;
    }
}
