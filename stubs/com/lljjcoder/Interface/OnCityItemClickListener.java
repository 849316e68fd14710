/*
 * Stand-in for the city picker's com.lljjcoder.Interface.OnCityItemClickListener: what CityPickerView calls when
 * the user confirms a choice (onSelected with the chosen province, city and district; the columns the wheel type
 * hides come as null) or backs out (onCancel). Both do nothing unless overridden.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * 省市区选择回调
 */
public abstract class OnCityItemClickListener {

    /** 确定 */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    /** 取消 */
    public void onCancel() {
    }
}
