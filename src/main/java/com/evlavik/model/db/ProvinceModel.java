/*
 * Plain id and name pair for one province, with no behaviour beyond getters and setters.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 省份表实体类
 */
public class ProvinceModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 名称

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
}
