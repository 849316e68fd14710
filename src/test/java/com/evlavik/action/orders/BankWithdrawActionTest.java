/*
 * Exercises a shop owner's bank cards and the withdrawal flow through the command layer. card
 * builds one add, edit or delete request for any caller, so a single helper checks both the
 * owner's success and another member's refusal. cards lists the owner's cards and fails at once on
 * a non-OK answer. The withdrawal test first earns shop income by completing an order with the
 * OrdersTestBase helpers, registers a card, and then applies against that income.
 */
package com.evlavik.action.orders;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.bank.BankAddRequestObject;
import com.evlavik.model.request.bank.BankAddRequestParam;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestObject;
import com.evlavik.model.request.withdraw.WithdrawApplyRequestParam;
import com.evlavik.model.request.withdraw.WithdrawListRequestObject;
import com.evlavik.model.request.withdraw.WithdrawListRequestParam;

import org.junit.Before;
import org.junit.Test;

/** 银行卡：1090 添加、1093 列表、1091 编辑、1092 删除；商家提现：1095 申请、1096 列表。 */
public class BankWithdrawActionTest extends OrdersTestBase {

	/**
	 * Set before each test. The card list and the withdrawal both act for this member.
	 */
	private Member owner;

	@Before
	public void putOwner() throws Exception {
		owner = member("13900000041");
	}

	/**
	 * One param shape serves add (1090), edit (1091) and delete (1092), and bankId is null for an
	 * add. Delete passes with a null bankno, but an add with a null bankno is refused.
	 */
	private JSONObject card(String command, Member who, String bankId, String bankno) throws Exception {
		BankAddRequestParam param = new BankAddRequestParam();
		param.setBankid(bankId);
		param.setAccountname("王五");
		param.setBankname("中国银行");
		param.setBankaddr("贵阳分行");
		param.setBankno(bankno);
		BankAddRequestObject request = as(who, new BankAddRequestObject());
		request.setParam(param);
		return post(command, request);
	}

	private JSONArray cards() throws Exception {
		JSONObject answer = post("1093", as(owner, new RequestBaseObject()));
		// The whole answer is used as the failure message, so a refusal shows its error body.
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		return answer.getJSONArray("recordList");
	}

	@Test
	public void addListEditAndDeleteBankCards() throws Exception {
		assertEquals(OK, card("1090", owner, null, "6217000000000001").getString("errorCode"));
		assertEquals(1, cards().size());
		// The card id is assigned by the server, so it is read from the list before the card can
		// be edited or deleted.
		String bankId = cards().getJSONObject(0).getString("bankid");
		assertEquals("6217000000000001", cards().getJSONObject(0).getString("bankno"));

		assertEquals(OK, card("1091", owner, bankId, "6217000000000002").getString("errorCode"));
		// The edit is verified in the bank table itself, not only in the list answer.
		assertEquals("6217000000000002", query("SELECT bankno FROM bank WHERE id = '" + bankId + "'"));
		Member other = member("13900000042");
		// A card that belongs to another member is answered as not existing, for edit and for
		// delete alike.
		assertEquals(AppErrorCode.BANK_IS_NOT_EXSISTS.getCode(), card("1091", other, bankId, "1").getString("errorCode"));
		assertEquals(AppErrorCode.BANK_IS_NOT_EXSISTS.getCode(), card("1092", other, bankId, null).getString("errorCode"));

		assertEquals(OK, card("1092", owner, bankId, null).getString("errorCode"));
		assertEquals(0, cards().size());
		// An add with no card number is rejected as an invalid parameter.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), card("1090", owner, null, null).getString("errorCode"));
	}

	@Test
	public void aShopWithdrawsFromItsIncome() throws Exception {
		String shopId = shop(owner, "好吃米粉", 3f, 0f);
		String rice = goods(owner, shopId, "牛肉粉", 10f);
		Member buyer = member("13900000043");
		payPassword(buyer, "123456");
		// The balance is set directly so that the order below can be paid from it.
		sql("UPDATE member SET money = 100 WHERE id = '" + buyer.id + "'"); // 已充值的余额
		// The income is the goods price of 10 times 3 bowls.
		doneOrder(owner, buyer, "123456", shopId, rice, 3); // 商家收入 30
		card("1090", owner, null, "6217000000000001");

		WithdrawApplyRequestParam param = new WithdrawApplyRequestParam();
		param.setShopid(shopId);
		param.setBankid(cards().getJSONObject(0).getString("bankid"));
		param.setIntegralNum(40f);
		WithdrawApplyRequestObject request = as(owner, new WithdrawApplyRequestObject());
		request.setParam(param);
		// 40 is more than the 30 of income, so the application is refused. The same request then
		// asks for 20, which fits.
		assertEquals(AppErrorCode.WITHDRAW_NOT_ENOUGH.getCode(), post("1095", request).getString("errorCode"));
		param.setIntegralNum(20f);
		JSONObject applied = post("1095", request);
		assertEquals(applied.toJSONString(), OK, applied.getString("errorCode"));
		assertEquals("0", query("SELECT status FROM withdraw WHERE shopid = '" + shopId + "'"));
		// A fee of 0.2000 on 20 is one percent, stored to four decimals. The new row's status is
		// 0.
		assertEquals("0.2000", query("SELECT fee FROM withdraw WHERE shopid = '" + shopId + "'"));

		WithdrawListRequestParam listParam = new WithdrawListRequestParam();
		listParam.setShopid(shopId);
		WithdrawListRequestObject list = as(owner, new WithdrawListRequestObject());
		list.setPagination(firstPage());
		list.setParam(listParam);
		JSONObject withdrawals = post("1096", list);
		assertEquals(withdrawals.toJSONString(), 1, withdrawals.getIntValue("totalCount"));
		// totalWithdraw counts the 20 applied for while its status is still 0, and unWithdraw is
		// the remaining 30 - 20 = 10.
		assertEquals(20f, withdrawals.getFloatValue("totalWithdraw"), 0.001);
		assertEquals(10f, withdrawals.getFloatValue("unWithdraw"), 0.001);
		assertEquals("商家提现", withdrawals.getJSONArray("recordList").getJSONObject(0).getString("info"));
	}
}
