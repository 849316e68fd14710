/*
 * Describes one comment on a driver: its text, its time, the commenter's name and avatar, and the
 * score given.
 */
package com.evlavik.model.response.driverComment;

import java.io.Serializable;

/**
 * 司机评论列表 响应参数
 */
public class DriverCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评论内容 */
	private String content;

	/** 评论时间 */
	private String createdate;

	/** 评论人名称 */
	private String membername;

	/** 评论人头像 */
	private String memberimg;

	/** 评论分数 */
	private Float score;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * createdate is a String in whatever format it was written, spelled the same as the service
	 * list param's field.
	 */
	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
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

	/**
	 * score is a Float wrapper, so an unset score is null, and auto-unboxing that null into a
	 * float throws NullPointerException.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
}
