/*
 * Stand-in for the city picker's com.lljjcoder.bean.DistrictBean, in the shape this app gives it: a district
 * (区县) as the server sends it inside a city's lstArea (areaId, areaName); CityPickerView offers these in its third
 * column and returns the chosen one.
 */
package com.lljjcoder.bean;

import java.io.Serializable;

/**
 * 区县
 */
public class DistrictBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 区县id */
    private String areaId;
    /** 区县名称 */
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
