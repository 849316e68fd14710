/*
 * Carries an order ID, a comment type, free text and a score for rating an order.
 */
package com.evlavik.model.request.ordercomment;

import java.io.Serializable;

/**
 * 订单评价请求参数
 */
public class OrderCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单ID */
	private String orderid;

	/** 评价类型 */
	private String type;

	/** 评价内容 */
	private String content;

	/** 分数 */
	private Float score;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	/**
	 * The score is a boxed Float with no range check, so negative, fractional or null values are
	 * all stored as given.
	 */
	public void setScore(Float score) {
		this.score = score;
	}
}
