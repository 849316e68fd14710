/*
 * Describes one packet in a list response. It ties the packet to an order, a shop and a member,
 * and carries counts, a state and timing data for countdowns. Counts, state and times are
 * primitives, so an unset one reads as 0 rather than null. Besides the Strings, timeArr is the
 * only nullable member.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 红包列表返回参数
 */
public class RedPacketListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 红包id */
	private String redId;

	/** 订单id */
	private String orderId;

	/** 店铺id */
	private String shopId;

	/** 会员id */
	private String memberId;

	/** 会员名称 */
	private String memberName;

	/** 红包说明 */
	private String info;

	/** 红包个数 */
	private int num;

	/** 剩余个数 */
	private int lestNum;

	/** 状态 1已抢 */
	private int state;

	/** 距开始或结束的秒数 */
	private long time;

	/** 系统时间 */
	private long sysTime;

	/** 各红包剩余秒数 */
	private long[] timeArr;

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Not derived from num; both counts are stored exactly as given.
	 */
	public int getLestNum() {
		return lestNum;
	}

	public void setLestNum(int lestNum) {
		this.lestNum = lestNum;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Because the field is primitive, a value of 0 cannot be told apart from an unset value.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getSysTime() {
		return sysTime;
	}

	public void setSysTime(long sysTime) {
		this.sysTime = sysTime;
	}

	public long[] getTimeArr() {
		return timeArr;
	}

	/**
	 * Stores the array reference itself. Writing into that array later, through the argument or
	 * through getTimeArr, changes this object's data.
	 */
	public void setTimeArr(long[] timeArr) {
		this.timeArr = timeArr;
	}
}
