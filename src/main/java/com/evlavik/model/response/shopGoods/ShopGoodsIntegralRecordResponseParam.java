/*
 * Describes one points exchange record: product id, name and image, exchange time, points spent
 * and delivery address. Each value is exposed by a getter/setter pair with no checks.
 */
package com.evlavik.model.response.shopGoods;

import java.io.Serializable;

/**
 * 积分兑换记录返回参数
 */
public class ShopGoodsIntegralRecordResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 商品id */
	private String proId;

	/** 商品名称 */
	private String proName;

	/** 商品图片 */
	private String img;

	/** 兑换时间 */
	private String cashDate;

	/** 兑换积分 */
	private Double totalPrice;

	/** 收货地址 */
	private String addr;

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * cashDate is kept as a String, so this class does no date parsing or format checking.
	 */
	public String getCashDate() {
		return cashDate;
	}

	public void setCashDate(String cashDate) {
		this.cashDate = cashDate;
	}

	/**
	 * totalPrice holds the points amount as a nullable Double, so fractional values pass through
	 * unchanged.
	 */
	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
