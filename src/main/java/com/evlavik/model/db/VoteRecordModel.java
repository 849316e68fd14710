/*
 * Serializable bean for one vote or sign-up record. It holds the submitting member, a contact name
 * and phone, a note, an area code, a soft-delete flag and the creation time, and its accessors
 * pass values in and out without checks.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 投票（报名）记录表实体类
 */
public class VoteRecordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 会员id
	private String name;	// 姓名
	private String phone;	// 联系电话
	private String info;	// 说明
	private String areacode;	// 区域编码
	/**
	 * Soft-delete flag kept as a string: a row marked "1" still exists, and only a filter on this
	 * field excludes it.
	 */
	private String isdeleted;	// 是否删除 0否 1是
	private Date createdate;	// 创建时间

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

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public String getIsdeleted() {
		return isdeleted;
	}

	public void setIsdeleted(String isdeleted) {
		this.isdeleted = isdeleted;
	}

	/**
	 * Returns the same mutable Date held by the record, so changing the returned object changes
	 * this record too.
	 */
	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
