/*
 * Follows a shop coupon from issue to withdrawal, using the shop, member and query helpers of the
 * base classes. shopCoupons lists a shop's coupons that are not out, as one member sees them, and
 * myCoupons lists the coupons a member holds, both on the first page. The main test checks the
 * remaining count after each take, and that only the shop's owner may issue or delete. The second
 * test inserts a coupon that is already exhausted and expects a take to fail.
 */
package com.evlavik.action.redPacket;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsAddRequestParam;
import com.evlavik.model.request.qcCoupons.QcCouponsDelRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsDelRequestParam;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestObject;
import com.evlavik.model.request.qcCoupons.QcCouponsListRequestParam;
import com.evlavik.model.request.qcCoupons.QcMemberCouponAddRequestObject;
import com.evlavik.model.request.qcCoupons.QcMemberCouponAddRequestParam;

import java.util.Arrays;

import org.junit.Test;

/** 商家代金券：店主发券（1138，ShopManagerAcitivity），店铺页列出（1139）、会员领券（1215），我的券（1141），作废（1214）。 */
public class CouponTest extends RedPacketTestBase {

	/**
	 * Restricts the list to coupons not marked out (ISOUT_NO) and passes the viewing member's id
	 * with the request.
	 */
	private static JSONObject shopCoupons(String shopId, Member member) throws Exception {
		QcCouponsListRequestParam param = new QcCouponsListRequestParam();
		param.setShopid(shopId);
		param.setIsOut(QcCouponsListRequestParam.ISOUT_NO);
		param.setMemberId(member.id);
		QcCouponsListRequestObject request = as(member, new QcCouponsListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		return post("1139", request);
	}

	/**
	 * An empty param lists the coupons held by the calling member.
	 */
	private static JSONObject myCoupons(Member member) throws Exception {
		QcCouponsListRequestObject request = as(member, new QcCouponsListRequestObject());
		request.setParam(new QcCouponsListRequestParam());
		request.setPagination(firstPage());
		return post("1141", request);
	}

	@Test
	public void theOwnerIssuesACouponMembersTakeItAndTheOwnerWithdrawsIt() throws Exception {
		Member owner = member("13800002121");
		Member customer = member("13800002122");
		// The shop is inserted with the owner's id, which is what lets this owner issue coupons
		// for it.
		String shopId = shop("青岩豆腐", owner.id);

		QcCouponsAddRequestParam add = new QcCouponsAddRequestParam();
		add.setShopid(shopId);
		add.setTitle("满50减5");
		// A num of 2 is the stock that the list later reports as lastNum.
		add.setNum(2);
		add.setMoney(5f);
		add.setInfo("到店使用");
		add.setEnddate("2099-1-5"); // ShopManagerAcitivity 的日期选择
		SysImg img = new SysImg();
		img.setImg("coupon1.png");
		// One image is attached, and the listing later reports an imgList of size 1.
		add.getImgList().add(img);
		QcCouponsAddRequestObject addRequest = as(owner, new QcCouponsAddRequestObject());
		addRequest.setParam(add);
		JSONObject added = post("1138", addRequest);
		assertEquals(added.toJSONString(), OK, added.getString("errorCode"));
		// The coupon id is read from the table, because the add answer is only checked for OK.
		String couponId = query("SELECT id FROM qc_coupons WHERE shopid = '" + shopId + "'");
		// 别人的店不能发券
		addRequest.setUserId(customer.id);
		// Changing the user id and token on the same request re-sends an identical coupon as the
		// customer, who does not own the shop.
		addRequest.setToken(customer.token);
		assertEquals(AppErrorCode.COUPONS_ADD_SHOP_RIGHTS_ERROR.getCode(), post("1138", addRequest).getString("errorCode"));

		JSONObject listed = shopCoupons(shopId, customer);
		assertEquals(listed.toJSONString(), OK, listed.getString("errorCode"));
		JSONObject coupon = listed.getJSONArray("recordList").getJSONObject(0);
		assertEquals(couponId, coupon.getString("recordId"));
		assertEquals(2, coupon.getIntValue("lastNum"));
		// The end date comes back zero-padded in year-month-day form.
		assertEquals("2099-01-05", coupon.getString("enddate"));
		assertEquals(1, coupon.getJSONArray("imgList").size());

		QcMemberCouponAddRequestParam take = new QcMemberCouponAddRequestParam();
		take.setCouponId(couponId);
		QcMemberCouponAddRequestObject takeRequest = as(customer, new QcMemberCouponAddRequestObject());
		takeRequest.setParam(take);
		assertEquals(OK, post("1215", takeRequest).getString("errorCode"));
		// Taking one coupon lowers num from 2 to 1 and writes one notice for the customer.
		assertEquals("1", query("SELECT num FROM qc_coupons WHERE id = '" + couponId + "'"));
		assertEquals("1", query("SELECT count(*) FROM notices WHERE memberid = '" + customer.id + "'"));
		// A second take by the same member is refused, and the listed lastNum stays at 1.
		assertEquals(AppErrorCode.QC_MEMBRE_COUPON_EXIST.getCode(), post("1215", takeRequest).getString("errorCode"));
		assertEquals(1, shopCoupons(shopId, customer).getJSONArray("recordList").getJSONObject(0).getIntValue("lastNum"));

		JSONObject mine = myCoupons(customer);
		assertEquals(mine.toJSONString(), OK, mine.getString("errorCode"));
		assertEquals(1, mine.getIntValue("totalCount"));
		JSONArray records = mine.getJSONArray("recordList");
		assertEquals(couponId, records.getJSONObject(0).getString("recordId"));
		assertEquals("满50减5", records.getJSONObject(0).getString("title"));
		// The member's copy reports isOut 0.
		assertEquals("0", records.getJSONObject(0).getString("isOut"));

		QcCouponsDelRequestParam del = new QcCouponsDelRequestParam();
		del.setCouponIds(Arrays.asList(couponId));
		QcCouponsDelRequestObject delRequest = as(customer, new QcCouponsDelRequestObject());
		delRequest.setParam(del);
		// The customer cannot delete the owner's coupon. The same request is then sent again for
		// the owner.
		assertEquals(AppErrorCode.QC_COUPONS_DEL_ERROR.getCode(), post("1214", delRequest).getString("errorCode"));
		assertEquals(OK, post("1214", as(owner, delRequest)).getString("errorCode"));
		// Deletion sets isdeleted to 1, and the shop list then returns no coupon.
		assertEquals("1", query("SELECT isdeleted FROM qc_coupons WHERE id = '" + couponId + "'"));
		assertEquals(0, shopCoupons(shopId, customer).getJSONArray("recordList").size());
	}

	@Test
	public void aCouponThatRanOutCannotBeTaken() throws Exception {
		Member owner = member("13800002123");
		String shopId = shop("青岩豆腐", owner.id);
		// A num of 0 against a totalnum of 1 leaves the coupon exhausted before anyone has taken
		// it. Its fixed id c-out is used directly.
		sql("INSERT INTO qc_coupons (id, shopid, title, num, totalnum, money, enddate, createdate) VALUES ('c-out', '" + shopId
				+ "', '满20减2', 0, 1, 2.00, '2099-01-01', now())");
		QcMemberCouponAddRequestParam take = new QcMemberCouponAddRequestParam();
		take.setCouponId("c-out");
		// A fresh member who has taken nothing is still refused, for lack of stock.
		QcMemberCouponAddRequestObject request = as(member("13800002124"), new QcMemberCouponAddRequestObject());
		request.setParam(take);
		assertEquals(AppErrorCode.QC_MEMBRE_COUPON_NOT_ENOUGH.getCode(), post("1215", request).getString("errorCode"));
	}
}
