/*
 * Represents one first-level category with its id, name, icon and nested child list, forming the
 * upper level of the two-level tree returned by CityServiceCateListResponseObject.
 */
package com.evlavik.model.response.cityServiceCate;

import java.io.Serializable;
import java.util.List;

/**
 * 城市服务一级分类 响应参数
 */
public class CityServiceCateListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分类id */
	private String serviceid;

	/** 分类名称 */
	private String name;

	/** 分类图标 */
	private String icon;

	/** 二级分类列表 */
	private List<CityServiceTwoCateResponseParam> childList;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Each child carries its own parentid, and nothing here checks that it matches this object's
	 * serviceid, so any agreement between them depends on whoever fills the list.
	 */
	public List<CityServiceTwoCateResponseParam> getChildList() {
		return childList;
	}

	public void setChildList(List<CityServiceTwoCateResponseParam> childList) {
		this.childList = childList;
	}
}
