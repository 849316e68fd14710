/*
 * Holds one shop's prize-pool and red-packet-pool balances, the amount left over from the previous
 * split, and a rebate ratio.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 商家资金池表实体类
 * 奖金池与红包池
 */
public class ShopMoneyPoolModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String shop_id;	// 商家id
	/**
	 * The pool balances are Double while lastmoney and back_radto are Float, so arithmetic across
	 * them widens to double.
	 */
	private Double pool_money;	// 奖金池金额
	private Double red_money;	// 红包池金额
	private Float lastmoney;	// 上次拆分剩余的红包池金额
	private Float back_radto;	// 订单返利比例

	public ShopMoneyPoolModel() {
	}

	/**
	 * Sets every field except back_radto, which stays null until setBack_radto is called.
	 */
	public ShopMoneyPoolModel(String shop_id, Double pool_money, Double red_money, Float lastmoney) {
		this.shop_id = shop_id;
		this.pool_money = pool_money;
		this.red_money = red_money;
		this.lastmoney = lastmoney;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public Double getPool_money() {
		return pool_money;
	}

	public void setPool_money(Double pool_money) {
		this.pool_money = pool_money;
	}

	public Double getRed_money() {
		return red_money;
	}

	public void setRed_money(Double red_money) {
		this.red_money = red_money;
	}

	public Float getLastmoney() {
		return lastmoney;
	}

	public void setLastmoney(Float lastmoney) {
		this.lastmoney = lastmoney;
	}

	public Float getBack_radto() {
		return back_radto;
	}

	public void setBack_radto(Float back_radto) {
		this.back_radto = back_radto;
	}
}
