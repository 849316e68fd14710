/*
 * Request wrapper that holds one MemberInfoParamObject beside the inherited base request fields
 * and gives a string form built from it.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

public class MemberInfoRequestObject extends RequestBaseObject{
	private static final long serialVersionUID = 3182615718592699007L;
	
	private MemberInfoParamObject param;

	public MemberInfoParamObject getParam() {
		return param;
	}

	public void setParam(MemberInfoParamObject param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// Only the param is printed; a null param shows as "null".
		return "MemberInfoParamObject [Param=" + param + "]";
	}
	
	
}
