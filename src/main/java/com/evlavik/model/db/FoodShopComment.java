/*
 * Holds one shop review: the shop and member it concerns, the member's display name and phone, the
 * text, a score, a creation time and a PaginationBaseObject reference. Every field is private and
 * reachable only through a plain getter and setter pair, with no validation and no defaults.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 商家评论表实体类
 */
public class FoodShopComment implements Serializable {

	/**
	 * A fixed serialization ID of 1 stays the same when fields change. Java serialization
	 * therefore reads older forms and leaves missing fields at their defaults rather than
	 * rejecting them.
	 */
	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String shop_name;	// 商家名称
	private String member_id;	// 评论人id
	private String nick_name;	// 评论人昵称
	private String phone;	// 评论人电话
	private String content;	// 评论内容
	/**
	 * Boxed Float, so an unset score is null, and unboxing it to a float in arithmetic throws a
	 * NullPointerException.
	 */
	private Float score;	// 评分
	/**
	 * Kept as a String rather than a Date, so no format is checked; whatever text is set comes
	 * back unchanged.
	 */
	private String create_date;	// 评论时间
	/**
	 * The setter stores the given reference without copying, so later changes to that object show
	 * up here.
	 */
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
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
