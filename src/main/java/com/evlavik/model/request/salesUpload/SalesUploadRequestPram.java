/*
 * Holds the fields for creating or editing one sales-upload record: merchant contact, district
 * code, address, coordinates, category, image and type. Every field starts null and changes only
 * through its setter, and nothing here checks format or presence.
 */
package com.evlavik.model.request.salesUpload;

import java.io.Serializable;

/**
 * 销售上报新增/修改请求参数
 */
public class SalesUploadRequestPram implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 上报记录ID（修改时传） */
	private String recordId;

	/** 商户名称 */
	private String name;

	/** 联系电话 */
	private String phone;

	/** 区县编码 */
	private String areaCode;

	/** 地址 */
	private String address;

	/** 纬度 */
	private Double lat;

	/** 经度 */
	private Double lng;

	/** 商户分类 */
	private String catetype;

	/** 图片 */
	private String imgurl;

	/** 类型 */
	private String type;

	/**
	 * When recordId stays null the request names no existing record. Per the field note, that is
	 * how an add differs from an edit.
	 */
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
	 * Latitude and longitude are boxed Doubles, so either may be null independently of the other.
	 * Unboxing a null one into a double throws NullPointerException, so check both before using
	 * them.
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
}
