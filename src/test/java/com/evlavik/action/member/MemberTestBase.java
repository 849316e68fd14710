package com.evlavik.action.member;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.message.SendMessageCodeParam;
import com.evlavik.model.request.message.SendMessageCodeRequestObject;
import com.evlavik.model.request.userInfo.LoginParamObject;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;

/** 会员与账户的测试：会员由命令建立（1019 验证码到短信替身，1004 注册，1001 登录）。 */
public abstract class MemberTestBase extends ServerTestBase {

	public static final String OK = AppErrorCode.SUCCESS.getCode();

	/** 登录后的会员：id 与 token */
	public static class Member {
		public String id;
		public String token;
		public String phone;
	}

	/** 请求带上 HttpTool 补的设备号、平台、版本 */
	public static <T extends RequestBaseObject> T device(T request) {
		request.setAppDeviceNumber("dev-16");
		request.setPlatform("android");
		request.setVersion("1.0");
		return request;
	}

	/** 请求带上登录会员的 userId、token（HttpTool 对已登录的会员所补） */
	public static <T extends RequestBaseObject> T as(Member member, T request) {
		device(request);
		request.setUserId(member.id);
		request.setToken(member.token);
		return request;
	}

	/** 第一页、每页10条，如列表页面所发 */
	public static PaginationBaseObject firstPage() {
		PaginationBaseObject page = new PaginationBaseObject();
		page.setPage(1);
		page.setRows(10);
		page.setFirstQueryTime("");
		return page;
	}

	/** 1019 发验证码（actionType 0注册 1找回密码 3绑定手机），返回短信替身收到的验证码 */
	public static String sendCode(String phone, String actionType) throws Exception {
		SendMessageCodeParam param = new SendMessageCodeParam();
		param.setPhone(phone);
		param.setActionType(actionType);
		param.setType("0");
		SendMessageCodeRequestObject request = device(new SendMessageCodeRequestObject());
		request.setParam(param);
		assertEquals(OK, post("1019", request).getString("errorCode"));
		return smsCode(phone);
	}

	/** 1004 注册（可带推荐人手机号），如 RegActivity */
	public static JSONObject register(String phone, String password, String recommender) throws Exception {
		RegisterRequestParam param = new RegisterRequestParam();
		param.setPhone(phone);
		param.setPasswd(password);
		param.setCaptch(sendCode(phone, "0"));
		param.setRecommendephone(recommender);
		RegisterRequestObject request = device(new RegisterRequestObject());
		request.setParam(param);
		return post("1004", request);
	}

	/** 1001 密码登录（type 1），如 LoginActivity 的密码登录 */
	public static JSONObject login(String phone, String password) throws Exception {
		LoginParamObject param = new LoginParamObject();
		param.setType("1");
		param.setLoginName(phone);
		param.setUserPwd(password);
		LoginRequestObject request = device(new LoginRequestObject());
		request.setParam(param);
		return post("1001", request);
	}

	/** 注册并登录一个会员 */
	public static Member member(String phone) throws Exception {
		return member(phone, null);
	}

	public static Member member(String phone, String recommender) throws Exception {
		JSONObject registered = register(phone, "secret1", recommender);
		assertEquals(registered.toJSONString(), OK, registered.getString("errorCode"));
		JSONObject answer = login(phone, "secret1");
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		Member member = new Member();
		member.id = answer.getJSONObject("member").getString("memberId");
		member.token = answer.getJSONObject("member").getString("token");
		member.phone = phone;
		return member;
	}

	/** 会员表的一列 */
	public static String memberColumn(Member member, String column) throws Exception {
		return query("SELECT " + column + " FROM member WHERE id = '" + member.id + "'");
	}
}
