/*
 * Holds the open-platform credentials and builds the two endpoint URLs once, at class load, by
 * appending a path suffix to the pingan.openUrl setting.
 */
package com.evlavik.common.pingan.common;

import com.evlavik.common.PropertyUtil;

import java.io.IOException;

/**
 * 平安银行（橙E收款）开放平台常量
 * 接口地址取自Business.config的pingan.openUrl
 */
public class comUtil {
	//开放平台分配的open_id
	public static  String open_Id = "YOUR_OPEN_ID";
	//开放平台分配的open_key（签名用）
	public static  String open_key = "YOUR_OPEN_KEY";
	//统一支付下单地址
	public static  String APP_ORDER_ADD;
	//查询支付方式列表地址
	public static  String APP_ORDER_QUERY_PAY_LISYT;

	static {
		String openUrl = null;
		try {
			openUrl = PropertyUtil.getPropertyByKey("pingan.openUrl");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If reading fails, both URLs stay null. The base is concatenated with no separator, so it
		// must end with its own slash.
		if (openUrl != null) {
			APP_ORDER_ADD = openUrl + "payorder";
			APP_ORDER_QUERY_PAY_LISYT = openUrl + "paylist";
		}
	}
}
