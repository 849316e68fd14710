/*
 * Sends notifications through the Alibaba Cloud mobile push OpenAPI as one signed form POST per
 * app. Both public methods call push once with the Android app key and once with the iOS key,
 * targeting either one account or all devices, and push returns early for a blank key. push
 * gathers common and Push parameters in a TreeMap so they iterate in key order, signs the
 * canonical query with HMAC-SHA1, adds Signature, posts the form and reads MessageId from the JSON
 * reply. Failures are printed rather than thrown, so callers cannot tell if a push went out.
 */
package com.evlavik.common.ali;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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
 * 阿里云移动推送（OpenAPI Push，2016-08-01，HMAC-SHA1签名）。
 * 地址ali.push.url、通知标题ali.push.title见Business.config；Android与iOS各一个AppKey，分别推送。
 * App的AppSecret只供客户端SDK使用，服务端接口用AccessKey签名；aliToken非空时作为STS的SecurityToken。
 */
public class AliyunPushUtils {

	private static final String VERSION = "2016-08-01";
	private static final String REGION = "cn-hangzhou";

	/**
	 * 向绑定了账号userId的设备推送通知（Android、iOS），play为提示方式，随扩展参数下发给App
	 */
	public static void sendMessage(String androidKey, String androidSecret, String accessId, String iosKey,
			String iosSecret, String accessSecret, String userId, String content, String aliToken, int play) {
		// play becomes a JSON string value, so 1 gives {"play":"1"}, sent as extra parameters on
		// both platforms.
		String ext = "{\"play\":\"" + play + "\"}";
		push(androidKey, "ANDROID", accessId, accessSecret, aliToken, "ACCOUNT", userId, content, ext);
		push(iosKey, "iOS", accessId, accessSecret, aliToken, "ACCOUNT", userId, content, ext);
	}

	/**
	 * 向全部设备推送通知（Android、iOS）
	 */
	public static void sendMessageToAll(String androidKey, String androidSecret, String accessId, String iosKey,
			String iosSecret, String accessSecret, String content, String aliToken) {
		// Target ALL with value ALL reaches every device of the app, with no extra parameters.
		push(androidKey, "ANDROID", accessId, accessSecret, aliToken, "ALL", "ALL", content, null);
		push(iosKey, "iOS", accessId, accessSecret, aliToken, "ALL", "ALL", content, null);
	}

	/**
	 * 按一个App推送一条通知，成功返回MessageId，失败返回null（只记日志，不影响业务）
	 */
	private static String push(String appKey, String deviceType, String accessId, String accessSecret,
			String securityToken, String target, String targetValue, String content, String ext) {
		if (StringUtils.isBlank(appKey)) {
			return null;
		}
		String body = null;
		try {
			// The timestamp is written in UTC, hence the GMT zone on this formatter.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			df.setTimeZone(new SimpleTimeZone(0, "GMT"));
			// TreeMap keeps keys in String order, which is the sorted order the query string to
			// sign is built in.
			Map<String, String> params = new TreeMap<String, String>();
			params.put("Format", "JSON");
			params.put("Version", VERSION);
			params.put("AccessKeyId", accessId);
			params.put("SignatureMethod", "HMAC-SHA1");
			params.put("SignatureVersion", "1.0");
			// A new random nonce on each call makes every signed request distinct.
			params.put("SignatureNonce", UUID.randomUUID().toString());
			params.put("Timestamp", df.format(new Date()));
			params.put("RegionId", REGION);
			// Added only when present, since any key in the map is signed and sent.
			if (StringUtils.isNotBlank(securityToken)) {
				params.put("SecurityToken", securityToken);
			}
			params.put("Action", "Push");
			params.put("AppKey", appKey);
			params.put("Target", target);
			params.put("TargetValue", targetValue);
			params.put("DeviceType", deviceType);
			params.put("PushType", "NOTICE");
			// defaultString turns a missing title or null content into an empty string.
			params.put("Title", StringUtils.defaultString(PropertyUtil.getPropertyByKey("ali.push.title")));
			params.put("Body", StringUtils.defaultString(content));
			if ("iOS".equals(deviceType)) {
				// iOS pushes use the production APNs environment.
				params.put("iOSApnsEnv", "PRODUCT");
				if (ext != null) {
					params.put("iOSExtParameters", ext);
				}
			} else {
				params.put("AndroidOpenType", "APPLICATION");
				if (ext != null) {
					params.put("AndroidExtParameters", ext);
				}
			}
			// 签名：POST&%2F&规范化请求串，密钥为AccessKeySecret+"&"
			StringBuilder query = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(percentEncode(e.getKey())).append('=').append(percentEncode(e.getValue()));
			}
			// The joined query is encoded a second time, so its & and = appear as %26 and %3D in
			// the string to sign.
			String stringToSign = "POST&" + percentEncode("/") + "&" + percentEncode(query.toString());
			Mac mac = Mac.getInstance("HmacSHA1");
			// The signing key is the AccessKey secret followed by "&", with null treated as empty.
			mac.init(new SecretKeySpec((StringUtils.defaultString(accessSecret) + "&").getBytes("UTF-8"), "HmacSHA1"));
			// Signature is added after signing, so it is sent in the form but is not part of its
			// own input.
			params.put("Signature", Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes("UTF-8"))));

			List<NameValuePair> form = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
			HttpPost post = new HttpPost(PropertyUtil.getPropertyByKey("ali.push.url"));
			post.setConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(10000).build());
			// The form entity applies ordinary form encoding; percentEncode is used only to build
			// the string to sign.
			post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
			try (CloseableHttpClient client = HttpClients.createDefault();
					CloseableHttpResponse response = client.execute(post)) {
				body = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
			// A non-JSON body makes parseObject throw, which is caught below; a reply without
			// MessageId falls through to the failure log.
			JSONObject json = JSONObject.parseObject(body);
			if (json != null && StringUtils.isNotBlank(json.getString("MessageId"))) {
				return json.getString("MessageId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on every failure path; body is null if no response was read.
		System.out.println("阿里云推送失败（" + deviceType + "）：" + body);
		return null;
	}

	/**
	 * 按阿里云规则编码：URL编码后空格为%20，*为%2A，~不编码
	 */
	private static String percentEncode(String value) throws java.io.UnsupportedEncodingException {
		// URLEncoder uses form encoding, so the replacements give RFC 3986 style: "a b*~" becomes
		// "a%20b%2A~".
		return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
