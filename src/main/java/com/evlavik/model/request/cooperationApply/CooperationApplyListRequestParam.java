/*
 * Filters the cooperation-application list by a single type code string held in a serializable
 * bean.
 */
package com.evlavik.model.request.cooperationApply;

import java.io.Serializable;

/**
 * 合作申请列表请求参数
 */
public class CooperationApplyListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 合作类型 0店铺合作 1服务商合作 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
