/*
 * Serializable row for a list of shop comments. It links a comment to its shop and its commenter
 * by id and name, and holds the text, score and time. Each field passes through its getter and
 * setter unchanged.
 */
package com.evlavik.model.response.foodComment;

import java.io.Serializable;

/**
 * 店铺评论列表 响应参数
 */
public class FoodCommentListResponseParam implements Serializable {

	/**
	 * Fixed version id, so serialized rows stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 评论id */
	private String commentId;

	/** 店铺id */
	private String shopId;

	/** 店铺名称 */
	private String shopName;

	/** 评论人id */
	private String memberId;

	/** 评论人名称 */
	private String memberName;

	/** 评论内容 */
	private String content;

	/** 评分 */
	private Float score;

	/** 评论时间 */
	private String createDate;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The score is a boxed Float with no range check here, so any value, or null, passes through.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
