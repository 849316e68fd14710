/*
 * Describes one packet-giving shop for a list response. It holds identity and contact details, the
 * packet title and share text, the remaining count, the pool and paid-out totals, the owner
 * avatar, coordinates, images and a share link. Every member is a boxed value or a reference, so
 * each may be null. The class relates none of them and stores counts and totals exactly as given.
 */
package com.evlavik.model.response.qcPacket;

import java.io.Serializable;
import java.util.List;

/**
 * 发红包店铺列表返回参数
 */
public class ShopRedListResponseParam implements Serializable {

	/**
	 * Fixed at 1 so serialized copies stay readable after fields are added; a change to a field's
	 * type would break reading them.
	 */
	private static final long serialVersionUID = 1L;

	/** 店铺id */
	private String shopid;

	/** 收藏数 */
	private Integer collectNum;

	/** 店铺图片 */
	private String shopImgurl;

	/** 店铺名称 */
	private String shopName;

	/** 店铺地址 */
	private String shopAddr;

	/** 店铺电话 */
	private String shopPhone;

	/** 红包标题 */
	private String redInfo;

	/** 分享内容 */
	private String shareInfo;

	/** 剩余红包个数 */
	private Integer lastNum;

	/** 红包池金额 */
	private Float redPoolNum;

	/** 已发红包总金额 */
	private Float totalMoney;

	/** 店主头像 */
	private String mimg;

	/** 纬度 */
	private Double shopLat;

	/** 经度 */
	private Double shopLng;

	/** 图片列表 */
	private List<String> imgList;

	/** 分享链接 */
	private String shareLink;

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public Integer getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(Integer collectNum) {
		this.collectNum = collectNum;
	}

	public String getShopImgurl() {
		return shopImgurl;
	}

	public void setShopImgurl(String shopImgurl) {
		this.shopImgurl = shopImgurl;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddr() {
		return shopAddr;
	}

	public void setShopAddr(String shopAddr) {
		this.shopAddr = shopAddr;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public String getRedInfo() {
		return redInfo;
	}

	public void setRedInfo(String redInfo) {
		this.redInfo = redInfo;
	}

	public String getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(String shareInfo) {
		this.shareInfo = shareInfo;
	}

	public Integer getLastNum() {
		return lastNum;
	}

	public void setLastNum(Integer lastNum) {
		this.lastNum = lastNum;
	}

	/**
	 * Stored as given. Nothing here reconciles it with totalMoney or lastNum, so a caller that
	 * changes one must update the others itself.
	 */
	public Float getRedPoolNum() {
		return redPoolNum;
	}

	public void setRedPoolNum(Float redPoolNum) {
		this.redPoolNum = redPoolNum;
	}

	public Float getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Float totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getMimg() {
		return mimg;
	}

	public void setMimg(String mimg) {
		this.mimg = mimg;
	}

	/**
	 * Latitude and longitude are boxed Doubles with no range check, so a value outside -90..90 or
	 * -180..180 passes through unchanged.
	 */
	public Double getShopLat() {
		return shopLat;
	}

	public void setShopLat(Double shopLat) {
		this.shopLat = shopLat;
	}

	public Double getShopLng() {
		return shopLng;
	}

	public void setShopLng(Double shopLng) {
		this.shopLng = shopLng;
	}

	public List<String> getImgList() {
		return imgList;
	}

	/**
	 * Keeps the caller's list reference, not a copy.
	 */
	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
}
