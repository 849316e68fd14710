/*
 * Holds the shop and commenter filters for listing comments. Either may be null, and the class
 * does nothing beyond storing them.
 */
package com.evlavik.model.request.foodComment;

import java.io.Serializable;

/**
 * 商家评论列表请求参数
 */
public class FoodCommentListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商家ID */
	private String shopid;

	/** 评论人ID */
	private String memberid;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
}
