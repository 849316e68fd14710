/*
 * Response model that fastjson fills from the "recordList" array. Each entry pairs a car's code
 * and model with a driver's id, name, image, phone and coordinates. The holder and its entries
 * both implement Serializable.
 */
package com.evlavik.xiaozhao.activity.cars.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

public class DriverMarkListBean extends ResponseBaseObject implements Serializable {

    @JSONField(name = "recordList")
    public List<RecordListBean> recordList;

    public static class RecordListBean implements Serializable {

        @JSONField(name = "carCode")
        public String carCode;
        @JSONField(name = "lon")
        public double lon;
        @JSONField(name = "carModel")
        public String carModel;
        @JSONField(name = "driverName")
        public String driverName;
        @JSONField(name = "driverImg")
        public String driverImg;
        /**
         * lat and lon are primitive doubles, so a record that lacks either key keeps 0.0 rather
         * than null.
         */
        @JSONField(name = "lat")
        public double lat;
        @JSONField(name = "driverId")
        public String driverId;
        @JSONField(name = "phone")
        public String phone;
    }
}
