/*
 * Serializable bean for a city with its name, code, owning province id and a service flag.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 城市表实体类
 */
public class CityModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String name;	// 名称
	/**
	 * Separate from id, so lookups by code and by id use different values.
	 */
	private String code;	// 城市编码
	private String provinceid;	// 所属省份id
	/**
	 * String flag; compare it with equals and treat null as unset.
	 */
	private String isService;	// 是否开通服务 0否 1是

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getIsService() {
		return isService;
	}

	public void setIsService(String isService) {
		this.isService = isService;
	}
}
