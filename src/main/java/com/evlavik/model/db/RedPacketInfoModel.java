/*
 * Records one detail line of a red packet record: the parent record, shop and member, the amount
 * in integer cents, a string state and a time stored as text, with optional paging.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;

/**
 * 红包明细表实体类
 */
public class RedPacketInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String red_packet_id;	// 所属红包记录id
	private String shop_id;	// 商家id
	private String member_id;	// 领取会员id
	/**
	 * Integer cents, the same unit as initmoney in RedPacketInfoBigModel, so 0.50 is stored as 50.
	 */
	private Integer money;	// 红包金额（分）
	private String state;	// 状态 1已领取 2待领取
	/**
	 * The time is a String here rather than the Date or Long used by neighbouring models, so its
	 * format is whatever the writer used.
	 */
	private String create_time;	// 领取时间
	private PaginationBaseObject pagination;	// 分页信息

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRed_packet_id() {
		return red_packet_id;
	}

	public void setRed_packet_id(String red_packet_id) {
		this.red_packet_id = red_packet_id;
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

	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
