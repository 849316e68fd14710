/*
 * Response wrapper returning one ActiveInfoResponseParam as record, alongside the shared fields of
 * ResponseBaseObject.
 */
package com.evlavik.model.response.active;

import com.evlavik.model.response.base.ResponseBaseObject;

/**
 * 活动信息 响应对象
 * 
 *
 */
public class ActiveInfoResponseObject extends ResponseBaseObject {
	private ActiveInfoResponseParam record;

	public ActiveInfoResponseParam getRecord() {
		return record;
	}

	public void setRecord(ActiveInfoResponseParam record) {
		this.record = record;
	}
}
