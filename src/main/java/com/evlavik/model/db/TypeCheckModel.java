/*
 * Links an object to one attribute value, with flag naming the attribute family. It has four
 * String fields with plain getters and setters.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 对象属性（配送方式、分类等）关联表实体类
 */
public class TypeCheckModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * typeid is the row's own key, not the attribute id, which is objecttypeid.
	 */
	private String typeid;	// 主键
	private String objectid;	// 对象id
	private String objecttypeid;	// 属性id
	private String flag;	// 属性类别

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getObjecttypeid() {
		return objecttypeid;
	}

	public void setObjecttypeid(String objecttypeid) {
		this.objecttypeid = objecttypeid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
