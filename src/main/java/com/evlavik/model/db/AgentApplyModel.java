/*
 * Serializable bean for one agent application. It holds the applicant member, contact details,
 * requested city, description, review status and opinion, soft-delete flag and creation time, plus
 * paging settings for list queries. Accessors store and return values with no checks, so every
 * field may be null.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 代理商申请表实体类
 */
public class AgentApplyModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 申请会员id
	private String name;	// 姓名
	private String phone;	// 电话
	private String city;	// 申请城市
	private String info;	// 申请说明
	/**
	 * A String compared by value; a new bean has no status until a caller sets one.
	 */
	private String status;	// 状态 0待审核
	/**
	 * Free text that stays null until a review writes it.
	 */
	private String reason;	// 审核意见
	private String isdeleted;	// 是否删除
	/**
	 * Mutable Date returned by reference, so edits to it reach this bean.
	 */
	private Date createdate;	// 创建时间
	/**
	 * Paging input for when the bean is used as a query filter; it is not part of the applicant's
	 * data.
	 */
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
