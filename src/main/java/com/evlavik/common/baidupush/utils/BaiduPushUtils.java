/*
 * Sends tag-targeted notifications through the Baidu Cloud Push REST API. sendMsgByTag builds a
 * platform-specific JSON message for Android and another for iOS and calls pushByTag for each.
 * pushByTag skips blank API keys, collects form parameters in a TreeMap, signs them with an MD5
 * digest, posts them and returns msg_id from response_params. Errors are printed, not thrown, so a
 * failure on one platform does not stop the other.
 */
package com.evlavik.common.baidupush.utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.common.PropertyUtil;

/**
 * 百度云推送（REST API 3.0，MD5签名），接口根地址baidu.push.url见Business.config
 */
public class BaiduPushUtils {

	/**
	 * 按标签tag向Android、iOS两个应用推送通知
	 */
	public static void sendMsgByTag(String androidApiKey, String androidSecretKey, String iosApiKey,
			String iosSecretKey, String tag, String msg, String title) {
		JSONObject android = new JSONObject();
		android.put("title", title);
		android.put("description", msg);
		// Android messages carry title and description; device type 3 selects Android.
		pushByTag(androidApiKey, androidSecretKey, 3, tag, android.toJSONString());

		JSONObject aps = new JSONObject();
		aps.put("alert", msg);
		aps.put("sound", "default");
		JSONObject ios = new JSONObject();
		ios.put("aps", aps);
		ios.put("title", title);
		// iOS messages put the text under aps.alert with the default sound and keep the title at
		// top level; device type 4 selects iOS.
		pushByTag(iosApiKey, iosSecretKey, 4, tag, ios.toJSONString());
	}

	/**
	 * 调用push/tags推送一条通知（deviceType 3 Android，4 iOS），成功返回msg_id，失败返回null（只记日志）
	 */
	private static String pushByTag(String apiKey, String secretKey, int deviceType, String tag, String msg) {
		if (StringUtils.isBlank(apiKey)) {
			return null;
		}
		String body = null;
		try {
			// push/tags is appended directly, so the configured base URL needs its trailing slash;
			// the same full URL is both signed and posted.
			String url = PropertyUtil.getPropertyByKey("baidu.push.url") + "push/tags";
			Map<String, String> params = new TreeMap<String, String>();
			params.put("apikey", apiKey);
			// The timestamp is in seconds, not milliseconds.
			params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			params.put("device_type", String.valueOf(deviceType));
			params.put("type", "1");
			params.put("tag", tag);
			params.put("msg_type", "1");
			params.put("msg", msg);
			if (deviceType == 4) {
				params.put("deploy_status", "2");
			}
			// 签名：MD5(urlencode(POST + url + 按键排序的k=v + secret_key))
			StringBuilder signStr = new StringBuilder("POST").append(url);
			for (Map.Entry<String, String> e : params.entrySet()) {
				signStr.append(e.getKey()).append('=').append(e.getValue());
			}
			signStr.append(StringUtils.defaultString(secretKey));
			// sign is added after hashing, so it is excluded from its own input; md5Hex gives
			// lowercase hex.
			params.put("sign", DigestUtils.md5Hex(URLEncoder.encode(signStr.toString(), "UTF-8")));

			List<NameValuePair> form = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
			HttpPost post = new HttpPost(url);
			post.setConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(10000).build());
			post.setHeader("User-Agent", "BCCS_SDK/3.0 (" + System.getProperty("os.name") + ") JAVA/"
					+ System.getProperty("java.version") + " (Baidu Push Server SDK V3.0.0)");
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			try (CloseableHttpClient client = HttpClients.createDefault();
					CloseableHttpResponse response = client.execute(post)) {
				body = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			JSONObject json = JSONObject.parseObject(body);
			// A non-JSON body makes parseObject throw, caught below; a reply without
			// response_params or msg_id falls through to the failure log.
			JSONObject result = json == null ? null : json.getJSONObject("response_params");
			if (result != null && StringUtils.isNotBlank(result.getString("msg_id"))) {
				return result.getString("msg_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// body is still null here when the request itself failed.
		System.out.println("百度推送失败（device_type=" + deviceType + "）：" + body);
		return null;
	}
}
