/*
 * Describes one shop summary row for a list response. Rows can be ordered by distance through
 * compareTo, so Collections.sort or a sorted collection places nearer shops first. Apart from
 * compareTo, every member is a plain getter or setter. distance must be set on both rows before
 * they are compared.
 */
package com.evlavik.model.response.foodShop;

import java.io.Serializable;

public class FoodShopListResponseParam implements Serializable,Comparable<Object> {

	private static final long serialVersionUID = 7807559261334723521L;
	private String shopid;
	private String name;
	private String img;
	private Integer salenum;
	private Float startmoney;
	private Float postmoney;
	/**
	 * Sort key for compareTo; if it is left null, comparisons throw NullPointerException.
	 */
	private Double distance;
	private Double lat;
	private Double lon;
    private String addr;
	private Float score;
	//商家是否拥有优惠券
	private String  isHavecoupon;
	/**
	 * String flag with no value check here; like isHavecoupon and isclaim, it reads null when
	 * unset.
	 */
	private String isHaveRedPackets;
	/**
	 * 商家是否认领  0:否  1:是
	 */
	private String  isclaim;


	/**
	 * Float, so this is null when unset; it plays no part in ordering.
	 */
	private Float freeSendFee;


    public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public Integer getSalenum() {
		return salenum;
	}

	public void setSalenum(Integer salenum) {
		this.salenum = salenum;
	}

	public Float getStartmoney() {
		return startmoney;
	}

	public void setStartmoney(Float startmoney) {
		this.startmoney = startmoney;
	}

	public Float getPostmoney() {
		return postmoney;
	}

	public void setPostmoney(Float postmoney) {
		this.postmoney = postmoney;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Float getFreeSendFee() {
		return freeSendFee;
	}

	public void setFreeSendFee(Float freeSendFee) {
		this.freeSendFee = freeSendFee;
	}

	// 按距离排序
	@Override
	public int compareTo(Object o) {
		// Casts the argument, so passing anything other than a FoodShopListResponseParam throws
		// ClassCastException. Unboxing its distance to double throws NullPointerException when
		// that distance is null.
		double distance2 = ((FoodShopListResponseParam) o).getDistance();
		// Double.compareTo gives ascending order. For example, with this distance at 1.5 and the
		// other at 3.2 the result is negative, so this shop sorts first. Equal distances give 0,
		// -0.0 sorts before 0.0, and NaN sorts after every number. A null distance on this row
		// throws NullPointerException.
		return distance.compareTo(distance2);
	}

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

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getIsHavecoupon() {
		return isHavecoupon;
	}

	public void setIsHavecoupon(String isHavecoupon) {
		this.isHavecoupon = isHavecoupon;
	}

	public String getIsHaveRedPackets() {
		return isHaveRedPackets;
	}

	public void setIsHaveRedPackets(String isHaveRedPackets) {
		this.isHaveRedPackets = isHaveRedPackets;
	}

	public String getIsclaim() {
		return isclaim;
	}

	public void setIsclaim(String isclaim) {
		this.isclaim = isclaim;
	}
}
