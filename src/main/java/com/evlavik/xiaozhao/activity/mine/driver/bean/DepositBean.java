/*
 * Request body for a driver's deposit list: fastjson serializes it as the inherited base fields
 * plus a "param" object that holds the driver id.
 */
package com.evlavik.xiaozhao.activity.mine.driver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.evlavik.model.request.base.RequestBaseObject;

public class DepositBean extends RequestBaseObject {


    /**
     * param : {"driverId":""}
     */

    @JSONField(name = "param")
    public ParamBean param;
    public static class ParamBean {
        /**
         * driverId :
         */

        @JSONField(name = "driverId")
        public String driverId;

    }
}
