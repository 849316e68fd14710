/*
 * Holds the id of one community service whose details are requested; the string is stored as given
 * and starts null.
 */
package com.evlavik.model.request.shequService;

import java.io.Serializable;

/**
 * 社区服务详情请求参数
 */
public class ServiceInfoRequestParam implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 服务ID */
	private String serviceId;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
