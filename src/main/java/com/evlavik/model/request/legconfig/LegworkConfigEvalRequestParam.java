/*
 * Carries a distance and a weight as boxed Doubles for a fee estimate request.
 */
package com.evlavik.model.request.legconfig;

import java.io.Serializable;

/**
 * 跑腿费用估算请求参数
 */
public class LegworkConfigEvalRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 距离 */
	private Double distance;

	/** 重量 */
	private Double weight;

	public Double getDistance() {
		return distance;
	}

	/**
	 * Because the field is boxed, null is possible, and unboxing a null into a double throws
	 * NullPointerException.
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}
}
