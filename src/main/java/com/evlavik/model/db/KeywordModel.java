/*
 * Represents one keyword row with an ID, a parent ID, a name and a deletion flag, all Strings
 * exposed through plain getters and setters.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 关键字表实体类
 */
public class KeywordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	/**
	 * Keywords can point to one another through this ID and form a tree, but nothing here checks
	 * that the parent exists or that no cycle forms.
	 */
	private String parentId;	// 上级id
	private String name;	// 名称
	private String isdeleted;	// 是否删除

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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
