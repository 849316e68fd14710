/*
 * Builds SOAP client stubs for the SMS gateway on top of Axis's Service. The endpoint comes from
 * the emay.serviceUrl setting unless a URL is passed in. Each call creates a new
 * SDKServiceBindingStub bound to this locator.
 */
package com.evlavik.common.emay;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import com.evlavik.common.PropertyUtil;

/**
 * 亿美短信网关服务定位（地址取自Business.config的emay.serviceUrl）
 */
public class SDKServiceLocator extends org.apache.axis.client.Service implements SDKService {

	private static final long serialVersionUID = 1L;

	/**
	 * 网关地址
	 */
	public String getSDKServiceAddress() {
		try {
			return PropertyUtil.getPropertyByKey("emay.serviceUrl");
		} catch (java.io.IOException e) {
			// An IOException becomes unchecked, so callers of getSDKService see it as an
			// IllegalStateException, not a ServiceException.
			throw new IllegalStateException("读取Business.config失败", e);
		}
	}

	/**
	 * 取网关端口（配置的地址）
	 */
	public SDKClient getSDKService() throws ServiceException {
		URL endpoint;
		try {
			endpoint = new URL(getSDKServiceAddress());
		} catch (MalformedURLException e) {
			// A malformed configured address is wrapped as ServiceException, so the caller handles
			// one checked type for both address and stub failures.
			throw new ServiceException(e);
		}
		return getSDKService(endpoint);
	}

	/**
	 * 取网关端口（指定地址）
	 */
	public SDKClient getSDKService(URL portAddress) throws ServiceException {
		try {
			return new SDKServiceBindingStub(portAddress, this);
		} catch (org.apache.axis.AxisFault e) {
			throw new ServiceException(e);
		}
	}
}
