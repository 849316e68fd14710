package com.evlavik.action.drivers;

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

import org.junit.Before;

/** 司机、包车、跑腿、配送员的测试共用：会员（注册、登录）、城市与区县。 */
public abstract class DriversTestBase extends ServerTestBase {

	/** 已登录的会员：id 与 token */
	public static class Member {
		public String id;
		public String token;
		public String phone;
	}

	/** 城市与区县（运营录入的数据） */
	@Before
	public void putCities() throws Exception {
		sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', '146', '52', '1'), "
				+ "('520300', '遵义市', '262', '52', '1')");
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1'), "
				+ "('520103', '云岩区', '520100', '52', '1'), ('520302', '红花岗区', '520300', '52', '1')");
	}

	public static <T extends RequestBaseObject> T device(T request) {
		request.setAppDeviceNumber("dev-22");
		request.setPlatform("android");
		request.setVersion("1.0");
		return request;
	}

	/** 以会员身份发出的请求（HttpTool 带上 userId 与 token） */
	public static <T extends RequestBaseObject> T as(Member member, T request) {
		device(request).setUserId(member.id);
		request.setToken(member.token);
		return request;
	}

	public static PaginationBaseObject page(int page) {
		PaginationBaseObject pagination = new PaginationBaseObject();
		pagination.setPage(page);
		pagination.setRows(10);
		return pagination;
	}

	/** 应答成功（errorCode 00000），返回应答 */
	public static JSONObject ok(String code, Object request) throws Exception {
		JSONObject answer = post(code, request);
		assertEquals(answer.toJSONString(), "00000", answer.getString("errorCode"));
		return answer;
	}

	/** 1019 取验证码、1004 注册、1001 密码登录 */
	public static Member member(String phone) throws Exception {
		SendMessageCodeParam codeParam = new SendMessageCodeParam();
		codeParam.setPhone(phone);
		codeParam.setActionType("0");
		codeParam.setType("0");
		SendMessageCodeRequestObject codeRequest = device(new SendMessageCodeRequestObject());
		codeRequest.setParam(codeParam);
		ok("1019", codeRequest);
		RegisterRequestParam param = new RegisterRequestParam();
		param.setPhone(phone);
		param.setPasswd("secret1");
		param.setCaptch(smsCode(phone));
		RegisterRequestObject register = device(new RegisterRequestObject());
		register.setParam(param);
		ok("1004", register);
		JSONObject login = login(phone);
		Member member = new Member();
		member.id = login.getString("memberId");
		member.token = login.getString("token");
		member.phone = phone;
		return member;
	}

	/** 1001 密码登录，返回应答的会员信息（含 legworkId、driverId） */
	public static JSONObject login(String phone) throws Exception {
		LoginParamObject login = new LoginParamObject();
		login.setType("1");
		login.setLoginName(phone);
		login.setUserPwd("secret1");
		LoginRequestObject request = device(new LoginRequestObject());
		request.setParam(login);
		return ok("1001", request).getJSONObject("member");
	}
}
