/*
 * Carries one product comment, together with the pagination settings used when the same object
 * serves as a query filter. All fields are nullable wrappers that are set only through the
 * setters.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 商城商品评论表实体类
 */
public class ShoppingShopGoodsCommentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String goods_id;	// 商品id
	private String member_id;	// 会员id
	private String member_name;	// 会员昵称
	private String content;	// 评论内容
	/**
	 * Because this is a Float wrapper, an unset score stays null, and unboxing it into a float
	 * throws NullPointerException.
	 */
	private Float score;	// 评分
	/**
	 * The time is a String rather than a Date, so no parsing or format check happens when it is
	 * set.
	 */
	private String create_date;	// 评论时间
	/**
	 * Serializing this object also serializes pagination, so a non-null value must be of a
	 * Serializable type.
	 */
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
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
