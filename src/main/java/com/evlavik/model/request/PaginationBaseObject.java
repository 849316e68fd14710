/*
 * Serializable paging input. page and rows are primitive ints, so values absent from a request
 * stay 0 rather than null, and since numbering starts at 1, page 0 means not supplied.
 */
package com.evlavik.model.request;

import java.io.Serializable;

/**
 * 分页对象
 */
public class PaginationBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 页码，从1开始 */
	private int page;

	/** 每页条数 */
	private int rows;

	/** 第一页查询的时间，翻页时以此为准 */
	private String firstQueryTime;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getFirstQueryTime() {
		return firstQueryTime;
	}

	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
}
