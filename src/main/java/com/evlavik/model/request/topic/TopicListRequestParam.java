/*
 * Filters a topic listing by area id, type and search keyword, all optional nullable strings. The
 * area field is named areaId here, while the create and edit requests call it areaCode.
 */
package com.evlavik.model.request.topic;

import java.io.Serializable;

/**
 * 话题列表请求参数
 */
public class TopicListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 区域编号 */
	private String areaId;

	/** 类型 */
	private String type;

	/** 搜索关键字 */
	private String keyword;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
