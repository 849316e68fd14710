/*
 * Names the single post whose details are requested, held as one nullable string in a serializable
 * bean.
 */
package com.evlavik.model.request.cityCircle;

import java.io.Serializable;

/**
 * 圈子(帖子)详情请求参数
 */
public class CityCircleInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 帖子ID */
	private String cityCircleId;

	public String getCityCircleId() {
		return cityCircleId;
	}

	public void setCityCircleId(String cityCircleId) {
		this.cityCircleId = cityCircleId;
	}
}
