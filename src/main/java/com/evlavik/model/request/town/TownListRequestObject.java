/*
 * Request wrapper that holds one TownListRequestParam beside the inherited base request fields; a
 * null param passes through unchanged.
 */
package com.evlavik.model.request.town;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 乡镇列表请求
*/
public class TownListRequestObject extends RequestBaseObject{

	private static final long serialVersionUID = -8875220680840961735L;
	
	private TownListRequestParam param;

	public TownListRequestParam getParam() {
		return param;
	}

	public void setParam(TownListRequestParam param) {
		this.param = param;
	}

}
