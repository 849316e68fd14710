/*
 * Groups a province's id and name with its list of NewCityResponseParam rows, giving a two-level
 * tree from province to city and area.
 */
package com.evlavik.model.response.province;

import java.io.Serializable;
import java.util.List;

/**
 * 省份返回参数
 */
public class NewProvinceResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 省份id */
	private String provinceId;

	/** 省份名称 */
	private String provinceName;

	/** 城市区域列表 */
	private List<NewCityResponseParam> lstCity;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public List<NewCityResponseParam> getLstCity() {
		return lstCity;
	}

	/**
	 * setLstCity keeps the given list reference; lstCity stays null, not empty, until it is set.
	 */
	public void setLstCity(List<NewCityResponseParam> lstCity) {
		this.lstCity = lstCity;
	}
}
