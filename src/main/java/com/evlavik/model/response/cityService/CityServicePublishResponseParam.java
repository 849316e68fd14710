/*
 * Describes a publish template: its id, the second-level service it belongs to, and its field
 * list. The list uses the same CityServiceFieldParam element type as the detail param's
 * optionList.
 */
package com.evlavik.model.response.cityService;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务发布模板 响应参数
 */
public class CityServicePublishResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 模板id */
	private String templateid;

	/** 二级服务id */
	private String servicetwoid;

	/** 模板字段列表 */
	private List<CityServiceFieldParam> optionList;

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}

	/**
	 * Returns the stored list reference directly, so callers share it with this object.
	 */
	public List<CityServiceFieldParam> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<CityServiceFieldParam> optionList) {
		this.optionList = optionList;
	}
}
