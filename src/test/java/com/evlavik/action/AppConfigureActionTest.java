package com.evlavik.action;

import static org.junit.Assert.assertEquals;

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

	private static final String[] CODES = { "ABOUT_US", "RESOURCE_PATH", "PRODUCT_IMG", "MEMBER_IMG", "cityCircle_img",
			"FoodShop_img", "SHOP_IMG", "SYSIMG_IMG", "APPROVEICON_IMG", "SYS_PROTOCOL", "REGISTER_INFO", "APP_SHARE",
			"ILLEGAL_SEARCH", "SHOP_PROTOCOL", "SHOP_ADD_FEE", "APP_BTN", "RED_RULE", "LEG_WORK_FEE_INFO",
			"LEG_WORK_TAKE_FEE_INFO", "LEGWORK_DO_BEST", "LEGWORK_BASE_FEE", "ALIYUN_UPLOAD_ID", "ALIYUN_UPLOAD_KEY",
			"ALIYUN_UPLOAD_ENDPOINT", "ALIYUN_UPLOAD_BUCKETNMAE", "ACTIVE_IMG", "ACTIVE_RULE", "DRIVERINFO_IMG",
			"CAR_RENTAL_MONEY", "BE_DRIVER_MONEY", "TOPIC_IMG", "SERVICE_PAGE_IMG", "SERVICE_PAGE_PROTOCOL" };

	private static RequestBaseObject request() {
		RequestBaseObject request = new RequestBaseObject();
		request.setAppDeviceNumber("dev-1");
		request.setPlatform("android");
		request.setVersion("1.0");
		return request;
	}

	private static void putDictionary(String except) throws Exception {
		for (String code : CODES) {
			if (!code.equals(except)) {
				sql("INSERT INTO dictionary (code, val) VALUES ('" + code + "', 'value of " + code + "')");
			}
		}
	}

	@Test
	public void answersTheDictionaryThatIsInTheTable() throws Exception {
		putDictionary(null);
		JSONObject answer = post("1016", request());
		assertEquals(AppErrorCode.SUCCESS.getCode(), answer.getString("errorCode"));
		Map<String, String> got = new HashMap<>();
		JSONArray list = answer.getJSONArray("recordList");
		for (int i = 0; i < list.size(); i++) {
			got.put(list.getJSONObject(i).getString("name"), list.getJSONObject(i).getString("content"));
		}
		assertEquals("value of ABOUT_US", got.get("ABOUT_US"));
		assertEquals("value of RESOURCE_PATH", got.get("RESOURCE_PATH"));
		assertEquals("value of SERVICE_PAGE_PROTOCOL", got.get("SERVICE_PAGE_PROTOCOL"));
		assertEquals(CODES.length + 1, list.size());
	}

	@Test
	public void refusesARequestWithoutDeviceAndAMissingEntry() throws Exception {
		putDictionary("APP_BTN");
		RequestBaseObject noDevice = request();
		noDevice.setAppDeviceNumber(null);
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1016", noDevice).getString("errorCode"));
		assertEquals(AppErrorCode.GET_DICTIONARY_FAILED.getCode(), post("1016", request()).getString("errorCode"));
	}
}
