/*
 * Stores one entry of an order's status history: which order, the status and order type as
 * strings, a note and the time of the change.
 */
package com.evlavik.model.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单状态流转记录表实体类
 */
public class OrderStateModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String stateid;	// 主键
	/**
	 * Mappings that bind by property name must use the name ordeid exactly as written.
	 */
	private String ordeid;	// 订单id
	private String state;	// 订单状态
	private String type;	// 订单类型
	private String info;	// 状态说明
	/**
	 * The getter hands back the stored Date itself, so mutating the returned object changes this
	 * record.
	 */
	private Date statedate;	// 状态时间

	public String getStateid() {
		return stateid;
	}

	public void setStateid(String stateid) {
		this.stateid = stateid;
	}

	public String getOrdeid() {
		return ordeid;
	}

	public void setOrdeid(String ordeid) {
		this.ordeid = ordeid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public Date getStatedate() {
		return statedate;
	}

	public void setStatedate(Date statedate) {
		this.statedate = statedate;
	}
}
