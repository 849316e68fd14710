/*
 * Declares a JAX-RPC service that reports its endpoint address and supplies SDKClient ports,
 * either at that default address or at a given URL.
 */
package com.evlavik.common.emay;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface SDKService extends Service{
	public String getSDKServiceAddress();
	public SDKClient getSDKService() throws ServiceException;
	public SDKClient getSDKService(URL portAddress) throws ServiceException;
}
