/*
 * Wraps the members found by a lookup as a list of MemberPhoneResponseParam rows, on top of the
 * inherited ResponseBaseObject fields. Because it is a list, it can hold zero, one or several
 * matches.
 */
package com.evlavik.model.response.userinfo;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 按手机号或id查询会员返回对象
 */
public class MemberPhoneResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 会员列表 */
	private List<MemberPhoneResponseParam> recordList;

	public List<MemberPhoneResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<MemberPhoneResponseParam> recordList) {
		this.recordList = recordList;
	}
}
