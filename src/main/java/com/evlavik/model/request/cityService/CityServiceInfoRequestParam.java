/*
 * Names the service row whose details are requested by its ID string in a serializable bean; the
 * ID starts null.
 */
package com.evlavik.model.request.cityService;

import java.io.Serializable;

/**
 * 同城服务详情请求参数
 */
public class CityServiceInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务ID */
	private String rowId;

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
}
