/*
 * Holds one order's rebate breakdown as a plain mutable record: a total plus separate amounts for
 * the buyer, a service party, the shop bonus pool, a referrer and three agent levels, several
 * paired with the phone number of the person credited. The class only stores values through
 * getters and setters; it computes nothing and checks nothing, so callers decide how the amounts
 * relate.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 订单返利明细表实体类
 */
public class OrderReturnModel implements Serializable {

	/**
	 * Fixed at 1L, so serialized instances stay readable after compatible edits; changing it makes
	 * earlier serialized data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String orderid;	// 订单id
	/**
	 * Boxed Float, so an unset amount reads as null and unboxing it in arithmetic throws
	 * NullPointerException; the total is not derived from the other amounts here.
	 */
	private Float totalreturn;	// 返利总额
	private Float buyget;	// 会员消费返利
	private Float buypro;	// 服务返利
	/**
	 * Each phone field is set independently of its amount field, so a row can carry an amount with
	 * a null phone or the reverse.
	 */
	private String buyprophone;	// 服务返利对象手机号
	private Float shoppool;	// 商家奖金池返利
	private Float shoprec;	// 推荐商家返利
	private String shoprecphone;	// 推荐人手机号
	private Float arearec;	// 区县代理返利
	private String arearecphone;	// 区县代理手机号
	private Float cityrec;	// 城市代理返利
	private String cityrecphone;	// 城市代理手机号
	private Float provincerec;	// 省级代理返利
	private String provincephone;	// 省级代理手机号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public Float getTotalreturn() {
		return totalreturn;
	}

	public void setTotalreturn(Float totalreturn) {
		this.totalreturn = totalreturn;
	}

	public Float getBuyget() {
		return buyget;
	}

	public void setBuyget(Float buyget) {
		this.buyget = buyget;
	}

	public Float getBuypro() {
		return buypro;
	}

	public void setBuypro(Float buypro) {
		this.buypro = buypro;
	}

	public String getBuyprophone() {
		return buyprophone;
	}

	public void setBuyprophone(String buyprophone) {
		this.buyprophone = buyprophone;
	}

	public Float getShoppool() {
		return shoppool;
	}

	public void setShoppool(Float shoppool) {
		this.shoppool = shoppool;
	}

	public Float getShoprec() {
		return shoprec;
	}

	public void setShoprec(Float shoprec) {
		this.shoprec = shoprec;
	}

	public String getShoprecphone() {
		return shoprecphone;
	}

	public void setShoprecphone(String shoprecphone) {
		this.shoprecphone = shoprecphone;
	}

	public Float getArearec() {
		return arearec;
	}

	public void setArearec(Float arearec) {
		this.arearec = arearec;
	}

	public String getArearecphone() {
		return arearecphone;
	}

	public void setArearecphone(String arearecphone) {
		this.arearecphone = arearecphone;
	}

	public Float getCityrec() {
		return cityrec;
	}

	public void setCityrec(Float cityrec) {
		this.cityrec = cityrec;
	}

	public String getCityrecphone() {
		return cityrecphone;
	}

	public void setCityrecphone(String cityrecphone) {
		this.cityrecphone = cityrecphone;
	}

	public Float getProvincerec() {
		return provincerec;
	}

	public void setProvincerec(Float provincerec) {
		this.provincerec = provincerec;
	}

	public String getProvincephone() {
		return provincephone;
	}

	public void setProvincephone(String provincephone) {
		this.provincephone = provincephone;
	}
}
