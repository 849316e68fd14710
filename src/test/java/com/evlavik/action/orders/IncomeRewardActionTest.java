/*
 * Checks the income, consumption, reward, withdrawal, queue, offline-order and mall-rebate
 * commands against one finished order that is rebuilt before every test. Setup creates a shop
 * owner and a buyer, gives the buyer a balance and drives a two-item order to completion through
 * the OrdersTestBase helpers. Each test then posts request objects by command code, with the
 * acting member applied through as(), and checks both the JSON answer and the database rows.
 * Reward-pool, queue and mall-order rows have no command that writes them, so the tests insert
 * those rows with SQL before posting.
 */
package com.evlavik.action.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.bank.BankAddRequestObject;
import com.evlavik.model.request.bank.BankAddRequestParam;
import com.evlavik.model.request.consume.ConsumeListRequestObject;
import com.evlavik.model.request.consume.ConsumeListRequestParam;
import com.evlavik.model.request.consume.QueueListRequestObject;
import com.evlavik.model.request.consume.QueueListRequestParam;
import com.evlavik.model.request.consume.RewardListRequestObject;
import com.evlavik.model.request.consume.RewardListRequestParam;
import com.evlavik.model.request.consume.RewardWithdrawApplyRequestObject;
import com.evlavik.model.request.consume.RewardWithdrawApplyRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderInfoRequestParam;
import com.evlavik.model.request.goodsorder.GoodsorderOffAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsorderOffAddRequestParam;
import com.evlavik.model.request.income.ShopIncomeListRequestObject;
import com.evlavik.model.request.income.ShopIncomeListRequestParam;
import com.evlavik.model.request.test.TestRequestObject;
import com.evlavik.model.request.test.TestRequestParam;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/**
 * 收入、消费、排队、奖励：1171 商家收入流水、1101 消费记录、1145 订单返现红包、1103 奖励列表、1104 奖励提现、
 * 1106 商家返现列表、1102/1113 排队列表、1110 线下下单、11000 商城订单返利测试。
 */
public class IncomeRewardActionTest extends OrdersTestBase {

	/**
	 * Reassigned by aDoneOrder before each test, so every test starts with new members, a new shop
	 * and a new order.
	 */
	private Member owner;
	private Member buyer;
	private String shopId;
	private String orderId;

	@Before
	public void aDoneOrder() throws Exception {
		owner = member("13900000031");
		// The shop id is kept because almost every request below filters or authorises by it.
		shopId = shop(owner, "好吃米粉", 3f, 0.1f);
		String rice = goods(owner, shopId, "牛肉粉", 10f);
		buyer = member("13900000032");
		payPassword(buyer, "123456");
		// A balance of 100 lets the order below be paid from the wallet, and the withdrawal test
		// counts down from this figure.
		sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
		// Buys two of the 10-priced goods with the pay password set above, so the order total is
		// 20, which the consumption list confirms.
		orderId = doneOrder(owner, buyer, "123456", shopId, rice, 2);
	}

	/**
	 * Applies the member and a first-page pagination to any request type derived from
	 * RequestBaseObject, then returns the same object so callers can go on to set its param.
	 */
	private <T extends com.evlavik.model.request.base.RequestBaseObject> T paged(Member who, T request) {
		as(who, request).setPagination(firstPage());
		return request;
	}

	@Test
	public void shopIncomeConsumeAndOrderRedPacket() throws Exception {
		ShopIncomeListRequestParam income = new ShopIncomeListRequestParam();
		income.setShopId(shopId);
		income.setPayType("2"); // 小找支付：余额与红包
		ShopIncomeListRequestObject incomeRequest = paged(owner, new ShopIncomeListRequestObject());
		incomeRequest.setParam(income);
		JSONObject incomes = post("1171", incomeRequest);
		// Passing the whole response as the message shows the server's answer whenever the count
		// is wrong.
		assertEquals(incomes.toJSONString(), 1, incomes.getIntValue("totalCount"));
		JSONObject row = incomes.getJSONArray("recordList").getJSONObject(0);
		// The single income row is the order made in setup.
		assertEquals(orderId, row.getString("orderId"));
		assertEquals("小找支付", row.getString("info"));
		assertEquals(18.0, row.getDoubleValue("money"), 0.001); // 20 减返利 2
		// The same income request is re-sent as the buyer, who does not own this shop, and the
		// command refuses it.
		assertEquals("别人的店", AppErrorCode.USER_IS_NOT_SHOP.getCode(), post("1171", as(buyer, incomeRequest)).getString("errorCode"));

		ConsumeListRequestObject consumeRequest = paged(buyer, new ConsumeListRequestObject());
		consumeRequest.setParam(new ConsumeListRequestParam());
		JSONObject consumed = post("1101", consumeRequest);
		assertEquals(consumed.toJSONString(), 1, consumed.getIntValue("totalCount"));
		// There is one order, with a total of 2 × 10 = 20.
		assertEquals(1, consumed.getJSONObject("record").getIntValue("orderTotalNum"));
		assertEquals(20.0, consumed.getJSONObject("record").getDoubleValue("orderTotalMoney"), 0.001);
		assertEquals("好吃米粉", consumed.getJSONObject("record").getJSONArray("list").getJSONObject(0).getString("shopName"));

		GoodsOrderInfoRequestParam red = new GoodsOrderInfoRequestParam();
		red.setOrderid(orderId);
		GoodsOrderInfoRequestObject redRequest = as(buyer, new GoodsOrderInfoRequestObject());
		redRequest.setParam(red);
		JSONObject redMoney = post("1145", redRequest);
		assertEquals(redMoney.toJSONString(), OK, redMoney.getString("errorCode"));
		assertEquals(0.2, redMoney.getJSONObject("record").getDoubleValue("redPacket"), 0.001); // 返利 2 的一成
	}

	@Test
	public void rewardListThenWithdrawToABankCard() throws Exception {
		RewardListRequestObject rewardRequest = paged(buyer, new RewardListRequestObject());
		rewardRequest.setParam(new RewardListRequestParam());
		JSONObject rewards = post("1103", rewardRequest);
		assertEquals(rewards.toJSONString(), 2, rewards.getIntValue("totalCount")); // 钱包支付、订单返现红包
		// The total is 0.2, which is the same as the order red packet that command 1145 reports
		// for this setup.
		assertEquals(0.2, rewards.getJSONObject("record").getDoubleValue("totalMoney"), 0.001);

		BankAddRequestParam card = new BankAddRequestParam();
		card.setAccountname("李四");
		card.setBankname("中国银行");
		card.setBankaddr("贵阳分行");
		card.setBankno("6217000000000001");
		BankAddRequestObject cardRequest = as(buyer, new BankAddRequestObject());
		cardRequest.setParam(card);
		// Command 1090 stores the card so that the withdrawal has a bank row to point at.
		assertEquals(OK, post("1090", cardRequest).getString("errorCode"));
		RewardWithdrawApplyRequestParam apply = new RewardWithdrawApplyRequestParam();
		// The card id is read back from the bank table, which depends on the buyer having exactly
		// one card.
		apply.setBankId(query("SELECT id FROM bank WHERE memberid = '" + buyer.id + "'"));
		apply.setMoney(10);
		apply.setType("0"); // 钱包提现
		RewardWithdrawApplyRequestObject applyRequest = as(buyer, new RewardWithdrawApplyRequestObject());
		applyRequest.setParam(apply);
		JSONObject applied = post("1104", applyRequest);
		assertEquals(applied.toJSONString(), OK, applied.getString("errorCode"));
		// The 100 set in setup, minus the 20 order, minus the 10 withdrawn, leaves 70.00.
		assertEquals("70.00", query("SELECT money FROM member WHERE id = '" + buyer.id + "'"));
		// The withdrawal row stores the card number, not the bank row id that was sent.
		assertEquals("6217000000000001", query("SELECT bank_code FROM order_to_money WHERE member_id = '" + buyer.id + "'"));
		assertEquals("0.1000", query("SELECT fee FROM order_to_money WHERE member_id = '" + buyer.id + "'"));
		JSONObject after = post("1103", rewardRequest);
		// The withdrawal adds a third entry to the two reward records counted before it.
		assertEquals(3, after.getIntValue("totalCount"));
		assertEquals(10.0, after.getJSONObject("record").getDoubleValue("removeMoney"), 0.001);

		apply.setType("1"); // 红包只有 0.2
		// The same request, now drawing on a red-packet balance of 0.2, cannot cover 10.
		assertEquals(AppErrorCode.REWARD_WITHDRAW_NOT_ENOUGH.getCode(), post("1104", applyRequest).getString("errorCode"));
		apply.setMoney(5); // 少于 10 元不能提现
		// The red-packet balance is still too small, yet the reply is a parameter error, so the
		// minimum-amount check comes before the balance check.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1104", applyRequest).getString("errorCode"));
	}

	@Test
	public void shopRewardAndQueueLists() throws Exception {
		// 奖池返现和排队记录没有命令写入（排队在启动时载入内存队列），由运营数据给出
		sql("INSERT INTO order_back_member_list (id, shop_id, order_no, member_id, back_money, back_date, title, type, objtype, usertype, moneytype) "
				+ "VALUES ('b1', '" + shopId + "', '" + orderId + "', '" + buyer.id + "', 3.5, '2026-01-02 10:00:00', '到好吃米粉消费获得订单奖励', '1', '6', '0', '0')");
		// The queue row is the only one for this shop, so its rank is expected to be 1.
		sql("INSERT INTO order_back_queue (id, shop_id, order_no, member_id, back_money, red_money, create_date, order_num) "
				+ "VALUES ('q1', '" + shopId + "', '" + orderId + "', '" + buyer.id + "', 20, 0, '2026-01-02 09:00:00', 1)");

		RewardListRequestParam shopRewards = new RewardListRequestParam();
		shopRewards.setShopId(shopId);
		RewardListRequestObject rewardRequest = paged(owner, new RewardListRequestObject());
		rewardRequest.setParam(shopRewards);
		JSONObject rewards = post("1106", rewardRequest);
		// The owner lists the shop's rebates and sees only the inserted row.
		assertEquals(rewards.toJSONString(), 1, rewards.getIntValue("totalCount"));
		assertEquals(3.5, rewards.getJSONArray("recordList").getJSONObject(0).getDoubleValue("backMoney"), 0.001);

		QueueListRequestParam queue = new QueueListRequestParam();
		queue.setShopId(shopId);
		QueueListRequestObject queueRequest = paged(buyer, new QueueListRequestObject());
		queueRequest.setParam(queue);
		JSONObject queued = post("1102", queueRequest);
		assertEquals(queued.toJSONString(), 1, queued.getIntValue("totalCount"));
		JSONArray list = queued.getJSONArray("recordList");
		assertEquals(orderId, list.getJSONObject(0).getString("orderNo"));
		// Rank 1 comes from this being the only queued order for the shop.
		assertEquals(1, list.getJSONObject(0).getIntValue("rankNum"));
		assertEquals(1, post("1102", paged(buyer, new QueueListRequestObject())).getIntValue("totalCount")); // 不带 param：全部排队
		// 1113 读启动时载入的内存队列：本次启动后才有的店铺，队列为空
		JSONObject mine = post("1113", queueRequest);
		assertEquals(mine.toJSONString(), OK, mine.getString("errorCode"));
		assertEquals(0, mine.getIntValue("totalCount"));
		// An empty queue still answers OK, with no lastRecord key at all.
		assertNull(mine.get("lastRecord"));
	}

	@Test
	public void anOfflineOrderIsWrittenWithItsAlipayString() throws Exception {
		GoodsorderOffAddRequestParam param = new GoodsorderOffAddRequestParam();
		param.setShopId(shopId);
		// The offline order is placed only with an amount and a pay type, without any goods.
		param.setMoney(30f);
		param.setPayType("1");
		GoodsorderOffAddRequestObject request = as(buyer, new GoodsorderOffAddRequestObject());
		request.setParam(param);
		JSONObject added = post("1110", request);
		assertEquals(added.toJSONString(), OK, added.getString("errorCode"));
		String id = added.getJSONObject("record").getString("orderId");
		assertEquals(30f, added.getJSONObject("record").getFloatValue("price"), 0.001f);
		// The pay string carries the order id with the same FOOD_ prefix that food orders use for
		// payment elsewhere.
		assertTrue(added.getJSONObject("param").getString("paramStr").contains("FOOD_" + id));
		// concat_ws checks the shop, the amount with two decimals, paystate 0 and the buyer, all
		// in a single query.
		assertEquals(shopId + " 30.00 0 " + buyer.id, query("SELECT concat_ws(' ', shop_id, pay_money, paystate, member_id) FROM food_orders WHERE id = " + id));
		request.setToken("wrong");
		// Replacing the token makes the same request fail authentication.
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1110", request).getString("errorCode"));
	}

	@Test
	public void returnMoneyTestLeavesAMallOrderWithoutAMoneyPool() throws Exception {
		// 商城订单没有命令写入（运营数据）；奖金池只在内存里，没有任何代码放入，11000 对它什么也不改
		sql("INSERT INTO shop_orders (id, member_id, shop_id, goods_total, state, paystate) VALUES (7, '" + buyer.id + "', 'mall-1', 50, '1', '1'), "
				+ "(8, '" + buyer.id + "', 'mall-1', 50, '2', '1')");
		TestRequestParam param = new TestRequestParam();
		// The param holds order ids as strings, and here it names the state-1 order.
		param.setList(Arrays.asList("7"));
		TestRequestObject request = as(owner, new TestRequestObject());
		request.setParam(param);
		// The owner is not the member on the mall order, so it is refused.
		assertEquals("别人的订单", AppErrorCode.ORDER_EDIT_NOT_OWNER.getCode(), post("11000", request).getString("errorCode"));
		assertEquals(OK, post("11000", as(buyer, request)).getString("errorCode"));
		// After the buyer's accepted call, order 7 still has state 1, because nothing in the pool
		// changes it.
		assertEquals("1", query("SELECT state FROM shop_orders WHERE id = 7"));
		param.setList(Arrays.asList("8"));
		// Order 8 has state 2, so it is rejected on its status rather than on ownership.
		assertEquals(AppErrorCode.ORDER_EDIT_STATUS_ERROR.getCode(), post("11000", request).getString("errorCode"));
		param.setList(Arrays.asList("9"));
		// Id 9 was never inserted.
		assertEquals(AppErrorCode.ORDER_EDIT_NOT_EXIST.getCode(), post("11000", request).getString("errorCode"));
	}
}
