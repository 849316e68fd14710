/*
 * Describes one topic in full: id, title, content, image URL, image count, participant count, a
 * collected flag and a participation note. It matches TopicListResponseParam field for field,
 * except that it adds content.
 */
package com.evlavik.model.response.topic;

import java.io.Serializable;

/**
 * 话题详情返回参数
 */
public class TopicInfoResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 话题id */
	private String recordId;

	/** 标题 */
	private String title;

	/** 内容 */
	private String content;

	/** 图片 */
	private String imgUrl;

	/** 图片数 */
	private Integer imgCount;

	/** 参与人数 */
	private Integer topicCount;

	/** 是否收藏 */
	private String isCollected;

	/** 参与说明 */
	private String info;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * imgCount is stored on its own and is not derived from imgUrl, which is a single String.
	 */
	public Integer getImgCount() {
		return imgCount;
	}

	public void setImgCount(Integer imgCount) {
		this.imgCount = imgCount;
	}

	public Integer getTopicCount() {
		return topicCount;
	}

	public void setTopicCount(Integer topicCount) {
		this.topicCount = topicCount;
	}

	/**
	 * isCollected is a String, not a boolean, so this class does not fix which values it accepts.
	 */
	public String getIsCollected() {
		return isCollected;
	}

	public void setIsCollected(String isCollected) {
		this.isCollected = isCollected;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
