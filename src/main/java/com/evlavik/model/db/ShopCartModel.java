/*
 * Represents one cart line for a member and a goods item, with product and shop details held
 * alongside for display. The same bean can act as a group header whose childList holds one shop's
 * lines. Accessors only read and write fields, so grouping, totals and delivery rules are worked
 * out by callers.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车表实体类
 */
public class ShopCartModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	private String goods_id;	// 商品id
	private String shop_id;	// 商家id
	/**
	 * pay_num is the quantity, so a line comes to price times pay_num. For example, 2 at 12.5
	 * gives 25.0.
	 */
	private Integer pay_num;	// 购买数量
	/**
	 * pay_date is kept as a String, not a Date, so its format is whatever the writer supplies.
	 */
	private String pay_date;	// 加入时间
	private String goods_name;	// 商品名称
	private String goods_img;	// 商品图片
	private Float price;	// 商品价格
	private String info;	// 商品说明
	private String shop_name;	// 商家名称
	/**
	 * The three shop fees are plain Float values that the bean never applies. With post_money 3.0,
	 * free_money 30.0 and startMoney 20.0, a 25.0 basket can be ordered but still pays the 3.0
	 * delivery fee.
	 */
	private Float post_money;	// 配送费
	private Float free_money;	// 满多少免配送费
	private Float startMoney;	// 起送金额
	private List<ShopCartModel> childList;	// 同一商家的购物车条目

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public Integer getPay_num() {
		return pay_num;
	}

	public void setPay_num(Integer pay_num) {
		this.pay_num = pay_num;
	}

	public String getPay_date() {
		return pay_date;
	}

	public void setPay_date(String pay_date) {
		this.pay_date = pay_date;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public Float getPost_money() {
		return post_money;
	}

	public void setPost_money(Float post_money) {
		this.post_money = post_money;
	}

	public Float getFree_money() {
		return free_money;
	}

	public void setFree_money(Float free_money) {
		this.free_money = free_money;
	}

	public Float getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(Float startMoney) {
		this.startMoney = startMoney;
	}

	public List<ShopCartModel> getChildList() {
		return childList;
	}

	public void setChildList(List<ShopCartModel> childList) {
		this.childList = childList;
	}
}
