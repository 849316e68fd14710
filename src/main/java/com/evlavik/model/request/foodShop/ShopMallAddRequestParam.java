/*
 * Holds the name, phone, licence number, licence image and description submitted to apply for a
 * mall listing. It stores only what is set and validates nothing.
 */
package com.evlavik.model.request.foodShop;

import java.io.Serializable;

/**
 * 商城入驻申请请求参数
 */
public class ShopMallAddRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 名称 */
	private String name;

	/** 电话 */
	private String phone;

	/** 营业执照号 */
	private String licenseCode;

	/** 营业执照图片 */
	private String licenseImg;

	/** 说明 */
	private String info;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Kept as a string, so leading zeros or letters in a licence number are preserved.
	 */
	public String getLicenseCode() {
		return licenseCode;
	}

	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

	public String getLicenseImg() {
		return licenseImg;
	}

	public void setLicenseImg(String licenseImg) {
		this.licenseImg = licenseImg;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
