/*
 * Checks the payment commands against gateway classes under com.evlavik.stubs, which answer unpaid
 * until a test calls their setPaid through callOuter. Setup gives each test a shop with one
 * 12-priced goods item and a new buyer. Orders come from command 1063 or 1050, and the pay command
 * under test is then posted. The isPay helper reads the pay state back with command 1168. Ids sent
 * to the gateways and to isPay carry a type prefix: FOOD_ for food orders and DRIVER_ for driver
 * orders.
 */
package com.evlavik.action.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.DriverOrderModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.request.driverInfo.DriverRequestParam;
import com.evlavik.model.request.driverOrder.IapPayAddRequestObject;
import com.evlavik.model.request.driverOrder.IapPayAddRequestParam;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestObject;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.request.pay.PayRequestObject;
import com.evlavik.model.request.pay.PayRequestParam;
import com.evlavik.model.request.pay.ThirdPayRequestObject;
import com.evlavik.model.request.pay.ThirdPayRequestParam;
import com.evlavik.stubs.appleiap.AppleIapStandIn;
import com.evlavik.stubs.pingan.PingAnStandIn;
import com.evlavik.stubs.wxpay.WeixinPayStandIn;

import org.junit.Before;
import org.junit.Test;

/**
 * 支付：1097/1098 微信统一下单与查询、1165 付款链接（平安）、1140 第三方支付下单、1185 苹果内购、1168 订单支付状态。
 * 支付替身一律答未支付，只有测试自己的 setPaid 才答已支付。
 */
public class PaymentActionTest extends OrdersTestBase {

	private Member buyer;
	private String shopId;
	private String rice;

	@Before
	public void putShopGoodsAndBuyer() throws Exception {
		// The owner stays local because only the buyer acts in the tests.
		Member owner = member("13900000021");
		shopId = shop(owner, "好吃米粉", 3f, 0f);
		rice = goods(owner, shopId, "牛肉粉", 12f);
		buyer = member("13900000022");
	}

	/**
	 * Posts 1168 as the buyer and fails at once if that query is not OK. It returns the isPay
	 * string, which is "0" before payment and "1" once a gateway has confirmed it.
	 */
	private String isPay(String orderId) throws Exception {
		OrderPayStateQueryRequestParam param = new OrderPayStateQueryRequestParam();
		param.setOrderId(orderId);
		OrderPayStateQueryRequestObject request = as(buyer, new OrderPayStateQueryRequestObject());
		request.setParam(param);
		JSONObject answer = post("1168", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		return answer.getJSONObject("record").getString("isPay");
	}

	@Test
	public void weixinPayOfAnOrderIsUnpaidUntilTheGatewaySaysPaid() throws Exception {
		JSONObject added = post("1063", order(buyer, "0", "0", shopId, new String[] { rice, "2" }));
		// The id returned by 1063 is the one used for the WeChat order and, with the FOOD_ prefix,
		// at the gateway.
		String unionId = added.getJSONObject("record").getString("orderId");
		WeixinOrderAddRequestParam param = new WeixinOrderAddRequestParam();
		param.setType("0");
		param.setOrderId(unionId);
		param.setTradeType("APP");
		WeixinOrderAddRequestObject request = as(buyer, new WeixinOrderAddRequestObject());
		request.setParam(param);
		JSONObject prepay = post("1097", request);
		assertEquals(prepay.toJSONString(), OK, prepay.getString("errorCode"));
		assertTrue(prepay.getJSONObject("data").getString("prepayId").startsWith("wx"));
		// The same prepay id also appears in the client param block, under the lower-case key
		// prepayid.
		assertEquals(prepay.getJSONObject("data").getString("prepayId"), prepay.getJSONObject("data").getJSONObject("param").getString("prepayid"));

		WeixinOrderQueryRequestParam queryParam = new WeixinOrderQueryRequestParam();
		queryParam.setType("0");
		queryParam.setOrderId(unionId);
		queryParam.setTradeType("APP");
		WeixinOrderQueryRequestObject query = as(buyer, new WeixinOrderQueryRequestObject());
		query.setParam(queryParam);
		// Before the gateway is marked paid, the query reports the order as unpaid.
		assertEquals(AppErrorCode.WEIXIN_ORDER_QUERY_ORDER_NOPAY.getCode(), post("1098", query).getString("errorCode"));
		assertEquals("0", isPay("FOOD_" + unionId));
		callOuter(WeixinPayStandIn.class, "setPaid", "FOOD_" + unionId);
		// The same query succeeds only after setPaid.
		assertEquals(OK, post("1098", query).getString("errorCode"));
	}

	@Test
	public void payLinkOfAnOrderComesFromThePingAnGateway() throws Exception {
		post("1063", order(buyer, "1", "0", shopId, new String[] { rice, "1" }));
		// The order id is read from food_orders, which depends on the buyer having only this one
		// order.
		String orderId = query("SELECT id FROM food_orders WHERE member_id = '" + buyer.id + "'");
		PayRequestParam param = new PayRequestParam();
		param.setOrderId(orderId);
		PayRequestObject request = as(buyer, new PayRequestObject());
		request.setParam(param);
		JSONObject pay = post("1165", request);
		assertEquals(pay.toJSONString(), OK, pay.getString("errorCode"));
		// The link must point into the PingAnStandIn path under BASE.
		assertTrue(pay.getString("record"), pay.getJSONObject("record").getString("link").startsWith(BASE + "/stub/pingan/"));
		assertEquals("0", isPay("FOOD_" + orderId));

		callOuter(PingAnStandIn.class, "setPaid", "FOOD_" + orderId);
		// Once the gateway says paid, asking for a pay link again is refused as already paid.
		assertEquals(AppErrorCode.THIRDPAY_ORDER_ADD_PAY_DONE.getCode(), post("1165", request).getString("errorCode"));
		request.setToken("wrong");
		// A wrong token is rejected.
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1165", request).getString("errorCode"));
	}

	@Test
	public void thirdPayOfAPaidCityCirclePostIsAcceptedUnpaid() throws Exception {
		CityCircleAddRequestParam circle = new CityCircleAddRequestParam();
		circle.setType("1");
		circle.setCitycode("520100");
		circle.setTitle("转让二手自行车");
		circle.setContent("九成新，价格面议");
		circle.setCircleType("1");
		// The post costs 2.1, so creating it produces an order that can be sent to third-party
		// payment.
		circle.setMoney(2.1f);
		circle.setPaytype("1");
		CityCircleAddRequestObject circleRequest = as(buyer, new CityCircleAddRequestObject());
		circleRequest.setParam(circle);
		JSONObject posted = post("1050", circleRequest);
		assertEquals(posted.toJSONString(), OK, posted.getString("errorCode"));

		ThirdPayRequestParam param = new ThirdPayRequestParam();
		param.setType("0");
		param.setOrderId(posted.getJSONObject("record").getString("orderId"));
		param.setPaytype("2");
		param.setApp_type("0");
		ThirdPayRequestObject request = as(buyer, new ThirdPayRequestObject());
		request.setParam(param);
		JSONObject pay = post("1140", request);
		assertEquals(pay.toJSONString(), OK, pay.getString("errorCode"));
		// The gateway answer comes as a JSON string inside record.str, so it is parsed before its
		// fields are read.
		JSONObject gateway = JSONObject.parseObject(pay.getJSONObject("record").getString("str"));
		assertEquals("09", gateway.getString("field039")); // 已受理，待支付
		assertEquals("210", gateway.getString("field004"));
		// Only the prefix of field062 is fixed, so only that part is checked.
		assertTrue(gateway.getString("field062").startsWith("P"));
	}

	@Test
	public void iapPurchaseIsRecordedOnlyForAVerifiedReceipt() throws Exception {
		DriverRequestParam driver = new DriverRequestParam(); // 1181 申请成为司机
		driver.setDriverName("张师傅");
		driver.setCarCode("贵A12345");
		DriverRequestObject driverRequest = as(buyer, new DriverRequestObject());
		driverRequest.setParam(driver);
		// The buyer must be registered as a driver first, because the purchase below refers to
		// that driver id.
		assertEquals(OK, post("1181", driverRequest).getString("errorCode"));
		IapPayAddRequestParam param = new IapPayAddRequestParam();
		param.setReceipt("receipt-20-1");
		param.setType(DriverOrderModel.TYPE_BE_DRIVER); // 成为司机的费用
		param.setDriverId(query("SELECT id FROM driver_info WHERE memberid = '" + buyer.id + "'"));
		IapPayAddRequestObject request = as(buyer, new IapPayAddRequestObject());
		request.setParam(param);
		JSONObject unverified = post("1185", request);
		assertEquals(unverified.toJSONString(), OK, unverified.getString("errorCode"));
		// An unverified receipt still answers OK, with a status other than 0, and no driver order
		// is written.
		assertEquals("21003", unverified.getJSONObject("record").getString("status"));
		assertEquals("0", query("SELECT COUNT(*) FROM driver_order"));

		// From here on the IAP gateway accepts this receipt.
		callOuter(AppleIapStandIn.class, "setPaid", "receipt-20-1");
		JSONObject verified = post("1185", request);
		assertEquals("0", verified.getJSONObject("record").getString("status"));
		// A verified receipt writes a type '0' driver order in state 1.
		assertEquals("1", query("SELECT state FROM driver_order WHERE memberid = '" + buyer.id + "' AND type = '0'"));
		// Pay state for driver orders is looked up with the DRIVER_ prefix.
		assertEquals("1", isPay("DRIVER_" + query("SELECT id FROM driver_order WHERE memberid = '" + buyer.id + "'")));
		param.setReceipt(null);
		// A missing receipt is refused as an invalid parameter.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1185", request).getString("errorCode"));
	}
}
