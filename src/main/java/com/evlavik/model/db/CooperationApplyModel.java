/*
 * A serializable bean for one cooperation application from a member, carrying the applicant's
 * contact details, region and city, a description, the cooperation type, processing and audit
 * status with the audit time, a deletion flag, the creation time and a pagination object. Getters
 * and setters store and return each value unchanged and run no checks.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 合作申请表实体类
 */
public class CooperationApplyModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 申请会员id
	private String name;	// 姓名
	private String phone;	// 电话
	private String areaid;	// 区域编码
	private String cityname;	// 城市名称
	private String info;	// 申请说明
	/**
	 * Type, status, auditstatus and isdeleted are string codes, so compare them with equals
	 * against string literals; nothing here ties auditdate to a change of auditstatus, so the
	 * caller sets both.
	 */
	private String type;	// 合作类型 0店铺合作 1服务商合作
	private String status;	// 状态
	private String auditstatus;	// 审核状态 0审核中 1通过
	/**
	 * auditdate and createdate hand back the mutable Date objects held here, so changing a
	 * returned Date alters this application.
	 */
	private Date auditdate;	// 审核时间
	private String isdeleted;	// 是否删除
	private Date createdate;	// 创建时间
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAuditstatus() {
		return auditstatus;
	}

	public void setAuditstatus(String auditstatus) {
		this.auditstatus = auditstatus;
	}

	public Date getAuditdate() {
		return auditdate;
	}

	public void setAuditdate(Date auditdate) {
		this.auditdate = auditdate;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
