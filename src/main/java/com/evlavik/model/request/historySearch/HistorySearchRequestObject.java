/*
 * Request wrapper for search history, holding one HistorySearchRequestParam, declaring
 * Serializable itself, and giving a readable toString.
 */
package com.evlavik.model.request.historySearch;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

//搜索  历史搜索接口参数模型
public class HistorySearchRequestObject extends RequestBaseObject implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 接口请求参数字段
	 */
	private HistorySearchRequestParam param;

	public HistorySearchRequestParam getParam() {
		return param;
	}

	public void setParam(HistorySearchRequestParam param) {
		this.param = param;
	}

	/**
	 * String concatenation calls param's own toString, printing "null" when no payload is set;
	 * base class fields are left out of this text.
	 */
	@Override
	public String toString() {
		return "HistorySearchRequestObject [param=" + param + "]";
	} 
	
	
}
