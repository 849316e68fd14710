/*
 * Describes one review on a product: id, time, text, the reviewer's id, name and avatar, the
 * product id and a score.
 */
package com.evlavik.model.response.productComment;

import java.io.Serializable;

/**
 * 商品评价列表返回参数
 */
public class ProductCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评价id */
	private String commentId;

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

	/** 商品id */
	private String goodsid;

	/** 评分 */
	private Float score;

	/**
	 * This accessor is getCommentId with a capital I, while the other names here run lower-case
	 * words together, as in getMembername; property names follow these method names.
	 */
	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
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

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	/**
	 * score is a boxed Float, so it reads null rather than 0 when unset.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
}
