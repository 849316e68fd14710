/*
 * Serializable line item for an order or cart. It holds the product, quantity, spec text and cart
 * id, along with the shop's name and delivery thresholds. Values pass through plain getters and
 * setters, and no total or fee rule is computed here.
 */
package com.evlavik.model.response.goodsOrders;

import java.io.Serializable;

/**
 * 订单(购物车)商品明细 响应参数
 */
public class GoodsDetailsResponeParam implements Serializable {

	/**
	 * Fixed version id, so serialized items stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	/** 商品id */
	private String proid;

	/** 商品名称 */
	private String proname;

	/** 商品图片 */
	private String proimg;

	/** 商品单价 */
	private Float price;

	/** 购买数量 */
	private int num;

	/** 规格信息 */
	private String skuInfo;

	/** 购物车id */
	private String shopcartid;

	/** 商品描述 */
	private String info;

	/** 销量 */
	private Integer saleNum;

	/** 店铺id */
	private String shopId;

	/** 店铺名称 */
	private String shopName;

	/** 满免配送费金额 */
	private Float freeMoney;

	/** 配送费 */
	private Float postMoney;

	/** 起送价 */
	private Float startMoney;

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getProname() {
		return proname;
	}

	public void setProname(String proname) {
		this.proname = proname;
	}

	public String getProimg() {
		return proimg;
	}

	public void setProimg(String proimg) {
		this.proimg = proimg;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	/**
	 * num is a primitive int, so it reads 0 when never set, while the boxed fields read null.
	 */
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getSkuInfo() {
		return skuInfo;
	}

	public void setSkuInfo(String skuInfo) {
		this.skuInfo = skuInfo;
	}

	/**
	 * Item-level and shop-level values share one object, so several items from the same shop each
	 * repeat that shop's name and fee settings.
	 */
	public String getShopcartid() {
		return shopcartid;
	}

	public void setShopcartid(String shopcartid) {
		this.shopcartid = shopcartid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Integer getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(Integer saleNum) {
		this.saleNum = saleNum;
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

	/**
	 * freeMoney, postMoney and startMoney are only stored; whether a fee applies is decided
	 * outside this class.
	 */
	public Float getFreeMoney() {
		return freeMoney;
	}

	public void setFreeMoney(Float freeMoney) {
		this.freeMoney = freeMoney;
	}

	public Float getPostMoney() {
		return postMoney;
	}

	public void setPostMoney(Float postMoney) {
		this.postMoney = postMoney;
	}

	public Float getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(Float startMoney) {
		this.startMoney = startMoney;
	}
}
