/*
 * Walks goods orders through their life. A buyer orders from a shop through 1063, either from the
 * cart or with direct items, and either pays from the wallet or gets a payment string. The owner
 * and the buyer then move the order with 1064 through state 1 paid, 2 accepted, 3 pick code
 * checked, 4 completed and 5 cancelled. The @Before method gives every test the same shop, one 12
 * yuan goods, and a buyer with pay password 123456 and 100 in the wallet. The helpers cartItem,
 * edit and list build their requests from those fields.
 */
package com.evlavik.action.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderListRequestParam;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentAddRequestParam;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestObject;
import com.evlavik.model.request.ordercomment.OrderCommentListRequestParam;
import com.evlavik.model.request.shopcart.ShopcartAddRequestObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestParam;

import org.junit.Before;
import org.junit.Test;

/** 商品订单：1063 购物车下单、1066 列表、1065 详情、1064 状态变更（接单、取货、完成、取消）、1067/1068 评价。 */
public class GoodsOrderActionTest extends OrdersTestBase {

	/**
	 * Set anew before each test by putShopGoodsAndBuyer; owner runs the shop, and rice is the one
	 * goods id sold.
	 */
	private Member owner;
	private Member buyer;
	private String shopId;
	private String rice;

	@Before
	public void putShopGoodsAndBuyer() throws Exception {
		owner = member("13900000011");
		// The last argument 0.1 is the deduction rate used by the rebate checked at completion.
		shopId = shop(owner, "好吃米粉", 3f, 0.1f);
		rice = goods(owner, shopId, "牛肉粉", 12f);
		buyer = member("13900000012");
		payPassword(buyer, "123456");
		sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
	}

	/**
	 * Adds num of a goods to the buyer's cart through 1069 and returns the cart row id. The id is
	 * looked up by goods and buyer, so one such row is expected per pair.
	 */
	private String cartItem(String goodsId, int num) throws Exception {
		ShopcartAddRequestParam param = new ShopcartAddRequestParam();
		param.setShopId(shopId);
		param.setProductId(goodsId);
		param.setNum(num);
		ShopcartAddRequestObject request = as(buyer, new ShopcartAddRequestObject());
		request.setParam(param);
		assertEquals(OK, post("1069", request).getString("errorCode"));
		return query("SELECT id FROM shopcart WHERE goods_id = '" + goodsId + "' AND member_id = '" + buyer.id + "'");
	}

	/**
	 * The order id is parsed as a Long, so orderId must be numeric. The pay password 123456 is
	 * sent with every state change.
	 */
	private JSONObject edit(Member who, String orderId, String state, String pickCode) throws Exception {
		GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
		param.setOrderId(Long.valueOf(orderId));
		param.setState(state);
		param.setPickCode(pickCode);
		param.setPayPwd("123456");
		GoodsOrderEditRequestObject request = as(who, new GoodsOrderEditRequestObject());
		request.setParam(param);
		return post("1064", request);
	}

	/**
	 * Returns orderList after asserting success, and puts the whole answer in the failure message.
	 */
	private JSONArray list(Member who, GoodsOrderListRequestParam param) throws Exception {
		GoodsOrderListRequestObject request = as(who, new GoodsOrderListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		JSONObject answer = post("1066", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		return answer.getJSONArray("orderList");
	}

	@Test
	public void orderFromTheCartThenListInfoStatesAndComment() throws Exception {
		// Ordering 2 from the cart with second argument "2" pays from the wallet at once. This
		// gives isPayDone 1, price 2 × 12 = 24, balance 100 − 24 = 76 and state 1, and removes the
		// cart row.
		String cartId = cartItem(rice, 2);
		GoodsOrderAddRequestObject request = order(buyer, "2", "0", shopId, new String[] { rice, "2", cartId });
		request.getParam().setPayPwd("123456");
		JSONObject added = post("1063", request);
		assertEquals(added.toJSONString(), OK, added.getString("errorCode"));
		assertEquals("1", added.getJSONObject("record").getString("isPayDone"));
		assertEquals(24f, added.getJSONObject("record").getFloatValue("price"), 0.001);
		String orderId = query("SELECT id FROM food_orders WHERE member_id = '" + buyer.id + "'");
		// The orderId in the answer is the payment order id stored in payorderid, not the
		// food_orders id.
		assertEquals(added.getJSONObject("record").getString("orderId"), query("SELECT payorderid FROM food_orders WHERE id = " + orderId));
		assertEquals("1", query("SELECT state FROM food_orders WHERE id = " + orderId)); // 余额支付即已付款
		assertEquals("76.00", query("SELECT money FROM member WHERE id = '" + buyer.id + "'"));
		assertEquals("0", query("SELECT COUNT(*) FROM shopcart")); // 下单的购物车条目已删除
		assertEquals("2", query("SELECT pay_num FROM food_orders_info WHERE order_id = '" + orderId + "'"));

		GoodsOrderListRequestParam mine = new GoodsOrderListRequestParam();
		mine.setMemberid(buyer.id);
		JSONArray orders = list(buyer, mine);
		assertEquals(1, orders.size());
		assertEquals(orderId, orders.getJSONObject(0).getString("orderid"));
		assertEquals("好吃米粉", orders.getJSONObject(0).getString("shopname"));
		assertEquals(1, orders.getJSONObject(0).getJSONArray("goodsList").size());
		// The owner lists by shop with ordertype 4 and sees the one order.
		GoodsOrderListRequestParam shopOrders = new GoodsOrderListRequestParam();
		shopOrders.setShopid(shopId);
		shopOrders.setOrdertype("4"); // 本地订单：自取和商家配送
		assertEquals(1, list(owner, shopOrders).size());
		// 别人的订单：店主不能按会员查，会员不能按店铺查
		GoodsOrderListRequestObject othersOrders = as(owner, new GoodsOrderListRequestObject());
		othersOrders.setPagination(firstPage());
		othersOrders.setParam(mine);
		// The same two parameter objects sent by the wrong member each get ORDER_EDIT_NOT_OWNER.
		assertEquals(AppErrorCode.ORDER_EDIT_NOT_OWNER.getCode(), post("1066", othersOrders).getString("errorCode"));
		othersOrders.setParam(shopOrders);
		assertEquals(AppErrorCode.ORDER_EDIT_NOT_OWNER.getCode(), post("1066", as(buyer, othersOrders)).getString("errorCode"));

		GoodsOrderInfoRequestParam infoParam = new GoodsOrderInfoRequestParam();
		infoParam.setOrderid(orderId);
		GoodsOrderInfoRequestObject infoRequest = as(buyer, new GoodsOrderInfoRequestObject());
		infoRequest.setParam(infoParam);
		JSONObject info = post("1065", infoRequest);
		assertEquals(info.toJSONString(), OK, info.getString("errorCode"));
		JSONObject record = info.getJSONObject("record");
		assertEquals("1", record.getString("state"));
		assertEquals(24f, record.getFloatValue("payMoney"), 0.001);
		assertEquals("牛肉粉", record.getJSONArray("goodsList").getJSONObject(0).getString("proname"));
		// statusList has one entry while the order is only paid.
		assertEquals(1, record.getJSONArray("statusList").size());
		assertEquals("店主看得到", OK, post("1065", as(owner, infoRequest)).getString("errorCode"));
		assertEquals("别的会员看不到", AppErrorCode.ORDER_EDIT_NOT_OWNER.getCode(),
				post("1065", as(member("13900000099"), infoRequest)).getString("errorCode"));

		// 商家接单、核对取货码；会员确认完成
		assertEquals(OK, edit(owner, orderId, "2", null).getString("errorCode"));
		String pickCode = query("SELECT pick_code FROM food_orders WHERE id = " + orderId);
		// A wrong pick code is refused. The real one, read from pick_code after acceptance, moves
		// the order to state 3.
		assertEquals(AppErrorCode.ORDER_EDIT_PICKCODE_ERROR.getCode(), edit(owner, orderId, "3", "00000000").getString("errorCode"));
		assertEquals(OK, edit(owner, orderId, "3", pickCode).getString("errorCode"));
		JSONObject done = edit(buyer, orderId, "4", null);
		assertEquals(done.toJSONString(), OK, done.getString("errorCode"));
		// The order ends in state 4 with four order_state rows, one for each of the states 1 to 4
		// it passed through.
		assertEquals("4", query("SELECT state FROM food_orders WHERE id = " + orderId));
		assertEquals("4", query("SELECT COUNT(*) FROM order_state WHERE ordeid = '" + orderId + "'"));
		// 返利：扣点 0.1，会员得 24*0.1*0.1 红包
		assertEquals("0.24", query("SELECT red_packet FROM member WHERE id = '" + buyer.id + "'"));
		// The platform rebate list records the full 24.00 of the order.
		assertEquals("24.00", query("SELECT money FROM order_back_platform_list WHERE order_no = '" + orderId + "'"));

		OrderCommentAddRequestParam comment = new OrderCommentAddRequestParam();
		comment.setOrderid(orderId);
		comment.setType("0");
		comment.setContent("粉很好吃");
		comment.setScore(5f);
		OrderCommentAddRequestObject commentRequest = as(buyer, new OrderCommentAddRequestObject());
		commentRequest.setParam(comment);
		// A wrong token is refused before any comment is stored; with the buyer's token the same
		// request succeeds.
		commentRequest.setToken("wrong");
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1067", commentRequest).getString("errorCode"));
		commentRequest.setToken(buyer.token);
		assertEquals(OK, post("1067", commentRequest).getString("errorCode"));
		// 1068 lists comments by shop id and type 0 with no member attached, and the buyer's order
		// list then flags the order as commented.
		OrderCommentListRequestParam commentsOf = new OrderCommentListRequestParam();
		commentsOf.setObjectid(shopId);
		commentsOf.setType("0");
		OrderCommentListRequestObject commentList = device(new OrderCommentListRequestObject());
		commentList.setPagination(firstPage());
		commentList.setParam(commentsOf);
		JSONObject comments = post("1068", commentList);
		assertEquals(comments.toJSONString(), 1, comments.getIntValue("totalCount"));
		assertEquals("粉很好吃", comments.getJSONArray("recordList").getJSONObject(0).getString("content"));
		assertTrue(list(buyer, mine).getJSONObject(0).getString("isCommented").equals("1"));
	}

	@Test
	public void anUnpaidOrderIsPaidFromTheWalletThenCancelledWithTheMoneyBack() throws Exception {
		// Second argument "1" leaves the order unpaid in state 0 and returns a payment string
		// instead.
		JSONObject added = post("1063", order(buyer, "1", "0", shopId, new String[] { rice, "1" }));
		assertEquals(added.toJSONString(), OK, added.getString("errorCode"));
		assertEquals("0", added.getJSONObject("record").getString("isPayDone"));
		assertTrue(added.getJSONObject("param").getString("paramStr").contains("FOOD_SHOP")); // 支付宝订单串
		String orderId = query("SELECT id FROM food_orders WHERE member_id = '" + buyer.id + "'");
		assertEquals("0", query("SELECT state FROM food_orders WHERE id = " + orderId));

		// Paying 12 from the wallet with state 1 sets paystate 1 and leaves 88. Cancelling with 5
		// refunds the balance to 100, and a second cancel is refused as a wrong status.
		assertEquals(OK, edit(buyer, orderId, "1", null).getString("errorCode")); // 余额付款
		assertEquals("1", query("SELECT paystate FROM food_orders WHERE id = " + orderId));
		assertEquals("88.00", query("SELECT money FROM member WHERE id = '" + buyer.id + "'"));
		assertEquals(OK, edit(buyer, orderId, "5", null).getString("errorCode")); // 取消，退回余额
		assertEquals("5", query("SELECT state FROM food_orders WHERE id = " + orderId));
		assertEquals("100.00", query("SELECT money FROM member WHERE id = '" + buyer.id + "'"));
		assertEquals(AppErrorCode.ORDER_EDIT_STATUS_ERROR.getCode(), edit(buyer, orderId, "5", null).getString("errorCode"));
	}

	@Test
	public void refusesAWrongPayPasswordAMissingPayTypeAndAStrangersConfirm() throws Exception {
		// A wrong pay password is refused, and then clearing paytype fails the parameter check.
		// Neither attempt writes an order row.
		GoodsOrderAddRequestObject request = order(buyer, "2", "0", shopId, new String[] { rice, "1" });
		request.getParam().setPayPwd("654321");
		assertEquals(AppErrorCode.ORDER_ADD_PWD_ERROR.getCode(), post("1063", request).getString("errorCode"));
		request.getParam().setPaytype(null);
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1063", request).getString("errorCode"));
		assertEquals("0", query("SELECT COUNT(*) FROM food_orders"));

		post("1063", order(buyer, "1", "0", shopId, new String[] { rice, "1" }));
		String orderId = query("SELECT id FROM food_orders");
		// Once the order is paid, the buyer trying to accept it with state 2 is refused as not the
		// owner; earlier the owner made this same step.
		assertEquals(OK, edit(buyer, orderId, "1", null).getString("errorCode"));
		assertEquals(AppErrorCode.ORDER_EDIT_NOT_OWNER.getCode(), edit(buyer, orderId, "2", null).getString("errorCode"));
	}
}
