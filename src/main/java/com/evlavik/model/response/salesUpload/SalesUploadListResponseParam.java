/*
 * Describes one merchant record uploaded by a salesperson, for a list response. It holds the name,
 * phone, area code, address, coordinates, category, image, type, audit state and upload time.
 * Every member is a String or a boxed Double, so each may be null, and nothing checks or links
 * them.
 */
package com.evlavik.model.response.salesUpload;

import java.io.Serializable;

/**
 * 业务员上传商户列表返回参数
 */
public class SalesUploadListResponseParam implements Serializable {

	/**
	 * Kept at 1 so Java serialization still reads older streams after fields are added; changing a
	 * field's type would make them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 记录id */
	private String recordId;

	/** 商户名称 */
	private String name;

	/** 联系电话 */
	private String phone;

	/** 区域编码 */
	private String areaCode;

	/** 地址 */
	private String address;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lng;

	/** 分类 */
	private String catetype;

	/** 图片 */
	private String imgurl;

	/** 类型 */
	private String type;

	/** 审核状态 */
	private String auditStatus;

	/** 上传时间 */
	private String createDate;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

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

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * There is no range or pairing check: lat can be set without lng, and out-of-range values pass
	 * through.
	 */
	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public String getCatetype() {
		return catetype;
	}

	public void setCatetype(String catetype) {
		this.catetype = catetype;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Held as a free String. The class enforces no allowed states or transitions.
	 */
	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
