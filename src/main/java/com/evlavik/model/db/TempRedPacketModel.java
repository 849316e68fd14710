/*
 * Records a red packet offered to one member by one shop. It holds the amount in cents, the amount
 * actually deducted, a used flag and a creation time. Besides getters and setters, a six-argument
 * constructor fills everything except the deducted amount.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员待领取的商家红包（临时红包）表实体类
 */
public class TempRedPacketModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	private String shop_id;	// 商家id
	/**
	 * Both amounts are whole cents in Integer wrappers. Nothing here keeps real_red_packet at or
	 * below red_packet, or non-negative.
	 */
	private Integer red_packet;	// 红包金额（分）
	private Integer real_red_packet;	// 实际抵扣的红包金额（分）
	private String type;	// 状态 0未使用 1已使用
	private Date create_date;	// 创建时间

	/**
	 * This constructor leaves every field null. Because the six-argument constructor is declared,
	 * the class would have no no-argument constructor without this one.
	 */
	public TempRedPacketModel() {
	}

	/**
	 * The arguments come in the order id, member_id, shop_id, create_date, red_packet, type, which
	 * differs from the field order. real_red_packet is not a parameter and stays null until
	 * setReal_red_packet is called.
	 */
	public TempRedPacketModel(String id, String member_id, String shop_id, Date create_date,
			Integer red_packet, String type) {
		this.id = id;
		this.member_id = member_id;
		this.shop_id = shop_id;
		this.create_date = create_date;
		this.red_packet = red_packet;
		this.type = type;
	}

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

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public Integer getRed_packet() {
		return red_packet;
	}

	public void setRed_packet(Integer red_packet) {
		this.red_packet = red_packet;
	}

	public Integer getReal_red_packet() {
		return real_red_packet;
	}

	public void setReal_red_packet(Integer real_red_packet) {
		this.real_red_packet = real_red_packet;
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
