/*
 * Stand-in for Aliyun OSS, the storage service the app's OSSUploadFile uploads to (path style:
 * <server>/stub/oss/<bucket>/<object>): PUT keeps the object's bytes (an Authorization header is required, the
 * secret is not known here so it is not verified) and answers 200 with an ETag; GET serves a kept object back
 * (404 when there is none). Objects live in memory for the server's lifetime; stored() lets a test read them.
 */
package com.evlavik.stubs.oss;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class OssStandIn extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

	/** The objects kept so far, by "bucket/object". */
	public static Map<String, byte[]> stored() {
		return OBJECTS;
	}

	@Override
	protected void doPut(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		String key = key(req);
		if (key == null || req.getHeader("Authorization") == null) {
			resp.sendError(key == null ? 400 : 403);
			return;
		}
		byte[] body = req.getInputStream().readAllBytes();
		OBJECTS.put(key, body);
		resp.setHeader("ETag", "\"" + md5(body) + "\"");
		resp.setHeader("x-oss-request-id", Long.toHexString(System.nanoTime()));
		resp.setStatus(200);
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		byte[] body = key(req) == null ? null : OBJECTS.get(key(req));
		if (body == null) {
			resp.sendError(404);
			return;
		}
		resp.setContentLength(body.length);
		resp.getOutputStream().write(body);
	}

	/** "bucket/object" from the path after the servlet's mapping, null when either part is missing. */
	private static String key(HttpServletRequest req) {
		String path = req.getPathInfo();
		if (path == null || path.length() < 2) {
			return null;
		}
		String key = path.substring(1);
		return key.indexOf('/') > 0 && !key.endsWith("/") ? key : null;
	}

	private static String md5(byte[] body) {
		try {
			return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
