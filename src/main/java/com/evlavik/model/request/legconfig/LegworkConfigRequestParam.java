/*
 * Holds one type code as a string, and any value is stored, not just the two codes the field
 * comment lists.
 */
package com.evlavik.model.request.legconfig;

import java.io.Serializable;

/**
 * 跑腿配置请求参数
 */
public class LegworkConfigRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 类型 0/1 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
