/*
 * Sends text messages and voice codes through the gateway client. Each call builds a fresh stub
 * from SDKServiceLocator and reads the serial number and key from configuration again. Both
 * methods follow the same pattern: a gateway status other than 0 is printed and returned, while
 * any thrown exception is printed and collapsed into -1.
 */
package com.evlavik.common.emay.demo;

import java.util.concurrent.ThreadLocalRandom;

import com.evlavik.common.PropertyUtil;
import com.evlavik.common.emay.SDKClient;
import com.evlavik.common.emay.SDKServiceLocator;

/**
 * 亿美短信发送客户端（序列号emay.softwareSerialNo、密钥emay.key、地址emay.serviceUrl见Business.config）
 */
public class EmaySendsmsClient {

	/** 内容字符集 */
	private static final String CHARSET = "GBK";
	/** 短信优先级（1-5，5最高） */
	private static final int PRIORITY = 5;

	/**
	 * 发送文字短信，返回网关状态码（0为成功，-1为调用异常）
	 */
	public static int sendTextSMS(String[] mobiles, String content) {
		try {
			SDKClient client = new SDKServiceLocator().getSDKService();
			// The last argument is a fresh random long in [1, Long.MAX_VALUE) for each send, and
			// the two empty strings are passed as they stand.
			int result = client.sendSMS(PropertyUtil.getPropertyByKey("emay.softwareSerialNo"),
					PropertyUtil.getPropertyByKey("emay.key"), "", mobiles, content, "", CHARSET, PRIORITY,
					ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE));
			if (result != 0) {
				System.out.println("亿美短信发送失败，状态码：" + result);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * 发送语音验证码，返回网关状态码（0为成功，-1为调用异常）
	 */
	public static int sendVoiceSMS(String[] mobiles, String code) {
		try {
			SDKClient client = new SDKServiceLocator().getSDKService();
			int result = client.sendVoice(PropertyUtil.getPropertyByKey("emay.softwareSerialNo"),
					PropertyUtil.getPropertyByKey("emay.key"), "", mobiles, code, "", CHARSET, PRIORITY,
					ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE));
			if (result != 0) {
				System.out.println("亿美语音验证码发送失败，状态码：" + result);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
