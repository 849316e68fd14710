/*
 * Links one member to one topic they follow, with a status, a delete flag, a creator and a time.
 * It is a plain mutable bean with no logic or defaults.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员关注话题表实体类
 */
public class TopicUserModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String topicid;	// 话题id
	private String memberid;	// 会员id
	/**
	 * status and isdeleted are separate strings, so a row can be flagged deleted while its status
	 * stays unchanged.
	 */
	private String status;	// 状态
	private String isdeleted;	// 是否删除 0否 1是
	private String creator;	// 创建人
	/**
	 * The Date reference is stored and returned without copying.
	 */
	private Date createdate;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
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

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}
}
