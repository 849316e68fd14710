/*
 * Serializable parameter with a single boxed Double field, so an absent amount stays null rather
 * than defaulting to zero.
 */
package com.evlavik.model.request.presentrecord;

import java.io.Serializable;

public class PresentrecordAddRequestParam implements Serializable {
	private static final long serialVersionUID = 7275733175112040645L;
	// 提现积分数
	private Double integralNum;

	
	public Double getIntegralNum() {
		return integralNum;
	}
	
	public void setIntegralNum(Double integralNum) {
		this.integralNum = integralNum;
	}
	
	
}
