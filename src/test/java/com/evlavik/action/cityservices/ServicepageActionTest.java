/*
 * Runs the service-page commands end to end against a database that the @Before method seeds with
 * three packages (one marked deleted), a town row, a community and a category. The request
 * builders below refer to those rows by id. The first test takes one page through package listing,
 * wallet payment, the owner's list and the public list, detail, edit and soft delete, and checks
 * both the response and the table rows after each step. The second test checks an online-payment
 * page that stays unpaid and a wallet payment with the wrong password. payer has to prepare a
 * member before add is used for wallet payment, and list picks between an anonymous device request
 * and a member request.
 */
package com.evlavik.action.cityservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestObject;
import com.evlavik.model.request.goodsorder.OrderPayStateQueryRequestParam;
import com.evlavik.model.request.servicePage.ServiceParamListRequestObject;
import com.evlavik.model.request.servicePage.ServiceParamListRequestParam;
import com.evlavik.model.request.servicePage.ServicepageAddRequestObject;
import com.evlavik.model.request.servicePage.ServicepageAddRequestParam;
import com.evlavik.model.request.servicePage.ServicepageDelRequestObject;
import com.evlavik.model.request.servicePage.ServicepageDelRequestParam;
import com.evlavik.model.request.servicePage.ServicepageEditRequestObject;
import com.evlavik.model.request.servicePage.ServicepageEditRequestParam;
import com.evlavik.model.request.servicePage.ServicepageInfoRequestObject;
import com.evlavik.model.request.servicePage.ServicepageInfoRequestParam;
import com.evlavik.model.request.servicePage.ServicepageListRequestObject;
import com.evlavik.model.request.servicePage.ServicepageListRequestParam;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestObject;
import com.evlavik.model.request.userInfo.UpdatePayPwdRequestParam;

import org.junit.Before;
import org.junit.Test;

/**
 * 服务页面（黄页发布）：套餐（1202）、发布并付款（1203）、列表（1204）、详情（1205）、修改（1206）、删除（1218）。
 * 套餐、区县、社区和分类由运营维护，由测试自己写入。
 */
public class ServicepageActionTest extends ServerTestBase {

	/**
	 * Puts in the rows the commands read but do not create: add() points at SP1, C1, D1 and area
	 * 520102, and SP3 has isdeleted '1' so the test can check that the package list leaves it out.
	 */
	@Before
	public void putParamsAndPlaces() throws Exception {
		sql("INSERT INTO service_param (id, name, price, daynum, type, isdeleted) VALUES ('SP1', '一个月', 30.00, 30, '1', '0'), "
				+ "('SP2', '三个月', 80.00, 90, '1', '0'), ('SP3', '已下架', 1.00, 1, '1', '1')");
		// REPLACE is used instead of INSERT, so a town row that already has id 520102 is
		// overwritten rather than failing setup on a duplicate key; 1205 later reads its name back
		// as areaName.
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
		sql("INSERT INTO district (id, name, city_code, lat, lng) VALUES ('D1', '花果园社区', '520100', 26.56, 106.69)");
		sql("INSERT INTO category (id, name, state) VALUES ('C1', '家政', '1')");
	}

	/**
	 * Wallet path: the wallet holds 100 and SP1 costs 30.00 for 30 days, so paying with type 2
	 * leaves 70.00, marks the page paid and sets servicetime to 30. Every later step checks a
	 * different command against the same page id.
	 */
	@Test
	public void publishesPaysFromTheWalletListsShowsEditsAndDeletesAPage() throws Exception {
		ServiceParamListRequestParam type = new ServiceParamListRequestParam();
		type.setType("1");
		ServiceParamListRequestObject params = device(new ServiceParamListRequestObject());
		params.setParam(type);
		JSONObject paramList = post("1202", params);
		assertEquals(paramList.toJSONString(), AppErrorCode.SUCCESS.getCode(), paramList.getString("errorCode"));
		JSONArray offered = paramList.getJSONArray("data");
		// There are three packages of type 1, but SP3 is deleted, so only two come back, with SP1
		// first.
		assertEquals(2, offered.size());
		assertEquals("SP1", offered.getJSONObject(0).getString("recordId"));
		assertEquals(30, offered.getJSONObject(0).getIntValue("daynum"));

		Member member = payer("13800000011");
		// Pay type 2, with the password that payer set, takes the price from the wallet at once,
		// so the response already reports isPayDone 1.
		JSONObject added = post("1203", add(member, "2", "123456"));
		assertEquals(added.toJSONString(), AppErrorCode.SUCCESS.getCode(), added.getString("errorCode"));
		// orderId is the service_page id that every later query and command uses.
		String id = added.getJSONObject("record").getString("orderId");
		assertEquals("1", added.getJSONObject("record").getString("isPayDone"));
		// 100 - 30.00 = 70.00: the SP1 price has come out of the member's balance.
		assertEquals("70.00", query("SELECT money FROM member WHERE id = '" + member.id + "'"));
		assertEquals("1", query("SELECT paystatus FROM service_page WHERE id = " + id));
		OrderPayStateQueryRequestParam payState = new OrderPayStateQueryRequestParam(); // 1168 按支付单号 SERVICEADD+id
		payState.setOrderId("SERVICEADD" + id);
		OrderPayStateQueryRequestObject payStateRequest = as(member, new OrderPayStateQueryRequestObject());
		payStateRequest.setParam(payState);
		assertEquals("1", post("1168", payStateRequest).getJSONObject("record").getString("isPay"));
		// servicetime equals SP1's daynum, which is 30.
		assertEquals("30", query("SELECT servicetime FROM service_page WHERE id = " + id));
		// There is one order_back_member_list row for the member, with the page id as both
		// order_no and objid, back_money equal to the 30.00 price, and type 2.
		assertEquals(id + "|" + id + "|30.00|2", query("SELECT concat_ws('|', order_no, objid, back_money, type) FROM order_back_member_list "
				+ "WHERE member_id = '" + member.id + "'"));

		// 我的（queryType 1）看得到；公开列表（queryType 0）只列审核通过的
		JSONObject mine = post("1204", list(member, ServicepageListRequestParam.QUERY_TYPE_MY));
		// The owner's list shows the page at once, before any audit, and the row carries the
		// package, community and category names joined from the setup rows.
		assertEquals(mine.toJSONString(), 1, mine.getIntValue("totalCount"));
		JSONObject item = mine.getJSONArray("data").getJSONObject(0);
		assertEquals("一个月", item.getString("servicesParamName"));
		assertEquals("花果园社区", item.getString("districtsName"));
		assertEquals("家政", item.getString("cateName"));
		// Before the audit update below, the public list returns no rows for the paid page.
		assertEquals(0, post("1204", list(null, ServicepageListRequestParam.QUERY_TYPE_DEFAULT)).getIntValue("totalCount"));
		sql("UPDATE service_page SET auditstatus = '1', auditdate = now() WHERE id = " + id); // 运营审核通过
		JSONObject open = post("1204", list(null, ServicepageListRequestParam.QUERY_TYPE_DEFAULT));
		assertEquals(1, open.getIntValue("totalCount"));
		assertEquals("0", open.getJSONArray("data").getJSONObject(0).getString("serviceStatus")); // 服务中

		ServicepageInfoRequestParam infoParam = new ServicepageInfoRequestParam();
		infoParam.setServiceid(id);
		ServicepageInfoRequestObject info = device(new ServicepageInfoRequestObject());
		info.setParam(infoParam);
		// 1205 is sent as a device request with no member, and it still returns the detail.
		JSONObject shown = post("1205", info).getJSONObject("data");
		assertEquals("小王家政", shown.getString("name"));
		assertEquals("南明区", shown.getString("areaName"));
		// The image URL is the RESOURCE_PATH dictionary value, then servicepage/, then the stored
		// file name jz.png.
		assertEquals(query("SELECT val FROM dictionary WHERE code = 'RESOURCE_PATH'") + "servicepage/jz.png", shown.getString("imgurl"));

		ServicepageEditRequestParam edit = new ServicepageEditRequestParam();
		edit.setRecordId(id);
		edit.setName("王师傅家政");
		edit.setPhone("13900000000");
		// A different member tries the edit first and gets SERVICE_PAGE_EDIT_NOT_EXSISTS, so
		// another member's page is reported as missing.
		ServicepageEditRequestObject editRequest = as(member("13900000098"), new ServicepageEditRequestObject());
		editRequest.setParam(edit);
		assertEquals("别人的服务页", AppErrorCode.SERVICE_PAGE_EDIT_NOT_EXSISTS.getCode(), post("1206", editRequest).getString("errorCode"));
		// The same request object goes back through as with the owner and keeps the edit
		// parameters set above.
		assertEquals(AppErrorCode.SUCCESS.getCode(), post("1206", as(member, editRequest)).getString("errorCode"));
		// Name and phone change; info was never set on the edit, so it keeps its stored value.
		assertEquals("王师傅家政|13900000000|上门保洁", query("SELECT concat_ws('|', name, phone, info) FROM service_page WHERE id = " + id));

		ServicepageDelRequestParam del = new ServicepageDelRequestParam();
		del.setRecordId(id);
		ServicepageDelRequestObject delRequest = as(member, new ServicepageDelRequestObject());
		delRequest.setParam(del);
		assertEquals(AppErrorCode.SUCCESS.getCode(), post("1218", delRequest).getString("errorCode"));
		// Deleting only sets isdeleted to 1; the row stays in the table.
		assertEquals("1", query("SELECT isdeleted FROM service_page WHERE id = " + id));
		assertEquals(0, post("1204", list(member, ServicepageListRequestParam.QUERY_TYPE_MY)).getIntValue("totalCount"));
		// A second delete of the already deleted page is refused with the same not-exists code
		// that another member's edit received.
		assertEquals(AppErrorCode.SERVICE_PAGE_EDIT_NOT_EXSISTS.getCode(), post("1218", delRequest).getString("errorCode"));
	}

	/**
	 * Online payment (type 1, no password) must leave the wallet alone, and a refused wallet
	 * attempt must not add a page.
	 */
	@Test
	public void leavesAnAlipayPageUnpaidAndRefusesAWrongPayPassword() throws Exception {
		Member member = payer("13800000012");
		JSONObject alipay = post("1203", add(member, "1", null));
		assertEquals(alipay.toJSONString(), AppErrorCode.SUCCESS.getCode(), alipay.getString("errorCode"));
		assertEquals("0", alipay.getJSONObject("record").getString("isPayDone"));
		// The response carries a payment parameter string that contains the pay order number
		// SERVICEADD plus the page id.
		assertTrue(alipay.getJSONObject("param").getString("paramStr").contains("SERVICEADD" + alipay.getJSONObject("record").getString("orderId")));
		// The join has no filter because only this one page exists at this point: paystatus 0 and
		// the balance still at 100.00.
		assertEquals("0|100.00", query("SELECT concat_ws('|', p.paystatus, m.money) FROM service_page p JOIN member m ON m.id = p.memberid"));

		// 654321 is not the 123456 that payer set, so the wallet request is refused.
		assertEquals(AppErrorCode.ORDER_ADD_PWD_ERROR.getCode(), post("1203", add(member, "2", "654321")).getString("errorCode"));
		// There is still one page, the unpaid one from the first request, so the refused request
		// added no row.
		assertEquals("1", query("SELECT count(*) FROM service_page"));
	}

	/** 一个钱包有 100 元、经 1019/1163 设了支付密码 123456 的会员。 */
	private static Member payer(String phone) throws Exception {
		Member member = member(phone);
		// The balance is written straight to the table before the password is set.
		sql("UPDATE member SET money = 100 WHERE id = '" + member.id + "'");
		UpdatePayPwdRequestParam pwd = new UpdatePayPwdRequestParam();
		pwd.setType("0");
		pwd.setPayPwd("123456");
		// The code that sendCode returns for this phone is used as the captcha the password change
		// needs.
		pwd.setCaptch(sendCode(phone, "1"));
		UpdatePayPwdRequestObject pwdRequest = as(member, new UpdatePayPwdRequestObject());
		pwdRequest.setParam(pwd);
		JSONObject set = post("1163", pwdRequest);
		assertEquals(set.toJSONString(), OK, set.getString("errorCode"));
		return member;
	}

	/**
	 * Builds a 1203 request for package SP1 with the community, area and category inserted in
	 * setup; payPwd is null for online payment.
	 */
	private static ServicepageAddRequestObject add(Member member, String payType, String payPwd) {
		ServicepageAddRequestParam param = new ServicepageAddRequestParam();
		param.setName("小王家政");
		param.setType("1");
		param.setCateid("C1");
		param.setDistrictsid("D1");
		param.setAreaCode("520102");
		param.setImgurl("jz.png");
		param.setPhone("13800001111");
		param.setInfo("上门保洁");
		param.setServicesParamId("SP1");
		param.setPayType(payType);
		param.setPayPwd(payPwd);
		ServicepageAddRequestObject request = as(member, new ServicepageAddRequestObject());
		request.setParam(param);
		return request;
	}

	/** CityHYActivity 的列表（queryType 0）；queryType 1 是会员自己的。 */
	private static ServicepageListRequestObject list(Member member, String queryType) {
		// A null member gives an anonymous device request, which the public list uses; otherwise
		// the request is sent as that member.
		ServicepageListRequestParam param = new ServicepageListRequestParam();
		param.setQueryType(queryType);
		ServicepageListRequestObject request = member == null ? device(new ServicepageListRequestObject())
				: as(member, new ServicepageListRequestObject());
		request.setParam(param);
		// Only the first page is requested, which is enough because each list checked here holds
		// at most one row.
		request.setPagination(firstPage());
		return request;
	}
}
