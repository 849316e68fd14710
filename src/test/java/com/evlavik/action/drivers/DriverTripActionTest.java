/*
 * Tests long-distance trips and car hire from both the passenger and the driver side. trip()
 * builds a route with two ticket tiers, buy() builds either a ticket purchase or a hire order, and
 * ordersRequest() and orders() read the 1180 lists by type. The first test uses an approved,
 * online driver from DriverInfoActionTest, publishes a trip for the next day, finds it by cities
 * and day, buys an unpaid ticket and hires the driver. It then checks who can see each order and
 * each passenger list. The second test checks that a start time in the past and an unknown trip
 * are refused and that no trip row is written.
 */
package com.evlavik.action.drivers;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderAddRequestParam;
import com.evlavik.model.request.driverOrder.DriverOrderInfoRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderInfoRequestParam;
import com.evlavik.model.request.driverOrder.DriverOrderListRequestObject;
import com.evlavik.model.request.driverOrder.DriverOrderListRequestParam;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordAddRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordAddRequestParam;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordInfoRequestParam;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordListRequestObject;
import com.evlavik.model.request.driverSendRecord.DriverSendRecordListRequestParam;
import com.evlavik.model.request.driverSendRecord.PassengerListRequestObject;
import com.evlavik.model.request.driverSendRecord.PassengerListRequestParam;
import com.evlavik.model.request.driverTicket.DriverTicketRequestParam;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.Test;

/**
 * 长途拼车与包车：1176 发布路线（AddLongCarActivity），1178 路线列表（LongCarListActivity、LongCarDriverListActivity），
 * 1177 路线详情（LongCarInfoActivity），1179 购票、包车（LongCarInfoActivity、BaoCarInfoActivity），1183 订单详情，
 * 1180 我的车票/包车订单、司机的路线与乘客（MineTicketRecordActivity、TicketFragment、CityCarStartOrderActivity），
 * 1184 路线的乘客（PassengerListFragment）。
 */
public class DriverTripActionTest extends DriversTestBase {

	/**
	 * Trip times are sent at minute precision, and 1177 returns the start time in the same form,
	 * so the formatted strings compare equal.
	 */
	public static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	/**
	 * One ticket tier: how many seats are bought together and the price for that number.
	 */
	private static DriverTicketRequestParam ticket(int num, float price) {
		DriverTicketRequestParam ticket = new DriverTicketRequestParam();
		ticket.setTicketNum(num);
		ticket.setTicketPrice(price);
		return ticket;
	}

	/** AddLongCarActivity 发布的路线：贵阳南明区 -> 遵义红花岗区，1 张 50、2 张 90 */
	public static DriverSendRecordAddRequestObject trip(Member driver, String driverId, LocalDateTime start) {
		// Arrival is two hours after the start, with four seats and tiers of 1 seat for 50 and 2
		// seats for 90, which 1176 stores as two driver_ticket rows.
		DriverSendRecordAddRequestParam param = new DriverSendRecordAddRequestParam();
		param.setDriverId(driverId);
		param.setStartTime(start.format(MINUTES));
		param.setArriveTime(start.plusHours(2).format(MINUTES));
		param.setStartCityId("520100");
		param.setStartAreaId("520102");
		param.setArriveCityId("520300");
		param.setArriveAreaId("520302");
		param.setSeatNum(4);
		param.setTicketList(Arrays.asList(ticket(1, 50f), ticket(2, 90f)));
		DriverSendRecordAddRequestObject request = as(driver, new DriverSendRecordAddRequestObject());
		request.setParam(param);
		return request;
	}

	/**
	 * type selects which 1180 list comes back; driverId is set only for the driver-side lists.
	 */
	private static DriverOrderListRequestObject ordersRequest(Member member, String type, String driverId) {
		DriverOrderListRequestParam param = new DriverOrderListRequestParam();
		param.setType(type);
		param.setDriverId(driverId);
		DriverOrderListRequestObject request = as(member, new DriverOrderListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		return request;
	}

	private static JSONObject orders(Member member, String type, String driverId) throws Exception {
		return ok("1180", ordersRequest(member, type, driverId));
	}

	/**
	 * For a ticket, pass the trip and ticket ids with a null driverId; for hire, pass driverId
	 * with null trip and ticket ids. payNum 1 and payType 0 are fixed.
	 */
	private static DriverOrderAddRequestObject buy(Member member, String type, String driverId, String driverSendId, String ticketId) {
		DriverOrderAddRequestParam param = new DriverOrderAddRequestParam();
		param.setType(type);
		param.setDriverId(driverId);
		param.setDriverSendId(driverSendId);
		param.setTicketId(ticketId);
		param.setAddress("贵阳北站");
		param.setPayNum(1);
		param.setPayType("0");
		DriverOrderAddRequestObject request = as(member, new DriverOrderAddRequestObject());
		request.setParam(param);
		return request;
	}

	@Test
	public void aTripIsPublishedAndBookedAndADriverIsHired() throws Exception {
		Member driver = member("13900000031");
		String driverId = DriverInfoActionTest.driver(driver);
		DriverInfoActionTest.approveAndPutOnline(driverId);
		// Starting the next day keeps the trip in the future, which 1176 requires, as the second
		// test shows.
		LocalDateTime start = LocalDateTime.now().plusDays(1);
		ok("1176", trip(driver, driverId, start));
		String sendId = query("SELECT id FROM driver_send_record WHERE driverid = '" + driverId + "'");
		// The two tiers from trip() become two ticket rows for this trip.
		assertEquals("2", query("SELECT count(*) FROM driver_ticket WHERE driversendid = '" + sendId + "'"));

		Member passenger = member("13900000032");
		DriverSendRecordListRequestParam listParam = new DriverSendRecordListRequestParam();
		listParam.setType("0");
		listParam.setState("1");
		listParam.setStartCityId("520100");
		listParam.setStartAreaId("520102");
		listParam.setArriveCityId("520300");
		listParam.setArriveAreaId("520302");
		// The day filter takes only the date, so the search finds the trip on its start date and
		// misses it on the day after.
		listParam.setStartTime(start.toLocalDate().toString());
		DriverSendRecordListRequestObject listRequest = as(passenger, new DriverSendRecordListRequestObject());
		listRequest.setPagination(firstPage());
		listRequest.setParam(listParam);
		JSONObject trips = ok("1178", listRequest);
		assertEquals(1, trips.getIntValue("totalCount"));
		JSONObject found = trips.getJSONArray("recordList").getJSONObject(0);
		assertEquals(sendId, found.getString("driverSendId"));
		assertEquals("遵义市", found.getString("arriveCityName"));
		// The list shows a ticketPrice of 50, the price of the one-seat tier.
		assertEquals(50.0, found.getDoubleValue("ticketPrice"), 0);
		listParam.setStartTime(start.toLocalDate().plusDays(1).toString());
		assertEquals("别的日子没有", 0, ok("1178", listRequest).getIntValue("totalCount"));

		DriverSendRecordListRequestParam mineParam = new DriverSendRecordListRequestParam();
		// type 1 with the driver's id lists that driver's own trips.
		mineParam.setType("1");
		mineParam.setDriverId(driverId);
		DriverSendRecordListRequestObject mine = as(driver, new DriverSendRecordListRequestObject());
		mine.setPagination(firstPage());
		mine.setParam(mineParam);
		assertEquals(1, ok("1178", mine).getIntValue("totalCount"));

		DriverSendRecordInfoRequestParam infoParam = new DriverSendRecordInfoRequestParam();
		infoParam.setDriverSendId(sendId);
		DriverSendRecordInfoRequestObject infoRequest = as(passenger, new DriverSendRecordInfoRequestObject());
		infoRequest.setParam(infoParam);
		JSONObject info = ok("1177", infoRequest).getJSONObject("record");
		assertEquals("赵师傅", info.getString("driverName"));
		assertEquals("南明区", info.getString("startAreaName"));
		assertEquals(start.format(MINUTES), info.getString("startTime"));
		JSONArray tickets = info.getJSONArray("ticketList");
		assertEquals(2, tickets.size());
		// The first ticket in the list is the one bought below, and its price of 50 shows up on
		// the order.
		String ticketId = tickets.getJSONObject(0).getString("ticketId");

		// 购票：未支付（支付替身未付）
		JSONObject bought = ok("1179", buy(passenger, DriverOrderModel.TYPE_BUY_TICKET, null, sendId, ticketId)).getJSONObject("record");
		String orderId = bought.getString("orderId");
		assertEquals(50.0, bought.getDoubleValue("price"), 0);
		// The order's driverid comes from the trip, because buy() sent no driverId for a ticket.
		assertEquals(driverId, query("SELECT driverid FROM driver_order WHERE id = " + orderId));
		assertEquals("0", query("SELECT state FROM driver_order WHERE id = " + orderId));

		DriverOrderInfoRequestParam orderParam = new DriverOrderInfoRequestParam();
		orderParam.setOrderId(orderId);
		DriverOrderInfoRequestObject orderRequest = as(passenger, new DriverOrderInfoRequestObject());
		orderRequest.setParam(orderParam);
		JSONObject order = ok("1183", orderRequest).getJSONObject("record");
		// The driver can read the passenger's order too, but a third member gets
		// DRIVERORDER_NOT_EXISTS.
		assertEquals("司机看得到", OK, post("1183", as(driver, orderRequest)).getString("errorCode"));
		assertEquals("别人看不到", AppErrorCode.DRIVERORDER_NOT_EXISTS.getCode(),
				post("1183", as(member("13900000039"), orderRequest)).getString("errorCode"));
		assertEquals("贵A12345", order.getString("carCode"));
		assertEquals("贵阳市", order.getString("startCityName"));
		assertEquals("0", order.getString("state"));

		JSONObject myTickets = orders(passenger, DriverOrderListRequestParam.TYPE_DRIVERORDER_TICKET, null);
		assertEquals(1, myTickets.getIntValue("totalCount"));
		assertEquals(orderId, myTickets.getJSONArray("recordList").getJSONObject(0).getString("orderId"));
		// payState 0 in the list matches state 0 in the table: the order is unpaid.
		assertEquals("0", myTickets.getJSONArray("recordList").getJSONObject(0).getString("payState"));

		PassengerListRequestParam passengerParam = new PassengerListRequestParam();
		passengerParam.setDriverSendId(sendId);
		PassengerListRequestObject passengers = as(driver, new PassengerListRequestObject());
		passengers.setPagination(firstPage());
		passengers.setParam(passengerParam);
		// When the passenger sends 1184 it is refused with DRIVER_NOT_EXISTS, because the trip is
		// not theirs.
		assertEquals("别人的路线", AppErrorCode.DRIVER_NOT_EXISTS.getCode(), post("1184", as(passenger, passengers)).getString("errorCode"));
		JSONObject riders = ok("1184", as(driver, passengers));
		// The unpaid ticket buyer is still listed as a passenger on the trip.
		assertEquals(1, riders.getIntValue("totalCount"));
		assertEquals(passenger.phone, riders.getJSONArray("recordList").getJSONObject(0).getString("memberPhone"));
		// Type 3 with a driverId is refused to a member who is not that driver.
		assertEquals("别人的乘客", AppErrorCode.DRIVER_NOT_EXISTS.getCode(), post("1180", ordersRequest(passenger, "3", driverId)).getString("errorCode"));

		// Driver-side list of published trips, selected by driverId.
		JSONObject driverTrips = orders(driver, DriverOrderListRequestParam.TYPE_DRIVER_SENDRECORD, driverId);
		assertEquals(1, driverTrips.getIntValue("totalCount"));
		assertEquals(sendId, driverTrips.getJSONArray("recordList").getJSONObject(0).getString("driverSendId"));

		// 包车（BaoCarInfoActivity）：金额取字典 CAR_RENTAL_MONEY
		JSONObject hired = ok("1179", buy(passenger, DriverOrderModel.TYPE_CAR_RENTAL, driverId, null, null)).getJSONObject("record");
		// The hire price is 0.01, read from the dictionary rather than from the request.
		assertEquals(0.01, hired.getDoubleValue("price"), 0);
		assertEquals(1, orders(passenger, DriverOrderListRequestParam.TYPE_DRIVERORDER_CAR, null).getIntValue("totalCount"));
		// Type 3 returns 0 for the driver even though this driver now has both an unpaid ticket
		// order and an unpaid hire order.
		assertEquals("未支付的包车不算司机的乘客", 0, orders(driver, "3", driverId).getIntValue("totalCount"));
	}

	/**
	 * The driver is not approved here, and both refusals must leave driver_send_record empty.
	 */
	@Test
	public void refusesAPastTripAndAnUnknownOne() throws Exception {
		Member driver = member("13900000033");
		String driverId = DriverInfoActionTest.driver(driver);
		// A start one hour before now is refused with DRIVER_SARTTIME_SMALL.
		assertEquals(AppErrorCode.DRIVER_SARTTIME_SMALL.getCode(),
				post("1176", trip(driver, driverId, LocalDateTime.now().minusHours(1))).getString("errorCode"));
		// Unknown trip and ticket ids give DRIVERORDER_DRIVERSEND_NOT_EXISTS.
		assertEquals(AppErrorCode.DRIVERORDER_DRIVERSEND_NOT_EXISTS.getCode(),
				post("1179", buy(driver, DriverOrderModel.TYPE_BUY_TICKET, null, "no-such-trip", "no-such-ticket")).getString("errorCode"));
		assertEquals("0", query("SELECT count(*) FROM driver_send_record"));
	}
}
