/*
 * Drives the red-packet engine end to end. Small packets split from an order are inserted into
 * red_packet_info_small and loaded with initClass; the order's member then claims them, another
 * member steals from them after his order time is recorded, and shop packets are robbed once per
 * member. Each step is checked in up to three places: the command answer, rows read through
 * booked() (which is given the expected value along with the query), and the member's red_packet
 * column. Amounts in the tables are in cents, while answers and balances are in yuan.
 */
package com.evlavik.action.redPacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketRequestObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketRequestParam;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestParam;
import com.evlavik.model.request.redPacket.UpdateStealTimeRequestObject;
import com.evlavik.model.request.redPacket.UpdateStealTimeRequestParam;

import org.junit.Before;
import org.junit.Test;

/**
 * 红包引擎（com.evlavik.bcsh）：下单会员领自己订单的小红包（1123 列表、1126 领），别的会员偷（1118 记下单时间、
 * 1124 列表、1127 偷），商家红包被抢（1125 列表载入抢红包队列、1128 抢）；小红包由 InitClass 的载入方法从
 * red_packet_info_small 载入，如启动时所做。引擎的消息由消费端替身入账（1119 红包余额、1120 红包记录）。
 */
public class RedPacketEngineTest extends RedPacketTestBase {

	/**
	 * Reassigned before each test, together with a new shop.
	 */
	private Member owner;
	private Member thief;
	private String shopId;

	@Before
	public void members() throws Exception {
		owner = member("13800002101");
		thief = member("13800002102");
		shopId = shop("贵阳小吃", null);
		redPacketAd();
	}

	/**
	 * Builds a first-page list request for the shop, for whichever command code is passed. It
	 * serves the claim, steal, rob and record lists.
	 */
	private JSONObject list(String code, Member member) throws Exception {
		RedPacketListRequestParam param = new RedPacketListRequestParam();
		param.setShopId(shopId);
		RedPacketListRequestObject request = as(member, new RedPacketListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		return post(code, request);
	}

	/**
	 * Shared by claim, steal and rob. The claim uses the order id and passes a null redId, while
	 * steal and rob pass a red id and a null order id.
	 */
	private JSONObject take(String code, Member member, String redId, String orderId) throws Exception {
		ReceiveRedPacketRequestParam param = new ReceiveRedPacketRequestParam();
		param.setShopId(shopId);
		param.setRedId(redId);
		param.setOrderId(orderId);
		param.setCityCode("520100");
		ReceiveRedPacketRequestObject request = as(member, new ReceiveRedPacketRequestObject());
		request.setParam(param);
		return post(code, request);
	}

	/** 订单拆出的小红包（分），已到领取时间，InitClass 载入引擎 */
	private void smallPackets(String orderId, int... money) throws Exception {
		// One minute in the past, so every packet is already due. Each later index is due one
		// second after the one before, so packet 0 comes first.
		long time = System.currentTimeMillis() - 60000;
		for (int i = 0; i < money.length; i++) {
			// The ids are orderId-index, and balance starts equal to money (in cents). atomic 0
			// marks a packet that has not been claimed.
			sql("INSERT INTO red_packet_info_small (id, redid, orderid, shopid, userid, num, money, balance, time, atomic) VALUES ('"
					+ orderId + "-" + i + "', 'big-" + orderId + "', '" + orderId + "', '" + shopId + "', '" + owner.id + "', " + i
					+ ", " + money[i] + ", " + money[i] + ", " + (time + i * 1000) + ", 0)");
		}
		initClass("redPacketTimeunit"); // 偷取比例 MAX_STEA_RATIO、天数 MAX_DAY
		// This must run after the inserts, because loading reads the rows that already exist.
		initClass("getRedPacketSmallList");
	}

	@Test
	public void ownerReceivesWhatIsLeftAfterAStealAndThePacketsRunOut() throws Exception {
		String orderId = shopId + "01";
		smallPackets(orderId, 100, 60);

		JSONObject mine = list("1123", owner);
		assertEquals(mine.toJSONString(), OK, mine.getString("errorCode"));
		assertEquals(1, mine.getIntValue("totalCount"));
		assertEquals(orderId, mine.getJSONArray("recordList").getJSONObject(0).getString("orderId"));
		// One order entry lists both packets.
		assertEquals(2, mine.getJSONArray("recordList").getJSONObject(0).getIntValue("num"));

		// 偷红包的会员在该店有一笔未付款的订单：1118 记下他的下单时间
		sql("INSERT INTO food_orders (member_id, shop_id, paystate, state, create_date) VALUES ('" + thief.id + "', '" + shopId
				+ "', '0', '0', date_format(now(), '%Y-%m-%d %H:%i:%s'))");
		UpdateStealTimeRequestParam time = new UpdateStealTimeRequestParam();
		time.setMemberid(thief.id);
		time.setShopId(shopId);
		time.setOrderid(query("SELECT id FROM food_orders WHERE member_id = '" + thief.id + "'"));
		UpdateStealTimeRequestObject timeRequest = as(owner, new UpdateStealTimeRequestObject());
		timeRequest.setParam(time);
		// The owner cannot record an order time for an order that belongs to someone else.
		assertEquals("别人的订单", AppErrorCode.ORDER_EDIT_NOT_OWNER.getCode(), post("1118", timeRequest).getString("errorCode"));
		// The user id is set to the thief, but the token is still the owner's, so authentication
		// fails.
		timeRequest.setUserId(thief.id);
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1118", timeRequest).getString("errorCode"));
		assertEquals(OK, post("1118", as(thief, timeRequest)).getString("errorCode"));

		JSONArray stealable = list("1124", thief).getJSONArray("recordList");
		// Both packets can be stolen, and the one due first is listed first.
		assertEquals(2, stealable.size());
		assertEquals(owner.id, stealable.getJSONObject(0).getString("memberId"));
		String redId = stealable.getJSONObject(0).getString("redId");
		assertEquals(orderId + "-0", redId);

		JSONObject stolen = take("1127", thief, redId, null);
		assertEquals(stolen.toJSONString(), OK, stolen.getString("errorCode"));
		float stolenMoney = stolen.getJSONObject("record").getFloatValue("money");
		// 一次最多偷 100分 x 30% 的一半
		assertTrue("stole " + stolenMoney, stolenMoney >= 0.01f && stolenMoney <= 0.15f);
		assertEquals("领完红包看看", stolen.getJSONObject("record").getString("content"));
		// 偷到的钱由消费端入账：偷红包记录、小红包余额、会员的红包余额
		int stolenCents = Math.round(stolenMoney * 100);
		assertEquals(stolenCents + "", booked(stolenCents + "", "SELECT money FROM red_packet_user WHERE type = '1' AND smallredid = '"
				+ redId + "' AND userid = '" + thief.id + "'"));
		// The stolen cents are taken off the 100-cent packet.
		assertEquals((100 - stolenCents) + "", query("SELECT balance FROM red_packet_info_small WHERE id = '" + redId + "'"));
		// The member balance is kept in yuan with two decimals.
		assertEquals(String.format("%.2f", stolenMoney), memberColumn(thief, "red_packet"));
		// 偷过的红包不再列出，同一个红包第二次偷被拒
		assertEquals(1, list("1124", thief).getJSONArray("recordList").size());
		assertEquals("112704", take("1127", thief, redId, null).getString("errorCode"));

		// 主人领到的是被偷后剩下的钱，先到时间的先领
		JSONObject first = take("1126", owner, null, orderId);
		assertEquals(first.toJSONString(), OK, first.getString("errorCode"));
		// The first claim gets packet 0: its 1.00, less what was stolen.
		assertEquals(1.00f, first.getJSONObject("record").getFloatValue("money") + stolenMoney, 0.001f);
		// The second claim gets packet 1 whole, at 0.60.
		assertEquals(0.60f, take("1126", owner, null, orderId).getJSONObject("record").getFloatValue("money"), 0.001f);
		// 领完了：再领、再偷已领的红包都被拒
		assertEquals("112601", take("1126", owner, null, orderId).getString("errorCode"));
		assertEquals("112701", take("1127", thief, orderId + "-1", null).getString("errorCode"));
		assertEquals(0, list("1124", thief).getJSONArray("recordList").size());
		// 领到的入账：两个小红包已领取（启动时不再载入），主人的红包余额
		assertEquals("2", booked("2", "SELECT COUNT(*) FROM red_packet_user WHERE type = '0' AND userid = '" + owner.id + "'"));
		assertEquals("0", query("SELECT COUNT(*) FROM red_packet_info_small WHERE atomic = 0"));
		// The owner gets 1.00 + 0.60 = 1.60, less the stolen amount.
		assertEquals(String.format("%.2f", 1.60f - stolenMoney), memberColumn(owner, "red_packet"));
	}

	@Test
	public void stealingNeedsAnOrderAtTheShopAndAValidToken() throws Exception {
		// A single packet of 80 cents.
		smallPackets(shopId + "02", 80);
		String redId = shopId + "02-0";
		// 没在该店下过单（1118 没记下单时间）的会员不能偷
		assertEquals("112703", take("1127", thief, redId, null).getString("errorCode"));
		// Changing the Member's token makes every later request sent as the thief fail
		// authentication.
		thief.token = "wrong";
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), take("1127", thief, redId, null).getString("errorCode"));
	}

	@Test
	public void shopPacketsAreRobbedOncePerMemberUntilGone() throws Exception {
		// 运营为商家发的一个抢红包活动：两个小红包
		String recordId = shopId + "-rob";
		// start_time is one second in the past, so the activity is already open, and both of its
		// packets are still left.
		sql("INSERT INTO red_packet_record (id, shop_id, title, num, lest_num, start_time, state) VALUES ('" + recordId + "', '"
				+ shopId + "', '开业红包', 2, 2, " + (System.currentTimeMillis() - 1000) + ", '1')");
		// Two packets in state 2, worth 50 and 30 cents.
		sql("INSERT INTO red_packet_info (id, red_packet_id, shop_id, money, state) VALUES ('" + recordId + "-a', '" + recordId
				+ "', '" + shopId + "', 50, '2'), ('" + recordId + "-b', '" + recordId + "', '" + shopId + "', 30, '2')");

		JSONObject robList = list("1125", thief);
		assertEquals(robList.toJSONString(), OK, robList.getString("errorCode"));
		JSONObject record = robList.getJSONArray("recordList").getJSONObject(0);
		assertEquals(recordId, record.getString("redId"));
		assertEquals("开业红包", record.getString("info"));
		// State 0 means this member has not robbed the activity yet. It turns to 1 after the rob
		// below.
		assertEquals(0, record.getIntValue("state"));

		JSONObject robbed = take("1128", thief, recordId, null);
		assertEquals(robbed.toJSONString(), OK, robbed.getString("errorCode"));
		// The first rob takes packet a, worth 50 cents.
		assertEquals(0.50f, robbed.getJSONObject("record").getFloatValue("money"), 0.001f);
		// The same member robbing again while packets remain is refused with a different code from
		// the run-out one.
		assertEquals("112802", take("1128", thief, recordId, null).getString("errorCode"));
		// 消费端入账：小红包已被抢、活动剩余个数，会员红包余额（1119），抢红包记录（1120）
		assertEquals("1", booked("1", "SELECT lest_num FROM red_packet_record WHERE id = '" + recordId + "'"));
		assertEquals(thief.id + " 1", query("SELECT concat_ws(' ', member_id, state) FROM red_packet_info WHERE id = '" + recordId + "-a'"));
		JSONObject center = post("1119", as(thief, new RequestBaseObject()));
		assertEquals(center.toJSONString(), 0.50f, center.getJSONObject("record").getFloatValue("totalMoney"), 0.001f);
		JSONObject rob = list("1120", thief).getJSONArray("recordList").getJSONObject(0);
		// One string holds the record type, the amount and the shop name.
		assertEquals(rob.toJSONString(), "2 0.5 贵阳小吃", rob.getString("type") + " " + rob.getString("money") + " " + rob.getString("shopName"));
		assertEquals(1, list("1125", thief).getJSONArray("recordList").getJSONObject(0).getIntValue("state"));

		// The owner robs the last packet, worth 30 cents.
		assertEquals(0.30f, take("1128", owner, recordId, null).getJSONObject("record").getFloatValue("money"), 0.001f);
		// A third member finds nothing left.
		assertEquals("112801", take("1128", member("13800002103"), recordId, null).getString("errorCode"));
		// 抢完的活动：1125 重新载入时不再有待抢的小红包，同一会员再抢被拒
		assertEquals("0 0", booked("0 0", "SELECT concat_ws(' ', lest_num, state) FROM red_packet_record WHERE id = '" + recordId + "'"));
		assertEquals(0, list("1125", thief).getJSONArray("recordList").size());
		// Once the activity is empty, the thief gets the run-out code instead of the repeat code,
		// so the empty check comes first.
		assertEquals("112801", take("1128", thief, recordId, null).getString("errorCode"));
	}
}
