/*
 * Serializable pair of a dictionary code and its value, read and written through plain accessors
 * with no checks; each field stays null until set.
 */
package com.evlavik.model.common;

import java.io.Serializable;

/**
 * 数据字典实体类
 */
public class DictionaryModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;	// 字典编码
	private String val;	// 字典值

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
