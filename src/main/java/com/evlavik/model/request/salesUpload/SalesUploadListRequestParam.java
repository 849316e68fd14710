/*
 * Carries the filter values for a sales-upload listing as three nullable strings: type,
 * merchant-name search text and review status. Getters and setters store and return them
 * unchanged, with no defaults or validation.
 */
package com.evlavik.model.request.salesUpload;

import java.io.Serializable;

/**
 * 销售上报列表请求参数
 */
public class SalesUploadListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 类型 */
	private String type;

	/** 商户名称（查询条件） */
	private String searchName;

	/** 审核状态（查询条件） */
	private String status;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
