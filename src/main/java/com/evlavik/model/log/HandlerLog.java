/*
 * Mutable holder for one request's log entry: command, caller IP, raw request and response bodies,
 * and total and database time. The fields are filled through setters, and toString renders them as
 * a single line.
 */
package com.evlavik.model.log;

/**
 * 一次请求处理的日志
 */
public class HandlerLog {

	/** 命令码 */
	private String command;

	/** 请求方IP */
	private String ip;

	/** 请求报文 */
	private String request;

	/** 响应报文 */
	private String response;

	/** 总耗时(ms) */
	private String timeUsed;

	/** 数据库耗时(ms) */
	private String dbTimeUsed;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getTimeUsed() {
		return timeUsed;
	}

	public void setTimeUsed(String timeUsed) {
		this.timeUsed = timeUsed;
	}

	public String getDbTimeUsed() {
		return dbTimeUsed;
	}

	public void setDbTimeUsed(String dbTimeUsed) {
		this.dbTimeUsed = dbTimeUsed;
	}

	@Override
	public String toString() {
		// Unset fields print as "null", and timings are Strings with "ms" appended, so timeUsed
		// "12" and dbTimeUsed "3" render as "time=12ms db=3ms".
		return "c=" + command + " ip=" + ip + " time=" + timeUsed + "ms db=" + dbTimeUsed + "ms request=" + request
				+ " response=" + response;
	}
}
