/*
 * Serializable row for a list of points records, holding an id, a note, an amount, a direction
 * flag and a time.
 */
package com.evlavik.model.response.integralrecord;

import java.io.Serializable;

/**
 * 积分记录列表 响应参数
 */
public class IntegralrecordListResponseParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 积分记录id */
	private String integralId;

	/** 说明 */
	private String info;

	/** 积分 */
	private Float integral;

	/** 收支标识 */
	private String flag;

	/** 时间 */
	private String datetime;

	public String getIntegralId() {
		return integralId;
	}

	public void setIntegralId(String integralId) {
		this.integralId = integralId;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * A boxed Float that is null until set.
	 */
	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}

	/**
	 * The direction is held in flag and is never applied to integral, so any sign on the amount is
	 * whatever the caller set.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
