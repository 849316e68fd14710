/*
 * Stand-in for the city picker's com.lljjcoder.bean.CityBean, in the shape this app gives it: a city as the server
 * sends it inside a province's lstCity (cityName, cityCode, lstArea of districts); CityPickerView offers these in
 * its second column and returns the chosen one.
 */
package com.lljjcoder.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市
 */
public class CityBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 城市名称 */
    private String cityName;
    /** 城市编码 */
    private String cityCode;
    /** 区县列表 */
    private List<DistrictBean> lstArea;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<DistrictBean> getLstArea() {
        return lstArea;
    }

    public void setLstArea(List<DistrictBean> lstArea) {
        this.lstArea = lstArea;
    }
}
