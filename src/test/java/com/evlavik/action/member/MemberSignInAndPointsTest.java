/*
 * Drives the sign-in and points commands through post and checks each answer against the member's
 * database columns. points and transform build the points-list and conversion requests that both
 * tests share. Each test first signs the member in with command 1020. The award is only known to
 * lie in a range, so every later assertion is measured against the amount that sign-in actually
 * returned.
 */
package com.evlavik.action.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestParam;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestObject;
import com.evlavik.model.request.integralrecord.IntegralrecordListRequestParam;
import com.evlavik.model.request.signIn.SignInListRequestObject;
import com.evlavik.model.request.signIn.SignInListRequestParam;

import org.junit.Test;

/** 签到 1020（HomeFragment）、签到记录 1021、钻石记录 1034（IntegralFragment）、钻石转红包 1094（IntegralToRedPacketActivity） */
public class MemberSignInAndPointsTest extends ServerTestBase {

	/**
	 * Requests the first page of the member's points records (1034) with an empty filter param.
	 * Both tests read recordList and the totals from this answer.
	 */
	private static JSONObject points(Member me) throws Exception {
		IntegralrecordListRequestObject request = as(me, new IntegralrecordListRequestObject());
		request.setPagination(firstPage());
		request.setParam(new IntegralrecordListRequestParam());
		return post("1034", request);
	}

	/**
	 * Asks to convert the given number of points into red packet money (1094). The answer's
	 * errorCode shows whether the member's balance covered the amount.
	 */
	private static JSONObject transform(Member me, float integral) throws Exception {
		IntegralTransformRequestParam param = new IntegralTransformRequestParam();
		param.setIntegral(integral);
		IntegralTransformRequestObject request = as(me, new IntegralTransformRequestObject());
		request.setParam(param);
		return post("1094", request);
	}

	@Test
	public void signInOncePerDayAndItsList() throws Exception {
		Member me = member("13800000001");
		JSONObject signed = post("1020", as(me, new RequestBaseObject()));
		assertEquals(OK, signed.getString("errorCode"));
		// The award is read back rather than assumed, because only its bounds are fixed. Every
		// comparison below uses this value.
		int today = signed.getIntValue("toDayIntegral");
		assertTrue(today >= 1 && today <= 5); // SIGN_IN_MIN、SIGN_IN_MAX
		// An allSignNum of 1 shows that this is the member's first sign-in.
		assertEquals(1, signed.getIntValue("allSignNum"));
		// The integral column comes back as a decimal string, so it is parsed and rounded before
		// it is compared with the whole-number award.
		assertEquals(today, Math.round(Float.parseFloat(memberColumn(me, "integral"))));
		// A second sign-in on the same day must be refused.
		assertEquals(AppErrorCode.SIGN_IN_COUNT_ERROR.getCode(), post("1020", as(me, new RequestBaseObject())).getString("errorCode"));

		SignInListRequestObject list = as(me, new SignInListRequestObject());
		list.setParam(new SignInListRequestParam());
		list.setPagination(firstPage());
		JSONObject answer = post("1021", list);
		assertEquals(1, answer.getIntValue("totalCount"));
		// The single sign-in record carries the same award as the 1020 answer.
		assertEquals(today, answer.getJSONArray("recordList").getJSONObject(0).getIntValue("signintegral"));

		JSONObject record = points(me).getJSONArray("recordList").getJSONObject(0);
		// A flag of 1 marks a points gain in the 1034 list, while the spend in the other test
		// carries flag 0.
		assertEquals("1", record.getString("flag"));
		assertEquals(today, record.getIntValue("integral"));
	}

	@Test
	public void pointsTurnIntoARedPacket() throws Exception {
		Member me = member("13800000001");
		// Today's award is the member's whole points balance, so both conversion amounts below are
		// sized from it.
		int earned = post("1020", as(me, new RequestBaseObject())).getIntValue("toDayIntegral");

		// Asking for one point more than the balance must fail. The full conversion that follows
		// only succeeds if this refused call spent nothing.
		assertEquals(AppErrorCode.Integral_ERROR.getCode(), transform(me, earned + 1).getString("errorCode"));
		assertEquals(OK, transform(me, earned).getString("errorCode"));
		assertEquals(0, Math.round(Float.parseFloat(memberColumn(me, "integral"))));
		// Worked example: 3 points at the 0.01 rate add 0.03 to red_packet. The delta absorbs
		// float rounding.
		assertEquals(earned * 0.01, Double.parseDouble(memberColumn(me, "red_packet")), 0.001); // INTEGRAL_TRANS_RATE
		// The same conversion is stored in this row in units a hundred times smaller, so 3 points
		// appear as 3 here against 0.03 on the member.
		assertEquals(String.valueOf(earned), query("SELECT red_packet FROM member_red_packet WHERE member_id = '" + me.id
				+ "' AND type = '2' AND flag = '1'")); // 分

		JSONObject list = points(me);
		// Two records remain, the sign-in gain and the conversion spend, so totalIntegral nets to
		// zero.
		assertEquals(2, list.getIntValue("totalCount"));
		assertEquals(0, Math.round(list.getFloatValue("totalIntegral")));
		// Choosing the record by flag removes any dependence on list order. get() fails the test
		// if no spend record exists.
		JSONObject spent = list.getJSONArray("recordList").stream().map(JSONObject.class::cast)
				.filter(r -> "0".equals(r.getString("flag"))).findFirst().get(); // 同一秒的两条记录，先后不定
		assertEquals("积分转红包", spent.getString("info"));
		assertEquals(earned, spent.getIntValue("integral"));
	}
}
