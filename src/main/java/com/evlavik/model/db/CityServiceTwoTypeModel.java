/*
 * Serializable bean for a second-level service category with its name and the id of its
 * first-level parent, each passed through unchanged.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 同城服务二级分类表实体类
 */
public class CityServiceTwoTypeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 名称
	/**
	 * No check that this id names an existing parent.
	 */
	private String service_id;	// 一级分类id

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

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
}
