/*
 * Stand-in for Aliyun's mobile push OpenAPI (ali.push.url, Action=Push, RPC style, HMAC-SHA1 signed):
 * takes the form (or query) parameters AliyunPushUtils sends, checks that the common parameters and the
 * push fields are there (the AccessKeySecret is not known here, so the Signature is only required, not
 * verified), keeps each push (AppKey, DeviceType, Target, TargetValue, Title, Body) and answers
 * {"RequestId":...,"MessageId":...} with a fresh MessageId; missing parameters get HTTP 400 with
 * {"Code":"MissingParameter"}, another Action gets HTTP 400 with {"Code":"InvalidAction.NotFound"}.
 */
package com.evlavik.stubs.alipush;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.alibaba.fastjson.JSONObject;

/**
 * 阿里云移动推送替身
 */
public class AliyunPushStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String[] REQUIRED = { "AccessKeyId", "Signature", "SignatureMethod", "SignatureNonce",
			"Timestamp", "Version", "AppKey", "Target", "TargetValue", "DeviceType", "PushType", "Title", "Body" };

	/** 收到的推送：appKey、deviceType、target、targetValue、title、content */
	private static final List<Map<String, String>> SENT = new CopyOnWriteArrayList<Map<String, String>>();

	private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

	/**
	 * 测试用：读出已收到的推送
	 */
	public static List<Map<String, String>> sent() {
		return Collections.unmodifiableList(new ArrayList<Map<String, String>>(SENT));
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		doPost(req, resp);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		JSONObject out = new JSONObject();
		out.put("RequestId", UUID.randomUUID().toString().toUpperCase());
		if (!"Push".equals(req.getParameter("Action"))) {
			error(resp, out, "InvalidAction.NotFound", "Specified api is not found: " + req.getParameter("Action"));
			return;
		}
		for (String name : REQUIRED) {
			String v = req.getParameter(name);
			if (v == null || v.isEmpty()) {
				error(resp, out, "MissingParameter", name + " is mandatory for this action.");
				return;
			}
		}
		if (!"HMAC-SHA1".equals(req.getParameter("SignatureMethod"))) {
			error(resp, out, "InvalidSignatureMethod", "Specified signature method is not supported.");
			return;
		}
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("appKey", req.getParameter("AppKey"));
		m.put("deviceType", req.getParameter("DeviceType"));
		m.put("target", req.getParameter("Target"));
		m.put("targetValue", req.getParameter("TargetValue"));
		m.put("title", req.getParameter("Title"));
		m.put("content", req.getParameter("Body"));
		SENT.add(m);
		out.put("MessageId", String.valueOf(SEQ.incrementAndGet()));
		write(resp, HttpServletResponse.SC_OK, out);
	}

	private static void error(HttpServletResponse resp, JSONObject out, String code, String msg) throws IOException {
		out.put("Code", code);
		out.put("Message", msg);
		write(resp, HttpServletResponse.SC_BAD_REQUEST, out);
	}

	private static void write(HttpServletResponse resp, int status, JSONObject out) throws IOException {
		resp.setStatus(status);
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(out.toJSONString());
	}
}
