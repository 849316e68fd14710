/*
 * Checks the city list 1036, and the town list 1099 of the chosen city, against rows put in before
 * each test, where is_service 1 marks a served city or town. A hasShop of 0 asks for every row,
 * and 1 asks for served rows only.
 */
package com.evlavik.action;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.town.TownListRequestObject;
import com.evlavik.model.request.town.TownListRequestParam;
import com.evlavik.model.request.userInfo.CityRequestObject;
import com.evlavik.model.request.userInfo.CityRequestParamObject;

import org.junit.Before;
import org.junit.Test;

/** The city choice a new user makes: 1036 CityList, then 1099 TownList of the chosen city. */
public class CityChoiceActionTest extends ServerTestBase {

	@Before
	public void putCities() throws Exception {
		// REPLACE rather than INSERT, so these rows are written even if their ids already exist;
		// one city is served and one is not.
		sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', 'GY', '52', '1'), "
				+ "('520300', '遵义市', 'ZY', '52', '0')");
		// The served town 520302 is in the other city, so the first city's served list must still
		// hold only one town.
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1'), "
				+ "('520103', '云岩区', '520100', '52', '0'), ('520302', '红花岗区', '520300', '52', '1')");
	}

	@Test
	public void listsAllCitiesOrThoseWithService() throws Exception {
		CityRequestObject request = device(new CityRequestObject());
		request.setParam(new CityRequestParamObject());
		request.getParam().setHasShop("0");
		JSONObject all = post("1036", request);
		assertEquals(AppErrorCode.SUCCESS.getCode(), all.getString("errorCode"));
		assertEquals(2, all.getJSONArray("lstCity").size());

		// The same request object is reused with only hasShop changed, and the served city comes
		// back with its name and id.
		request.getParam().setHasShop("1");
		JSONArray served = post("1036", request).getJSONArray("lstCity");
		assertEquals(1, served.size());
		assertEquals("贵阳市", served.getJSONObject(0).getString("cityName"));
		assertEquals("520100", served.getJSONObject(0).getString("cityId"));
	}

	@Test
	public void listsTheTownsOfTheChosenCity() throws Exception {
		TownListRequestObject request = device(new TownListRequestObject());
		request.setParam(new TownListRequestParam());
		request.getParam().setCityId("520100");
		request.getParam().setHasShop("0");
		JSONArray towns = post("1099", request).getJSONArray("recordList");
		assertEquals(2, towns.size());

		request.getParam().setHasShop("1");
		towns = post("1099", request).getJSONArray("recordList");
		assertEquals(1, towns.size());
		assertEquals("南明区", towns.getJSONObject(0).getString("name"));
	}
}
