/*
 * Request wrapper that carries one VoteRecordRequestParam in its param field, on top of the shared
 * RequestBaseObject fields.
 */
package com.evlavik.model.request.voteRecord;

import com.evlavik.model.request.base.RequestBaseObject;

/**
 * 投票记录 请求对象体
 *
 */
public class VoteRecordRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = 1L;

	private VoteRecordRequestParam param;

	public VoteRecordRequestParam getParam() {
		return param;
	}

	public void setParam(VoteRecordRequestParam param) {
		this.param = param;
	}




}
