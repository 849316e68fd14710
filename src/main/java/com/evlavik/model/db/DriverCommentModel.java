/*
 * A serializable bean for one comment: the object commented on, a type code, the text, a score,
 * the commenter's id, a creation time held as a string, the commenter's nickname, phone and
 * avatar, and a pagination object. Every accessor stores or returns its value unchanged.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 司机评论表实体类
 */
public class DriverCommentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String objectid;	// 评论对象id
	private String type;	// 评论类型
	private String content;	// 评论内容
	/**
	 * score is a Float wrapper, so an unscored comment holds null; averaging scores must skip or
	 * default nulls before unboxing.
	 */
	private Float score;	// 评分
	private String memberid;	// 评论人id
	/**
	 * createtime is a plain String, so no date format is enforced here and ordering by it is
	 * textual, not chronological, unless the stored format happens to sort that way.
	 */
	private String createtime;	// 创建时间
	private String nick_name;	// 评论人昵称
	private String phone;	// 评论人电话
	private String memberImg;	// 评论人头像
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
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

	public void setScore(Float score) {
		this.score = score;
	}

	public String getMemberid() {
		return memberid;
	}

	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
