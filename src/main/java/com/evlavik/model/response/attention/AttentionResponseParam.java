/*
 * Describes one followed member in a follow list: follow record id, member id, nickname, avatar
 * and a block status, all strings stored unchanged.
 */
package com.evlavik.model.response.attention;

import java.io.Serializable;

/**
 * 关注列表 响应参数
 */
public class AttentionResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 关注记录id */
	private String recordId;

	/** 会员id */
	private String memberId;

	/** 会员昵称 */
	private String name;

	/** 会员头像 */
	private String imgurl;

	/** 屏蔽状态 0正常 1屏蔽 */
	private String status;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * Status is the string "0" or "1", so compare with equals on strings; nothing here rejects
	 * other values.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
