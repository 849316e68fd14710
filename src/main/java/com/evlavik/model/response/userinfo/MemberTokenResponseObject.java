/*
 * Wraps a single chat token record, MemberTokenResponseParam, on top of the inherited
 * ResponseBaseObject fields; record is null until set.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 会员聊天token返回对象
 */
public class MemberTokenResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** token信息 */
	private MemberTokenResponseParam record;

	public MemberTokenResponseParam getRecord() {
		return record;
	}

	public void setRecord(MemberTokenResponseParam record) {
		this.record = record;
	}
}
