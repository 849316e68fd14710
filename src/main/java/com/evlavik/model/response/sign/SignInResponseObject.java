/*
 * Reports the result of one sign-in: today's points, the running sign-in count and the total
 * points, on top of the inherited ResponseBaseObject fields.
 */
package com.evlavik.model.response.sign;

import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.Serializable;

/**
 * 签到返回对象
 */
public class SignInResponseObject extends ResponseBaseObject implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 今日签到积分 */
	private Float toDayIntegral;

	/** 累计签到次数 */
	private Integer allSignNum;

	/** 总积分 */
	private Float totalIntegral;

	/**
	 * All three values are boxed types, so any of them may be null, and none is computed from the
	 * others here.
	 */
	public Float getToDayIntegral() {
		return toDayIntegral;
	}

	public void setToDayIntegral(Float toDayIntegral) {
		this.toDayIntegral = toDayIntegral;
	}

	public Integer getAllSignNum() {
		return allSignNum;
	}

	public void setAllSignNum(Integer allSignNum) {
		this.allSignNum = allSignNum;
	}

	public Float getTotalIntegral() {
		return totalIntegral;
	}

	public void setTotalIntegral(Float totalIntegral) {
		this.totalIntegral = totalIntegral;
	}
}
