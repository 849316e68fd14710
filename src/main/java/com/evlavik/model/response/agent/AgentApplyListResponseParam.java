/*
 * Describes one agent application: id, applicant name and phone, requested city, note, status,
 * review reason and application time, all as plain strings stored unchanged.
 */
package com.evlavik.model.response.agent;

import java.io.Serializable;

/**
 * 代理申请列表 响应参数
 */
public class AgentApplyListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 申请id */
	private String recordId;

	/** 姓名 */
	private String name;

	/** 电话 */
	private String phone;

	/** 申请城市 */
	private String city;

	/** 申请说明 */
	private String info;

	/** 状态 */
	private String status;

	/** 审核意见 */
	private String reason;

	/** 申请时间 */
	private String createDate;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * status is a raw code string whose values are not defined in this class; reason is a separate
	 * field, so setting a status does not clear or set it.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * createDate is text as supplied, so sorting by it only works if every value uses the same
	 * fixed, sortable format.
	 */
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
