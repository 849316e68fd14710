/*
 * Carries a new local-service listing: the second-level service ID, the template ID, a
 * description, and the filled-in template fields as a list of CityServiceFieldParam. Unlike the
 * post requests, the option list has no default and is null until set.
 */
package com.evlavik.model.request.cityService;

import com.evlavik.model.response.cityService.CityServiceFieldParam;

import java.io.Serializable;
import java.util.List;

/**
 * 发布同城服务请求参数
 */
public class CityServiceAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 二级服务ID */
	private String servicetwoid;

	/** 模板ID */
	private String templateid;

	/** 描述 */
	private String info;

	/** 模板项 */
	private List<CityServiceFieldParam> optionList;

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Returns the stored list itself, not a copy, or null if it was never set.
	 */
	public List<CityServiceFieldParam> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<CityServiceFieldParam> optionList) {
		this.optionList = optionList;
	}
}
