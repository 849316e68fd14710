/*
 * Carries a favourite entry as three strings: a row ID, the favourited object's ID and a type
 * code. Each starts null and is stored as given, with no check that the type and object ID agree.
 */
package com.evlavik.model.request.collects;

import java.io.Serializable;

/**
 * 新增收藏请求参数
 */
public class CollectsAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 收藏ID */
	private String rowid;

	/** 收藏对象ID */
	private String objectid;

	/** 收藏类型 */
	private String type;

	public String getRowid() {
		return rowid;
	}

	public void setRowid(String rowid) {
		this.rowid = rowid;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
