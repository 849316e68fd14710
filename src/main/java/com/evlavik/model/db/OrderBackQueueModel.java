/*
 * Holds one entry in a shop's rebate queue: the order and member, the amount due, the red-packet
 * amount already taken, the order time, a queue number, and the member's nickname and avatar. It
 * is a plain bean; no method here computes what remains owed or sorts the queue.
 */
package com.evlavik.model.db;

import java.io.Serializable;

/**
 * 商家订单返利排队表实体类
 */
public class OrderBackQueueModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String shop_id;	// 商家id
	private String order_no;	// 订单号
	private String member_id;	// 会员id
	private Double back_money;	// 应返金额
	/**
	 * Set independently of back_money; nothing here stops it from exceeding the amount due.
	 */
	private Double red_money;	// 已领取的红包金额
	private String create_date;	// 下单时间
	/**
	 * Boxed Integer with no uniqueness check, so two entries can hold the same queue number.
	 */
	private Integer order_num;	// 排队序号
	/**
	 * Set separately from member_id; this class does not keep the name or avatar in step with it.
	 */
	private String memberName;	// 会员昵称
	private String memberImg;	// 会员头像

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

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public Double getBack_money() {
		return back_money;
	}

	public void setBack_money(Double back_money) {
		this.back_money = back_money;
	}

	public Double getRed_money() {
		return red_money;
	}

	public void setRed_money(Double red_money) {
		this.red_money = red_money;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public Integer getOrder_num() {
		return order_num;
	}

	public void setOrder_num(Integer order_num) {
		this.order_num = order_num;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberImg() {
		return memberImg;
	}

	public void setMemberImg(String memberImg) {
		this.memberImg = memberImg;
	}
}
