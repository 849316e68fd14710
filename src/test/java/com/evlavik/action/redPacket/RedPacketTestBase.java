package com.evlavik.action.redPacket;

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

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.concurrent.ThreadLocalRandom;

import jakarta.jms.Connection;
import jakarta.jms.Session;
import jakarta.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

/** 红包、优惠券的测试：会员由命令建立（1019 验证码，1004 注册，1001 登录），运营录入的店铺、广告由测试写入。 */
public abstract class RedPacketTestBase extends ServerTestBase {

	public static final String OK = AppErrorCode.SUCCESS.getCode();

	/** 登录后的会员：id 与 token */
	public static class Member {
		public String id;
		public String token;
	}

	/** 请求带上 HttpTool 补的设备号、平台、版本 */
	public static <T extends RequestBaseObject> T device(T request) {
		request.setAppDeviceNumber("dev-21");
		request.setPlatform("android");
		request.setVersion("1.0");
		return request;
	}

	/** 请求带上登录会员的 userId、token */
	public static <T extends RequestBaseObject> T as(Member member, T request) {
		device(request);
		request.setUserId(member.id);
		request.setToken(member.token);
		return request;
	}

	/** 第一页，如列表页面所发 */
	public static PaginationBaseObject firstPage() {
		PaginationBaseObject page = new PaginationBaseObject();
		page.setPage(1);
		page.setRows(10);
		page.setFirstQueryTime("");
		return page;
	}

	/** 注册（1019、1004）并密码登录（1001）一个会员 */
	public static Member member(String phone) throws Exception {
		SendMessageCodeParam code = new SendMessageCodeParam();
		code.setPhone(phone);
		code.setActionType("0");
		code.setType("0");
		SendMessageCodeRequestObject codeRequest = device(new SendMessageCodeRequestObject());
		codeRequest.setParam(code);
		assertEquals(OK, post("1019", codeRequest).getString("errorCode"));
		RegisterRequestParam register = new RegisterRequestParam();
		register.setPhone(phone);
		register.setPasswd("secret1");
		register.setCaptch(smsCode(phone));
		RegisterRequestObject registerRequest = device(new RegisterRequestObject());
		registerRequest.setParam(register);
		JSONObject registered = post("1004", registerRequest);
		assertEquals(registered.toJSONString(), OK, registered.getString("errorCode"));
		LoginParamObject login = new LoginParamObject();
		login.setType("1");
		login.setLoginName(phone);
		login.setUserPwd("secret1");
		LoginRequestObject loginRequest = device(new LoginRequestObject());
		loginRequest.setParam(login);
		JSONObject answer = post("1001", loginRequest);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		Member member = new Member();
		member.id = answer.getJSONObject("member").getString("memberId");
		member.token = answer.getJSONObject("member").getString("token");
		return member;
	}

	/**
	 * 运营审核通过的店铺（店主 owner，可为空），返回店铺编号。红包引擎的队列在 web 应用里跨测试保留，
	 * 所以每个测试用新的店铺编号。
	 */
	public static String shop(String name, String owner) throws Exception {
		String id = String.valueOf(ThreadLocalRandom.current().nextLong(100000000L, 999999999L));
		sql("INSERT INTO food_shop (id, name, shop_title, city_code, address, tel, member_id, state, auditstate, create_date) "
				+ "VALUES ('" + id + "', '" + name + "', '" + name + "红包', '520100', '中华北路1号', '0851-1234567', "
				+ (owner == null ? "NULL" : "'" + owner + "'") + ", '1', '1', now())");
		return id;
	}

	/** 运营配的领、偷、抢红包后弹出的广告（位置4，不限城市） */
	public static void redPacketAd() throws Exception {
		sql("INSERT INTO ad (id, title, content, ad_img, position, type, object_id, link) "
				+ "VALUES ('ad-red', '红包广告', '领完红包看看', 'ad1.png', '4', '3', '', 0)");
	}

	/** 会员表的一列 */
	public static String memberColumn(Member member, String column) throws Exception {
		return query("SELECT " + column + " FROM member WHERE id = '" + member.id + "'");
	}

	/** 调 web 应用里 InitClass 的载入方法（如启动时所做）：new InitClass().name() */
	public static void initClass(String name) throws Exception {
		Class<?> type = outer("com.evlavik.system.init.InitClass");
		Method method = type.getDeclaredMethod(name);
		method.setAccessible(true);
		method.invoke(type.getDeclaredConstructor().newInstance());
	}

	/** 红包引擎发到 JVM 内 broker 队列（bcsh.redpack）上、某类型某业务 id 的消息内容（没有时为 null） */
	public static String engineMessage(String type, String id) throws Exception {
		Connection connection = new ActiveMQConnectionFactory("vm://localhost?broker.persistent=false").createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			Enumeration<?> messages = session.createBrowser(session.createQueue("bcsh.redpack")).getEnumeration();
			String text = null;
			while (messages.hasMoreElements()) {
				TextMessage message = (TextMessage) messages.nextElement();
				if (type.equals(message.getStringProperty("type")) && id.equals(message.getStringProperty("id"))) {
					text = message.getText();
				}
			}
			return text;
		} finally {
			connection.close();
		}
	}
}
