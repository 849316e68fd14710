/*
 * Carries the detail of one news item: id, title, publish time, comment count, body, image and a
 * share link.
 */
package com.evlavik.model.response.newsInfo;

import java.io.Serializable;

/**
 * 新闻详情返回参数
 */
public class NewsInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 新闻id */
	private String newsInfoId;

	/** 标题 */
	private String title;

	/** 发布时间 */
	private String createDate;

	/** 评论数 */
	private Integer commentnum;

	/** 内容 */
	private String content;

	/** 图片 */
	private String img;

	/** 分享链接 */
	private String shareLink;

	public String getNewsInfoId() {
		return newsInfoId;
	}

	public void setNewsInfoId(String newsInfoId) {
		this.newsInfoId = newsInfoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * commentnum is a boxed Integer, so it reads null when unset, unlike browserNum in the list
	 * row, which defaults to 0.
	 */
	public Integer getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(Integer commentnum) {
		this.commentnum = commentnum;
	}

	/**
	 * content is held as one String, with no length limit or escaping applied here.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
}
