/*
 * Flat, mutable holder of shop-related strings and numbers: region ids with names, name and
 * category, contact and legal-person strings, image paths with matching *Full strings, jingdu and
 * weidu, licence codes, fees, opening times and status strings. Every accessor reads or writes its
 * field directly, with no validation or conversion, so values come back exactly as set. Unlike
 * ShopInfoResponseParam it holds no lists and keeps its coordinates as Strings.
 */
package com.evlavik.model.response.shop;

import java.io.Serializable;

/**
 *  Model
 */
public class ShopParam implements Serializable{

	/**
	 * Same value as ShopInfoResponseParam's; the two classes are unrelated, and Java compares the
	 * id per class.
	 */
	private static final long serialVersionUID = -7122077131877048812L;

	/**
	 * Each id has a matching name field (provinceId/provinceName, cityId/cityName,
	 * areaId/areaName, categoryId/categoryName). Nothing keeps a pair in step, so setting the id
	 * leaves the name as it was.
	 */
	private String provinceId;
	private String provinceName;
	private String cityId;
	private String cityName;
	private String areaId;
	private String areaName;
	private String name;
	private String categoryId;
	private String categoryName;
	private String addr;
	private String mobile;
	private String legalName;
	/**
	 * legalPhoto, operateUrl, listImg and otherUrl each have a *Full sibling; they are separate
	 * fields, and setting one leaves its sibling unchanged.
	 */
	private String legalPhoto;
	private String legalPhotoFull;
	private String operateUrl;
	private String operateUrlFull;
	private String  listImg;
	private String listImgFull;
	private String  otherUrl;
	private String otherUrlFull;
	/**
	 * jingdu and weidu are plain Strings, so any text, including empty or non-numeric text, is
	 * stored without parsing.
	 */
	private String  jingdu;
	private String  weidu;
	private String  agentName;
	// 营业执照号码
	private String businessCode;
	// 门牌照
	private String menpaihao;



	// 运费
	private Double sendFee;
	// 免费送
	private Double freeSendFee;
	// 是否当前营业
	private String isOnline;
	/**
	 * sendFee and freeSendFee are boxed Doubles that return null when never set; unboxing one into
	 * a double without a check throws NullPointerException.
	 */
	public Double getSendFee() {
		return sendFee;
	}

	public void setSendFee(Double sendFee) {
		this.sendFee = sendFee;
	}

	public Double getFreeSendFee() {
		return freeSendFee;
	}

	public void setFreeSendFee(Double freeSendFee) {
		this.freeSendFee = freeSendFee;
	}

	/**
	 * isOnline is a String, not a boolean, so the class accepts any text, and testing it needs a
	 * string comparison such as equals.
	 */
	public String getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(String isOnline) {
		this.isOnline = isOnline;
	}

	public String getMenpaihao() {
		return menpaihao;
	}

	public void setMenpaihao(String menpaihao) {
		this.menpaihao = menpaihao;
	}

	/**
	 * operateCode, businessCode and operateUrl are three separate fields, and none is filled from
	 * another.
	 */
	public String getOperateCode() {
		return operateCode;
	}

	public void setOperateCode(String operateCode) {
		this.operateCode = operateCode;
	}

	// 开始营业时间
	private String startTime;
	// 结束营业时间
	private String endTime;
	// 工商营业执照
	private String operateCode;

	/**
	 * Free text with no length or format rule here.
	 */
	private String info;
	/**
	 * The accessors are named getPayStauts and setPayStauts after this field; renaming one without
	 * the others breaks callers that use those names.
	 */
	private String payStauts;

	public String getOperateUrlFull() {
		return operateUrlFull;
	}

	public void setOperateUrlFull(String operateUrlFull) {
		this.operateUrlFull = operateUrlFull;
	}

	public String getLegalPhotoFull() {
		return legalPhotoFull;
	}

	public void setLegalPhotoFull(String legalPhotoFull) {
		this.legalPhotoFull = legalPhotoFull;
	}

	public String getOtherUrlFull() {
		return otherUrlFull;
	}

	public void setOtherUrlFull(String otherUrlFull) {
		this.otherUrlFull = otherUrlFull;
	}

	public String getListImgFull() {
		return listImgFull;
	}

	public void setListImgFull(String listImgFull) {
		this.listImgFull = listImgFull;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getJingdu() {
		return jingdu;
	}

	public void setJingdu(String jingdu) {
		this.jingdu = jingdu;
	}

	public String getWeidu() {
		return weidu;
	}

	public void setWeidu(String weidu) {
		this.weidu = weidu;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * startTime and endTime are Strings with no format or ordering check, so an end earlier than
	 * the start is stored as is.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getLegalName() {
		return legalName;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}

	public String getLegalPhoto() {
		return legalPhoto;
	}

	public void setLegalPhoto(String legalPhoto) {
		this.legalPhoto = legalPhoto;
	}

	public String getOperateUrl() {
		return operateUrl;
	}

	public void setOperateUrl(String operateUrl) {
		this.operateUrl = operateUrl;
	}

	public String getOtherUrl() {
		return otherUrl;
	}

	public void setOtherUrl(String otherUrl) {
		this.otherUrl = otherUrl;
	}

	public String getListImg() {
		return listImg;
	}

	public void setListImg(String listImg) {
		this.listImg = listImg;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPayStauts() {
		return payStauts;
	}

	public void setPayStauts(String payStauts) {
		this.payStauts = payStauts;
	}
}
