/*
 * Describes one collected item as a single flat bean that covers every collect type. It mixes
 * goods fields such as price and sales, shop fields such as score, delivery fee and minimum order,
 * and service fields such as category name and text. Nothing in the bean ties fields to a type, so
 * any of them may be null for a given row. All numbers use wrapper types, so null rather than zero
 * marks an absent value.
 */
package com.evlavik.model.response.collects;

import java.io.Serializable;

/**
 * 收藏列表 响应参数
 */
public class CollectsListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 收藏id */
	private String collectionId;

	/** 收藏对象id */
	private String objId;

	/** 收藏对象名称 */
	private String objName;

	/** 收藏对象图片 */
	private String imgurl;

	/** 收藏类型 0商品 1商家 2圈子 3服务 */
	private String type;

	/** 发布人名称 */
	private String memberName;

	/** 评论数 */
	private Integer commentNum;

	/** 销量 */
	private Integer saleNum;

	/** 浏览数 */
	private Integer browseNum;

	/** 评分 */
	private Float score;

	/** 配送费 */
	private Float postmoney;

	/** 起送价 */
	private Float startmoney;

	/** 价格 */
	private Float price;

	/** 创建时间 */
	private String creatdate;

	/** 服务分类名称 */
	private String serviceCateName;

	/** 简介 */
	private String info;

	/** 模式 */
	private String pattern;

	/** 商家配送方式 */
	private String shopSendType;

	/**
	 * collectionId names the collect record and objId names the object it points at; the two are
	 * distinct ids and should not be swapped.
	 */
	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getObjName() {
		return objName;
	}

	public void setObjName(String objName) {
		this.objName = objName;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * The type code is a String, not a number, so comparisons must use the string form of each
	 * code.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public Integer getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(Integer commentNum) {
		this.commentNum = commentNum;
	}

	public Integer getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(Integer saleNum) {
		this.saleNum = saleNum;
	}

	public Integer getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(Integer browseNum) {
		this.browseNum = browseNum;
	}

	/**
	 * score, postmoney, startmoney and price are Float wrappers; unboxing a null one into a float
	 * throws NullPointerException.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Float getPostmoney() {
		return postmoney;
	}

	public void setPostmoney(Float postmoney) {
		this.postmoney = postmoney;
	}

	public Float getStartmoney() {
		return startmoney;
	}

	public void setStartmoney(Float startmoney) {
		this.startmoney = startmoney;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	/**
	 * Spelled creatdate, matching the detail param but not the list param's createdate; the
	 * accessor names follow that spelling.
	 */
	public String getCreatdate() {
		return creatdate;
	}

	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}

	public String getServiceCateName() {
		return serviceCateName;
	}

	public void setServiceCateName(String serviceCateName) {
		this.serviceCateName = serviceCateName;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Kept as a free String; this bean defines no set of allowed values for it.
	 */
	public String getShopSendType() {
		return shopSendType;
	}

	public void setShopSendType(String shopSendType) {
		this.shopSendType = shopSendType;
	}
}
