/*
 * Registers a driver and two passengers, posts two rated comments, then checks the stored rows,
 * the paged comment list with masked names and the averaged score in the driver's detail. A second
 * test checks that a zero score is refused and nothing is stored.
 */
package com.evlavik.action.drivers;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentAddRequestParam;
import com.evlavik.model.request.driverComment.DriverCommentListRequestObject;
import com.evlavik.model.request.driverComment.DriverCommentListRequestParam;
import com.evlavik.model.request.driverInfo.DriverInfoRequestObject;
import com.evlavik.model.request.driverInfo.DriverInfoRequestParam;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** 评价司机：1175 评论（EvaluateDriverActivity），1174 评论列表（cars/DriverInfoActivity、CommentListFragment），1173 的评分。 */
public class DriverCommentActionTest extends DriversTestBase {

	/**
	 * Builds an add-comment request signed as the given member; type "0" is the same type the list
	 * request and the count query use, so all three refer to the same kind of comment.
	 */
	private static DriverCommentAddRequestObject comment(Member member, String driverId, String content, Float score) {
		DriverCommentAddRequestParam param = new DriverCommentAddRequestParam();
		param.setObjectId(driverId);
		param.setType("0");
		param.setContent(content);
		param.setScore(score);
		DriverCommentAddRequestObject request = as(member, new DriverCommentAddRequestObject());
		request.setParam(param);
		return request;
	}

	@Test
	public void passengersCommentOnADriver() throws Exception {
		Member driver = member("13900000041");
		// The returned id is the objectId every comment and the detail request point at.
		String driverId = DriverInfoActionTest.driver(driver);
		Member first = member("13900000042");
		Member second = member("13900000043");
		ok("1175", comment(first, driverId, "准时，车很干净", 5f));
		ok("1175", comment(second, driverId, "还不错", 4f));
		assertEquals("2", query("SELECT count(*) FROM driver_comment WHERE objectid = '" + driverId + "' AND type = '0'"));

		DriverCommentListRequestParam param = new DriverCommentListRequestParam();
		param.setType("0");
		param.setObjectId(driverId);
		DriverCommentListRequestObject request = device(new DriverCommentListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		JSONObject answer = ok("1174", request);
		assertEquals(2, answer.getIntValue("totalCount"));
		JSONArray list = answer.getJSONArray("recordList");
		assertEquals(2, list.size());
		Set<String> names = new HashSet<>();
		// Names go into a set because the test does not fix the order of the two records.
		for (int i = 0; i < list.size(); i++) {
			names.add(list.getJSONObject(i).getString("membername"));
		}
		// Member names come back as the phone with the middle four digits masked, 13900000042
		// giving 139****0042.
		assertEquals(new HashSet<>(Arrays.asList("139****0042", "139****0043")), names);

		DriverInfoRequestParam infoParam = new DriverInfoRequestParam();
		infoParam.setDriverId(driverId);
		DriverInfoRequestObject info = as(first, new DriverInfoRequestObject());
		info.setParam(infoParam);
		// The score is the mean of the two ratings, (5 + 4) / 2 = 4.5, compared with no tolerance.
		assertEquals(4.5, ok("1173", info).getJSONObject("record").getDoubleValue("score"), 0);
	}

	@Test
	public void refusesACommentWithoutScore() throws Exception {
		Member member = member("13900000044");
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(),
				post("1175", comment(member, "driver-1", "没有评分", 0f)).getString("errorCode"));
		// Counting the whole table shows no row was written for the refused request.
		assertEquals("0", query("SELECT count(*) FROM driver_comment"));
	}
}
