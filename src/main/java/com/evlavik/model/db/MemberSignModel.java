/*
 * Records one daily sign-in by a member: the points earned, a note, the sign-in date and a
 * pagination object, each behind a plain getter and setter.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 会员签到记录表实体类
 */
public class MemberSignModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	/**
	 * Boxed Float and null until set; unboxing an unset value throws a NullPointerException.
	 */
	private Float sign_integral;	// 签到获得的积分
	private String info;	// 说明
	/**
	 * Held as a String, so comparing dates by string order only works if every value uses the same
	 * fixed-width format.
	 */
	private String create_date;	// 签到日期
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

	public Float getSign_integral() {
		return sign_integral;
	}

	public void setSign_integral(Float sign_integral) {
		this.sign_integral = sign_integral;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
