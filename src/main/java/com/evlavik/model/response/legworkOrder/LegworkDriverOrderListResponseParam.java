/*
 * Describes one order as a driver sees it. It holds the amount, the status with its timestamps,
 * the shop side (id, name, phone, address and coordinates) and the receiving member side with the
 * same kinds of data. Every accessor reads or writes its field directly, with no conversion or
 * check, so values come back exactly as the caller set them.
 */
package com.evlavik.model.response.legworkOrder;

import java.io.Serializable;

/**
 * 配送员订单列表 响应参数
 */
public class LegworkDriverOrderListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 订单id */
	private String orderId;

	/** 订单金额 */
	private Double totalPrice;

	/** 订单状态 */
	private String status;

	/** 当前状态时间 */
	private String statusDate;

	/** 完成时间 */
	private String completeDate;

	/** 下单时间 */
	private String createdate;

	/** 店铺id */
	private String shopId;

	/** 店铺名称 */
	private String shopName;

	/** 店铺电话 */
	private String shopPhone;

	/** 店铺地址 */
	private String shopAddr;

	/** 店铺纬度 */
	private Double shopLat;

	/** 店铺经度 */
	private Double shopLng;

	/** 会员id */
	private String memberId;

	/** 收货人 */
	private String memberName;

	/** 收货电话 */
	private String memberPhone;

	/** 收货地址 */
	private String memberAddr;

	/** 收货地址纬度 */
	private Double memberLat;

	/** 收货地址经度 */
	private Double memberLng;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * totalPrice is a boxed Double, so an unset amount reads as null rather than 0.0, and
	 * arithmetic on it has to handle that.
	 */
	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * statusDate, completeDate and createdate are plain Strings; their format is whatever the
	 * caller stored, and each stays null until it is set.
	 */
	public String getStatusDate() {
		return statusDate;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public String getCompleteDate() {
		return completeDate;
	}

	public void setCompleteDate(String completeDate) {
		this.completeDate = completeDate;
	}

	/**
	 * This accessor is getCreatedate with a lower-case d, unlike getStatusDate and
	 * getCompleteDate. Under the JavaBeans convention the property name comes from the method
	 * name, so here it is createdate, and renaming the method renames the property.
	 */
	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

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

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public String getShopAddr() {
		return shopAddr;
	}

	public void setShopAddr(String shopAddr) {
		this.shopAddr = shopAddr;
	}

	/**
	 * Shop latitude and longitude are separate boxed Doubles. Either can be null on its own, so a
	 * position is usable only when both are set, and no range check is applied.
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

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberPhone() {
		return memberPhone;
	}

	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}

	public String getMemberAddr() {
		return memberAddr;
	}

	public void setMemberAddr(String memberAddr) {
		this.memberAddr = memberAddr;
	}

	/**
	 * The member coordinates follow the same rule as the shop pair: two independent nullable
	 * Doubles.
	 */
	public Double getMemberLat() {
		return memberLat;
	}

	public void setMemberLat(Double memberLat) {
		this.memberLat = memberLat;
	}

	public Double getMemberLng() {
		return memberLng;
	}

	public void setMemberLng(Double memberLng) {
		this.memberLng = memberLng;
	}
}
