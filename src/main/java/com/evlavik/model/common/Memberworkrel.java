/*
 * Links a member to an item by member id and work id, with a string type code and the date it was
 * looked at; it has only fields and plain accessors, with no checks.
 */
package com.evlavik.model.common;

import java.util.Date;

public class Memberworkrel {
	/**
	 * Type codes are compared as text, so setType expects these exact strings, such as "1" rather
	 * than the number 1.
	 */
	public static final String TYPE_COLLECTION = "0";		//收藏
	public static final String TYPE_BROWSE_WORK = "1";		//浏览视频作品
	public static final String TYPE_RECOMMENDED_COLUMN = "2";		//浏览推荐栏目
	public static final String TYPE_BROWSE_TEACHER = "3";		//浏览老师
	public static final String TYPE_BROWSE_NOTICE = "4";		//浏览公告
	
	private String workId;
	private String memberId;
	private String type;
	private Date lookDate;

	public Date getLookDate() {
		return lookDate;
	}

	public void setLookDate(Date lookDate) {
		this.lookDate = lookDate;
	}

	public String getWorkId() {
		return workId;
	}

	public void setWorkId(String workId) {
		this.workId = workId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
}
