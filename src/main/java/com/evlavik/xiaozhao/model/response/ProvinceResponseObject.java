/*
 * Response type that adds a list of ProvinceBean entries to the fields inherited from
 * ResponseBaseObject. The list is stored and returned as given, so it may be null.
 */
package com.evlavik.xiaozhao.model.response;

import com.evlavik.model.response.base.ResponseBaseObject;
import com.lljjcoder.bean.ProvinceBean;

import java.util.List;

/**
 * 省市区列表响应（命令1035），省份交给城市选择器
 */
public class ProvinceResponseObject extends ResponseBaseObject {
    private static final long serialVersionUID = 1L;
    private List<ProvinceBean> lstProvince;

    public List<ProvinceBean> getLstProvince() {
        return lstProvince;
    }

    public void setLstProvince(List<ProvinceBean> lstProvince) {
        this.lstProvince = lstProvince;
    }
}
