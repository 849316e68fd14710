/*
 * Seeds two communities, two community services and three phone-directory entries before each
 * test, then posts the list and detail requests for both kinds and checks the JSON answers. The
 * community-service list picks a community from the caller's position unless an area is given. The
 * phone list filters by city, by the recommend flag and by a name or number text. Both detail
 * answers put the RESOURCE_PATH dictionary value and a folder for the kind in front of the stored
 * image.
 */
package com.evlavik.action.cityservices;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.shequService.ServiceInfoRequestObject;
import com.evlavik.model.request.shequService.ServiceInfoRequestParam;
import com.evlavik.model.request.shequService.ShequServiceListRequestObject;
import com.evlavik.model.request.shequService.ShequServiceListRequestParam;
import com.evlavik.model.request.telConsultation.TelConsultationInfoRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationInfoRequestParam;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestObject;
import com.evlavik.model.request.telConsultation.TelConsultationListRequestParam;

import org.junit.Before;
import org.junit.Test;

/** 社区服务（1076 列表、1078 详情）与黄页（1079 列表、1080 详情）：运营录入的数据，由测试自己写入。 */
public class ShequTelActionTest extends ServerTestBase {

	@Before
	public void putOperatorRows() throws Exception {
		// D1 and D2 share city 520100, so the nearest-community choice and the phone list's
		// areaList both see exactly these two.
		sql("INSERT INTO district (id, name, city_code, lat, lng) VALUES ('D1', '花果园社区', '520100', 26.56, 106.69), "
				+ "('D2', '观山湖社区', '520100', 26.60, 106.62)");
		// S2 has no image, so only S1 is used to check the image path in the detail answer.
		sql("INSERT INTO shequ_service (id, name, tel, address, img, info, lat, lon, area_id, city_code) VALUES "
				+ "('S1', '花果园家政', '0851-1111', '花果园A区', 'jz.png', '上门保洁', 26.561, 106.691, 'D1', '520100'), "
				+ "('S2', '观山湖维修', '0851-2222', '观山湖B区', null, '家电维修', 26.601, 106.621, 'D2', '520100')");
		// T3 is recommended but sits in city 520300, so the recommend filter must also apply the
		// city to leave T1 alone; T2 is in the right city but has recommend '0'.
		sql("INSERT INTO tel_consultation (id, parent_id, type, name, tel, address, info, img, area_id, citycode, lat, lon, recommend, store_num) VALUES "
				+ "('T1', null, '1', '移动营业厅（中华路）', '10086', '中华路1号', '办理业务', 'yd.png', 'D1', '520100', 26.58, 106.71, '1', 3), "
				+ "('T2', null, '1', '移动营业厅（观山湖）', '10086', '林城路2号', null, null, 'D2', '520100', 26.61, 106.63, '0', 1), "
				+ "('T3', null, '1', '遵义营业厅', '10086', '遵义', null, null, 'D9', '520300', 27.7, 106.9, '1', 0)");
	}

	@Test
	public void listsTheNearestCommunitysServicesAndShowsOne() throws Exception {
		ShequServiceListRequestParam param = new ShequServiceListRequestParam();
		param.setCitycode("520100");
		// The position almost equals D2's centre (26.60, 106.62), so 观山湖社区 is expected as the
		// nearest community and only S2 is listed from it.
		param.setLat(26.601);
		param.setLon(106.621);
		ShequServiceListRequestObject request = device(new ShequServiceListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		JSONObject list = post("1076", request);
		assertEquals(list.toJSONString(), AppErrorCode.SUCCESS.getCode(), list.getString("errorCode"));
		assertEquals("观山湖社区", list.getString("districtName"));
		assertEquals(1, list.getIntValue("totalCount"));
		assertEquals("S2", list.getJSONArray("recordList").getJSONObject(0).getString("serviceId"));

		// With an area set, the list follows D1 instead of the position, so 花果园家政 comes back
		// although the position still points at D2.
		param.setArea("D1"); // 选了社区
		// The second call on the same request object gets its own first-page pagination.
		request.setPagination(firstPage());
		JSONArray chosen = post("1076", request).getJSONArray("recordList");
		assertEquals("花果园家政", chosen.getJSONObject(0).getString("name"));

		ServiceInfoRequestParam infoParam = new ServiceInfoRequestParam();
		infoParam.setServiceId("S1");
		ServiceInfoRequestObject info = device(new ServiceInfoRequestObject());
		info.setParam(infoParam);
		JSONObject record = post("1078", info).getJSONObject("record");
		assertEquals("上门保洁", record.getString("info"));
		// The expected image is the RESOURCE_PATH value read from the database, then the
		// communityservice folder, then the stored file name, so the test does not depend on that
		// value.
		assertEquals(query("SELECT val FROM dictionary WHERE code = 'RESOURCE_PATH'") + "communityservice/jz.png", record.getString("img"));
		assertEquals(26.561, record.getDoubleValue("lat"), 1e-9);
	}

	@Test
	public void listsTheCitysRecommendedTelsAndShowsOne() throws Exception {
		TelConsultationListRequestParam param = new TelConsultationListRequestParam();
		param.setCitycode("520100");
		param.setLat(26.6);
		param.setLon(106.6);
		// Recommend "1" together with city 520100 leaves one row: T1 qualifies, T2 has recommend
		// '0', and T3 is in 520300.
		param.setRecommend("1");
		TelConsultationListRequestObject request = device(new TelConsultationListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		JSONObject list = post("1079", request);
		assertEquals(list.toJSONString(), AppErrorCode.SUCCESS.getCode(), list.getString("errorCode"));
		assertEquals(1, list.getIntValue("totalCount"));
		assertEquals("T1", list.getJSONArray("recordList").getJSONObject(0).getString("telId"));
		// areaList holds the city's communities, D1 and D2, separately from the records.
		assertEquals(2, list.getJSONArray("areaList").size()); // 城市的社区

		param.setRecommend(null);
		// With recommend cleared, the text "观山湖" matches only T2's name; every entry shares the
		// number 10086, so the name match is what picks T2.
		param.setTel("观山湖"); // 按名称或电话查
		request.setPagination(firstPage());
		assertEquals("T2", post("1079", request).getJSONArray("recordList").getJSONObject(0).getString("telId"));

		TelConsultationInfoRequestParam infoParam = new TelConsultationInfoRequestParam();
		infoParam.setTelId("T1");
		TelConsultationInfoRequestObject info = device(new TelConsultationInfoRequestObject());
		info.setParam(infoParam);
		JSONObject record = post("1080", info).getJSONObject("record");
		assertEquals("中华路1号", record.getString("address"));
		assertEquals(3, record.getIntValue("storeNum"));
		// Same image rule as the service detail, with the telconsultation folder.
		assertEquals(query("SELECT val FROM dictionary WHERE code = 'RESOURCE_PATH'") + "telconsultation/yd.png", record.getString("img"));
	}

	@Test
	public void refusesAServiceWithoutIdAndAnUnknownTel() throws Exception {
		ServiceInfoRequestObject info = device(new ServiceInfoRequestObject());
		info.setParam(new ServiceInfoRequestParam());
		// A detail request without serviceId is rejected as an invalid parameter.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1078", info).getString("errorCode"));

		TelConsultationInfoRequestParam param = new TelConsultationInfoRequestParam();
		param.setTelId("T9");
		TelConsultationInfoRequestObject tel = device(new TelConsultationInfoRequestObject());
		tel.setParam(param);
		// An id with no row answers with AppErrorCode.News_IS_NOT_EXSISTS instead of an empty
		// record.
		assertEquals(AppErrorCode.News_IS_NOT_EXSISTS.getCode(), post("1080", tel).getString("errorCode"));
	}
}
