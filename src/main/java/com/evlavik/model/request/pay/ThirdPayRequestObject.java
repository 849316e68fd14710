/*
 * Wraps a third-party payment parameter object as a request and gives it a text form that prints
 * the parameter only when one is set.
 */
package com.evlavik.model.request.pay;

import com.evlavik.model.request.base.RequestBaseObject;

import java.io.Serializable;

public class ThirdPayRequestObject extends RequestBaseObject implements Serializable {


	private static final long serialVersionUID = -218841919186161733L;
	private ThirdPayRequestParam param;

	public ThirdPayRequestParam getParam() {
		return param;
	}

	public void setParam(ThirdPayRequestParam param) {
		this.param = param;
	}


	/**
	 * With a null param the result is "ThirdPayRequestObject []"; otherwise the parameter's own
	 * toString appears after "param=".
	 */
	@Override
	public String toString() {
		return "ThirdPayRequestObject ["
				+ (param != null ? "param=" + param : "") 
				+ "]";
	}

	

}
