/*
 * Serializable bean for one home-page category entry with its name, icon, flag, type, link, state
 * and city code, each passed through accessors unchanged.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 首页分类表实体类
 */
public class CategoryModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 名称
	private String icon;	// 图标
	/**
	 * Kept apart from id; nothing here makes it unique.
	 */
	private String flag;	// 分类标识
	private String type;	// 类型
	/**
	 * A link held as plain text, with no URL format check.
	 */
	private String link;	// 链接
	private String state;	// 状态
	/**
	 * Plain String code with no lookup or validation against any city record.
	 */
	private String townid;	// 城市编码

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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getTownid() {
		return townid;
	}

	public void setTownid(String townid) {
		this.townid = townid;
	}
}
