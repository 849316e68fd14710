/*
 * Combines a list of QcMemberPacketListResponseParam records with a total count, a month-size
 * count, a shop sent count and amount, and a query-time string, all on top of ResponseBaseObject.
 * Every value is stored and returned as given; none is computed from the list.
 */
package com.evlavik.model.response.qcPacket;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QcMemberPacketListResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = -1585685724200345035L;
	
	private int totalCount;
	private int monthSize;
	private int shopSendedNum;
	/**
	 * Declared as Float rather than float, so it is null until set, while the int fields beside it
	 * default to 0.
	 */
	private Float shopSendedMoney;
	private String firstQueryTime;
	/**
	 * A non-null empty ArrayList by default; the getter exposes the live list rather than a copy.
	 */
	private List<QcMemberPacketListResponseParam> recordList = new ArrayList<QcMemberPacketListResponseParam>();
	public List<QcMemberPacketListResponseParam> getRecordList() {
		return recordList;
	}
	public void setRecordList(List<QcMemberPacketListResponseParam> recordList) {
		this.recordList = recordList;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getFirstQueryTime() {
		return firstQueryTime;
	}
	public void setFirstQueryTime(String firstQueryTime) {
		this.firstQueryTime = firstQueryTime;
	}
	public int getMonthSize() {
		return monthSize;
	}
	public void setMonthSize(int monthSize) {
		this.monthSize = monthSize;
	}
	public Float getShopSendedMoney() {
		return shopSendedMoney;
	}
	public void setShopSendedMoney(Float shopSendedMoney) {
		this.shopSendedMoney = shopSendedMoney;
	}
	public int getShopSendedNum() {
		return shopSendedNum;
	}
	public void setShopSendedNum(int shopSendedNum) {
		this.shopSendedNum = shopSendedNum;
	}

}
