/*
 * Records one change to a member's points: the amount, a note, an increase or decrease flag, a
 * source type with the ID of the object behind it, a timestamp and a pagination object. Each field
 * has only a plain getter and setter.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 会员积分（钻石）记录表实体类
 */
public class MemberIntegralModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	/**
	 * A Float keeps about seven significant digits, so large point values lose precision; for
	 * example, 16777217 is stored as 16777216.
	 */
	private Float integral;	// 积分数量
	private String info;	// 说明
	private String flag;	// 收支标记 0减少 1增加
	private String objtype;	// 积分来源 0签到 1积分转红包 2评论
	private String objid;	// 业务对象id
	/**
	 * A String, so ordering records by time through string comparison only works if every value
	 * uses the same fixed-width format.
	 */
	private String date_time;	// 记录时间
	/**
	 * The setter stores the given reference without copying, so later changes to that pagination
	 * object show up here.
	 */
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getObjtype() {
		return objtype;
	}

	public void setObjtype(String objtype) {
		this.objtype = objtype;
	}

	public String getObjid() {
		return objid;
	}

	public void setObjid(String objid) {
		this.objid = objid;
	}

	public String getDate_time() {
		return date_time;
	}

	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
