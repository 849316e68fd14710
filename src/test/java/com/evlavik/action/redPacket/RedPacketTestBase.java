package com.evlavik.action.redPacket;

import com.evlavik.ServerTestBase;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.concurrent.ThreadLocalRandom;

import jakarta.jms.Connection;
import jakarta.jms.Session;
import jakarta.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

/** 红包、优惠券的测试：运营录入的店铺、广告由测试写入（会员由 ServerTestBase.member 建立）。 */
public abstract class RedPacketTestBase extends ServerTestBase {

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
