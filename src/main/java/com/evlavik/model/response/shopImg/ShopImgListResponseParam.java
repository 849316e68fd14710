/*
 * Holds one image record as plain strings: its id, the image address, the id of the object it
 * belongs to, and that object's type.
 */
package com.evlavik.model.response.shopImg;

import java.io.Serializable;

/**
 * 店铺图片返回参数
 */
public class ShopImgListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 图片id */
	private String imgid;

	/** 图片地址 */
	private String img;

	/** 所属对象id */
	private String objectid;

	/** 对象类型 */
	private String type;

	public String getImgid() {
		return imgid;
	}

	public void setImgid(String imgid) {
		this.imgid = imgid;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	/**
	 * type is a free-form String, and this class does not restrict which values it may take.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
