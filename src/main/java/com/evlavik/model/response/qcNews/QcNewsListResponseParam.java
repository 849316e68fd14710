/*
 * Holds one news entry for a list response: id, publish time, title and body. All four are Strings
 * passed through plain getters and setters, and Java serialization is enabled.
 */
package com.evlavik.model.response.qcNews;

import java.io.Serializable;

/**
 * 趣城资讯列表返回参数
 */
public class QcNewsListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String recordId;

	/** 发布时间 */
	private String createDate;

	/** 内容 */
	private String content;

	/** 标题 */
	private String title;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * The body is stored whole, with no length limit or trimming applied here.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
