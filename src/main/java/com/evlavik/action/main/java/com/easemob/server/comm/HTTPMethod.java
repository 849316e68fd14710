/*
 * Shares the four HTTP request method names as string constants.
 */
package com.evlavik.action.main.java.com.easemob.server.comm;

/**
 * 请求类型
 */
public interface HTTPMethod {
	String METHOD_DELETE="DELETE";
	String METHOD_GET="GET";
	String METHOD_POST="POST";
	String METHOD_PUT="PUT";
}
