/*
 * Covers the member account actions: registration, login by password, by SMS code and by Weixin
 * openid, profile read and update, login and pay password changes, Weixin and phone binding, and
 * chat tokens. Each test creates its own members, either with register or with the member helper.
 * Each then checks both the API answer and the member table through query or memberColumn. SMS
 * codes come back from sendCode, or are read by smsCode after 1018, and are passed into the next
 * request, so a code must be sent before the request that uses it.
 */
package com.evlavik.action.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.common.EncryptUtil;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.message.SendMessageByParamsParam;
import com.evlavik.model.request.message.SendMessageByParamsRequestObject;
import com.evlavik.model.request.userInfo.BindPhoneParamObject;
import com.evlavik.model.request.userInfo.BindPhoneRequestObject;
import com.evlavik.model.request.userInfo.BindWeixinParamObject;
import com.evlavik.model.request.userInfo.BindWeixinRequestObject;
import com.evlavik.model.request.userInfo.ForgetPasswordParamObject;
import com.evlavik.model.request.userInfo.ForgetPasswordRequestObject;
import com.evlavik.model.request.userInfo.LoginParamObject;
import com.evlavik.model.request.userInfo.LoginRequestObject;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.request.userInfo.MemberPhoneRequestObject;
import com.evlavik.model.request.userInfo.MemberPhoneRequestParam;
import com.evlavik.model.request.userInfo.MemberTokenRequestObject;
import com.evlavik.model.request.userInfo.MemberTokenRequestParam;
import com.evlavik.model.request.userInfo.RegisterRequestObject;
import com.evlavik.model.request.userInfo.RegisterRequestParam;
import com.evlavik.model.request.userInfo.UpdateMemberRequestObject;
import com.evlavik.model.request.userInfo.UpdateMemberRequestParam;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestParam;
import com.evlavik.model.request.userInfo.UpdatePwdRequestObject;
import com.evlavik.model.request.userInfo.UpdatePwdRequestParam;
import com.evlavik.stubs.rong.RongCloudStandIn;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/** 注册、登录、资料、登录密码、支付密码、微信与手机绑定、聊天令牌：1001-1004 1014 1015 1018 1019 1114-1116 1163 1169 1170 */
public class MemberAccountTest extends ServerTestBase {

	@Test
	public void signUpThenLoginByPasswordAndByCode() throws Exception {
		// Registration stores the nickname as the phone with its middle four digits masked. The
		// password is stored as the MD5 of the phone followed by the password, here
		// "13800000001secret1".
		JSONObject registered = register("13800000001", "secret1", null);
		assertEquals(OK, registered.getString("errorCode"));
		assertEquals("138****0001", query("SELECT nick_name FROM member WHERE phone = '13800000001'"));
		assertEquals(EncryptUtil.Md5("13800000001secret1"), query("SELECT passwd FROM member WHERE phone = '13800000001'"));

		// A password login returns the member id and the token stored on the row, and counts one
		// login.
		JSONObject member = login("13800000001", "secret1").getJSONObject("member");
		String id = query("SELECT id FROM member WHERE phone = '13800000001'");
		assertEquals(id, member.getString("memberId"));
		assertEquals(query("SELECT token FROM member WHERE id = '" + id + "'"), member.getString("token"));
		assertEquals("1", query("SELECT login_times FROM member WHERE id = '" + id + "'"));

		// 验证码登录（type 0），如 LoginActivity 的第一页
		LoginParamObject param = new LoginParamObject();
		// Type 0 logs in by SMS code, using a code from sendCode with action type 1. The answer
		// carries the same member and the token currently stored.
		param.setType("0");
		param.setLoginName("13800000001");
		param.setCaptch(sendCode("13800000001", "1"));
		LoginRequestObject request = device(new LoginRequestObject());
		request.setParam(param);
		JSONObject byCode = post("1001", request);
		assertEquals(id, byCode.getJSONObject("member").getString("memberId"));
		assertEquals(query("SELECT token FROM member WHERE id = '" + id + "'"), byCode.getJSONObject("member").getString("token"));
	}

	@Test
	public void wrongPasswordAndMissingCodeAreRefused() throws Exception {
		register("13800000001", "secret1", null);
		// A wrong password gets UNKNOWN_USERNAME and no member object.
		JSONObject wrong = login("13800000001", "wrong-1");
		assertEquals(AppErrorCode.UNKNOWN_USERNAME.getCode(), wrong.getString("errorCode"));
		assertNull(wrong.getJSONObject("member"));

		// Registering without an SMS code is refused as an invalid parameter and creates no member
		// row.
		RegisterRequestParam param = new RegisterRequestParam();
		param.setPhone("13800000002");
		param.setPasswd("secret1");
		RegisterRequestObject request = device(new RegisterRequestObject());
		request.setParam(param);
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1004", request).getString("errorCode"));
		assertEquals("0", query("SELECT COUNT(*) FROM member WHERE phone = '13800000002'"));
	}

	@Test
	public void profileReadAndUpdate() throws Exception {
		Member me = member("13800000001");
		// 1003 updates nickname, sex, weixin and face. 1002 returns face with a path in front of
		// it, so only the ending member/ming.png is compared.
		UpdateMemberRequestParam change = new UpdateMemberRequestParam();
		change.setNickname("小明");
		change.setSex("1");
		change.setWeixin("wx-ming");
		change.setFace("ming.png");
		UpdateMemberRequestObject update = as(me, new UpdateMemberRequestObject());
		update.setParam(change);
		assertEquals(OK, post("1003", update).getString("errorCode"));

		MemberInfoParamObject param = new MemberInfoParamObject();
		param.setMemberId(me.id);
		MemberInfoRequestObject read = as(me, new MemberInfoRequestObject());
		read.setParam(param);
		JSONObject member = post("1002", read).getJSONObject("member");
		assertEquals("小明", member.getString("nickname"));
		assertEquals("1", member.getString("sex"));
		assertEquals("wx-ming", member.getString("weixin"));
		assertTrue(member.getString("face").endsWith("member/ming.png"));
		assertEquals("13800000001", member.getString("phone"));

		// A token that does not match the stored one makes 1002 refuse the request.
		read.setToken("stale");
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1002", read).getString("errorCode"));
	}

	@Test
	public void passwordChangeAndForgottenPassword() throws Exception {
		Member me = member("13800000001");
		// 1014 checks the old password first. A wrong one gets UPDATE_PWD_PERROR and leaves
		// secret1 in place, so the same request succeeds once the old password is corrected.
		UpdatePwdRequestParam change = new UpdatePwdRequestParam();
		change.setOldPwd("wrong-1");
		change.setNewPwd("secret2");
		UpdatePwdRequestObject update = as(me, new UpdatePwdRequestObject());
		update.setParam(change);
		assertEquals(AppErrorCode.UPDATE_PWD_PERROR.getCode(), post("1014", update).getString("errorCode"));

		change.setOldPwd("secret1");
		assertEquals(OK, post("1014", update).getString("errorCode"));
		assertEquals(OK, login("13800000001", "secret2").getString("errorCode"));

		// 忘记密码：UpdatePassActivity 发 1019（actionType 1）再发 1015
		ForgetPasswordParamObject forget = new ForgetPasswordParamObject();
		// 1015 resets the password with a code from sendCode type 1. Afterwards the previous
		// password secret2 fails and secret3 works.
		forget.setPhone("13800000001");
		forget.setCaptcha(sendCode("13800000001", "1"));
		forget.setUserPwd("secret3");
		ForgetPasswordRequestObject request = device(new ForgetPasswordRequestObject());
		request.setParam(forget);
		assertEquals(OK, post("1015", request).getString("errorCode"));
		assertEquals(AppErrorCode.UNKNOWN_USERNAME.getCode(), login("13800000001", "secret2").getString("errorCode"));
		assertEquals(OK, login("13800000001", "secret3").getString("errorCode"));
	}

	@Test
	public void payPasswordSetWithTheCodeSentToTheMember() throws Exception {
		Member me = member("13800000001");
		// 1018 with type 0 sends a code to the member's own phone, and smsCode reads that code
		// back for 1163.
		SendMessageByParamsParam send = new SendMessageByParamsParam();
		send.setMemberId(me.id);
		send.setType("0");
		SendMessageByParamsRequestObject sendRequest = as(me, new SendMessageByParamsRequestObject());
		sendRequest.setParam(send);
		assertEquals(OK, post("1018", sendRequest).getString("errorCode"));

		// A first pay password is set with an empty old password and type 0. The stored value is
		// the MD5 of the member id followed by the password, and login then reports hasPaypwd 1.
		UpdatePayPwdRequestParam param = new UpdatePayPwdRequestParam();
		param.setCaptch(smsCode("13800000001"));
		param.setOldPwd("");
		param.setType("0");
		param.setPayPwd("123456");
		UpdatePayPwdRequestObject request = as(me, new UpdatePayPwdRequestObject());
		request.setParam(param);
		assertEquals(OK, post("1163", request).getString("errorCode"));
		assertEquals(EncryptUtil.Md5(me.id + "123456"), memberColumn(me, "pay_pwd"));
		assertEquals("1", login("13800000001", "secret1").getJSONObject("member").getString("hasPaypwd"));
	}

	@Test
	public void weixinBindUnbindAndPhoneBindingOfAWeixinUser() throws Exception {
		Member me = member("13800000001");
		// 1115 binds openid-1 to the member, and binding again is refused with BINDWEIXIN_EXSITED.
		// 1116 with the same request unbinds it and leaves an empty openid.
		BindWeixinParamObject weixin = new BindWeixinParamObject();
		weixin.setOpenid("openid-1");
		weixin.setWeixin("wx-1");
		BindWeixinRequestObject bind = as(me, new BindWeixinRequestObject());
		bind.setParam(weixin);
		assertEquals(OK, post("1115", bind).getString("errorCode"));
		assertEquals("openid-1", memberColumn(me, "openid"));
		assertEquals(AppErrorCode.BINDWEIXIN_EXSITED.getCode(), post("1115", bind).getString("errorCode"));

		assertEquals(OK, post("1116", bind).getString("errorCode"));
		assertEquals("", memberColumn(me, "openid"));

		// 微信登录的新用户在 BindPhoneActivity 绑定手机：建会员，之后凭 openid 登录（1001 type 2）
		BindPhoneParamObject phone = new BindPhoneParamObject();
		// 1114 for a phone that has no member creates one carrying openid-9, using a code sent
		// with action type 3. The memberId in the answer is that new row.
		phone.setNewPhone("13900000009");
		phone.setCaptcha(sendCode("13900000009", "3"));
		phone.setOpenid("openid-9");
		phone.setNickname("微信人");
		phone.setImg("wx.png");
		BindPhoneRequestObject request = device(new BindPhoneRequestObject());
		request.setParam(phone);
		JSONObject bound = post("1114", request).getJSONObject("member");
		assertEquals(query("SELECT id FROM member WHERE openid = 'openid-9'"), bound.getString("memberId"));
		assertEquals("13900000009", bound.getString("phone"));

		LoginParamObject byWeixin = new LoginParamObject();
		// Type 2 logs in by openid alone and finds the member that 1114 created.
		byWeixin.setType("2");
		byWeixin.setOpenid("openid-9");
		LoginRequestObject login = device(new LoginRequestObject());
		login.setParam(byWeixin);
		assertEquals(bound.getString("memberId"), post("1001", login).getJSONObject("member").getString("memberId"));
	}

	@Test
	public void chatTokenAndMembersByIdForTheChat() throws Exception {
		Member me = member("13800000001");
		// 1170 for me.id sent as another member is refused. The same request rebound to me returns
		// a chat token.
		MemberTokenRequestParam param = new MemberTokenRequestParam();
		param.setMemberId(me.id);
		MemberTokenRequestObject request = as(member("13800000002"), new MemberTokenRequestObject());
		request.setParam(param);
		assertEquals("别人的聊天 token", AppErrorCode.TOKEN_INVALID.getCode(), post("1170", request).getString("errorCode"));
		String token = post("1170", as(me, request)).getJSONObject("record").getString("token");
		assertNotNull(token);
		@SuppressWarnings("unchecked")
		Map<String, Map<String, String>> rong = (Map<String, Map<String, String>>) callOuter(RongCloudStandIn.class, "users");
		assertEquals(token, rong.get(me.id).get("token"));
		assertEquals("138****0001", rong.get(me.id).get("name"));

		// 1169 maps a list of member ids to phone and nickname, and here works from a request
		// built by device rather than as.
		MemberPhoneRequestParam ids = new MemberPhoneRequestParam();
		ids.setMemberId(Collections.singletonList(me.id));
		MemberPhoneRequestObject phones = device(new MemberPhoneRequestObject());
		phones.setParam(ids);
		JSONObject record = post("1169", phones).getJSONArray("recordList").getJSONObject(0);
		assertEquals("13800000001", record.getString("phone"));
		assertEquals("138****0001", record.getString("nickName"));
	}
}
