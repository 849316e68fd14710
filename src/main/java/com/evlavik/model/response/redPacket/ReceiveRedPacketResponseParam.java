/*
 * Returns the outcome of receiving a packet: the amount plus an advertisement to show with it. The
 * advertisement has content, an image, a link flag, a target object id, a title and a type.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 领取红包返回参数
 */
public class ReceiveRedPacketResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 领取金额 */
	private Float money;

	/** 广告内容 */
	private String content;

	/** 广告图片 */
	private String imgUrl;

	/** 是否链接 */
	private Integer link;

	/** 广告关联对象id */
	private String objectid;

	/** 广告标题 */
	private String title;

	/** 广告类型 */
	private String type;

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * An Integer rather than a boolean. The class does not restrict it to particular values, so
	 * its meaning rests on the codes the producer and consumer share.
	 */
	public Integer getLink() {
		return link;
	}

	public void setLink(Integer link) {
		this.link = link;
	}

	public String getObjectid() {
		return objectid;
	}

	public void setObjectid(String objectid) {
		this.objectid = objectid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
