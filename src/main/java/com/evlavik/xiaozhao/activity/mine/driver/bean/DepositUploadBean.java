/*
 * Request body that fastjson serializes as the inherited base fields plus a "param" object
 * carrying a driver id and an integral amount, both sent as strings rather than numbers.
 */
package com.evlavik.xiaozhao.activity.mine.driver.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.evlavik.model.request.base.RequestBaseObject;

public class DepositUploadBean extends RequestBaseObject {


    /**
     * param : {"integralNum":"","driverId":""}
     */

    @JSONField(name = "param")
    public ParamBean param;

    public static class ParamBean {

        /**
         * integralNum :
         * driverId :
         */

        @JSONField(name = "integralNum")
        public String integralNum;
        @JSONField(name = "driverId")
        public String driverId;
    }
}
