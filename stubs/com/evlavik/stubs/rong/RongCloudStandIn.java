/*
 * Stand-in for RongCloud's server API user/getToken.json (rong.tokenUrl): takes the POST that
 * UserInfoDao.url sends (form fields userId, name, portraitUri; headers App-Key, Nonce, Timestamp and
 * Signature = SHA1 hex of AppSecret+Nonce+Timestamp, only required here since the secret is not known),
 * issues a fresh token per call, keeps the users it signed in (userId -> name, portraitUri, token) and
 * answers {"code":200,"userId":...,"token":...}; missing headers get HTTP 401 with code 1004, a missing
 * userId HTTP 400 with code 1002, other paths HTTP 404.
 */
package com.evlavik.stubs.rong;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.alibaba.fastjson.JSONObject;

/**
 * 融云取用户token接口替身
 */
public class RongCloudStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** 已取过token的用户：userId -> name、portraitUri、token */
	private static final Map<String, Map<String, String>> USERS = new ConcurrentHashMap<String, Map<String, String>>();

	/**
	 * 测试用：读出已取过token的用户
	 */
	public static Map<String, Map<String, String>> users() {
		return Collections.unmodifiableMap(new LinkedHashMap<String, Map<String, String>>(USERS));
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		req.setCharacterEncoding("UTF-8");
		JSONObject out = new JSONObject();
		String path = req.getPathInfo();
		if (path == null || !path.endsWith("/user/getToken.json")) {
			write(resp, HttpServletResponse.SC_NOT_FOUND, out, 1000, "not found");
			return;
		}
		String signature = req.getHeader("Signature");
		if (isEmpty(req.getHeader("App-Key")) || isEmpty(req.getHeader("Nonce")) || isEmpty(req.getHeader("Timestamp"))
				|| signature == null || !signature.matches("[0-9a-fA-F]{40}")) {
			write(resp, HttpServletResponse.SC_UNAUTHORIZED, out, 1004, "Signature Error");
			return;
		}
		String userId = req.getParameter("userId");
		if (isEmpty(userId)) {
			write(resp, HttpServletResponse.SC_BAD_REQUEST, out, 1002, "userId is required");
			return;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		Map<String, String> user = new LinkedHashMap<String, String>();
		user.put("name", req.getParameter("name"));
		user.put("portraitUri", req.getParameter("portraitUri"));
		user.put("token", token);
		USERS.put(userId, user);
		out.put("userId", userId);
		out.put("token", token);
		write(resp, HttpServletResponse.SC_OK, out, 200, null);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	private static void write(HttpServletResponse resp, int status, JSONObject out, int code, String msg)
			throws IOException {
		out.put("code", code);
		if (msg != null) {
			out.put("errorMessage", msg);
		}
		resp.setStatus(status);
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(out.toJSONString());
	}
}
