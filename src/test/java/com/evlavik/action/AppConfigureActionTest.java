/*
 * Checks dictionary request 1016 on the data.sql rows that the base class restores before each
 * test. The first test matches five codes' returned content against the dictionary table, then
 * expects 34 entries with none empty. The second test checks the error codes for a missing device
 * number and for a deleted entry.
 */
package com.evlavik.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** 1016 DIC_QUERY: the dictionary that the app loads at start. */
public class AppConfigureActionTest extends ServerTestBase {

	/**
	 * Only the device fields are set, and the request carries no param.
	 */
	private static RequestBaseObject request() {
		return device(new RequestBaseObject());
	}

	@Test
	public void answersTheDictionaryOfDataSql() throws Exception {
		JSONObject answer = post("1016", request());
		assertEquals(AppErrorCode.SUCCESS.getCode(), answer.getString("errorCode"));
		Map<String, String> got = new HashMap<>();
		JSONArray list = answer.getJSONArray("recordList");
		for (int i = 0; i < list.size(); i++) {
			got.put(list.getJSONObject(i).getString("name"), list.getJSONObject(i).getString("content"));
		}
		for (String code : new String[] { "ABOUT_US", "RESOURCE_PATH", "ALIYUN_UPLOAD_BUCKETNMAE", "SERVICE_PAGE_PROTOCOL", "ORDER_RETURN_INTEGRAL_RATE" }) {
			assertEquals(query("SELECT val FROM dictionary WHERE code = '" + code + "'"), got.get(code));
		}
		assertEquals(34, list.size());
		assertTrue("every item has its value", got.values().stream().allMatch(v -> v != null && !v.isEmpty()));
	}

	@Test
	public void refusesARequestWithoutDeviceAndAMissingEntry() throws Exception {
		// The entry is deleted before both posts, yet the post without a device number gets the
		// invalid-parameter code rather than the dictionary failure that the next post gets.
		sql("DELETE FROM dictionary WHERE code = 'APP_BTN'");
		RequestBaseObject noDevice = request();
		noDevice.setAppDeviceNumber(null);
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1016", noDevice).getString("errorCode"));
		assertEquals(AppErrorCode.GET_DICTIONARY_FAILED.getCode(), post("1016", request()).getString("errorCode"));
	}
}
