/*
 * Holds status-code constants and a paging offset helper.
 */
package com.evlavik.common;

/**
 * 系统编码
 */
public class SysCode {

	public static final String SUCCESS="200";
	public static final String NOTURL="404";
	public static final String PAGE_INDEX="0";
	public static final String DEFAULT_NUM="0";

	
	/**
	 * Turns a 1-based page into a row offset: page 3 with 10 rows gives 20; a null argument throws
	 * on unboxing.
	 */
	public static final Integer getPager(Integer page, Integer rows){
		return (page-1)*rows;
	}
}
