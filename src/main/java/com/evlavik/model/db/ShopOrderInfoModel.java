/*
 * Records one goods line of a shop order: the product, with its name and price held as fields, the
 * quantity, and the id of the cart line it came from.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 商城订单明细表实体类
 */
public class ShopOrderInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String order_id;	// 订单id
	private String goods_id;	// 商品id
	private String goods_name;	// 商品名称
	/**
	 * goods_price is a Float held on the line itself, so the line's value is goods_price times
	 * pay_num. For example, 9.9 times 3 gives about 29.7 in float arithmetic.
	 */
	private Float goods_price;	// 商品价格
	private Integer pay_num;	// 购买数量
	private String shopcartid;	// 购物车条目id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public Float getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(Float goods_price) {
		this.goods_price = goods_price;
	}

	public Integer getPay_num() {
		return pay_num;
	}

	public void setPay_num(Integer pay_num) {
		this.pay_num = pay_num;
	}

	public String getShopcartid() {
		return shopcartid;
	}

	public void setShopcartid(String shopcartid) {
		this.shopcartid = shopcartid;
	}
}
