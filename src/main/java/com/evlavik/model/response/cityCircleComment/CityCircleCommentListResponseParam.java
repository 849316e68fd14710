/*
 * Describes one city circle comment with its text, time, author name and avatar, the points it
 * earned and a nested list of replies, so one reply carries a comment thread two levels deep.
 */
package com.evlavik.model.response.cityCircleComment;

import java.io.Serializable;
import java.util.List;

/**
 * 城市圈评论列表 响应参数
 */
public class CityCircleCommentListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 评论id */
	private String commentid;

	/** 评论内容 */
	private String content;

	/** 评论时间 */
	private String createdate;

	/** 评论人名称 */
	private String membername;

	/** 评论人头像 */
	private String memberimg;

	/** 评论获得的积分 */
	private Float comIntegral;

	/** 回复列表 */
	private List<CommentReplayListResponseParam> replayList;

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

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
	 * comIntegral is a boxed Float, so it is null when unset and unboxing it then throws
	 * NullPointerException.
	 */
	public Float getComIntegral() {
		return comIntegral;
	}

	public void setComIntegral(Float comIntegral) {
		this.comIntegral = comIntegral;
	}

	/**
	 * Each reply also carries its own commentId; nothing here checks it matches this comment's
	 * commentid. The list is returned as stored, null if unset.
	 */
	public List<CommentReplayListResponseParam> getReplayList() {
		return replayList;
	}

	public void setReplayList(List<CommentReplayListResponseParam> replayList) {
		this.replayList = replayList;
	}
}
