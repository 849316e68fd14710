/*
 * Carries a product ID, comment text and a score for posting a product comment.
 */
package com.evlavik.model.request.productComment;

import java.io.Serializable;

/**
 * 商品评论新增请求参数
 */
public class ProductCommentAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品ID */
	private String goodsid;

	/** 评论内容 */
	private String content;

	/** 评分 */
	private Float score;

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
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
	 * The score is a boxed Float with no range check, so a null or out-of-range value is stored as
	 * given.
	 */
	public void setScore(Float score) {
		this.score = score;
	}
}
