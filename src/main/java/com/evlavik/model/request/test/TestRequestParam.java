/*
 * Carries a list of order ids. Unlike the image-deletion request the list is not pre-created, so
 * it is null until setList is called.
 */
package com.evlavik.model.request.test;

import java.io.Serializable;
import java.util.List;

/**
 * 测试（退款）请求参数
 */
public class TestRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单ID集合 */
	private List<String> list;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
	}
}
