/*
 * Wraps the one id used to fetch a service page's details. It is stored in the lowercase field
 * serviceid and is null until set.
 */
package com.evlavik.model.request.servicePage;

import java.io.Serializable;

/**
 * 服务页详情请求参数
 */
public class ServicepageInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务页ID */
	private String serviceid;

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}
}
