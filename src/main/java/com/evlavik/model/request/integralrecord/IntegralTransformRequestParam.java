/*
 * Serializable payload for a points exchange that holds only the amount of points, as a nullable
 * Float that stays null until set.
 */
package com.evlavik.model.request.integralrecord;

import java.io.Serializable;

/**
 * 积分兑换参数
 */
public class IntegralTransformRequestParam implements Serializable {
	
	private static final long serialVersionUID = 7275733175112040645L;

	private Float integral;

	public Float getIntegral() {
		return integral;
	}

	public void setIntegral(Float integral) {
		this.integral = integral;
	}
}
