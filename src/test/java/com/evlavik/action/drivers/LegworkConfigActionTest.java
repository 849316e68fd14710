/*
 * Reads the legwork price tiers by type through 1156 and asks 1164 for the weight and distance
 * surcharges. The tier rows are not written by this test, so the asserts follow the tier data the
 * database already holds.
 */
package com.evlavik.action.drivers;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.legconfig.LegworkConfigEvalRequestObject;
import com.evlavik.model.request.legconfig.LegworkConfigEvalRequestParam;
import com.evlavik.model.request.legconfig.LegworkConfigRequestObject;
import com.evlavik.model.request.legconfig.LegworkConfigRequestParam;

import org.junit.Test;

/** 跑腿的价格档：1156 重量/距离档列表，1164 按重量与距离估算附加费（TakePartFragment、HelpPurchaseFragment）。 */
public class LegworkConfigActionTest extends DriversTestBase {

	/**
	 * Builds a tier-list request for the given type with device; "0" and "1" each give a list of
	 * four tiers, while "2" is refused.
	 */
	private static LegworkConfigRequestObject weights(String type) {
		LegworkConfigRequestParam param = new LegworkConfigRequestParam();
		param.setType(type);
		LegworkConfigRequestObject request = device(new LegworkConfigRequestObject());
		request.setParam(param);
		return request;
	}

	@Test
	public void listsTheWeightsAndEstimatesTheFees() throws Exception {
		JSONArray list = ok("1156", weights("0")).getJSONArray("recordList");
		assertEquals(4, list.size());
		assertEquals("weight-0", list.getJSONObject(0).getString("legworkdConfigId"));
		// The second weight tier starts at 5 and costs 2.
		assertEquals(5.0, list.getJSONObject(1).getDoubleValue("num"), 0);
		assertEquals(2.0, list.getJSONObject(1).getDoubleValue("price"), 0);
		assertEquals(4, ok("1156", weights("1")).getJSONArray("recordList").size());

		LegworkConfigEvalRequestParam param = new LegworkConfigEvalRequestParam();
		param.setWeight(6.0);
		param.setDistance(4.2);
		LegworkConfigEvalRequestObject request = device(new LegworkConfigEvalRequestObject());
		request.setParam(param);
		JSONObject record = ok("1164", request).getJSONObject("record");
		// A weight of 6.0 is past the tier at 5, so the weight surcharge is that tier's 2.0; a
		// distance of 4.2 gives 3.0.
		assertEquals(2.0, record.getDoubleValue("weightPrice"), 0);
		assertEquals(3.0, record.getDoubleValue("distancePrice"), 0);

		// Below the first charged tier and with no distance, both surcharges are 0.
		param.setWeight(4.0); // 小于5公斤
		param.setDistance(0.0);
		record = ok("1164", request).getJSONObject("record");
		assertEquals(0.0, record.getDoubleValue("weightPrice"), 0);
		assertEquals(0.0, record.getDoubleValue("distancePrice"), 0);
	}

	@Test
	public void refusesAnUnknownType() throws Exception {
		// Type "2" is neither list, so the request is invalid.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1156", weights("2")).getString("errorCode"));
	}
}
