/*
 * Filters for listing activities, all held as strings: area, type, parent activity, sort order, a
 * recommended flag and a search keyword. No field is required or validated here, so each may be
 * null. The coded values of type, sortType and isRec are not defined in this class, so their
 * meaning comes from whatever code builds the query.
 */
package com.evlavik.model.request.active;

import java.io.Serializable;

/**
 * 活动列表请求参数
 */
public class ActiveListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 区域编号 */
	private String areaId;

	/** 类型 */
	private String type;

	/** 所属活动ID */
	private String parentId;

	/** 排序方式 */
	private String sortType;

	/** 是否推荐 */
	private String isRec;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	public String getIsRec() {
		return isRec;
	}

	public void setIsRec(String isRec) {
		this.isRec = isRec;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
