/*
 * Reports the result of one grab: the amount won and how many packets remain. Both are boxed, so
 * either can be null when unset.
 */
package com.evlavik.model.response.qcPacket;

import java.io.Serializable;

/**
 * 抢红包返回参数
 */
public class QcMPacketAddResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 抢到的金额 */
	private Float money;

	/** 剩余红包个数 */
	private Integer lastNum;

	public Float getMoney() {
		return money;
	}

	public void setMoney(Float money) {
		this.money = money;
	}

	public Integer getLastNum() {
		return lastNum;
	}

	public void setLastNum(Integer lastNum) {
		this.lastNum = lastNum;
	}
}
