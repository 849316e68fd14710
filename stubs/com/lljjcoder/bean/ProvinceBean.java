/*
 * Stand-in for the city picker's com.lljjcoder.bean.ProvinceBean, in the shape this app gives it: a province as
 * the server's province list (command 1035, lstProvince) sends it (provinceId, name, lstCity of cities); the app
 * hands a list of these to CityPickerView.init and gets the chosen one back.
 */
package com.lljjcoder.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省份
 */
public class ProvinceBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 省份id */
    private String provinceId;
    /** 省份名称 */
    private String name;
    /** 城市列表 */
    private List<CityBean> lstCity;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getLstCity() {
        return lstCity;
    }

    public void setLstCity(List<CityBean> lstCity) {
        this.lstCity = lstCity;
    }
}
