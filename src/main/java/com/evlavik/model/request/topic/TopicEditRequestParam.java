/*
 * Carries a full replacement for an existing topic: recordId picks the topic, and title, body
 * text, image and area code give its new values. Each is a nullable string with no checks. The
 * fields match the create request apart from recordId.
 */
package com.evlavik.model.request.topic;

import java.io.Serializable;

/**
 * 编辑话题请求参数
 */
public class TopicEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 话题ID */
	private String recordId;

	/** 标题 */
	private String title;

	/** 内容 */
	private String info;

	/** 图片 */
	private String imgurl;

	/** 区域编号 */
	private String areaCode;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
