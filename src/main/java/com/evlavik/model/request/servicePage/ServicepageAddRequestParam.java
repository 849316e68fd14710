/*
 * Collects everything needed to create a service page and pay for its chosen package in one
 * request. It covers display details, category, community and district ids, the package id, the
 * payment method and the payment password. All values are nullable strings stored as given, with
 * no checks.
 */
package com.evlavik.model.request.servicePage;

import java.io.Serializable;

/**
 * 服务页新增请求参数
 */
public class ServicepageAddRequestParam implements Serializable {

	/**
	 * Fixed at 1L and not bumped when fields change, so serialized forms from before and after a
	 * field change still deserialize. Fields missing from the stream are left null.
	 */
	private static final long serialVersionUID = 1L;

	/** 名称 */
	private String name;

	/** 类型 */
	private String type;

	/** 分类ID */
	private String cateid;

	/** 社区ID */
	private String districtsid;

	/** 区县编码 */
	private String areaCode;

	/** 图片 */
	private String imgurl;

	/** 联系电话 */
	private String phone;

	/** 介绍 */
	private String info;

	/** 服务套餐ID */
	private String servicesParamId;

	/** 支付方式 1支付宝 2余额 */
	private String payType;

	/** 支付密码 */
	private String payPwd;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getDistrictsid() {
		return districtsid;
	}

	public void setDistrictsid(String districtsid) {
		this.districtsid = districtsid;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getServicesParamId() {
		return servicesParamId;
	}

	public void setServicesParamId(String servicesParamId) {
		this.servicesParamId = servicesParamId;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/**
	 * The payment password is an ordinary non-transient field, so it is written out whenever this
	 * object is Java-serialized.
	 */
	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
}
