/*
 * Ad-list filters made of a city code and an ad position, both strings stored unchecked, so either
 * may be null or carry any value the client sends.
 */
package com.evlavik.model.request.ad;

import java.io.Serializable;

/**
 * 广告列表请求参数
 */
public class AdRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市编号 */
	private String citycode;

	/** 广告位置 */
	private String position;

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
