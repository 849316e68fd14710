/*
 * Exercises errand (legwork) orders from both sides. Members place orders through 1158 using two
 * addresses created by 1007, read them with 1160 and 1159, and change their status through 1161. A
 * member becomes a distributor through 1152 plus an approval written straight to the database.
 * Each test composes the static helpers in order: addresses before the order, and the distributor
 * before any take. The statuses used are 0 unpaid, 1 waiting, 2 taken, 3 delivering, 4 done and 9
 * cancelled, as the asserted status names show; 1162 lists the shop orders assigned to a
 * distributor.
 */
package com.evlavik.action.drivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkDriverOrderListRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderAddRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderEditRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderInfoRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderInfoRequestParam;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestObject;
import com.evlavik.model.request.legworkOrder.LegworkOrderListRequestParam;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestParam;
import com.evlavik.model.request.memberaddr.AddrAddRequestObject;
import com.evlavik.model.request.memberaddr.AddrAddRequestParam;

import org.junit.Test;

/**
 * 跑腿订单：1158 下单（TakePartFragment），1160 列表（RunLegOrderListActivity、DistributorOrderFragment），
 * 1159 详情（RunLegOrderDetailstActivity），1161 接单、配送、完成、取消，1162 配送员配送的商家订单（DistributorMineOrderFragment）。
 */
public class LegworkOrderActionTest extends DriversTestBase {

	/** 1007 添加地址，返回其id */
	private static String addr(Member member, String name, String info) throws Exception {
		// The address id is not taken from the 1007 answer but looked up by member and info text,
		// so one member's addresses need distinct info values, as order's "1栋1号" and "2栋2号".
		AddrAddRequestParam param = new AddrAddRequestParam();
		param.setName(name);
		param.setPhone(member.phone);
		param.setProvince("52");
		param.setCity("520100");
		param.setArea("520102");
		param.setLocaddress("中华北路");
		param.setInfo(info);
		param.setLat(26.58);
		param.setLon(106.71);
		AddrAddRequestObject request = as(member, new AddrAddRequestObject());
		request.setParam(param);
		ok("1007", request);
		return query("SELECT id FROM addr WHERE member_id = '" + member.id + "' AND info = '" + info + "'");
	}

	/** 1158 取送件：6 公斤、4.2 公里、小费 2 元；基础费 5 + 重量 2 + 距离 3 + 小费 2 = 12 元 */
	private static JSONObject order(Member member, String useRedPacket) throws Exception {
		// Sends a complete add request with the recipient address as memberAddrId and the sender
		// address as legworkAddrId. As the two tests show, useRedPacket "1" pays from the member's
		// red packet balance at once, while "0" leaves the order unpaid.
		LegworkOrderAddRequestParam param = new LegworkOrderAddRequestParam();
		param.setMemberAddrId(addr(member, "收件人", "1栋1号"));
		param.setLegworkAddrId(addr(member, "寄件人", "2栋2号"));
		param.setPickDate("立即取件");
		param.setWeight(6.0);
		param.setDistance(4.2);
		param.setUseRedPacket(useRedPacket);
		param.setSmallFee(2.0);
		param.setKeyword("文件");
		param.setEstimat(0.0);
		param.setUseLegworkAddr("1");
		param.setInfo("轻拿轻放");
		param.setPayMethod("0");
		param.setAreaid("520100");
		param.setOrderType("0");
		LegworkOrderAddRequestObject request = as(member, new LegworkOrderAddRequestObject());
		request.setParam(param);
		return ok("1158", request).getJSONObject("record");
	}

	/**
	 * Uses post rather than ok, so refusals come back as error codes for the caller to assert.
	 * legworkId may be null when a member cancels their own order.
	 */
	private static JSONObject edit(Member member, String orderId, String status, String legworkId) throws Exception {
		LegworkOrderEditRequestParam param = new LegworkOrderEditRequestParam();
		param.setOrderId(orderId);
		param.setStatus(status);
		param.setLegworkid(legworkId);
		LegworkOrderEditRequestObject request = as(member, new LegworkOrderEditRequestObject());
		request.setParam(param);
		return post("1161", request);
	}

	/**
	 * Empty strings leave a filter open. Filtering by memberid alone gives a member's own orders,
	 * while areaid plus status gives the pool a distributor can take. status may hold several
	 * values, as "2,3,4".
	 */
	private static JSONObject list(Member member, String memberId, String legworkId, String areaId, String status) throws Exception {
		LegworkOrderListRequestParam param = new LegworkOrderListRequestParam();
		param.setMemberid(memberId);
		param.setLegworkid(legworkId);
		param.setAreaid(areaId);
		param.setStatus(status);
		param.setOrdertype("");
		LegworkOrderListRequestObject request = as(member, new LegworkOrderListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		return ok("1160", request);
	}

	private static JSONObject info(Member member, String orderId) throws Exception {
		LegworkOrderInfoRequestParam param = new LegworkOrderInfoRequestParam();
		param.setOrderId(orderId);
		LegworkOrderInfoRequestObject request = as(member, new LegworkOrderInfoRequestObject());
		request.setParam(param);
		return ok("1159", request).getJSONObject("record");
	}

	/** 1152 申请成为配送员，运营审核通过（sql）；返回配送员id */
	private static String distributor(Member member) throws Exception {
		ok("1152", DistributorActionTest.apply(member, "王五"));
		// Sets the application status to 2 directly, standing for the operator's approval. The
		// returned id is the legworkId used both for taking orders and for the money credited on
		// completion.
		sql("UPDATE member_driver_info SET status = '2' WHERE memberid = '" + member.id + "'");
		return query("SELECT id FROM member_driver_info WHERE memberid = '" + member.id + "'");
	}

	@Test
	public void addsAnUnpaidOrderListsItAndCancelsIt() throws Exception {
		Member member = member("13900000011");
		JSONObject added = order(member, "0");
		String orderId = added.getString("orderId");
		assertEquals("0", added.getString("isPayDone"));
		assertEquals(12.0, added.getDoubleValue("price"), 0);
		// The unpaid order keeps status 0, stores its total with two decimals, and gets exactly
		// one order_state row for state 0.
		assertEquals("0", query("SELECT status FROM member_legwork_order WHERE id = '" + orderId + "'"));
		assertEquals("12.00", query("SELECT totalprice FROM member_legwork_order WHERE id = '" + orderId + "'"));
		assertEquals("1", query("SELECT count(*) FROM order_state WHERE ordeid = '" + orderId + "' AND state = '0'"));

		JSONObject mine = list(member, member.id, "", "", "");
		assertEquals(1, mine.getIntValue("totalCount"));
		assertEquals(orderId, mine.getJSONArray("recordList").getJSONObject(0).getString("orderId"));
		assertEquals("待付款", mine.getJSONArray("recordList").getJSONObject(0).getString("statusName"));

		JSONObject record = info(member, orderId);
		assertEquals("收件人", record.getString("memberName"));
		assertEquals("寄件人", record.getString("legworkAddrName"));
		// legworkFee is 10, that is the 12 total less the 2 tip.
		assertEquals(10.0, record.getDoubleValue("legworkFee"), 0);
		assertNotEquals("", record.getString("statusDate"));

		// Cancelling an unpaid order with status 9 needs no legworkId, and statusDate must still
		// be set afterwards.
		assertEquals(OK, edit(member, orderId, "9", null).getString("errorCode"));
		assertEquals("9", query("SELECT status FROM member_legwork_order WHERE id = '" + orderId + "'"));
		assertEquals("已取消", info(member, orderId).getString("statusName"));
		assertNotEquals("", info(member, orderId).getString("statusDate"));
	}

	@Test
	public void aDistributorTakesAPaidOrderAndDeliversIt() throws Exception {
		Member member = member("13900000012");
		sql("UPDATE member SET red_packet = 50 WHERE id = '" + member.id + "'"); // 会员领到的红包余额
		// With 50 in red packets, the 12 yuan order is paid at once. Status becomes 1, the balance
		// drops to 50 − 12 = 38, and a 12.00 back_money row is written.
		JSONObject added = order(member, "1");
		String orderId = added.getString("orderId");
		assertEquals("红包付清", "1", added.getString("isPayDone"));
		assertEquals("1", query("SELECT status FROM member_legwork_order WHERE id = '" + orderId + "'"));
		assertEquals("38.00", query("SELECT red_packet FROM member WHERE id = '" + member.id + "'"));
		assertEquals("12.00", query("SELECT back_money FROM order_back_member_list WHERE order_no = '" + orderId + "'"));

		Member rider = member("13900000013");
		String legworkId = distributor(rider);
		// The rider sees the order in the waiting pool for area 520100 with status 1.
		JSONArray waiting = list(rider, "", "", "520100", "1").getJSONArray("recordList");
		assertEquals(1, waiting.size());
		assertEquals("待接单", waiting.getJSONObject(0).getString("statusName"));

		// Taking the order (status 2) records the rider's phone on it. The buyer, reusing the
		// rider's legworkId, is then refused as not the owner. A second take by the rider also
		// fails, because the order is no longer waiting.
		assertEquals(OK, edit(rider, orderId, "2", legworkId).getString("errorCode"));
		assertEquals(rider.phone, query("SELECT legworkphone FROM member_legwork_order WHERE id = '" + orderId + "'"));
		assertEquals("只能以本人的配送员身份接单", AppErrorCode.ORDER_EDIT_NOT_OWNER.getCode(),
				edit(member, orderId, "2", legworkId).getString("errorCode"));
		assertEquals("已被接的单不能再接", AppErrorCode.LEGWORK_EDIT_ORDER.getCode(),
				edit(rider, orderId, "2", legworkId).getString("errorCode"));
		// The taken order is found when filtering by member, distributor and the active statuses
		// 2, 3 and 4 together.
		assertEquals(1, list(rider, member.id, legworkId, "520100", "2,3,4").getIntValue("totalCount"));

		// Delivering (3) then completing (4) finishes the order. Completion sets completedate and
		// statusDate and credits the full 12.00 to the distributor's money column.
		assertEquals(OK, edit(rider, orderId, "3", legworkId).getString("errorCode"));
		assertEquals(OK, edit(rider, orderId, "4", legworkId).getString("errorCode"));
		JSONObject record = info(member, orderId);
		assertEquals("已完成", record.getString("statusName"));
		assertEquals("王五", record.getString("legworkName"));
		assertNotEquals("", record.getString("completedate"));
		assertNotEquals("完成时记下状态时间", "", record.getString("statusDate"));
		assertEquals("配送员入账", "12.00", query("SELECT money FROM member_driver_info WHERE id = '" + legworkId + "'"));

		// 1153 reports the distributor's total money and this month's money. Both are 12 because
		// the single order has just been completed.
		MemberDriverInfoQueryRequestParam param = new MemberDriverInfoQueryRequestParam();
		param.setLegworkId(legworkId);
		MemberDriverInfoQueryRequestObject request = as(rider, new MemberDriverInfoQueryRequestObject());
		request.setParam(param);
		JSONObject mine = ok("1153", request).getJSONObject("record");
		assertEquals(12.0, mine.getDoubleValue("money"), 0);
		assertEquals(12.0, mine.getDoubleValue("moneyInMonth"), 0);
	}

	@Test
	public void listsTheShopOrdersADistributorDelivers() throws Exception {
		Member member = member("13900000014");
		Member rider = member("13900000015");
		String legworkId = distributor(rider);
		// 商家订单派给配送员：没有命令写 legwork_id（FoodOrdersDao.orderPick 不落库），由运营的行代替
		sql("INSERT INTO food_orders (member_id, shop_id, shopname, shopphone, ordertype, total_price, paystate, state, addr, "
				+ "linkname, linkphone, legwork_id, create_date) VALUES ('" + member.id + "', 'shop-1', '小店', '0851-1234', '2', "
				+ "30, '1', '3', '中华北路1号', '收件人', '" + member.phone + "', '" + legworkId + "', '2026-01-02 10:00:00')");
		// Asks 1162 for the shop orders in states 3, 9, 7 and 8 assigned to this distributor; the
		// inserted row has state 3, so it matches.
		LegworkDriverOrderListRequestParam param = new LegworkDriverOrderListRequestParam();
		param.setState("3,9,7,8");
		param.setLegworkid(legworkId);
		LegworkDriverOrderListRequestObject request = as(rider, new LegworkDriverOrderListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		JSONObject answer = ok("1162", request);
		assertEquals(1, answer.getIntValue("totalCount"));
		JSONObject order = answer.getJSONArray("recordList").getJSONObject(0);
		assertEquals("小店", order.getString("shopName"));
		assertEquals("收件人", order.getString("memberName"));
		assertEquals(30.0, order.getDoubleValue("totalPrice"), 0);

		// Changing only legworkid to an id that no row carries returns zero orders, which shows
		// that 1162 filters by distributor.
		request.getParam().setLegworkid("someone-else");
		assertEquals(0, ok("1162", request).getIntValue("totalCount"));
	}
}
