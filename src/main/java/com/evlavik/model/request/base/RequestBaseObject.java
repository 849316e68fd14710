/*
 * Holds session and device fields (user ID, login token, device number, platform and client
 * version) plus a pagination object, as a serializable bean. Accessors read and write fields
 * directly, with no validation of the token or platform values.
 */
package com.evlavik.model.request.base;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 所有请求对象的基类
 */
public class RequestBaseObject implements Serializable {

	/**
	 * Pinned so that Java serialization does not derive an ID from the class shape. Changing it
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private String userId;

	/** 登录令牌 */
	private String token;

	/** 设备号 */
	private String appDeviceNumber;

	/** 平台：android/ios */
	private String platform;

	/** 客户端版本 */
	private String version;

	/** 分页 */
	private PaginationBaseObject pagination;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAppDeviceNumber() {
		return appDeviceNumber;
	}

	public void setAppDeviceNumber(String appDeviceNumber) {
		this.appDeviceNumber = appDeviceNumber;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	/**
	 * Keeps the given pagination object by reference, so later changes to it show through this
	 * request. Null is accepted.
	 */
	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
