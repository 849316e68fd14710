/*
 * Serializable parameters for a name check: checkObj holds the value to test and type says how to
 * read it, matched against the two string constants.
 */
package com.evlavik.model.request.userInfo;

import java.io.Serializable;

/**
 * //TODO 校验用户名/手机号参数封装
 */
public class CheckLoginNameParamObject implements Serializable {

	public static final String TYPE_LOGINNAME = "0";//用户名

	public static final String TYPE_PHONE = "1";//手机号

	private static final long serialVersionUID = -7948351034311142367L;

	private String   checkObj;//required 可以是用户名，邮箱，手机号
	/**
	 * Nothing here enforces that type equals one of the two constants; any string, or null, is
	 * stored as given.
	 */
	private String   type;//required,用户名：0，手机号：1
	
	public String getCheckObj() {
		return checkObj;
	}
	public void setCheckObj(String checkObj) {
		this.checkObj = checkObj;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
