/*
 * Serializable holder for one image address string, set and read through a single getter and
 * setter pair.
 */
package com.evlavik.model.response.file;

import java.io.Serializable;

/**
 * 文件(图片)参数
 */
public class FileParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 图片地址 */
	private String imgUrl;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
