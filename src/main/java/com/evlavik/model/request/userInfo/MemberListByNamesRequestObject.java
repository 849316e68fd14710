/*
 * Request wrapper that holds one MemberListByNamesRequestParam beside the inherited base request
 * fields and gives a string form built from it.
 */
package com.evlavik.model.request.userInfo;

import com.evlavik.model.request.base.RequestBaseObject;

/**
* //TODO 批量思名思姓获取会员信息
*/
public class MemberListByNamesRequestObject extends RequestBaseObject{
	private static final long serialVersionUID = 3182615718592699007L;
	
	private MemberListByNamesRequestParam param;

	public MemberListByNamesRequestParam getParam() {
		return param;
	}

	public void setParam(MemberListByNamesRequestParam param) {
		this.param = param;
	}

	@Override
	public String toString() {
		// Only the param goes into the text, so no inherited base fields appear; a null param
		// prints as "null".
		return "MemberListByNamesRequestParam [Param=" + param + "]";
	}
	
}
