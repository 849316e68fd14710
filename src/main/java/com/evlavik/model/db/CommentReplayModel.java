/*
 * A serializable bean for one reply under a comment, holding the comment it belongs to, who
 * replied and what they wrote, whom they answered, a type code and when. Fields are reached only
 * through plain getters and setters that store and return values unchanged.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 评论回复表实体类
 */
public class CommentReplayModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String comment_id;	// 评论id
	/**
	 * Each id is paired with a name held in its own field, and this class does not keep an id and
	 * its name in step, so whoever sets one must set the other.
	 */
	private String replay_id;	// 回复人id
	private String replay_name;	// 回复人名称
	private String replay_content;	// 回复内容
	private String parent_id;	// 被回复人id
	private String parent_name;	// 被回复人名称
	private String type;	// 类型
	private Date create_date;	// 创建时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getReplay_id() {
		return replay_id;
	}

	public void setReplay_id(String replay_id) {
		this.replay_id = replay_id;
	}

	public String getReplay_name() {
		return replay_name;
	}

	public void setReplay_name(String replay_name) {
		this.replay_name = replay_name;
	}

	public String getReplay_content() {
		return replay_content;
	}

	public void setReplay_content(String replay_content) {
		this.replay_content = replay_content;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getParent_name() {
		return parent_name;
	}

	public void setParent_name(String parent_name) {
		this.parent_name = parent_name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the stored Date object itself, and Date is mutable, so a caller that changes it
	 * changes this reply's creation time too.
	 */
	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
