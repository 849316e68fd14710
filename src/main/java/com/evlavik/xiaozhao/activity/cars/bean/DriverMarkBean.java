/*
 * Request body that sends a latitude and longitude, nested under the JSON key "param", along with
 * whatever RequestBaseObject adds.
 */
package com.evlavik.xiaozhao.activity.cars.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.evlavik.model.request.base.RequestBaseObject;

public class DriverMarkBean extends RequestBaseObject {

    @JSONField(name = "param")
    public ParamBean param;

    public static class ParamBean {

        @JSONField(name = "lat")
        public double lat;
        @JSONField(name = "lon")
        public double lon;
    }
}
