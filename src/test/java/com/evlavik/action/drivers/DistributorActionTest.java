/*
 * Tests applying to become a distributor, reading the application back and moving its service
 * area, all through requests that apply() builds for a given member. The first test applies,
 * applies again before audit, and changes the area, checking the single member_driver_info row
 * after each step. The second test checks that a wrong token or an empty ID card number writes
 * nothing.
 */
package com.evlavik.action.drivers;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoAddRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoAddRequestParam;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoQueryRequestParam;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoUpdateRequestObject;
import com.evlavik.model.request.memberDriverInfo.MemberDriverInfoUpdateRequestParam;

import org.junit.Test;

/** 成为配送员：1152 申请（EditDistributorActivity），1153 查看（DistributorInfoActivity），1154 改服务区域（DistributorMineFragment）。 */
public class DistributorActionTest extends DriversTestBase {

	/**
	 * Always applies for area 520102 with a fixed ID card number and image, so two calls for the
	 * same member differ only in the real name.
	 */
	static MemberDriverInfoAddRequestObject apply(Member member, String realName) {
		MemberDriverInfoAddRequestParam param = new MemberDriverInfoAddRequestParam();
		param.setAreaid("520102");
		param.setRealName(realName);
		param.setIdcardNo("520102199001011234");
		param.setAddr("中华北路1号");
		param.setPhone(member.phone);
		param.setIdcardImg("idcard-1.jpg");
		MemberDriverInfoAddRequestObject request = as(member, new MemberDriverInfoAddRequestObject());
		request.setParam(param);
		return request;
	}

	@Test
	public void becomesADistributorAndEditsIt() throws Exception {
		Member member = member("13900000001");
		ok("1152", apply(member, "张三"));
		String legworkId = query("SELECT id FROM member_driver_info WHERE memberid = '" + member.id + "'");
		// A fresh application is stored with status 0.
		assertEquals("0", query("SELECT status FROM member_driver_info WHERE id = '" + legworkId + "'"));
		JSONObject again = ok(login(member.phone, "secret1")).getJSONObject("member"); // 重新登录换了 token
		// The new token is kept on member and used for the requests that follow.
		member.token = again.getString("token");
		assertEquals("登录后带回配送员id", legworkId, again.getString("legworkId"));

		// 还没审核时再次提交：改写同一条申请
		ok("1152", apply(member, "张三丰"));
		// The second submission updated the existing row instead of adding one, so the count stays
		// at 1.
		assertEquals("1", query("SELECT count(*) FROM member_driver_info WHERE memberid = '" + member.id + "'"));

		MemberDriverInfoQueryRequestParam queryParam = new MemberDriverInfoQueryRequestParam();
		queryParam.setLegworkId(legworkId);
		MemberDriverInfoQueryRequestObject queryRequest = as(member, new MemberDriverInfoQueryRequestObject());
		queryRequest.setParam(queryParam);
		JSONObject record = ok("1153", queryRequest).getJSONObject("record");
		// realName comes from the second submission; the area and city names are resolved from
		// area id 520102.
		assertEquals("张三丰", record.getString("realName"));
		assertEquals("南明区", record.getString("areaName"));
		assertEquals("贵阳市", record.getString("cityName"));
		// fullIdcardImg is RESOURCE_PATH, then member/, then the stored file name.
		assertEquals(query("SELECT val FROM dictionary WHERE code = 'RESOURCE_PATH'") + "member/idcard-1.jpg",
				record.getString("fullIdcardImg"));

		MemberDriverInfoUpdateRequestParam updateParam = new MemberDriverInfoUpdateRequestParam();
		updateParam.setAreaId("520103");
		updateParam.setLegworkId(legworkId);
		// Another member sends the area change; the refusal is TOKEN_INVALID, not a not-found
		// code.
		MemberDriverInfoUpdateRequestObject update = as(member("13900000003"), new MemberDriverInfoUpdateRequestObject());
		update.setParam(updateParam);
		assertEquals("别人的申请", AppErrorCode.TOKEN_INVALID.getCode(), post("1154", update).getString("errorCode"));
		// The area is still 520102, so the refused request changed nothing.
		assertEquals("520102", query("SELECT areaid FROM member_driver_info WHERE id = '" + legworkId + "'"));
		// The same request, now sent as the owner, moves the area to 520103, and 1153 then reports
		// the new area name.
		ok("1154", as(member, update));
		assertEquals("云岩区", ok("1153", queryRequest).getJSONObject("record").getString("areaName"));
	}

	@Test
	public void refusesAWrongTokenAndAMissingField() throws Exception {
		Member member = member("13900000002");
		MemberDriverInfoAddRequestObject request = apply(member, "李四");
		// A token that is not the member's is refused.
		request.setToken("not-the-token");
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1152", request).getString("errorCode"));
		// apply() is called again so that the second request starts from a fresh object without
		// the bad token.
		request = apply(member, "李四");
		request.getParam().setIdcardNo("");
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1152", request).getString("errorCode"));
		// Neither refused request created a row.
		assertEquals("0", query("SELECT count(*) FROM member_driver_info"));
	}
}
