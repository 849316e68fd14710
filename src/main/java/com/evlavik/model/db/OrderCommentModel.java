/*
 * Holds one comment on an order: the order, the rated shop or courier, the commenting member, the
 * text, score, type, time and points earned, plus the member's nickname, phone and avatar and a
 * pagination object. It only stores and returns values through plain getters and setters.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 订单评论表实体类
 */
public class OrderCommentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String order_id;	// 订单id
	/**
	 * A single ID field for the rated object whatever its kind; apart from the type field, nothing
	 * in the class records which kind it is.
	 */
	private String objectid;	// 评论对象id（商家、配送员）
	private String member_id;	// 评论会员id
	private String content;	// 评论内容
	/**
	 * Score and the points below are boxed Floats that can be null, and neither is range-checked.
	 */
	private Float score;	// 评分
	private String type;	// 评论类型
	private String create_date;	// 评论时间
	private Float comIntegral;	// 评论获得的积分
	/**
	 * Nickname, phone and avatar are set separately from member_id, and this class does not keep
	 * them in step with it.
	 */
	private String nick_name;	// 会员昵称
	private String phone;	// 会员手机号
	private String member_img;	// 会员头像
	/**
	 * The setter stores the reference without copying, so later changes to that pagination object
	 * appear here.
	 */
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public Float getComIntegral() {
		return comIntegral;
	}

	public void setComIntegral(Float comIntegral) {
		this.comIntegral = comIntegral;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMember_img() {
		return member_img;
	}

	public void setMember_img(String member_img) {
		this.member_img = member_img;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
