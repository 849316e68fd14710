/*
 * Represents one second-level category; parentid points back to the first-level category whose
 * childList holds it, but the link is only a stored string and is never checked here.
 */
package com.evlavik.model.response.cityServiceCate;

import java.io.Serializable;

/**
 * 城市服务二级分类 响应参数
 */
public class CityServiceTwoCateResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 二级分类id */
	private String serviceid;

	/** 分类名称 */
	private String name;

	/** 一级分类id */
	private String parentid;

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
