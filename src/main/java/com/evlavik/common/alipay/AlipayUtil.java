/*
 * Builds the signed order string the app hands to the Alipay SDK for an app payment. Gateway, app
 * ID and private key are read from configuration on each call, the amount is formatted to two
 * decimals, and RSA2 signing happens in the SDK client; failures are printed and yield null.
 */
package com.evlavik.common.alipay;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.AlipayTradeAppPayModel;
import com.alipay.api.request.AlipayTradeAppPayRequest;
import com.evlavik.common.PropertyUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 支付宝APP支付工具类
 * 生成APP端调起支付宝SDK所需的已签名订单串（alipay.trade.app.pay，RSA2签名）
 * 应用ID、应用私钥、网关地址取自Business.config的alipay.appId、alipay.privateKey、alipay.gatewayUrl
 */
public class AlipayUtil {

	/**
	 * 生成支付宝APP支付的订单串（签名在本地完成，不请求支付宝）
	 * @param orderId 商户订单号
	 * @param price 订单金额（元）
	 * @param subject 订单标题
	 * @param body 订单描述
	 * @param notifyUrl 支付宝异步通知地址
	 * @return 已签名的订单串，失败返回null
	 */
	public static String getAlipayParam(String orderId, float price, String subject, String body, String notifyUrl) {
		try {
			AlipayClient client = new DefaultAlipayClient(PropertyUtil.getPropertyByKey("alipay.gatewayUrl"),
					PropertyUtil.getPropertyByKey("alipay.appId"), PropertyUtil.getPropertyByKey("alipay.privateKey"),
					"json", "UTF-8", null, "RSA2");
			AlipayTradeAppPayModel model = new AlipayTradeAppPayModel();
			model.setOutTradeNo(orderId);
			// Going through Float.toString avoids binary float noise: 19.9f gives "19.90", while
			// new BigDecimal(19.9f) would carry many extra digits before rounding.
			model.setTotalAmount(new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).toPlainString());
			model.setSubject(subject);
			model.setBody(body);
			model.setProductCode("QUICK_MSECURITY_PAY");
			AlipayTradeAppPayRequest request = new AlipayTradeAppPayRequest();
			request.setBizModel(model);
			request.setNotifyUrl(notifyUrl);
			// getBody returns the signed parameter string that the app passes on unchanged.
			return client.sdkExecute(request).getBody();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (AlipayApiException e) {
			e.printStackTrace();
		}
		return null;
	}
}
