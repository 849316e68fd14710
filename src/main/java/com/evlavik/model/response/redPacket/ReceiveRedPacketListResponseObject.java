/*
 * Wraps a member's received-packet records with a total amount, on top of ResponseBaseObject, for
 * a list response.
 */
package com.evlavik.model.response.redPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.List;

/**
 * 抢到红包列表返回对象
 */
public class ReceiveRedPacketListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 红包记录列表 */
	private List<ReceiveRedPacketListResponseParam> recordList;

	/** 红包总金额 */
	private Float totalMoney;

	public List<ReceiveRedPacketListResponseParam> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<ReceiveRedPacketListResponseParam> recordList) {
		this.recordList = recordList;
	}

	/**
	 * Stored separately from recordList. Nothing here sums the list, so the caller must set a
	 * total that matches it.
	 */
	public Float getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Float totalMoney) {
		this.totalMoney = totalMoney;
	}
}
