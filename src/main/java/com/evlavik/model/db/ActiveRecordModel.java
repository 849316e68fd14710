/*
 * Serializable bean for one vote record that links a member to an activity and its parent
 * activity, through plain accessors that store values unchanged. Each field is null until set, and
 * no accessor checks that the ids refer to existing records.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动投票记录表实体类
 */
public class ActiveRecordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String activeid;	// 活动id
	private String parentId;	// 父活动id
	private String memberid;	// 用户id
	private String isdeleted;	// 是否删除
	/**
	 * Mutable Date kept by reference; the getter returns the same instance that was set.
	 */
	private Date createdate;	// 创建时间
	private String creator;	// 创建人

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActiveid() {
		return activeid;
	}

	public void setActiveid(String activeid) {
		this.activeid = activeid;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
