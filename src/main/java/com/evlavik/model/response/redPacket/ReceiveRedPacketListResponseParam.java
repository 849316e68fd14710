/*
 * Holds one received-packet record: the packet id, description, amount, receive time and a
 * direction flag, all passed through plain accessors.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

/**
 * 抢到红包列表返回参数
 */
public class ReceiveRedPacketListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 红包id */
	private String redpacketid;

	/** 红包说明 */
	private String info;

	/** 金额 */
	private Float money;

	/** 领取时间 */
	private String createtime;

	/** 收支标识 */
	private String flag;

	public String getRedpacketid() {
		return redpacketid;
	}

	public void setRedpacketid(String redpacketid) {
		this.redpacketid = redpacketid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Null when unset, so unboxing it in a total throws NullPointerException.
	 */
	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * Kept as a String with no set of allowed values enforced here, so producer and consumer must
	 * agree on the codes.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
