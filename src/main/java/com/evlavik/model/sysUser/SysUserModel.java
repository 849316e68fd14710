/*
 * Minimal system user record holding an id and a name as plain strings with no checks; being
 * Serializable, it can be stored or sent whole.
 */
package com.evlavik.model.sysUser;

import java.io.Serializable;

/**
 * 系统用户实体类
 */
public class SysUserModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 用户名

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
