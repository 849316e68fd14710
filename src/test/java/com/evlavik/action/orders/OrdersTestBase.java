/*
 * Shared setup for the order, cart, bank and withdrawal tests. Each static helper drives one or
 * more commands the way a client would, then writes the operator-side approvals straight into the
 * database so the new shop or goods can be used. goods needs the id that shop returns, and
 * payPassword must run before any balance payment. order builds one 1063 request, orderState one
 * 1064 status change, and doneOrder chains them to carry a self-pickup order through to completion
 * and return its database id.
 */
package com.evlavik.action.orders;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.request.goodsorder.GoodsDetailsRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestObject;
import com.evlavik.model.request.goodsorder.GoodsOrderEditRequestParam;
import com.evlavik.model.request.goodsorder.OrdersDetailsRequestParam;
import com.evlavik.model.request.message.SendMessageByParamsParam;
import com.evlavik.model.request.message.SendMessageByParamsRequestObject;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.request.product.ProductAddRequestParam;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestParam;

import java.util.ArrayList;
import java.util.List;

/** 购物车、订单、支付、收入、银行卡、提现的测试共用：店铺和商品（经各自的命令；会员由 ServerTestBase.member 建立）。 */
public abstract class OrdersTestBase extends ServerTestBase {

	/** 1111 开店，再由运营审核通过（运营的操作：sql）；返回店铺id */
	public static String shop(Member owner, String name, float postMoney, float returnRate) throws Exception {
		// Fixed city and town codes and coordinates put every test shop in the same area. The
		// owner's phone doubles as the shop phone.
		FoodShopAddRequestParam param = new FoodShopAddRequestParam();
		param.setShopName(name);
		param.setShopTel(owner.phone);
		param.setShopAddress("中华北路1号");
		param.setCityId("520100");
		param.setTownId("520102");
		param.setLat(26.58);
		param.setLon(106.71);
		param.setPostMoney(postMoney);
		param.setStartMoney(0f);
		param.setFreeMoney(0f);
		// returnRate feeds orderRatio. The start and free amounts are zero, so no order minimum
		// applies to the test shops.
		param.setOrderRatio(returnRate);
		param.setPayType("0");
		param.setSendType("0");
		FoodShopAddRequestObject request = as(owner, new FoodShopAddRequestObject());
		request.setParam(param);
		JSONObject answer = post("1111", request);
		// On failure the whole answer is printed, so a refused shop creation shows its reason.
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		// The new shop id is read from record.shopId in the answer.
		String shopId = answer.getJSONObject("record").getString("shopId");
		// Sets auditstate and pay_status to 1 directly, which the operator would otherwise do by
		// hand.
		sql("UPDATE food_shop SET auditstate = '1', pay_status = '1' WHERE id = '" + shopId + "'");
		return shopId;
	}

	/** 1040 上架商品，审核通过（sql）；返回商品id */
	public static String goods(Member owner, String shopId, String name, float price) throws Exception {
		ProductAddRequestParam param = new ProductAddRequestParam();
		param.setShopid(shopId);
		param.setName(name);
		param.setType("0");
		param.setPrice(price);
		// A stock of 100 leaves room for the quantities these tests order.
		param.setGoodsnum(100);
		param.setSortnum(1);
		param.setInfo(name + "介绍");
		param.setImg(name + ".jpg");
		ProductAddRequestObject request = as(owner, new ProductAddRequestObject());
		request.setParam(param);
		JSONObject answer = post("1040", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		// The goods id is looked up by shop and name. Two goods with the same name in one shop
		// would make this lookup ambiguous.
		String goodsId = query("SELECT id FROM shop_goods WHERE shop_id = '" + shopId + "' AND name = '" + name + "'");
		sql("UPDATE shop_goods SET auditstate = '1' WHERE id = '" + goodsId + "'");
		return goodsId;
	}

	/** 1018 发验证码、1163 设置支付密码（SettingPayPasswordActivity） */
	public static void payPassword(Member member, String password) throws Exception {
		SendMessageByParamsParam codeParam = new SendMessageByParamsParam();
		codeParam.setMemberId(member.id);
		// Type 0 is used for both the code request and the password update. The captcha for 1163
		// is obtained with smsCode for the member's phone, so 1018 must succeed first.
		codeParam.setType("0");
		SendMessageByParamsRequestObject codeRequest = as(member, new SendMessageByParamsRequestObject());
		codeRequest.setParam(codeParam);
		assertEquals(OK, post("1018", codeRequest).getString("errorCode"));
		UpdatePayPwdRequestParam param = new UpdatePayPwdRequestParam();
		param.setCaptch(smsCode(member.phone));
		param.setType("0");
		param.setPayPwd(password);
		UpdatePayPwdRequestObject request = as(member, new UpdatePayPwdRequestObject());
		request.setParam(param);
		JSONObject answer = post("1163", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
	}

	/** 1063 下单的请求：一个店铺的子订单，商品为 {商品id, 数量, 购物车id}（购物车id可为 null） */
	public static GoodsOrderAddRequestObject order(Member buyer, String payType, String orderType, String shopId, String[]... items) {
		// Each item array holds {goods id, quantity, optional cart id}. The quantity goes through
		// Integer.valueOf, so a non-number throws NumberFormatException before any request is
		// sent. A two-element array leaves shopcartid null.
		List<GoodsDetailsRequestParam> proList = new ArrayList<>();
		for (String[] item : items) {
			GoodsDetailsRequestParam goods = new GoodsDetailsRequestParam();
			goods.setProid(item[0]);
			goods.setNum(Integer.valueOf(item[1]));
			goods.setShopcartid(item.length > 2 ? item[2] : null);
			proList.add(goods);
		}
		OrdersDetailsRequestParam shopOrder = new OrdersDetailsRequestParam();
		shopOrder.setShopid(shopId);
		// The request always holds exactly one shop order, with a fixed note.
		shopOrder.setInfo("少放辣");
		shopOrder.setProList(proList);
		List<OrdersDetailsRequestParam> orderList = new ArrayList<>();
		orderList.add(shopOrder);
		GoodsOrderAddRequestParam param = new GoodsOrderAddRequestParam();
		param.setPaytype(payType);
		param.setOrderType(orderType);
		param.setOrderList(orderList);
		GoodsOrderAddRequestObject request = as(buyer, new GoodsOrderAddRequestObject());
		request.setParam(param);
		return request;
	}

	/** 1064 改订单状态（接单2、核销取货码3、完成4、取消5、余额付款1） */
	public static JSONObject orderState(Member who, String orderId, String state, String pickCode, String payPwd) throws Exception {
		GoodsOrderEditRequestParam param = new GoodsOrderEditRequestParam();
		// orderId is parsed as a long, so it must be numeric. pickCode and payPwd stay null unless
		// the state being set uses them.
		param.setOrderId(Long.valueOf(orderId));
		param.setState(state);
		param.setPickCode(pickCode);
		param.setPayPwd(payPwd);
		GoodsOrderEditRequestObject request = as(who, new GoodsOrderEditRequestObject());
		request.setParam(param);
		return post("1064", request);
	}

	/** 一单自取订单走完：余额支付下单（1063）、商家接单、核销取货码、会员确认完成（1064）；返回订单号 */
	public static String doneOrder(Member owner, Member buyer, String payPwd, String shopId, String goodsId, int num) throws Exception {
		// payType 2 and orderType 0 form the balance-paid self-pickup order, and the quantity is
		// turned into its string form for the item array.
		GoodsOrderAddRequestObject request = order(buyer, "2", "0", shopId, new String[] { goodsId, "" + num });
		// The payment password goes on the top-level param, not on the shop order.
		request.getParam().setPayPwd(payPwd);
		JSONObject added = post("1063", request);
		assertEquals(added.toJSONString(), OK, added.getString("errorCode"));
		// 1063 answers with a payment order id, and the numeric food_orders id that 1064 needs is
		// found through payorderid.
		String orderId = query("SELECT id FROM food_orders WHERE payorderid = '" + added.getJSONObject("record").getString("orderId") + "'");
		// The owner accepts and then checks the pick code, and after that the buyer completes the
		// order. The pick code is read from the row only after acceptance, and each step must
		// answer OK.
		assertEquals(OK, orderState(owner, orderId, "2", null, null).getString("errorCode"));
		// orderId is left unquoted here because the id column is compared as a number.
		String pickCode = query("SELECT pick_code FROM food_orders WHERE id = " + orderId);
		assertEquals(OK, orderState(owner, orderId, "3", pickCode, null).getString("errorCode"));
		assertEquals(OK, orderState(buyer, orderId, "4", null, null).getString("errorCode"));
		return orderId;
	}
}
