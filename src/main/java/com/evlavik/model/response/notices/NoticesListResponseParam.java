/*
 * Describes one notification entry: ids, time, title, content, the title's first character, a
 * linked object id and a type.
 */
package com.evlavik.model.response.notices;

import java.io.Serializable;

/**
 * 消息通知列表返回参数
 */
public class NoticesListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String recordId;

	/** 创建时间 */
	private String createDate;

	/** 内容 */
	private String content;

	/** 标题 */
	private String title;

	/** 标题首字 */
	private String firstWord;

	/** 关联对象id */
	private String objId;

	/** 类型 0系统消息 1功能消息 */
	private String type;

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

	/**
	 * firstWord is stored apart from title and nothing here derives it, so after a title changes,
	 * firstWord has to be set again.
	 */
	public String getFirstWord() {
		return firstWord;
	}

	public void setFirstWord(String firstWord) {
		this.firstWord = firstWord;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	/**
	 * type is a String, so compare it with "0" or "1" as text; objId stays null when no linked
	 * object was set.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
