/*
 * Describes one review left on an order: id, time, text, the reviewer's id, name and avatar, the
 * order id, a score and the points earned.
 */
package com.evlavik.model.response.orderComment;

import java.io.Serializable;

/**
 * 订单评价列表返回参数
 */
public class OrderCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评价id */
	private String commentid;

	/** 评价时间 */
	private String createdate;

	/** 评价内容 */
	private String content;

	/** 会员id */
	private String memberid;

	/** 会员名称 */
	private String membername;

	/** 会员头像 */
	private String memberimg;

	/** 订单id */
	private String orderid;

	/** 评分 */
	private Float score;

	/** 评价获得积分 */
	private Float comIntegral;

	/**
	 * Accessor names here run words together in lower case (getCommentid, getMembername), unlike
	 * getCommentId in the product review row; property names follow these method names.
	 */
	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getMembername() {
		return membername;
	}

	public void setMembername(String membername) {
		this.membername = membername;
	}

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * score and comIntegral are boxed Floats, so each reads null when unset. A float keeps about
	 * seven significant digits, so above 16,777,216 it cannot hold every whole number exactly.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Float getComIntegral() {
		return comIntegral;
	}

	public void setComIntegral(Float comIntegral) {
		this.comIntegral = comIntegral;
	}
}
