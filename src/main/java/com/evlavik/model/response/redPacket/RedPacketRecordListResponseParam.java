/*
 * Describes one record as a member name, a member image string, a creation-time string and a money
 * amount, each with a direct getter and setter.
 */
package com.evlavik.model.response.redPacket;

import java.io.Serializable;

public class RedPacketRecordListResponseParam implements Serializable {

	private static final long serialVersionUID = -7485110489116081825L;
	
	private String membername;
	/**
	 * Kept as a String, so no date format is checked here.
	 */
	private String createtime;
	private String memberimg;
	/**
	 * A primitive double, so it reads 0.0 when never set.
	 */
	private double money;
	public String getMembername() {
		return membername;
	}
	public void setMembername(String membername) {
		this.membername = membername;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getMemberimg() {
		return memberimg;
	}
	public void setMemberimg(String memberimg) {
		this.memberimg = memberimg;
	}
	public double getMoney() {
		return money;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	
}
