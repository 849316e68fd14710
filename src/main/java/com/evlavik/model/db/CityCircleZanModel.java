/*
 * Serializable bean for one like on a circle, pairing a circle id with a member id and the time of
 * the like.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 同城圈子点赞表实体类
 */
public class CityCircleZanModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String circle_id;	// 圈子id
	/**
	 * No check here stops the same member and circle pair from appearing twice.
	 */
	private String member_id;	// 点赞人id
	/**
	 * Mutable Date kept by reference, so altering the returned instance alters this record.
	 */
	private Date create_date;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
