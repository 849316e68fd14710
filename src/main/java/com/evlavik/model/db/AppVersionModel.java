/*
 * Serializable bean describing one app release for a platform: version number, download address,
 * update type and notes, each passed through accessors unchanged.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * APP版本表实体类
 */
public class AppVersionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String plat;	// 平台
	/**
	 * Kept as a String, so a text comparison orders "10" before "9"; callers must parse it to get
	 * numeric order.
	 */
	private String versionnum;	// 版本号
	private String addr;	// 下载地址
	private String type;	// 更新类型 0非强制 1强制
	private String info;	// 更新说明

	public String getPlat() {
		return plat;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

	public String getVersionnum() {
		return versionnum;
	}

	public void setVersionnum(String versionnum) {
		this.versionnum = versionnum;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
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
}
