/*
 * Request wrapper that holds one CityRequestParamObject beside the inherited base request fields,
 * with no checks on it.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class CityRequestObject extends RequestBaseObject{


	private CityRequestParamObject param;

	public CityRequestParamObject getParam() {
		return param;
	}

	public void setParam(CityRequestParamObject param) {
		this.param = param;
	}
	
}
