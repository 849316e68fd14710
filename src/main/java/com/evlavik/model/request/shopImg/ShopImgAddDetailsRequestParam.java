/*
 * Pairs one image string with the id of the object it attaches to when adding a shop image. Both
 * fields start null and are stored unchanged.
 */
package com.evlavik.model.request.shopImg;

import java.io.Serializable;

/**
 * 新增店铺图片明细参数
 */
public class ShopImgAddDetailsRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 对象ID */
	private String objectid;

	/** 图片 */
	private String img;

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
