/*
 * Test setup for red packets and coupons. It writes rows straight into the database and reaches
 * into the web application to run its loaders. shop and redPacketAd insert data, initClass runs
 * one InitClass method by reflection, and booked polls a query until it gives the expected answer.
 */
package com.evlavik.action.redPacket;

import com.evlavik.ServerTestBase;

import java.lang.reflect.Method;
import java.util.concurrent.ThreadLocalRandom;


/** 红包、优惠券的测试：运营录入的店铺、广告由测试写入（会员由 ServerTestBase.member 建立）。 */
public abstract class RedPacketTestBase extends ServerTestBase {

	/**
	 * 运营审核通过的店铺（店主 owner，可为空），返回店铺编号。红包引擎的队列在 web 应用里跨测试保留，
	 * 所以每个测试用新的店铺编号。
	 */
	public static String shop(String name, String owner) throws Exception {
		// nextLong excludes its upper bound, so ids run from 100000000 to 999999998. Each call
		// draws a new nine-digit id.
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
		// setAccessible allows a non-public method to be called. The method named must take no
		// arguments.
		method.setAccessible(true);
		method.invoke(type.getDeclaredConstructor().newInstance());
	}

	/** 红包消息由消费端异步入账：等到查询答出期望的值（至多 10 秒），返回最后答出的值 */
	public static String booked(String expected, String select) throws Exception {
		// With a 20 ms pause, the query runs roughly 500 more times at most. The last value is
		// returned even if it never matched, so the caller's assertion reports what was seen.
		long end = System.currentTimeMillis() + 10000;
		String value = query(select);
		while (!expected.equals(value) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			value = query(select);
		}
		return value;
	}
}
