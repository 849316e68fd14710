/*
 * Request type that adds no fields of its own; all of its data comes from the base request.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class ProvinceRequestObject extends RequestBaseObject {

	private static final long serialVersionUID = -7449359541987645468L;
	
}
