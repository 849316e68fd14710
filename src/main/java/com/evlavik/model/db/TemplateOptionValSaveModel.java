/*
 * Stores one chosen value for one template field of a listing, keyed by saveid and servicetwoid.
 * It is a plain mutable bean with no logic.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 同城服务帖子模板选项值表实体类
 */
public class TemplateOptionValSaveModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Like TemplateKeyComValModel, the primary key is a String named valid, not a boolean.
	 */
	private String valid;	// 主键
	private String saveid;	// 帖子唯一标识（行id）
	private String servicetwoid;	// 二级服务id
	private String fieldid;	// 模板字段id
	/**
	 * optionid and val are both kept, so a row can name a predefined option, hold free text, or
	 * both. Nothing here enforces which.
	 */
	private String optionid;	// 选项id
	private String val;	// 选项值
	/**
	 * The state is free text, and the setter does not restrict its values.
	 */
	private String state;	// 状态

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getSaveid() {
		return saveid;
	}

	public void setSaveid(String saveid) {
		this.saveid = saveid;
	}

	public String getServicetwoid() {
		return servicetwoid;
	}

	public void setServicetwoid(String servicetwoid) {
		this.servicetwoid = servicetwoid;
	}

	public String getFieldid() {
		return fieldid;
	}

	public void setFieldid(String fieldid) {
		this.fieldid = fieldid;
	}

	public String getOptionid() {
		return optionid;
	}

	public void setOptionid(String optionid) {
		this.optionid = optionid;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
