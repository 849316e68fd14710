/*
 * Describes one category node: id, name, flag, icon, type, link, a service id and a parent id,
 * plus a childrenList of the same type, which lets one reply carry a whole category tree.
 */
package com.evlavik.model.response.category;

import java.io.Serializable;
import java.util.List;

/**
 * 分类列表 响应参数
 */
public class CategoryListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分类id */
	private String cateId;

	/** 分类名称 */
	private String name;

	/** 分类标识 */
	private String flag;

	/** 分类图标 */
	private String icon;

	/** 类型 */
	private String type;

	/** 链接 */
	private String link;

	/** 城市服务二级分类id */
	private String serviceid;

	/** 父级id */
	private String parentid;

	/** 子分类列表 */
	private List<CategoryListResponseParam> childrenList;

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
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

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}

	/**
	 * parentid and childrenList both express the hierarchy; nothing here keeps them in step, so a
	 * child's parentid may differ from the node that holds it.
	 */
	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	/**
	 * Recursive: each child may hold its own childrenList; null means no children were set, so
	 * tree walkers check for null at each level.
	 */
	public List<CategoryListResponseParam> getChildrenList() {
		return childrenList;
	}

	public void setChildrenList(List<CategoryListResponseParam> childrenList) {
		this.childrenList = childrenList;
	}
}
