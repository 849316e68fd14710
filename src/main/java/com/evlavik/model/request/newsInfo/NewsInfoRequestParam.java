/*
 * Serializable holder for the id of a single news info entry, stored unchanged and null until set.
 */
package com.evlavik.model.request.newsInfo;

import java.io.Serializable;

public class NewsInfoRequestParam implements Serializable{
	
	/**
	 * 资料请求参数实体
	 */
	private static final long serialVersionUID = 6998480939083884840L;
	private String newsInfoId;

	public String getNewsInfoId() {
		return newsInfoId;
	}

	public void setNewsInfoId(String newsInfoId) {
		this.newsInfoId = newsInfoId;
	}

}
