package com.evlavik.action.cityservices;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.userInfo.LoginParamObject;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;

/** 城市服务、社区服务、黄页的测试：带设备字段的请求，经 1019/1004/1001 注册并登录的会员。 */
public abstract class CityServicesTestBase extends ServerTestBase {

	/** 一个已登录的会员：id 与 token。 */
	public static class Member {
		public String id;
		public String token;
		public String phone;
	}

	/** 带 app 所发设备字段的请求。 */
	public static <T extends RequestBaseObject> T device(T request) {
		request.setAppDeviceNumber("dev-18");
		request.setPlatform("android");
		request.setVersion("1.0");
		return request;
	}

	/** 带会员登录信息的请求。 */
	public static <T extends RequestBaseObject> T as(Member member, T request) {
		device(request);
		request.setUserId(member.id);
		request.setToken(member.token);
		return request;
	}

	/** 发验证码（1019）、注册（1004）、密码登录（1001）。 */
	public static Member member(String phone) throws Exception {
		SendMessageCodeParam codeParam = new SendMessageCodeParam();
		codeParam.setPhone(phone);
		codeParam.setActionType("0");
		codeParam.setType("0");
		SendMessageCodeRequestObject codeRequest = device(new SendMessageCodeRequestObject());
		codeRequest.setParam(codeParam);
		assertEquals("00000", post("1019", codeRequest).getString("errorCode"));

		RegisterRequestParam register = new RegisterRequestParam();
		register.setPhone(phone);
		register.setPasswd("secret1");
		register.setCaptch(smsCode(phone));
		RegisterRequestObject registerRequest = device(new RegisterRequestObject());
		registerRequest.setParam(register);
		JSONObject registered = post("1004", registerRequest);
		assertEquals(registered.toJSONString(), "00000", registered.getString("errorCode"));

		LoginParamObject login = new LoginParamObject();
		login.setType("1");
		login.setLoginName(phone);
		login.setUserPwd("secret1");
		LoginRequestObject loginRequest = device(new LoginRequestObject());
		loginRequest.setParam(login);
		JSONObject answer = post("1001", loginRequest);
		assertEquals(answer.toJSONString(), "00000", answer.getString("errorCode"));
		Member member = new Member();
		member.id = answer.getJSONObject("member").getString("memberId");
		member.token = answer.getJSONObject("member").getString("token");
		member.phone = phone;
		return member;
	}
}
