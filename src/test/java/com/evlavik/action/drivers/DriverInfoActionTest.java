/*
 * Tests the driver lifecycle. apply() builds the 1181/1182 request, driver() submits it and reads
 * back the new driver id, and approveAndPutOnline() sets the audit and online columns directly in
 * the table. The first test takes one driver through the pending state, an edit with a location,
 * profile views by the owner and by a passenger, the map list, opening for hire and a request to
 * quit. The second test checks a duplicate application and an unknown id. The trip tests in this
 * package reuse driver() and approveAndPutOnline().
 */
package com.evlavik.action.drivers;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverInfo.DriverInfoRequestObject;
import com.evlavik.model.request.driverInfo.DriverInfoRequestParam;
import com.evlavik.model.request.driverInfo.DriverListRequestObject;
import com.evlavik.model.request.driverInfo.DriverListRequestParam;
import com.evlavik.model.request.driverInfo.DriverRequestObject;
import com.evlavik.model.request.driverInfo.DriverRequestParam;

import org.junit.Test;

/**
 * 司机：1181 申请、1182 修改（DriverApplyActivity、mine/driver DriverInfoActivity），1173 详情，1172 地图附近司机，
 * 1188 出车（CityCarStartOrderActivity），1186 包车司机列表（BaoCarListActivity）。
 */
public class DriverInfoActionTest extends DriversTestBase {

	/** DriverApplyActivity 提交的申请（driverId 为空时 1181，否则 1182） */
	static DriverRequestObject apply(Member member, String driverId, String carModel) {
		// Every field except driverId and carModel is fixed, so a later 1182 call with another car
		// model changes only that field plus whatever the caller sets on the returned param.
		DriverRequestParam param = new DriverRequestParam();
		param.setDriverId(driverId);
		param.setDriverName("赵师傅");
		param.setDriverIdcard("520102198001011234");
		param.setPhone(member.phone);
		param.setCarCode("贵A12345");
		param.setCarModel(carModel);
		param.setColor("白色");
		param.setSeatNum(5);
		param.setBankName("工商银行");
		param.setBankUserName("赵师傅");
		param.setBankCode("6222000011112222");
		param.setNotes("十年驾龄");
		DriverRequestObject request = as(member, new DriverRequestObject());
		request.setParam(param);
		return request;
	}

	/** 1181 申请成为司机，返回司机id */
	static String driver(Member member) throws Exception {
		ok("1181", apply(member, null, "大众朗逸"));
		// Reads the id back from the table; this assumes the member has exactly one driver row.
		return query("SELECT id FROM driver_info WHERE memberid = '" + member.id + "'");
	}

	/** 运营审核通过、司机在线可接单（没有命令把司机置为在线） */
	static void approveAndPutOnline(String driverId) throws Exception {
		// Sets auditstate, state and isorders to 1 in one update; before this the first test finds
		// the unaudited driver missing from the map list.
		sql("UPDATE driver_info SET auditstate = '1', state = '1', isorders = '1' WHERE id = '" + driverId + "'");
	}

	private static DriverInfoRequestObject show(Member member, String driverId) {
		DriverInfoRequestParam param = new DriverInfoRequestParam();
		param.setDriverId(driverId);
		DriverInfoRequestObject request = as(member, new DriverInfoRequestObject());
		request.setParam(param);
		return request;
	}

	/**
	 * Searches from 26.5801, 106.7101, close to the 26.58, 106.71 the first test stores for the
	 * driver; a null type is used with 1172 and TYPE_CAR with 1186.
	 */
	private static DriverListRequestObject near(Member member, String type) {
		DriverListRequestParam param = new DriverListRequestParam();
		param.setType(type);
		param.setLat(26.5801);
		param.setLon(106.7101);
		DriverListRequestObject request = as(member, new DriverListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		return request;
	}

	/**
	 * Checks the stored state after each step, from application (state 2) through approval and
	 * opening for hire to asking to quit.
	 */
	@Test
	public void aDriverIsAddedEditedShownOnTheMapAndOpensForHire() throws Exception {
		Member member = member("13900000021");
		String driverId = driver(member);
		// A new application is stored with state 2, and login later reports the same value as
		// driverState.
		assertEquals("2", query("SELECT state FROM driver_info WHERE id = '" + driverId + "'"));
		JSONObject login = ok(login(member.phone, "secret1")).getJSONObject("member");
		// login returns a new token, which is kept on member for the requests that follow.
		member.token = login.getString("token");
		assertEquals(driverId, login.getString("driverId"));
		assertEquals("待审核", "2", login.getString("driverState"));

		// 重新提交申请，带上位置（地图附近司机按此坐标）
		DriverRequestObject edit = apply(member, driverId, "丰田卡罗拉");
		// The coordinates are sent only with this edit, and the map search in near() depends on
		// them.
		edit.getParam().setLat(26.58);
		edit.getParam().setLon(106.71);
		ok("1182", edit);
		JSONObject record = ok("1173", show(member, driverId)).getJSONObject("record");
		assertEquals("丰田卡罗拉", record.getString("carModel"));
		assertEquals("赵师傅", record.getString("driverName"));
		// auditState is still 0 after the edit because nothing has approved the driver yet.
		assertEquals("0", record.getString("auditState"));
		assertEquals(26.58, record.getDoubleValue("lat"), 0);
		assertEquals("520102198001011234", record.getString("driverIdcard"));

		Member passenger = member("13900000022");
		JSONObject card = ok("1173", show(passenger, driverId)).getJSONObject("record");
		assertEquals("乘客看得到司机", "赵师傅", card.getString("driverName"));
		// A passenger viewing the same driver gets the name but an empty ID card number, while the
		// owner above got the full number.
		assertEquals("看不到身份证", "", card.getString("driverIdcard"));
		assertEquals("未审核的司机不上地图", 0, ok("1172", near(passenger, null)).getJSONArray("recordList").size());
		approveAndPutOnline(driverId);
		JSONArray map = ok("1172", near(passenger, null)).getJSONArray("recordList");
		assertEquals(1, map.size());
		assertEquals(driverId, map.getJSONObject(0).getString("driverId"));

		// Being approved and online is not enough for 1186; the driver also has to open for hire
		// through 1188.
		assertEquals("未出车的不在包车列表", 0, ok("1186", near(passenger, DriverListRequestParam.TYPE_CAR)).getIntValue("totalCount"));
		DriverRequestParam open = new DriverRequestParam();
		open.setDriverId(driverId);
		open.setIsOpenCar("1");
		DriverRequestObject openCar = as(member, new DriverRequestObject());
		openCar.setParam(open);
		// The request is sent first with a wrong token and refused, then sent again as the owner
		// with the same parameters.
		openCar.setToken("wrong");
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1188", openCar).getString("errorCode"));
		ok("1188", as(member, openCar));
		assertEquals("1", query("SELECT isopencar FROM driver_info WHERE id = '" + driverId + "'"));
		JSONObject hire = ok("1186", near(passenger, DriverListRequestParam.TYPE_CAR));
		assertEquals(1, hire.getIntValue("totalCount"));
		assertEquals("贵A12345", hire.getJSONArray("recordList").getJSONObject(0).getString("carCode"));
		// The driver asking for hire cars does not get their own car back, so the count is 0 for
		// them.
		assertEquals("不列出请求者自己", 0, ok("1186", near(member, DriverListRequestParam.TYPE_CAR)).getIntValue("totalCount"));

		// 申请退出司机（state 5）：后台置为待审核
		DriverRequestParam exit = new DriverRequestParam();
		exit.setDriverId(driverId);
		// The stored state becomes 4, not the 5 that was sent, and auditstate goes back to 0.
		exit.setState("5");
		DriverRequestObject exitRequest = as(member, new DriverRequestObject());
		exitRequest.setParam(exit);
		ok("1182", exitRequest);
		assertEquals("4", query("SELECT state FROM driver_info WHERE id = '" + driverId + "'"));
		assertEquals("0", query("SELECT auditstate FROM driver_info WHERE id = '" + driverId + "'"));
	}

	@Test
	public void refusesASecondApplicationAndAnUnknownDriver() throws Exception {
		Member member = member("13900000023");
		driver(member);
		// A member who already has a driver row gets DRIVER_IS_EXISTS on a second 1181.
		assertEquals(AppErrorCode.DRIVER_IS_EXISTS.getCode(), post("1181", apply(member, null, "大众朗逸")).getString("errorCode"));
		assertEquals(AppErrorCode.DRIVER_NOT_EXISTS.getCode(), post("1173", show(member, "no-such-driver")).getString("errorCode"));
		// Only the first application was stored.
		assertEquals("1", query("SELECT count(*) FROM driver_info"));
	}
}
