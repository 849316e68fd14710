/*
 * Filters a category list request by parent category ID, category type and area code, carried as
 * three nullable strings in a serializable bean.
 */
package com.evlavik.model.request.category;

import java.io.Serializable;

/**
 * 分类列表请求参数
 */
public class CategoryListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 上级分类ID */
	private String parentId;

	/** 分类类型 */
	private String type;

	/** 区域编号 */
	private String townid;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * The type is stored as text, so values must be matched as strings rather than numbers.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTownid() {
		return townid;
	}

	public void setTownid(String townid) {
		this.townid = townid;
	}
}
