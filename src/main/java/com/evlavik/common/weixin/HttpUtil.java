/*
 * Serialises a request entity to XML with XStream, using xml as the root element, and POSTs it as
 * UTF-8 text/xml, returning the raw response body. A new HTTP client is built and closed on every
 * call, with a 10-second connect timeout and a 30-second read timeout.
 */
package com.evlavik.common.weixin;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.naming.NoNameCoder;
import com.thoughtworks.xstream.io.xml.DomDriver;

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
 * 微信支付HTTP请求工具类
 */
public class HttpUtil {

	/**
	 * 把请求实体转为XML（根节点为xml）并POST到微信支付接口
	 * @param url 接口地址
	 * @param xmlObj 请求实体
	 * @param clazz 请求实体的类
	 * @return 微信返回的XML串
	 */
	public String sendPost(String url, Object xmlObj, Class<?> clazz) throws IOException {
		// NoNameCoder writes field names such as mch_id as they are, instead of XStream's default
		// escaping of underscores into double underscores.
		XStream xStream = new XStream(new DomDriver("UTF-8", new NoNameCoder()));
		xStream.alias("xml", clazz);
		String postData = xStream.toXML(xmlObj);
		RequestConfig config = RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(30000).build();
		try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build()) {
			HttpPost post = new HttpPost(url);
			post.setEntity(new StringEntity(postData, ContentType.create("text/xml", "UTF-8")));
			// The two try-with-resources blocks close both the response and the client even when
			// reading the body throws.
			try (CloseableHttpResponse response = client.execute(post)) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		}
	}
}
