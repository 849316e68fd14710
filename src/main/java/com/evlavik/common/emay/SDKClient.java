package com.evlavik.common.emay;

import java.rmi.RemoteException;

/**
 * 亿美短信网关(SDKService)的SOAP端口接口
 */
public interface SDKClient extends java.rmi.Remote {

	/**
	 * 发送文字短信，返回网关状态码（0为成功）
	 */
	public int sendSMS(String softwareSerialNo, String key, String sendTime, String[] mobiles, String smsContent,
			String addSerial, String srcCharset, int smsPriority, long smsID) throws RemoteException;

	/**
	 * 发送语音验证码，返回网关状态码（0为成功）
	 */
	public int sendVoice(String softwareSerialNo, String key, String sendTime, String[] mobiles, String smsContent,
			String addSerial, String srcCharset, int smsPriority, long smsID) throws RemoteException;
}
