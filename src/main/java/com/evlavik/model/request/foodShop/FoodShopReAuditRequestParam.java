/*
 * Carries a resubmission of a shop's details for a new audit, keyed by shopId. It holds the same
 * values as the registration request except the type field, combining the editable settings with
 * the licence number, permit image, payment type and referrer phone. Every field is an independent
 * nullable value, stored and returned unchanged, with no checks on format, range or consistency
 * between fields.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 * 店铺重新审核请求参数
 */
public class FoodShopReAuditRequestParam implements Serializable {

	/**
	 * Fixed explicitly so the serialization version stays stable when the class is rebuilt.
	 */
	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopId;

	/** 店铺名称 */
	private String shopName;

	/** 店铺电话 */
	private String shopTel;

	/** 店铺地址 */
	private String shopAddress;

	/** 城市ID */
	private String cityId;

	/** 区域ID */
	private String townId;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/** 店铺图片 */
	private String img;

	/** 营业执照图片 */
	private String shopCodeImg;

	/** 营业开始时间 */
	private String beginTime;

	/** 营业结束时间 */
	private String endTime;

	/** 起送金额 */
	private Float startMoney;

	/** 配送费 */
	private Float postMoney;

	/** 满额免配送费 */
	private Float freeMoney;

	/** 返现比例 */
	private Float orderRatio;

	/** 配送方式 */
	private String sendType;

	/** 店铺经营类型 */
	private String shopSaleType;

	/** 营业执照号 */
	private String shopCode;

	/** 许可证图片 */
	private String xkzImg;

	/** 支付方式 */
	private String payType;

	/** 推荐人手机号 */
	private String recommend;

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	/**
	 * Coordinates are boxed Doubles; check both for null before combining them into a location.
	 */
	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getShopCodeImg() {
		return shopCodeImg;
	}

	public void setShopCodeImg(String shopCodeImg) {
		this.shopCodeImg = shopCodeImg;
	}

	/**
	 * Times stay as the client's text, and nothing here requires the opening time to come before
	 * the closing time.
	 */
	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Float amounts: a value like 0.1f is stored as roughly 0.100000001, so exact money arithmetic
	 * needs a conversion first.
	 */
	public Float getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(Float startMoney) {
		this.startMoney = startMoney;
	}

	public Float getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(Float postMoney) {
		this.postMoney = postMoney;
	}

	public Float getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(Float freeMoney) {
		this.freeMoney = freeMoney;
	}

	public Float getOrderRatio() {
		return orderRatio;
	}

	public void setOrderRatio(Float orderRatio) {
		this.orderRatio = orderRatio;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public String getShopSaleType() {
		return shopSaleType;
	}

	public void setShopSaleType(String shopSaleType) {
		this.shopSaleType = shopSaleType;
	}

	/**
	 * The licence number is stored verbatim, without trimming or format checks.
	 */
	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getXkzImg() {
		return xkzImg;
	}

	public void setXkzImg(String xkzImg) {
		this.xkzImg = xkzImg;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * The referrer phone number is returned as sent and may be null.
	 */
	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
}
