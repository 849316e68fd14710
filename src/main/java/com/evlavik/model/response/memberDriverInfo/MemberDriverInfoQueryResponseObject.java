/*
 * Extends the shared base response with one driver-info query record, kept in a single field that
 * stays null until the setter is called.
 */
package com.evlavik.model.response.memberDriverInfo;

import com.evlavik.model.response.base.ResponseBaseObject;

public class MemberDriverInfoQueryResponseObject extends ResponseBaseObject {
	 private MemberDriverInfoQueryResponseParam record;

	public MemberDriverInfoQueryResponseParam getRecord() {
		return record;
	}

	public void setRecord(MemberDriverInfoQueryResponseParam record) {
		this.record = record;
	}
}
