/*
 * Serializable bean for one follow relation from a member to another member, with block and cancel
 * flags, creation and edit times, and display names and avatars for both sides. The name and
 * avatar fields are separate from the ids, so setting an id does not change them. A pagination
 * object lets the same bean act as a list filter.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员关注表实体类
 */
public class AttentionModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String memberid;	// 关注人id
	private String bymemberid;	// 被关注人id
	private String status;	// 屏蔽状态 0正常 1屏蔽
	/**
	 * A relation marked "1" here still exists as a bean; the String must be tested with equals,
	 * and null matches neither value.
	 */
	private String isdeleted;	// 是否取消关注 0否 1是
	private Date createdate;	// 创建时间
	/**
	 * Set independently of createdate; no other setter updates it.
	 */
	private Date editdate;	// 修改时间
	private String memberName;	// 关注人昵称
	private String memberImg;	// 关注人头像
	private String byMemberName;	// 被关注人昵称
	private String byMemberImg;	// 被关注人头像
	/**
	 * Query paging only; null when unused.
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

	public String getBymemberid() {
		return bymemberid;
	}

	public void setBymemberid(String bymemberid) {
		this.bymemberid = bymemberid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public Date getEditdate() {
		return editdate;
	}

	public void setEditdate(Date editdate) {
		this.editdate = editdate;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public String getByMemberName() {
		return byMemberName;
	}

	public void setByMemberName(String byMemberName) {
		this.byMemberName = byMemberName;
	}

	public String getByMemberImg() {
		return byMemberImg;
	}

	public void setByMemberImg(String byMemberImg) {
		this.byMemberImg = byMemberImg;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
