/*
 * Describes one cooperation application: the applicant's name and phone, the area code and city,
 * the text, the cooperation type, the review status, and the review and apply times. Every field,
 * the codes included, is a String, and none is checked, so values beyond the documented codes pass
 * through unchanged.
 */
package com.evlavik.model.response.cooperationApply;

import java.io.Serializable;

/**
 * 合作申请列表 响应参数
 */
public class CooperationApplyListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 申请id */
	private String recordId;

	/** 姓名 */
	private String name;

	/** 电话 */
	private String phone;

	/** 区域编码 */
	private String areaCode;

	/** 城市名称 */
	private String cityname;

	/** 申请说明 */
	private String info;

	/** 合作类型 0店铺合作 1服务商合作 */
	private String type;

	/** 审核状态 0审核中 1通过 */
	private String auditStatus;

	/** 审核时间 */
	private String auditDate;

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

	/**
	 * phone is a String, so leading zeros and signs survive exactly as written.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * areaCode and cityname are stored separately, and nothing here keeps them in agreement.
	 */
	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	/**
	 * Nothing links auditDate to auditStatus; either one can be set or null independently.
	 */
	public String getAuditDate() {
		return auditDate;
	}

	public void setAuditDate(String auditDate) {
		this.auditDate = auditDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
