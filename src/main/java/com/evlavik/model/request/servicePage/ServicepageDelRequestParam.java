/*
 * Identifies the single service page to delete by its record id. The id is null until setRecordId
 * is called.
 */
package com.evlavik.model.request.servicePage;

import java.io.Serializable;

/**
 * 服务页删除请求参数
 */
public class ServicepageDelRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务页ID */
	private String recordId;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
}
