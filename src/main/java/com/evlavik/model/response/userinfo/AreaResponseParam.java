/*
 * Holds one district as an id and an areaName, and CityResponseParam in this package lists these.
 * Its label field is areaName, unlike the telConsultation class of the same simple name.
 */
package com.evlavik.model.response.userinfo;

import java.io.Serializable;

/**
 * 区县返回参数
 */
public class AreaResponseParam implements Serializable {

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
