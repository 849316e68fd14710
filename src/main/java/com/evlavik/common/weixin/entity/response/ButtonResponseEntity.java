/*
 * Holds constant key names for a reply's error code and message, and the "0" code that marks
 * successful menu creation.
 */
package com.evlavik.common.weixin.entity.response;

import java.io.Serializable;

public class ButtonResponseEntity implements Serializable{

	private static final long serialVersionUID = -3111244382114314597L;

	public static final String ERRCODE="errcode";//错误代码
	public static final String ERRMSG="errmsg";//错误信息
	public static final String MENUS_CREATE_RETURNS_OK="0";//自定义菜单生成返回码:errcode":0为成功

}
