/*
 * Stand-in for Apple's App Store verifyReceipt: POST JSON {"receipt-data": ...} to /stub/appleiap/verifyReceipt.
 * Answers status 21002 for a request without receipt data, 21003 (receipt could not be authenticated) for every
 * receipt, and status 0 only for a receipt a test registered with setPaid(receipt).
 */
package com.evlavik.stubs.appleiap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * 苹果内购凭证验证替身
 */
public class AppleIapStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

	/**
	 * 测试用：把凭证登记为已购买（不经HTTP）
	 */
	public static void setPaid(String receipt) {
		PAID.add(receipt);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String path = req.getPathInfo() == null ? "" : req.getPathInfo();
		if (!path.endsWith("/verifyReceipt")) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		String receipt = null;
		try {
			JSONObject in = JSON.parseObject(IOUtils.toString(req.getInputStream(), StandardCharsets.UTF_8));
			receipt = in == null ? null : in.getString("receipt-data");
		} catch (RuntimeException e) {
			receipt = null;
		}
		JSONObject out = new JSONObject();
		if (receipt == null || receipt.isEmpty()) {
			out.put("status", 21002);
		} else if (PAID.contains(receipt)) {
			out.put("status", 0);
			out.put("environment", "Sandbox");
		} else {
			out.put("status", 21003);
		}
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(out.toJSONString());
	}
}
