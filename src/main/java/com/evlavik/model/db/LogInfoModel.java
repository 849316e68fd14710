/*
 * Carries one system log entry: an ID, a type, the log text and a creation time, each with a plain
 * getter and setter.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统日志信息表实体类
 */
public class LogInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String type;	// 类型
	private String info;	// 日志内容
	/**
	 * The getter hands back the same mutable Date the setter stored, so changing that object
	 * elsewhere alters this entry.
	 */
	private Date createdate;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
