/*
 * Drives cooperation applications, salesman uploads and mall applications through the server for
 * members that the base class registers. apply, upload, list and mall build requests with fixed
 * field values, so the tests vary only the type, record id, name or status and can match stored
 * rows field by field. An upload is refused until the member has applied with type 0. A mall
 * application is refused until the member owns a food_shop row with state and auditstate 1.
 */
package com.evlavik.action.cityservices;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cooperationApply.CooperationApplyListRequestObject;
import com.evlavik.model.request.cooperationApply.CooperationApplyListRequestParam;
import com.evlavik.model.request.cooperationApply.CooperationApplyRequestObject;
import com.evlavik.model.request.cooperationApply.CooperationApplyRequestParam;
import com.evlavik.model.request.foodShop.ShopMallAddRequestObject;
import com.evlavik.model.request.foodShop.ShopMallAddRequestParam;
import com.evlavik.model.request.salesUpload.SalesUploadListRequestObject;
import com.evlavik.model.request.salesUpload.SalesUploadListRequestParam;
import com.evlavik.model.request.salesUpload.SalesUploadRequestObject;
import com.evlavik.model.request.salesUpload.SalesUploadRequestPram;

import org.junit.Test;

/** 合作申请（1207 申请、1208 列表）、业务员上报（1209 上报或修改、1210 列表）与商城入驻申请（1213）。 */
public class CooperationActionTest extends ServerTestBase {

	@Test
	public void appliesForCooperationOnceAndListsTheApplications() throws Exception {
		Member member = member("13800000021");
		JSONObject applied = post("1207", apply(member, "0"));
		assertEquals(applied.toJSONString(), AppErrorCode.SUCCESS.getCode(), applied.getString("errorCode"));
		// A new application is stored with auditstatus 0 and status 1, along with the name, area
		// and city that were sent.
		assertEquals("张三|520100|贵阳市|0|1", query("SELECT concat_ws('|', name, areaid, cityname, auditstatus, status) "
				+ "FROM cooperation_apply WHERE memberid = '" + member.id + "'"));
		// A second type 0 application is refused while the first one waits, yet the type 1
		// application goes through.
		assertEquals(AppErrorCode.COOPERATION_APPLY_AUDITING_ERROR.getCode(), post("1207", apply(member, "0")).getString("errorCode"));
		assertEquals(AppErrorCode.SUCCESS.getCode(), post("1207", apply(member, "1")).getString("errorCode"));

		CooperationApplyListRequestParam param = new CooperationApplyListRequestParam();
		param.setType("0");
		CooperationApplyListRequestObject list = as(member, new CooperationApplyListRequestObject());
		list.setParam(param);
		list.setPagination(firstPage());
		JSONObject answer = post("1208", list);
		assertEquals(answer.toJSONString(), AppErrorCode.SUCCESS.getCode(), answer.getString("errorCode"));
		// Type 0 lists one of the member's two applications, the pending one, with its phone as
		// sent and auditStatus 0.
		assertEquals(1, answer.getIntValue("totalCount"));
		assertEquals("13800001234", answer.getJSONArray("data").getJSONObject(0).getString("phone"));
		assertEquals("0", answer.getJSONArray("data").getJSONObject(0).getString("auditStatus"));
	}

	@Test
	public void aSalesmanUploadsEditsAndListsAShop() throws Exception {
		Member member = member("13800000022");
		// Refused before the member has any cooperation application; the next post applies with
		// type 0.
		assertEquals(AppErrorCode.SALES_UPLOAD_SALES_NOT_EXSISTS.getCode(), post("1209", upload(member, null, "老王面馆")).getString("errorCode"));
		post("1207", apply(member, "0"));
		JSONObject uploaded = post("1209", upload(member, null, "老王面馆"));
		assertEquals(uploaded.toJSONString(), AppErrorCode.SUCCESS.getCode(), uploaded.getString("errorCode"));
		String id = query("SELECT id FROM sales_upload");
		// The upload is tied to the member's application: salesid is the cooperation_apply row's
		// id.
		assertEquals(query("SELECT id FROM cooperation_apply"), query("SELECT salesid FROM sales_upload"));

		// With the record id, the same row is edited rather than a second one added.
		assertEquals(AppErrorCode.SUCCESS.getCode(), post("1209", upload(member, id, "老王牛肉面")).getString("errorCode"));
		assertEquals("老王牛肉面|0", query("SELECT concat_ws('|', name, auditstatus) FROM sales_upload"));

		// YWYHistoryListActivity：全部、待审核（0）、已通过（1）
		assertEquals(1, post("1210", list(member, "")).getIntValue("totalCount"));
		// Status 0 finds the one upload still waiting, and status 1 finds none until an audit.
		JSONObject waiting = post("1210", list(member, "0"));
		assertEquals(waiting.toJSONString(), 1, waiting.getIntValue("totalCount"));
		assertEquals("老王牛肉面", waiting.getJSONArray("data").getJSONObject(0).getString("name"));
		assertEquals(0, post("1210", list(member, "1")).getIntValue("totalCount"));

		sql("UPDATE sales_upload SET auditstatus = '1'"); // 运营审核过的不能再改
		// Once the upload is audited, an edit with the same record id is refused.
		assertEquals(AppErrorCode.SALES_UPLOAD_AUDIT_ERROR.getCode(), post("1209", upload(member, id, "老王面馆")).getString("errorCode"));
	}

	@Test
	public void anApprovedShopAppliesToTheMallOnce() throws Exception {
		Member member = member("13800000023");
		// Refused while the member owns no shop.
		assertEquals(AppErrorCode.SHOP_MALL_ADD_SHOP_ERROR.getCode(), post("1213", mall(member)).getString("errorCode"));
		sql("INSERT INTO food_shop (id, name, member_id, state, auditstate, create_date) VALUES ('100001', '老王面馆', '"
				+ member.id + "', '1', '1', now())"); // 运营审核通过的店铺
		JSONObject applied = post("1213", mall(member));
		assertEquals(applied.toJSONString(), AppErrorCode.SUCCESS.getCode(), applied.getString("errorCode"));
		// The application takes its shopid from the member's shop, since mall sends none, and
		// starts with auditstatus 0.
		assertEquals("100001|52010000001|0", query("SELECT concat_ws('|', shopid, license_code, auditstatus) FROM shopmall_apply"));
		// A second application is refused while the first one waits.
		assertEquals(AppErrorCode.SHOP_MALL_ADD_WAITING.getCode(), post("1213", mall(member)).getString("errorCode"));
	}

	/** SQHZActivity 的申请：type 0 店铺合作，1 服务商合作。 */
	private static CooperationApplyRequestObject apply(Member member, String type) {
		// The name, phone, area and city are fixed, and the first test reads them back from
		// cooperation_apply.
		CooperationApplyRequestParam param = new CooperationApplyRequestParam();
		param.setType(type);
		param.setName("张三");
		param.setPhone("13800001234");
		param.setInfo("想合作");
		param.setAreaCode("520100");
		param.setCityname("贵阳市");
		CooperationApplyRequestObject request = as(member, new CooperationApplyRequestObject());
		request.setParam(param);
		return request;
	}

	/**
	 * A null recordId adds an upload, and an existing id edits that upload.
	 */
	private static SalesUploadRequestObject upload(Member member, String recordId, String name) {
		SalesUploadRequestPram param = new SalesUploadRequestPram();
		param.setRecordId(recordId);
		param.setName(name);
		param.setPhone("13800005678");
		param.setAreaCode("520102");
		param.setAddress("中华路3号");
		param.setLat(26.58);
		param.setLng(106.71);
		param.setCatetype("美食");
		param.setImgurl("shop.png");
		param.setType("0");
		SalesUploadRequestObject request = as(member, new SalesUploadRequestObject());
		request.setParam(param);
		return request;
	}

	/**
	 * type is fixed at 0 for every listing, and only status varies.
	 */
	private static SalesUploadListRequestObject list(Member member, String status) {
		SalesUploadListRequestParam param = new SalesUploadListRequestParam();
		param.setType("0");
		param.setStatus(status);
		SalesUploadListRequestObject request = as(member, new SalesUploadListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		return request;
	}

	private static ShopMallAddRequestObject mall(Member member) {
		ShopMallAddRequestParam param = new ShopMallAddRequestParam();
		param.setName("王老板");
		param.setPhone("13800005678");
		param.setLicenseCode("52010000001");
		param.setLicenseImg("license.png");
		param.setInfo("老店");
		ShopMallAddRequestObject request = as(member, new ShopMallAddRequestObject());
		request.setParam(param);
		return request;
	}
}
