/*
 * Wraps one referral statistics record, RefereeCountResponseParam, on top of the inherited
 * ResponseBaseObject fields; record is null until set.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 推荐人统计返回对象
 */
public class RefereeCountResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 统计信息 */
	private RefereeCountResponseParam record;

	public RefereeCountResponseParam getRecord() {
		return record;
	}

	public void setRecord(RefereeCountResponseParam record) {
		this.record = record;
	}
}
