/*
 * Stand-in for Baidu cloud push REST API 3.0 (baidu.push.url): takes POST push/tags with the form
 * fields BaiduPushUtils sends (apikey, timestamp, sign, device_type 3/4, type, tag, msg_type, msg),
 * checks they are there (the secret key is not known here, so sign is only required, not verified),
 * keeps each push (apikey, device_type, tag, title, content read from msg: Android title/description,
 * iOS title/aps.alert) and answers {"request_id":...,"response_params":{"msg_id":...,"send_time":...}}
 * with a fresh msg_id; missing fields get HTTP 400 with error_code 30602, other paths HTTP 404.
 */
package com.evlavik.stubs.baidupush;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 百度云推送替身
 */
public class BaiduPushStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String[] REQUIRED = { "apikey", "timestamp", "sign", "device_type", "type", "tag", "msg" };

	/** 收到的推送：apikey、deviceType、tag、title、content */
	private static final List<Map<String, String>> SENT = new CopyOnWriteArrayList<Map<String, String>>();

	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

	/**
	 * 测试用：读出已收到的推送
	 */
	public static List<Map<String, String>> sent() {
		return Collections.unmodifiableList(new ArrayList<Map<String, String>>(SENT));
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		long requestId = SEQ.incrementAndGet();
		JSONObject out = new JSONObject();
		out.put("request_id", requestId);
		String path = req.getPathInfo();
		if (path == null || !path.endsWith("/push/tags")) {
			error(resp, HttpServletResponse.SC_NOT_FOUND, out, 30603, "Method Not Allowed");
			return;
		}
		for (String name : REQUIRED) {
			String v = req.getParameter(name);
			if (v == null || v.isEmpty()) {
				error(resp, HttpServletResponse.SC_BAD_REQUEST, out, 30602, "Request Params Not Valid: " + name);
				return;
			}
		}
		JSONObject msg;
		try {
			msg = JSON.parseObject(req.getParameter("msg"));
		} catch (Exception e) {
			msg = null;
		}
		if (msg == null) {
			error(resp, HttpServletResponse.SC_BAD_REQUEST, out, 30602, "Request Params Not Valid: msg");
			return;
		}
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("apikey", req.getParameter("apikey"));
		m.put("deviceType", req.getParameter("device_type"));
		m.put("tag", req.getParameter("tag"));
		m.put("title", msg.getString("title"));
		JSONObject aps = msg.getJSONObject("aps");
		m.put("content", aps != null ? aps.getString("alert") : msg.getString("description"));
		SENT.add(m);
		JSONObject params = new JSONObject();
		params.put("msg_id", String.valueOf(requestId));
		params.put("send_time", System.currentTimeMillis() / 1000);
		out.put("response_params", params);
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(out.toJSONString());
	}

	private static void error(HttpServletResponse resp, int status, JSONObject out, int code, String msg)
			throws IOException {
		out.put("error_code", code);
		out.put("error_msg", msg);
		resp.setStatus(status);
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(out.toJSONString());
	}
}
