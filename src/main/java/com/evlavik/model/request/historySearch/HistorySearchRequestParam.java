/*
 * Holds a search type and a flag choosing hot searches or personal history, both kept as strings.
 */
package com.evlavik.model.request.historySearch;

import java.io.Serializable;

/**
 * 历史搜索请求参数
 */
public class HistorySearchRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 类型 */
	private String type;

	/** 是否热门搜索 0否(个人历史) 1是 */
	private String ishot;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Any string is accepted, so the reading code alone decides how values other than the
	 * documented ones behave.
	 */
	public String getIshot() {
		return ishot;
	}

	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
}
