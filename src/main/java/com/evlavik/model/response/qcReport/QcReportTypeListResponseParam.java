/*
 * Holds one report category for a selection list: its id and display name, both Strings with plain
 * accessors and serialization enabled.
 */
package com.evlavik.model.response.qcReport;

import java.io.Serializable;

/**
 * 举报类型列表返回参数
 */
public class QcReportTypeListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 类型id */
	private String recordId;

	/** 类型名称 */
	private String name;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
