/*
 * Represents a news item: title, content, images, type, town code, recommend and hot flags, view
 * and comment counts, publish date and a pagination object. The bean only stores and returns
 * values; it never increments or checks the counts.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 资讯信息表实体类
 */
public class NewsInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String title;	// 标题
	private String content;	// 内容
	/**
	 * A single String; nothing in this class splits or joins it, so any list format is left to
	 * callers.
	 */
	private String icon;	// 图片，多张以逗号分隔
	private String type;	// 资讯类型
	private String townid;	// 所属城市编码
	private String recommend;	// 是否推荐
	/**
	 * Unlike recommend, which is a String, this flag is an Integer, so the two flags need
	 * different comparisons: String equals for one and a null test plus an int check for the
	 * other.
	 */
	private Integer isHot;	// 是否热门
	/**
	 * Both counters are boxed Integers. Incrementing an unset one through unboxing throws a
	 * NullPointerException, and an int past 2147483647 wraps to a negative value.
	 */
	private Integer browernum;	// 浏览次数
	private Integer commentnum;	// 评论次数
	private String create_date;	// 发布时间
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTownid() {
		return townid;
	}

	public void setTownid(String townid) {
		this.townid = townid;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public Integer getIsHot() {
		return isHot;
	}

	public void setIsHot(Integer isHot) {
		this.isHot = isHot;
	}

	public Integer getBrowernum() {
		return browernum;
	}

	public void setBrowernum(Integer browernum) {
		this.browernum = browernum;
	}

	public Integer getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
