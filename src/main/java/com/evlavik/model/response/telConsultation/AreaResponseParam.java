/*
 * Holds one area option, an id and a name, for phone consultation lists. It is a separate class
 * from the userinfo AreaResponseParam, whose label field is called areaName.
 */
package com.evlavik.model.response.telConsultation;

import java.io.Serializable;

/**
 * 电话咨询区域返回参数
 */
public class AreaResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 区域id */
	private String areaId;

	/** 区域名称 */
	private String name;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
