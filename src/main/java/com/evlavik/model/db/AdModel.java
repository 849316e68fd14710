/*
 * Serializable bean for one advertisement: its text, image, placement, type, a related object id,
 * a link indicator, goods type and city code. Accessors pass values through unchanged and perform
 * no checks, so any field may be null.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 广告表实体类
 */
public class AdModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String title;	// 标题
	private String content;	// 内容
	private String ad_img;	// 广告图片
	private String position;	// 广告位置
	private String type;	// 类型
	/**
	 * Stored as a plain String id; this bean does not load or check the object it names.
	 */
	private String object_id;	// 关联对象id
	/**
	 * Integer rather than boolean, so callers compare numeric values and must handle null, which
	 * unboxing would turn into a NullPointerException.
	 */
	private Integer link;	// 是否链接
	private String goodsType;	// 商品类型
	private String townid;	// 城市编码

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAd_img() {
		return ad_img;
	}

	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public Integer getLink() {
		return link;
	}

	public void setLink(Integer link) {
		this.link = link;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public String getTownid() {
		return townid;
	}

	public void setTownid(String townid) {
		this.townid = townid;
	}
}
