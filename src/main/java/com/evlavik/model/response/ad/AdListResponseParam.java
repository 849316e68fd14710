/*
 * Describes one advert entry: id, title, content, a related object id, position, type, image, a
 * link flag and a goods type. All values except link are strings stored unchanged, and the class
 * does not tie objectid, type and goodsType to each other.
 */
package com.evlavik.model.response.ad;

import java.io.Serializable;

/**
 * 广告列表 响应参数
 */
public class AdListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 广告id */
	private String adId;

	/** 标题 */
	private String title;

	/** 内容 */
	private String content;

	/** 关联对象id */
	private String objectid;

	/** 广告位置 */
	private String position;

	/** 类型 */
	private String type;

	/** 广告图片 */
	private String adimg;

	/** 是否链接 */
	private int link;

	/** 商品类型 */
	private String goodsType;

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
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

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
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

	public String getAdimg() {
		return adimg;
	}

	public void setAdimg(String adimg) {
		this.adimg = adimg;
	}

	/**
	 * link is a primitive int rather than a string like the other fields, so an unset value reads
	 * 0 and cannot be told apart from an explicit 0 by a null check.
	 */
	public int getLink() {
		return link;
	}

	public void setLink(int link) {
		this.link = link;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
}
