/*
 * Serializable bean for a first-level service category with its name, icon, state and city code,
 * plus the list of its second-level categories. Nothing here checks that each child's service_id
 * matches this id.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 同城服务一级分类表实体类
 */
public class CityServiceTypeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 名称
	private String icon;	// 图标
	private String state;	// 状态
	private String city_code;	// 城市编码
	/**
	 * The getter returns the stored list itself; null until set.
	 */
	private List<CityServiceTwoTypeModel> childList;	// 二级分类列表

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public List<CityServiceTwoTypeModel> getChildList() {
		return childList;
	}

	public void setChildList(List<CityServiceTwoTypeModel> childList) {
		this.childList = childList;
	}
}
