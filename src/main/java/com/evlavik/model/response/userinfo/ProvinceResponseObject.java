/*
 * Top of the region tree: a list of provinces, each holding cities that in turn hold districts, on
 * top of the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区列表返回对象
 */
public class ProvinceResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 省份列表 */
	private List<ProvinceResponseParam> lstProvince;

	public List<ProvinceResponseParam> getLstProvince() {
		return lstProvince;
	}

	public void setLstProvince(List<ProvinceResponseParam> lstProvince) {
		this.lstProvince = lstProvince;
	}
}
