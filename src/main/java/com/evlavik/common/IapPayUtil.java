/*
 * Posts an Apple in-app purchase receipt as JSON to the verification URL from configuration and
 * returns the response body as text. A new HTTP client with a 10 second connect and 30 second read
 * timeout is built and closed on each call. The body is returned whatever the HTTP status;
 * failures are printed and give null.
 */
package com.evlavik.common;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 苹果内购凭证验证工具类
 * 验证地址取自Business.config的iap.verifyReceiptUrl
 */
public class IapPayUtil {

	/**
	 * 把内购凭证提交到苹果verifyReceipt接口验证
	 * @param receipt APP端上传的凭证（base64）
	 * @return 苹果返回的JSON串（status为0表示验证成功），请求失败返回null
	 */
	public static String setIapCertificate(String receipt) {
		JSONObject data = new JSONObject();
		data.put("receipt-data", receipt);
		RequestConfig config = RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(30000).build();
		try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
			HttpPost post = new HttpPost(PropertyUtil.getPropertyByKey("iap.verifyReceiptUrl"));
			post.setEntity(new StringEntity(data.toJSONString(), ContentType.APPLICATION_JSON));
			try (CloseableHttpResponse response = client.execute(post)) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
		return null;
	}
}
