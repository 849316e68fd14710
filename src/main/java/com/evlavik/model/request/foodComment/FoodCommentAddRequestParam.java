/*
 * Holds the shop, comment text and score sent when a comment is added. The score is not
 * range-checked here.
 */
package com.evlavik.model.request.foodComment;

import java.io.Serializable;

/**
 * 商家评论新增请求参数
 */
public class FoodCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商家ID */
	private String shopid;

	/** 评论内容 */
	private String content;

	/** 评分 */
	private Float score;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Boxed Float, so an omitted score stays null, and unboxing it without a check throws
	 * NullPointerException.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
}
