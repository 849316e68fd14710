package com.evlavik.action.cityCircle;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.LoginParamObject;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;

/** 城市圈、话题、活动、新闻、公告的测试共用：会员经 1019、1004、1001 注册登录，请求带上 app 发的设备字段。 */
public abstract class CircleTestBase extends ServerTestBase {

	public static final String SUCCESS = "00000";

	/** 登录后的会员：id 与 token。 */
	public static class Member {
		public final String id;
		public final String token;

		Member(String id, String token) {
			this.id = id;
			this.token = token;
		}
	}

	public static <T extends RequestBaseObject> T device(T request) {
		request.setAppDeviceNumber("dev-1");
		request.setPlatform("android");
		request.setVersion("1.0");
		return request;
	}

	/** 已登录会员发的请求（HttpTool 给登录的 app 添上 userId、token）。 */
	public static <T extends RequestBaseObject> T as(Member member, T request) {
		device(request);
		request.setUserId(member.id);
		request.setToken(member.token);
		return request;
	}

	public static PaginationBaseObject firstPage() {
		PaginationBaseObject page = new PaginationBaseObject();
		page.setPage(1);
		page.setRows(10);
		return page;
	}

	/** 注册（1019 验证码、1004）并用密码登录（1001）。 */
	public static Member member(String phone) throws Exception {
		SendMessageCodeParam codeParam = new SendMessageCodeParam();
		codeParam.setPhone(phone);
		codeParam.setActionType("0");
		codeParam.setType("0");
		SendMessageCodeRequestObject codeRequest = device(new SendMessageCodeRequestObject());
		codeRequest.setParam(codeParam);
		assertEquals(SUCCESS, post("1019", codeRequest).getString("errorCode"));

		RegisterRequestParam register = new RegisterRequestParam();
		register.setPhone(phone);
		register.setPasswd("secret1");
		register.setCaptch(smsCode(phone));
		RegisterRequestObject registerRequest = device(new RegisterRequestObject());
		registerRequest.setParam(register);
		assertEquals(SUCCESS, post("1004", registerRequest).getString("errorCode"));

		LoginParamObject login = new LoginParamObject();
		login.setType("1");
		login.setLoginName(phone);
		login.setUserPwd("secret1");
		LoginRequestObject loginRequest = device(new LoginRequestObject());
		loginRequest.setParam(login);
		JSONObject answer = post("1001", loginRequest);
		assertEquals(answer.toJSONString(), SUCCESS, answer.getString("errorCode"));
		JSONObject record = answer.getJSONObject("member");
		return new Member(record.getString("memberId"), record.getString("token"));
	}
}
