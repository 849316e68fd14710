/*
 * Wraps a flat list of cities, each of which may hold its own district list, on top of the
 * inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表返回对象
 */
public class CityResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市列表 */
	private List<CityResponseParam> lstCity;

	public List<CityResponseParam> getLstCity() {
		return lstCity;
	}

	public void setLstCity(List<CityResponseParam> lstCity) {
		this.lstCity = lstCity;
	}
}
