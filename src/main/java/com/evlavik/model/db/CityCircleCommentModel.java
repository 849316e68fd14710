/*
 * Serializable bean for one comment on a circle object. It holds the text, author, target, type
 * and state, the author's display name, phone and avatar, points earned, nested replies and paging
 * settings for listing. Accessors store and return values unchanged, and the reply list is shared
 * by reference.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 同城圈子评论表实体类
 */
public class CityCircleCommentModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String content;	// 评论内容
	/**
	 * A String, unlike the Date fields of other beans here, so its format is whatever the writer
	 * supplied; this class does no parsing or ordering by time.
	 */
	private String create_date;	// 创建时间
	private String member_id;	// 评论人id
	private String object_id;	// 评论对象id
	private String type;	// 评论类型
	private String state;	// 状态
	private String nick_name;	// 评论人昵称
	private String phone;	// 评论人电话
	private String memberimg;	// 评论人头像
	/**
	 * Float holds about seven significant digits, so large or fine-grained point values are
	 * rounded; null when unset.
	 */
	private Float comIntegral;	// 评论积分
	/**
	 * Null until set, so callers must check it before iterating.
	 */
	private List<CommentReplayModel> replayList;	// 回复列表
	private PaginationBaseObject pagination;	// 分页

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public String getMemberimg() {
		return memberimg;
	}

	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}

	public Float getComIntegral() {
		return comIntegral;
	}

	public void setComIntegral(Float comIntegral) {
		this.comIntegral = comIntegral;
	}

	public List<CommentReplayModel> getReplayList() {
		return replayList;
	}

	public void setReplayList(List<CommentReplayModel> replayList) {
		this.replayList = replayList;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
