/*
 * Logs one movement in a shop's prize pool, naming the shop, the member and the order, along with
 * the amount, a type code and the record time.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 商家奖金池出入账记录表实体类
 */
public class ShopPoolRecordModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String member_id;	// 会员id
	private String order_no;	// 订单号
	/**
	 * momey is a Double, while the matching red-packet pool log keeps Integer cents, so the two
	 * ledgers use different amount types.
	 */
	private Double momey;	// 金额
	/**
	 * type is a string code, where "1" marks money paid out.
	 */
	private String type;	// 类型 1出账
	private Date create_date;	// 记录时间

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

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public Double getMomey() {
		return momey;
	}

	public void setMomey(Double momey) {
		this.momey = momey;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getCreate_date() {
		return create_date;
	}

	public void setCreate_date(Date create_date) {
		this.create_date = create_date;
	}
}
