/*
 * Records one platform income or expense entry tied to a shop and an order, with amount, time,
 * title, a member phone and a money type. The nested ObjType enum gives business types an int key
 * and a title, and objtype stores that key directly as an Integer. Besides setters, the record is
 * built through a no-argument constructor or an all-field constructor.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 平台的每笔奖金收入流水记录表实体类
 */
public class OrderBackPlatformListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 平台流水业务类型
	 */
	public enum ObjType {
		/**
		 * The only constant, so 0 is the one key the enum defines for objtype.
		 */
		MEMBER_ORDER(0, "会员订单收入");

		private int key;
		private String title;

		ObjType(int key, String title) {
			this.key = key;
			this.title = title;
		}

		public int getKey() {
			return key;
		}

		public String getTitle() {
			return title;
		}
	}

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String order_no;	// 订单号
	private String type;	// 收支类型 0收入 1支出
	private String create_date;	// 发生时间
	private Double money;	// 金额
	/**
	 * An Integer that matches ObjType.getKey() after boxing. Compare with equals or intValue,
	 * because == on two Integer objects compares references outside the cached range of -128 to
	 * 127.
	 */
	private Integer objtype;	// 业务类型，见ObjType
	private String title;	// 标题
	private String phone;	// 会员手机号
	private String moneytype;	// 资金类型 0现金

	public OrderBackPlatformListModel() {
	}

	/**
	 * Copies each argument as given. Money is a boxed Double here, unlike the primitive in the
	 * member-side record, so passing null leaves the amount null.
	 */
	public OrderBackPlatformListModel(String id, String shop_id, String order_no, String type,
			String create_date, Double money, Integer objtype, String title, String phone, String moneytype) {
		this.id = id;
		this.shop_id = shop_id;
		this.order_no = order_no;
		this.type = type;
		this.create_date = create_date;
		this.money = money;
		this.objtype = objtype;
		this.title = title;
		this.phone = phone;
		this.moneytype = moneytype;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Integer getObjtype() {
		return objtype;
	}

	public void setObjtype(Integer objtype) {
		this.objtype = objtype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMoneytype() {
		return moneytype;
	}

	public void setMoneytype(String moneytype) {
		this.moneytype = moneytype;
	}
}
