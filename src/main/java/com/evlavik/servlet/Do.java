/*
 * A single servlet handles every POST: it reads the UTF-8 body, takes the command from parameter
 * c, keeps the caller IP in a thread-local, and hands body, HandlerLog and command to the action
 * that ActionFactory gives for that command. Every outcome, exceptions included, goes back as the
 * JSON of a ResponseBaseObject. Afterwards the log receives the response text and the elapsed
 * milliseconds and is printed to standard out.
 */
package com.evlavik.servlet;

import com.alibaba.fastjson.JSON;
import com.evlavik.action.baseAction.ActionFactory;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.log.HandlerLog;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 接口入口：POST /do?c=命令码，请求体为请求对象的JSON，返回响应对象的JSON
 */
public class Do extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** 本线程当前请求方的IP，支付下单时上报 */
	public static final ThreadLocal<String> requstIp = new ThreadLocal<>();

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		long beginTime = System.currentTimeMillis();
		// 先读请求体，再取c（取参数会把表单编码的请求体当参数读掉）
		String body = IOUtils.toString(req.getInputStream(), StandardCharsets.UTF_8);
		String command = req.getParameter("c");
		String ip = req.getHeader("X-Forwarded-For");
		// Only the first entry of X-Forwarded-For is kept, so a header "a, b" yields "a". Without
		// the header, the socket peer address is used.
		requstIp.set(StringUtils.isNotBlank(ip) ? ip.split(",")[0].trim() : req.getRemoteAddr());

		HandlerLog log = new HandlerLog();
		log.setCommand(command);
		log.setIp(requstIp.get());
		log.setRequest(body);
		ResponseBaseObject response;
		try {
			// Any exception other than ServiceException, whether from the lookup or the handler,
			// ends in the generic FAIL response below.
			response = ActionFactory.getBizAction(command).businessHandler(body, log, command);
		} catch (ServiceException e) {
			// For CONNECT_DB_FAIL the code's own message is sent instead of e.getMessage(),
			// because the DAO methods build that exception with a full stack trace as its detail.
			// Other codes send their message.
			response = errorResponse(e.getErrorCode(),
					e.getErrorCode() == AppErrorCode.CONNECT_DB_FAIL ? e.getErrorCode().getErrMsg() : e.getMessage());
			// The log keeps the exception message rather than the JSON sent, and the null check
			// after writing leaves it in place.
			log.setResponse(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			response = errorResponse(AppErrorCode.FAIL, AppErrorCode.FAIL.getErrMsg());
		}

		String json = JSON.toJSONString(response);
		resp.setContentType("application/json;charset=UTF-8");
		resp.getWriter().write(json);
		// Only when no exception message was logged does the log take the serialized JSON.
		if (log.getResponse() == null) {
			log.setResponse(json);
		}
		log.setTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		System.out.println(log);
	}

	private static ResponseBaseObject errorResponse(AppErrorCode code, String msg) {
		ResponseBaseObject response = new ResponseBaseObject();
		response.setErrorCode(code.getCode());
		// A blank message falls back to the code's default text.
		response.setErrorMsg(StringUtils.isBlank(msg) ? code.getErrMsg() : msg);
		return response;
	}
}
