/*
 * Carries the edited details of an existing shop. It has the same contact, location, document,
 * pricing and referrer fields as the add request, plus shopid to choose the shop, but no permit
 * image field. All values are nullable and stored unchanged, with no validation or defaults.
 */
package com.evlavik.model.request.shop;

import java.io.Serializable;

/**
 * 编辑商城店铺请求参数
 */
public class ShopEditRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 店铺ID */
	private String shopid;

	/** 店铺名称 */
	private String name;

	/** 电话 */
	private String tel;

	/** 城市编号 */
	private String citycode;

	/** 区域 */
	private String area;

	/** 地址 */
	private String address;

	/** 定位地址 */
	private String locaddress;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lon;

	/** 店铺图片 */
	private String img;

	/** 法人姓名 */
	private String legalname;

	/** 法人身份证照片 */
	private String legalimg;

	/** 营业执照号 */
	private String licensecode;

	/** 营业执照图片 */
	private String licenseimg;

	/** 配送费 */
	private Float postmoney;

	/** 免配送费金额 */
	private Float freemoney;

	/** 推荐人 */
	private String recommend;

	/**
	 * shopid names the shop the remaining fields apply to. This class accepts a null shopid,
	 * leaving the other values with no shop attached.
	 */
	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocaddress() {
		return locaddress;
	}

	public void setLocaddress(String locaddress) {
		this.locaddress = locaddress;
	}

	/**
	 * Latitude and longitude are boxed and independently nullable. Check both before unboxing them
	 * for any distance or map use.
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

	public String getLegalname() {
		return legalname;
	}

	public void setLegalname(String legalname) {
		this.legalname = legalname;
	}

	public String getLegalimg() {
		return legalimg;
	}

	public void setLegalimg(String legalimg) {
		this.legalimg = legalimg;
	}

	public String getLicensecode() {
		return licensecode;
	}

	public void setLicensecode(String licensecode) {
		this.licensecode = licensecode;
	}

	public String getLicenseimg() {
		return licenseimg;
	}

	public void setLicenseimg(String licenseimg) {
		this.licenseimg = licenseimg;
	}

	/**
	 * Both money fields are boxed Floats, so a client may omit either and it stays null. When
	 * present they hold float precision, so a value like 0.1 is approximate.
	 */
	public Float getPostmoney() {
		return postmoney;
	}

	public void setPostmoney(Float postmoney) {
		this.postmoney = postmoney;
	}

	public Float getFreemoney() {
		return freemoney;
	}

	public void setFreemoney(Float freemoney) {
		this.freemoney = freemoney;
	}

	/**
	 * recommend is a free-form nullable string; nothing in this class ties it to a member or phone
	 * format.
	 */
	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
}
