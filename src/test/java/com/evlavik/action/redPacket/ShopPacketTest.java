/*
 * Exercises shop red packet pools and post packets from start to finish. Rows are inserted
 * directly, the scheduled split QcpacketDao.initShopPacket is run through callOuter, and the
 * member then takes packets and reads the lists and rankings built from them. shopWithPool,
 * takePacket, shopRedList and memberPackets are shared by the tests, and taker is the receiving
 * member, set before each test. The split amounts are not fixed, so the first test reads the taken
 * packet's money from qc_packets and compares every later answer against it, while the 3.00-pool
 * test expects its single take to receive the whole 3.00.
 */
package com.evlavik.action.redPacket;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.dao.qcPacket.QcpacketDao;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestParam;
import com.evlavik.model.request.qcPackect.CirclePacketListRequestObject;
import com.evlavik.model.request.qcPackect.CirclePacketListRequestParam;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestObject;
import com.evlavik.model.request.qcPackect.QcMPacketAddRequestParam;
import com.evlavik.model.request.qcPackect.QcMemberPacketListRequestObject;
import com.evlavik.model.request.qcPackect.QcMemberPacketListRequestParam;
import com.evlavik.model.request.qcPackect.RedToMoneyRequestObject;
import com.evlavik.model.request.qcPackect.RedToMoneyRequestParam;
import com.evlavik.model.request.qcPackect.ShopPacketSortListRequestObject;
import com.evlavik.model.request.qcPackect.ShopPacketSortListRequestParam;
import com.evlavik.model.request.qcPackect.ShopRedListRequestObject;
import com.evlavik.model.request.qcPackect.ShopRedListRequestParam;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestObject;
import com.evlavik.model.request.redPacket.ReceiveRedPacketListRequestParam;
import com.evlavik.model.request.redPacket.RedPacketListRequestObject;
import com.evlavik.model.request.redPacket.RedPacketListRequestParam;

import org.junit.Before;
import org.junit.Test;

/**
 * 商家红包池与帖子红包：商家红包池由 22 点的发放任务（QcpacketDao.initShopPacket）拆成红包，会员分享后领取（1135），
 * 红包店铺列表（1136）、商家排行（1137、1146）、红包明细（1134）、红包中心（1119）、排行（1121）、
 * 领过红包的店铺（1122）、红包转余额（1147）；帖子的分享、评论红包（1135、1144）；红包流水（1120、1060）。
 */
public class ShopPacketTest extends RedPacketTestBase {

	/**
	 * Set by members() before each test. Every take and every member list is made for this member.
	 */
	private Member taker;

	@Before
	public void members() throws Exception {
		taker = member("13800002111");
	}

	/** 商家红包池有钱，到点执行发放任务 */
	private String shopWithPool(String pool) throws Exception {
		String shopId = shop("花溪牛肉粉", member("13800002112").id);
		sql("INSERT INTO shop_money_pool (shop_id, red_money) VALUES ('" + shopId + "', " + pool + ")");
		// callOuter runs initShopPacket on QcpacketDao, the step the nightly task performs.
		callOuter(QcpacketDao.class, "initShopPacket");
		return shopId;
	}

	/**
	 * type selects the packet source: the shop's daily packet, or a post's share or comment
	 * packet. objId is the shop id or the post id to match.
	 */
	private JSONObject takePacket(Member member, String type, String objId) throws Exception {
		QcMPacketAddRequestParam param = new QcMPacketAddRequestParam();
		param.setType(type);
		param.setObjId(objId);
		QcMPacketAddRequestObject request = as(member, new QcMPacketAddRequestObject());
		request.setParam(param);
		return post("1135", request);
	}

	private JSONObject shopRedList() throws Exception {
		ShopRedListRequestParam param = new ShopRedListRequestParam();
		param.setAreaId("520100");
		// The shop list is built with device instead of for a member, and is filtered to area
		// 520100, the city code given to the test shops.
		ShopRedListRequestObject request = device(new ShopRedListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		return post("1136", request);
	}

	/**
	 * Lists packets for the taker. As used here, type 1 gives the shops taken from, 3 gives one
	 * shop's sent totals, and 2 gives one post's packets, while shopId and circleId narrow the
	 * list.
	 */
	private JSONObject memberPackets(String type, String shopId, String circleId) throws Exception {
		QcMemberPacketListRequestParam param = new QcMemberPacketListRequestParam();
		param.setType(type);
		param.setShopid(shopId);
		param.setCityCircleId(circleId);
		QcMemberPacketListRequestObject request = as(taker, new QcMemberPacketListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		return post("1134", request);
	}

	@Test
	public void theShopPoolIsSplitAndMembersTakeOnePacketADay() throws Exception {
		String shopId = shopWithPool("150.00");
		// The number of packets depends on the split, so it is counted rather than assumed. status
		// 0 marks packets not yet taken, and objtype 2 marks shop packets.
		int packets = Integer.parseInt(query("SELECT count(*) FROM qc_packets WHERE objid = '" + shopId + "' AND objtype = '2' AND status = '0'"));
		// The split keeps the whole 150.00 across the packets and leaves the pool at 0.00.
		assertEquals("150.00", query("SELECT sum(money) FROM qc_packets WHERE objid = '" + shopId + "'"));
		assertEquals("0.00", query("SELECT red_money FROM shop_money_pool WHERE shop_id = '" + shopId + "'"));

		JSONObject shops = shopRedList();
		assertEquals(shops.toJSONString(), OK, shops.getString("errorCode"));
		assertEquals(1, shops.getIntValue("totalCount"));
		assertEquals(shopId, shops.getJSONArray("recordList").getJSONObject(0).getString("shopid"));
		// lastNum in the shop list equals the count of untaken packets.
		assertEquals(packets, shops.getJSONArray("recordList").getJSONObject(0).getIntValue("lastNum"));

		JSONObject taken = takePacket(taker, QcMPacketAddRequestParam.TYPE_ORDER, shopId);
		assertEquals(taken.toJSONString(), OK, taken.getString("errorCode"));
		// The taken packet now has status 1, and its money is the amount the answer reports.
		String money = query("SELECT money FROM qc_packets WHERE objid = '" + shopId + "' AND status = '1'");
		assertEquals(Float.parseFloat(money), taken.getJSONObject("param").getFloatValue("money"), 0.001f);
		// lastNum drops by one, from packets to packets - 1.
		assertEquals(packets - 1, taken.getJSONObject("param").getIntValue("lastNum"));
		// The member's red_packet column matches the packet money as the same string, since this
		// member had no red packet money before.
		assertEquals(money, memberColumn(taker, "red_packet"));
		// The take writes one notice for the taker.
		assertEquals("1", query("SELECT count(*) FROM notices WHERE memberid = '" + taker.id + "'"));
		// 商家红包每天领一次
		assertEquals(AppErrorCode.SHOP_PACKET_ALSO_GET.getCode(), takePacket(taker, QcMPacketAddRequestParam.TYPE_ORDER, shopId).getString("errorCode"));

		// Type 1 lists the shops the taker received from, each with its shop name.
		JSONObject mine = memberPackets("1", null, null);
		assertEquals(mine.toJSONString(), OK, mine.getString("errorCode"));
		assertEquals(1, mine.getIntValue("totalCount"));
		assertEquals("花溪牛肉粉", mine.getJSONArray("recordList").getJSONObject(0).getString("shopName"));
		// Type 3 for this shop sums what it has handed out: one packet worth the same money.
		JSONObject sent = memberPackets("3", shopId, null);
		assertEquals(Float.parseFloat(money), sent.getFloatValue("shopSendedMoney"), 0.001f);
		assertEquals(1, sent.getIntValue("shopSendedNum"));

		ShopPacketSortListRequestParam sortParam = new ShopPacketSortListRequestParam();
		sortParam.setShopid(shopId);
		ShopPacketSortListRequestObject sort = device(new ShopPacketSortListRequestObject());
		sort.setParam(sortParam);
		// 1137 ranks the takers of this shop's packets, and its only taker holds the amount taken.
		JSONArray ranking = post("1137", sort).getJSONArray("recordList");
		assertEquals(1, ranking.size());
		assertEquals(Float.parseFloat(money), ranking.getJSONObject(0).getFloatValue("money"), 0.001f);

		ShopRedListRequestObject topThree = device(new ShopRedListRequestObject());
		// An empty param for 1146 ranks shops without an area filter, and this shop comes first
		// with the amount it paid out.
		topThree.setParam(new ShopRedListRequestParam());
		topThree.setPagination(firstPage());
		JSONArray top = post("1146", topThree).getJSONArray("recordList");
		assertEquals("花溪牛肉粉", top.getJSONObject(0).getString("shopName"));
		assertEquals(Float.parseFloat(money), top.getJSONObject(0).getFloatValue("money"), 0.001f);
		// totalMoney in the shop list is the sum handed out so far, here the single packet.
		assertEquals(Float.parseFloat(money), shopRedList().getJSONArray("recordList").getJSONObject(0).getFloatValue("totalMoney"), 0.001f);
	}

	@Test
	public void theRedCentreShowsWhatWasTakenAndTurnsItIntoMoney() throws Exception {
		// A 3.00 pool, where the one take is expected to yield all of it.
		String shopId = shopWithPool("3.00");
		assertEquals(OK, takePacket(taker, QcMPacketAddRequestParam.TYPE_ORDER, shopId).getString("errorCode"));

		JSONObject centre = post("1119", as(taker, new RequestBaseObject()));
		assertEquals(centre.toJSONString(), OK, centre.getString("errorCode"));
		// robMoney and totalMoney in the red centre both report the 3.00 taken.
		assertEquals(3.00f, centre.getJSONObject("record").getFloatValue("robMoney"), 0.001f);
		assertEquals(3.00f, centre.getJSONObject("record").getFloatValue("totalMoney"), 0.001f);

		RedPacketListRequestParam rankParam = new RedPacketListRequestParam();
		// The type 0 ranking for 1121 is requested without a member, and the taker comes first
		// with 3.00.
		rankParam.setType("0");
		RedPacketListRequestObject rank = device(new RedPacketListRequestObject());
		rank.setParam(rankParam);
		rank.setPagination(firstPage());
		JSONObject ranking = post("1121", rank);
		assertEquals(ranking.toJSONString(), OK, ranking.getString("errorCode"));
		assertEquals(taker.id, ranking.getJSONArray("recordList").getJSONObject(0).getString("memberId"));
		assertEquals(3.00f, ranking.getJSONArray("recordList").getJSONObject(0).getFloatValue("money"), 0.001f);

		RedPacketListRequestParam headParam = new RedPacketListRequestParam();
		// Type 1 for 1122 lists the shops the taker received from, with one take from this shop.
		headParam.setType("1");
		RedPacketListRequestObject head = as(taker, new RedPacketListRequestObject());
		head.setParam(headParam);
		head.setPagination(firstPage());
		JSONObject heads = post("1122", head);
		assertEquals(heads.toJSONString(), OK, heads.getString("errorCode"));
		assertEquals(shopId, heads.getJSONArray("recordList").getJSONObject(0).getString("shopId"));
		assertEquals(1, heads.getJSONArray("recordList").getJSONObject(0).getIntValue("num"));

		RedToMoneyRequestParam toMoney = new RedToMoneyRequestParam();
		// Converting the full 3.00 moves it from red_packet to money and writes a money_exchange
		// row. A second conversion then finds nothing left.
		toMoney.setMoney(3.00f);
		RedToMoneyRequestObject request = as(taker, new RedToMoneyRequestObject());
		request.setParam(toMoney);
		assertEquals(OK, post("1147", request).getString("errorCode"));
		assertEquals("0.00", memberColumn(taker, "red_packet"));
		assertEquals("3.00", memberColumn(taker, "money"));
		assertEquals("3.00", query("SELECT red FROM money_exchange WHERE memberid = '" + taker.id + "'"));
		// 红包余额不够了
		assertEquals(AppErrorCode.RED_PACKET_TO_MONEY_ERROR.getCode(), post("1147", request).getString("errorCode"));
	}

	@Test
	public void aPostsShareAndCommentPacketsAreTakenOnceEach() throws Exception {
		// The post and its packets are inserted directly. The post carries 3.00, split as 2.00 for
		// sharing and 1.00 for commenting.
		String circleId = "circle-21";
		sql("INSERT INTO city_circle (id, circle_type, title, content, create_date, member_id, state, city_code, money, redtype) "
				+ "VALUES ('" + circleId + "', '1', '红包帖', '分享有红包', date_format(now(), '%Y-%m-%d %H:%i:%s'), '"
				+ member("13800002113").id + "', '1', '520100', 3.00, '1')");
		// 发帖付的红包拆成的分享红包（objtype 0）和评论红包（objtype 1）
		sql("INSERT INTO qc_packets (id, money, info, objid, objtype, status, createdate) VALUES ('p-share', 2.00, '帖子红包', '"
				+ circleId + "', '0', '0', now()), ('p-comment', 1.00, '帖子红包', '" + circleId + "', '1', '0', now())");

		// A post's share and comment packets are separate, so both takes succeed, while a second
		// share take is refused.
		JSONObject shared = takePacket(taker, QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE, circleId);
		assertEquals(shared.toJSONString(), OK, shared.getString("errorCode"));
		assertEquals(2.00f, shared.getJSONObject("param").getFloatValue("money"), 0.001f);
		assertEquals(1.00f, takePacket(taker, QcMPacketAddRequestParam.TYPE_CIRCLE_COMMENT, circleId).getJSONObject("param").getFloatValue("money"), 0.001f);
		assertEquals(AppErrorCode.PACKET_ALSO_GET.getCode(), takePacket(taker, QcMPacketAddRequestParam.TYPE_CIRCLE_SHARE, circleId).getString("errorCode"));
		// 2.00 + 1.00 gives the 3.00 in red_packet.
		assertEquals("3.00", memberColumn(taker, "red_packet"));

		CirclePacketListRequestParam param = new CirclePacketListRequestParam();
		param.setCityCircleId(circleId);
		CirclePacketListRequestObject request = as(taker, new CirclePacketListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject live = post("1144", request);
		assertEquals(live.toJSONString(), OK, live.getString("errorCode"));
		// Both packets are listed and counted, and lastNum is 0 because both have been taken.
		assertEquals(2, live.getIntValue("totalCount"));
		assertEquals(2, live.getIntValue("totalNum"));
		assertEquals(0, live.getIntValue("lastNum"));
		// Type 2 with the post id lists the taker's two packets from that post.
		assertEquals(2, memberPackets("2", null, circleId).getIntValue("totalCount"));
	}

	@Test
	public void theMembersPacketRecordsAreListed() throws Exception {
		// 引擎的领（0）、偷（1）、抢（2）记录（由红包消息的消费端入库）
		sql("INSERT INTO red_packet_user (id, redid, smallredid, userid, orderid, shopid, money, time, type, flag, info) VALUES "
				+ "('u1', 'big-1', 's1', '" + taker.id + "', '1', 's', 120, " + System.currentTimeMillis() + ", '0', '1', '领红包'), "
				+ "('u2', 'big-2', 's2', '" + taker.id + "', '2', 's', 15, " + (System.currentTimeMillis() - 1000) + ", '1', '1', '偷红包')");
		// The engine records above use the current time in milliseconds, so they fall in this
		// month. The second record is one second older.
		RedPacketListRequestObject users = as(taker, new RedPacketListRequestObject());
		users.setParam(new RedPacketListRequestParam());
		users.setPagination(firstPage());
		JSONObject records = post("1120", users);
		assertEquals(records.toJSONString(), OK, records.getString("errorCode"));
		assertEquals(2, records.getIntValue("totalCount"));
		// A stored amount of 120 is listed as 1.20, a hundredth of the stored value, and the newer
		// record comes first.
		assertEquals(1.20f, records.getJSONArray("recordList").getJSONObject(0).getFloatValue("money"), 0.001f);
		// Records from the current month carry the current-month label rather than a month name.
		assertEquals("本月", records.getJSONArray("recordList").getJSONObject(0).getString("month"));

		// 签到得积分，积分转红包（1094）记入红包流水，1060 列出
		assertEquals(OK, post("1020", as(taker, new RequestBaseObject())).getString("errorCode"));
		// Converting 1 point right after signing in relies on every sign-in award being at least
		// 1.
		IntegralTransformRequestParam transform = new IntegralTransformRequestParam();
		transform.setIntegral(1f);
		IntegralTransformRequestObject transformRequest = as(taker, new IntegralTransformRequestObject());
		transformRequest.setParam(transform);
		assertEquals(OK, post("1094", transformRequest).getString("errorCode"));
		ReceiveRedPacketListRequestObject list = as(taker, new ReceiveRedPacketListRequestObject());
		list.setParam(new ReceiveRedPacketListRequestParam());
		list.setPagination(firstPage());
		JSONObject received = post("1060", list);
		assertEquals(received.toJSONString(), OK, received.getString("errorCode"));
		// 1060 lists only the conversion and leaves out the inserted engine records.
		assertEquals(1, received.getJSONArray("recordList").size());
		assertEquals("积分转红包", received.getJSONArray("recordList").getJSONObject(0).getString("info"));
		assertEquals("1", received.getJSONArray("recordList").getJSONObject(0).getString("flag"));
		// totalMoney matches the member's red_packet column.
		assertEquals(Float.parseFloat(memberColumn(taker, "red_packet")), received.getFloatValue("totalMoney"), 0.001f);
	}
}
