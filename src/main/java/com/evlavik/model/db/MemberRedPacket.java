/*
 * Records one red-packet entry for a member: the shop and order it relates to, the amount, a type
 * code, an income or expense flag, a deduction flag, a note, a time and a pagination object. All
 * fields are private with plain getters and setters.
 */
package com.evlavik.model.db;

import com.evlavik.model.request.PaginationBaseObject;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员红包流水表实体类
 */
public class MemberRedPacket implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;	// 主键
	private String member_id;	// 会员id
	private String shop_id;	// 商家id
	private String order_no;	// 订单号
	/**
	 * An Integer, so only whole amounts fit; a fractional value must be scaled to whole units
	 * before it is set, as 2.50 becomes 250 at a hundredth unit.
	 */
	private Integer red_packet;	// 红包金额（分）
	private String type;	// 类型 0领取 2积分转红包 3取消订单返还
	private String flag;	// 收支标记 0支出 1收入
	/**
	 * Type, flag and offset status are three separate String codes; nothing here keeps them
	 * consistent with one another.
	 */
	private String is_offset;	// 是否已抵扣 0否 1是
	private String info;	// 说明
	/**
	 * Unlike the String times in several sibling models, this is a Date, and the getter returns
	 * the same mutable object.
	 */
	private Date date_time;	// 记录时间
	private PaginationBaseObject pagination;	// 分页信息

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

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public Integer getRed_packet() {
		return red_packet;
	}

	public void setRed_packet(Integer red_packet) {
		this.red_packet = red_packet;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIs_offset() {
		return is_offset;
	}

	public void setIs_offset(String is_offset) {
		this.is_offset = is_offset;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Date getDate_time() {
		return date_time;
	}

	public void setDate_time(Date date_time) {
		this.date_time = date_time;
	}

	public PaginationBaseObject getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBaseObject pagination) {
		this.pagination = pagination;
	}
}
