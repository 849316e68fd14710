/*
 * Request body for listing service packages, filtered only by a nullable type string that the
 * setter stores unchanged.
 */
package com.evlavik.model.request.servicePage;

import java.io.Serializable;

/**
 * 服务套餐列表请求参数
 */
public class ServiceParamListRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 类型 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
