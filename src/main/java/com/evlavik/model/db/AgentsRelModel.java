/*
 * Serializable bean tying an agent to a region at one level, with province, city and area ids, a
 * contact phone and a status. It has no key field of its own and no check that the region ids
 * match the level in type.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 代理商区域关系表实体类
 */
public class AgentsRelModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String agentid;	// 代理商id
	/**
	 * Setting this value leaves the province, city and area ids untouched.
	 */
	private String type;	// 代理类型 0省级 1市级 2区域
	private String provinceid;	// 省份id
	private String cityid;	// 城市id
	private String areaid;	// 区县id
	private String phone;	// 代理商电话
	private String status;	// 状态

	public String getAgentid() {
		return agentid;
	}

	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
