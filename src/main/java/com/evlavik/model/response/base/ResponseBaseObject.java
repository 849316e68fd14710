/*
 * Shared response envelope holding error code, error message and first page query time; the list
 * response objects here extend it and add their own fields.
 */
package com.evlavik.model.response.base;

import java.io.Serializable;

/**
 * 所有响应对象的基类
 */
public class ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 错误码，00000为成功 */
	private String errorCode;

	/** 错误信息 */
	private String errorMsg;

	/** 第一页查询的时间，客户端翻页时带回 */
	private String firstQueryTime;

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Codes are text, so the leading zeros of 00000 are kept; compare with equals, since parsing
	 * to a number would merge 00000 with 0.
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
}
