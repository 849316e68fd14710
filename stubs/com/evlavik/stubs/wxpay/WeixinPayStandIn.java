/*
 * Stand-in for WeChat Pay (微信支付) v2 API: POST XML to /stub/wxpay/pay/unifiedorder and /stub/wxpay/pay/orderquery.
 * Unified order answers SUCCESS with a fresh prepay_id; order query answers trade_state NOTPAY
 * unless a test called setPaid(outTradeNo). The merchant key is not known here, so the sign is only checked for presence.
 */
package com.evlavik.stubs.wxpay;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 微信支付替身（统一下单、查询订单）
 */
public class WeixinPayStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

	/**
	 * 测试用：把商户订单号置为已支付（不经HTTP）
	 */
	public static void setPaid(String outTradeNo) {
		PAID.add(outTradeNo);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		Map<String, String> in;
		try (InputStream body = req.getInputStream()) {
			in = parse(body);
		} catch (Exception e) {
			in = null;
		}
		Map<String, String> out = new LinkedHashMap<String, String>();
		String path = req.getPathInfo() == null ? "" : req.getPathInfo();
		String[] required;
		if (path.endsWith("/pay/unifiedorder")) {
			required = new String[] { "appid", "mch_id", "nonce_str", "sign", "body", "out_trade_no", "total_fee",
					"spbill_create_ip", "notify_url", "trade_type" };
		} else if (path.endsWith("/pay/orderquery")) {
			required = new String[] { "appid", "mch_id", "nonce_str", "sign", "out_trade_no" };
		} else {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String missing = null;
		if (in == null) {
			missing = "xml";
		} else {
			for (String k : required) {
				if (in.get(k) == null || in.get(k).isEmpty()) {
					missing = k;
					break;
				}
			}
		}
		if (missing != null) {
			out.put("return_code", "FAIL");
			out.put("return_msg", "缺少参数" + missing);
		} else {
			// The reply carries no sign field. WeChat Pay signs its replies, so a client that
			// checks the response signature would reject this one.
			out.put("return_code", "SUCCESS");
			out.put("return_msg", "OK");
			out.put("appid", in.get("appid"));
			out.put("mch_id", in.get("mch_id"));
			out.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
			if (path.endsWith("/pay/unifiedorder")) {
				if (!in.get("total_fee").matches("[1-9][0-9]*")) {
					out.put("result_code", "FAIL");
					out.put("err_code", "PARAM_ERROR");
					out.put("err_code_des", "total_fee参数错误");
				} else {
					out.put("result_code", "SUCCESS");
					out.put("trade_type", in.get("trade_type"));
					out.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
				}
			} else {
				out.put("result_code", "SUCCESS");
				out.put("out_trade_no", in.get("out_trade_no"));
				// Any order number gets NOTPAY here, even one never placed through unifiedorder;
				// WeChat Pay instead answers an order it does not know with err_code
				// ORDERNOTEXIST.
				out.put("trade_state", PAID.contains(in.get("out_trade_no")) ? "SUCCESS" : "NOTPAY");
			}
		}
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : out.entrySet()) {
			xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></")
					.append(e.getKey()).append('>');
		}
		xml.append("</xml>");
		resp.setContentType("text/xml;charset=UTF-8");
		resp.getWriter().write(xml.toString());
	}

	/** 解析请求XML的一级节点 */
	private static Map<String, String> parse(InputStream body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Element root = f.newDocumentBuilder().parse(body).getDocumentElement();
		Map<String, String> map = new LinkedHashMap<String, String>();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node n = nodes.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				map.put(n.getNodeName(), n.getTextContent());
			}
		}
		return map;
	}
}
