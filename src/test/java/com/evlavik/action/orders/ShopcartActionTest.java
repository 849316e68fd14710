/*
 * Tests the shopping cart commands for one buyer, using a shop with two goods that is created
 * fresh before each test. add and list wrap the add and list commands. cartId reads a cart row id
 * from the database, because edit and delete address rows by id. The first test walks quantities
 * through add, edit, single delete, batch delete and clear, checking the database counts after
 * each step. The second test checks refusals for another member's row, a wrong token and missing
 * goods.
 */
package com.evlavik.action.orders;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestObject;
import com.evlavik.model.request.shopcart.ShopcartAddRequestParam;
import com.evlavik.model.request.shopcart.ShopcartBatchDelRequestObject;
import com.evlavik.model.request.shopcart.ShopcartBatchDelRequestParam;
import com.evlavik.model.request.shopcart.ShopcartDelRequestObject;
import com.evlavik.model.request.shopcart.ShopcartDelRequestParam;
import com.evlavik.model.request.shopcart.ShopcartEditRequestObject;
import com.evlavik.model.request.shopcart.ShopcartEditRequestParam;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** 购物车：1069 加入、1073 列表、1070 改数量、1071 删除、1157 批量删除、1072 清空。 */
public class ShopcartActionTest extends OrdersTestBase {

	/**
	 * These fields are filled by putShopAndGoods before each test. rice is priced 12 and tea 8, in
	 * a shop with postMoney 3.
	 */
	private Member buyer;
	private String shopId;
	private String rice;
	private String tea;

	@Before
	public void putShopAndGoods() throws Exception {
		Member owner = member("13900000001");
		shopId = shop(owner, "好吃米粉", 3f, 0f);
		rice = goods(owner, shopId, "牛肉粉", 12f);
		tea = goods(owner, shopId, "奶茶", 8f);
		buyer = member("13900000002");
	}

	/**
	 * Posts 1069 for the buyer. The answer's shopcartNum is the total quantity across the whole
	 * cart, not just this goods: 2, then 2 + 3 = 5, then 5 + 1 = 6.
	 */
	private JSONObject add(String goodsId, int num) throws Exception {
		ShopcartAddRequestParam param = new ShopcartAddRequestParam();
		param.setShopId(shopId);
		param.setProductId(goodsId);
		param.setNum(num);
		ShopcartAddRequestObject request = as(buyer, new ShopcartAddRequestObject());
		request.setParam(param);
		return post("1069", request);
	}

	private JSONArray list() throws Exception {
		JSONObject answer = post("1073", as(buyer, new RequestBaseObject()));
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		// recordList holds one entry per shop, and each entry carries its own itemList.
		return answer.getJSONArray("recordList");
	}

	private String cartId(String goodsId) throws Exception {
		// Relies on there being one row per goods and member, which the merging on add keeps true.
		return query("SELECT id FROM shopcart WHERE goods_id = '" + goodsId + "' AND member_id = '" + buyer.id + "'");
	}

	@Test
	public void addListEditDeleteAndClear() throws Exception {
		JSONObject added = add(rice, 2);
		assertEquals(added.toJSONString(), OK, added.getString("errorCode"));
		assertEquals(2, added.getIntValue("shopcartNum"));
		assertEquals(5, add(rice, 3).getIntValue("shopcartNum")); // 同一商品累加到原条目
		// The total is 6, yet the row count below is 2, because each goods keeps a single row.
		assertEquals(6, add(tea, 1).getIntValue("shopcartNum"));
		assertEquals("2", query("SELECT COUNT(*) FROM shopcart WHERE member_id = '" + buyer.id + "'"));

		JSONArray shops = list();
		assertEquals(1, shops.size());
		JSONObject shop = shops.getJSONObject(0);
		assertEquals(shopId, shop.getString("shopId"));
		assertEquals("好吃米粉", shop.getString("shopName"));
		assertEquals(3f, shop.getFloatValue("postMoney"), 0.001);
		assertEquals(2, shop.getJSONArray("itemList").size());

		ShopcartEditRequestParam edit = new ShopcartEditRequestParam();
		edit.setShopcartId(cartId(rice));
		edit.setNum(1);
		// Decreasing by 1 takes rice from 5 to 4, and the add step below then raises it by 2 to 6.
		edit.setActionType(ShopcartEditRequestParam.ACTION_TYPE_DECREASE);
		ShopcartEditRequestObject editRequest = as(buyer, new ShopcartEditRequestObject());
		editRequest.setParam(edit);
		assertEquals(OK, post("1070", editRequest).getString("errorCode"));
		assertEquals("4", query("SELECT pay_num FROM shopcart WHERE id = '" + cartId(rice) + "'"));
		edit.setActionType(ShopcartEditRequestParam.ACTION_TYPE_ADD);
		edit.setNum(2);
		assertEquals(OK, post("1070", editRequest).getString("errorCode"));
		assertEquals("6", query("SELECT pay_num FROM shopcart WHERE id = '" + cartId(rice) + "'"));

		ShopcartDelRequestParam del = new ShopcartDelRequestParam();
		del.setShopcartId(cartId(tea));
		ShopcartDelRequestObject delRequest = as(buyer, new ShopcartDelRequestObject());
		delRequest.setParam(del);
		assertEquals(OK, post("1071", delRequest).getString("errorCode"));
		// Once tea is removed, the shop's itemList holds only the rice row.
		assertEquals(1, list().getJSONObject(0).getJSONArray("itemList").size());

		// 1157 按id批量删除
		add(tea, 1);
		// Tea is added back so the batch delete has a row to remove. Type 1 deletes only the
		// listed ids, which leaves the rice row in place.
		ShopcartBatchDelRequestParam batch = new ShopcartBatchDelRequestParam();
		batch.setType("1");
		batch.setShopcartIdList(Arrays.asList(cartId(tea)));
		ShopcartBatchDelRequestObject batchRequest = as(buyer, new ShopcartBatchDelRequestObject());
		batchRequest.setParam(batch);
		assertEquals(OK, post("1157", batchRequest).getString("errorCode"));
		assertEquals("1", query("SELECT COUNT(*) FROM shopcart WHERE member_id = '" + buyer.id + "'"));
		// type 0 全部删除
		add(tea, 1);
		// The same request object is reused with type 0. That type removes the rice row as well,
		// so the id list does not limit it.
		batch.setType("0");
		assertEquals(OK, post("1157", batchRequest).getString("errorCode"));
		assertEquals(0, list().size());

		// 1072 清空；空车再清空答 SHOPCART_CLEAR_ERROR
		add(rice, 1);
		assertEquals(OK, post("1072", as(buyer, new RequestBaseObject())).getString("errorCode"));
		// This counts every cart row, not only the buyer's, which holds here because no other
		// member has added anything in this test.
		assertEquals("0", query("SELECT COUNT(*) FROM shopcart"));
		assertEquals(AppErrorCode.SHOPCART_CLEAR_ERROR.getCode(), post("1072", as(buyer, new RequestBaseObject())).getString("errorCode"));
	}

	@Test
	public void refusesAWrongTokenAnOtherMembersItemAndAMissingGoods() throws Exception {
		add(rice, 1);
		Member other = member("13900000003");
		ShopcartDelRequestParam del = new ShopcartDelRequestParam();
		del.setShopcartId(cartId(rice));
		ShopcartDelRequestObject delRequest = as(other, new ShopcartDelRequestObject());
		delRequest.setParam(del);
		// Another member deleting the buyer's row is refused with a code of its own.
		assertEquals(AppErrorCode.SHOPCART_DEL_NOT_OWNER.getCode(), post("1071", delRequest).getString("errorCode"));

		// Replaces the token held by the test's buyer, and the 1073 request that follows must then
		// be refused.
		buyer.token = "wrong";
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1073", as(buyer, new RequestBaseObject())).getString("errorCode"));
		// Only a quantity is set, with no shop or product id, so 1069 rejects the parameters.
		ShopcartAddRequestObject noGoods = as(other, new ShopcartAddRequestObject());
		noGoods.setParam(new ShopcartAddRequestParam());
		noGoods.getParam().setNum(1);
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1069", noGoods).getString("errorCode"));
		// The single row left is the first rice item, which shows that none of the refused calls
		// changed the cart.
		assertEquals("1", query("SELECT COUNT(*) FROM shopcart"));
	}
}
