/*
 * Holds one selectable report category: an id, its display name and a soft-delete string flag,
 * with no behaviour beyond getters and setters.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 举报类型表实体类
 */
public class QcReportTypeModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 类型名称
	private String isdeleted;	// 是否删除 0否 1是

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

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}
}
