/*
 * Filters the local-service category list by city code, held as a single nullable string in a
 * serializable bean.
 */
package com.evlavik.model.request.cityServiceCate;

import java.io.Serializable;

/**
 * 同城服务分类列表请求参数
 */
public class CityServiceTypeListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市编号 */
	private String citycode;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}
}
