/*
 * Drives the activity endpoints end to end against the database. The @Before method seeds one
 * running activity, A1, and each test then posts requests as a given member. It checks both the
 * JSON answer and the rows left behind, using raw SQL. The list and info helpers wrap request
 * codes 1189 and 1192 and assert success before returning the payload, so a failed call stops the
 * test inside the helper. Queries such as counting every active_record row expect that only this
 * test's own rows are present.
 */
package com.evlavik.action.cityCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.dao.active.ActiveDao;
import com.evlavik.model.db.ActiveModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.active.ActiveAddRequestObject;
import com.evlavik.model.request.active.ActiveAddRequestParam;
import com.evlavik.model.request.active.ActiveInfoRequestObject;
import com.evlavik.model.request.active.ActiveInfoRequestParam;
import com.evlavik.model.request.active.ActiveListRequestObject;
import com.evlavik.model.request.active.ActiveListRequestParam;
import com.evlavik.model.request.active.ActiveVoteRequestObject;
import com.evlavik.model.request.active.ActiveVoteRequestParam;
import com.evlavik.model.request.voteRecord.VoteRecordRequestObject;
import com.evlavik.model.request.voteRecord.VoteRecordRequestParam;
import com.evlavik.model.response.file.FileParam;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/** 活动：列表、参与、作品详情、投票（1189 1190 1191 1192），投票报名记录（1201）。 */
public class ActiveActionTest extends ServerTestBase {

	/** 运营在后台设的进行中的活动。 */
	@Before
	public void putAnActivity() throws Exception {
		// The start date is one day back and the end date seven days ahead, so A1 is open when
		// each test runs. refusesAVoteAfterTheEnd later moves the end date to close it. A joined
		// entry is expected to carry area_id 520102 even though the join request never sets an
		// area.
		sql("INSERT INTO active (id, type, title, info, imgurl, status, province_id, city_id, area_id, startdate, enddate, createdate) "
				+ "VALUES ('A1', '0', '最美家乡照', '晒出你的家乡', 'a1.jpg', '1', '52', '520100', '520102', "
				+ "now() - INTERVAL 1 DAY, now() + INTERVAL 7 DAY, now() - INTERVAL 1 DAY)");
	}

	/**
	 * Lists on the first page for area 520100 as the viewer. Type and parentId choose the listing:
	 * the tests use "0" with no parent for activities, "1" with parent A1 for entries, and "2" for
	 * the viewer's own entries. Returns recordList only after asserting OK, with the full answer
	 * as the failure message.
	 */
	private static JSONArray list(Member viewer, String type, String parentId) throws Exception {
		ActiveListRequestParam param = new ActiveListRequestParam();
		param.setType(type);
		param.setParentId(parentId);
		param.setAreaId("520100");
		ActiveListRequestObject request = as(viewer, new ActiveListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject answer = post("1189", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		return answer.getJSONArray("recordList");
	}

	/**
	 * Reads one activity or entry through 1192 and returns its record after asserting OK. Each
	 * call is also expected to raise that row's hits.
	 */
	private static JSONObject info(Member viewer, String activeId) throws Exception {
		ActiveInfoRequestParam param = new ActiveInfoRequestParam();
		param.setActiveId(activeId);
		ActiveInfoRequestObject request = as(viewer, new ActiveInfoRequestObject());
		request.setParam(param);
		JSONObject answer = post("1192", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		return answer.getJSONObject("record");
	}

	@Test
	public void joinAnActivityAndVote() throws Exception {
		Member player = member("13800000001");
		Member voter = member("13800000002");
		// A1 is the only row, so exactly one activity comes back, with status "1".
		JSONArray activities = list(voter, "0", null);
		assertEquals(1, activities.size());
		assertEquals("最美家乡照", activities.getJSONObject(0).getString("title"));
		assertEquals("1", activities.getJSONObject(0).getString("status"));

		ActiveAddRequestParam join = new ActiveAddRequestParam();
		join.setParentId("A1");
		join.setTitle("花溪的秋天");
		join.setInfo("花溪公园");
		join.setImgUrl("p1.jpg");
		FileParam img = new FileParam();
		img.setImgUrl("p2.jpg");
		// One extra image goes in imgList beside the cover imgUrl. That is why exactly one sys_img
		// row of type '4' is expected for the entry.
		join.setImgList(Collections.singletonList(img));
		ActiveAddRequestObject joinRequest = as(player, new ActiveAddRequestObject());
		joinRequest.setParam(join);
		assertEquals(OK, post("1190", joinRequest).getString("errorCode"));
		String entry = query("SELECT id FROM active WHERE parentid = 'A1'");
		// MySQL's concat_ws skips NULL columns, so a missing column would shorten this string
		// rather than leave an empty slot.
		assertEquals("1|1|0|520102", query("SELECT concat_ws('|', type, active_no, status, area_id) FROM active WHERE id = '" + entry + "'"));
		assertEquals("1", query("SELECT count(*) FROM sys_img WHERE type = '4' AND object_id = '" + entry + "'"));
		// A new entry has status 0, so it is hidden from the public entry list but already counted
		// in the player's own list.
		assertEquals(0, list(voter, "1", "A1").size()); // 待审核
		assertEquals(1, list(player, "2", null).size()); // 我参与的（含待审核）

		// Approval happens directly in SQL. After it, the entry appears publicly with the author's
		// phone masked as its member name.
		sql("UPDATE active SET status = '1' WHERE id = '" + entry + "'"); // 运营审核通过
		JSONObject listed = list(voter, "1", "A1").getJSONObject(0);
		assertEquals(entry, listed.getString("activeId"));
		assertEquals("138****0001", listed.getString("memberName"));

		ActiveVoteRequestParam vote = new ActiveVoteRequestParam();
		vote.setActiveId(entry);
		ActiveVoteRequestObject voteRequest = as(voter, new ActiveVoteRequestObject());
		voteRequest.setParam(vote);
		assertEquals(OK, post("1191", voteRequest).getString("errorCode"));
		// The repeated vote still answers OK. The count below proves it adds no second
		// active_record row.
		assertEquals(OK, post("1191", voteRequest).getString("errorCode")); // 已投过：不再计票
		assertEquals("1", query("SELECT count(*) FROM active_record WHERE activeid = '" + entry + "' AND memberid = '" + voter.id + "'"));

		// After one counted vote and this single read, the entry shows poll 1, isVoted 1 and hits
		// 1. Its image URL gains an "active/" path prefix.
		JSONObject read = info(voter, entry);
		assertEquals("A1", read.getString("activeId"));
		assertEquals("1", read.getString("poll"));
		assertEquals("1", read.getString("isVoted"));
		assertTrue(read.getJSONArray("imgList").getJSONObject(0).getString("imgUrl").endsWith("active/p2.jpg"));
		assertEquals("1", query("SELECT hits FROM active WHERE id = '" + entry + "'"));
		// Reading A1 as the player shows their entry counted in joinCount, isApply 1, and the
		// entry's vote rolled up into A1's poll. This read also takes A1's hits to 1.
		JSONObject activity = info(player, "A1");
		assertEquals("1", activity.getString("joinCount"));
		assertEquals("1", activity.getString("isApply"));
		assertEquals("1", activity.getString("poll"));

		// Both models are loaded before either update, as two simultaneous requests would be.
		// Starting from hits 1, the result must be 3, so each updateHits adds one in the database.
		// Writing back a stale count plus one from each model would leave 2.
		ActiveModel first = ActiveDao.queryById("A1"), second = ActiveDao.queryById("A1"); // 两个同时打开详情的请求
		ActiveDao.updateHits(first);
		ActiveDao.updateHits(second);
		assertEquals("3", query("SELECT hits FROM active WHERE id = 'A1'"));
	}

	@Test
	public void refusesAVoteAfterTheEnd() throws Exception {
		Member player = member("13800000001");
		Member voter = member("13800000002");
		ActiveAddRequestParam join = new ActiveAddRequestParam();
		join.setParentId("A1");
		join.setTitle("花溪的秋天");
		join.setInfo("花溪公园");
		ActiveAddRequestObject joinRequest = as(player, new ActiveAddRequestObject());
		joinRequest.setParam(join);
		// The join carries no images and is accepted.
		assertEquals(OK, post("1190", joinRequest).getString("errorCode"));
		// The same request object is reused with parent A9, which has no row, so the join fails
		// with ACTIVE_IS_NOT_EXISTS.
		join.setParentId("A9");
		assertEquals(AppErrorCode.ACTIVE_IS_NOT_EXISTS.getCode(), post("1190", joinRequest).getString("errorCode"));
		// Moves A1's end date an hour into the past; the vote on its entry is then refused with
		// ACTIVE_IS_END.
		sql("UPDATE active SET enddate = now() - INTERVAL 1 HOUR WHERE id = 'A1'");

		ActiveVoteRequestParam vote = new ActiveVoteRequestParam();
		vote.setActiveId(query("SELECT id FROM active WHERE parentid = 'A1'"));
		ActiveVoteRequestObject voteRequest = as(voter, new ActiveVoteRequestObject());
		voteRequest.setParam(vote);
		assertEquals(AppErrorCode.ACTIVE_IS_END.getCode(), post("1191", voteRequest).getString("errorCode"));
		// The refused vote must leave no active_record row behind.
		assertEquals("0", query("SELECT count(*) FROM active_record"));
		sql("UPDATE active SET startdate = NULL, enddate = NULL WHERE id = 'A1'"); // 不设起止日期的活动一直可投
		// The same vote object, sent again once A1 has no dates, succeeds and writes the first
		// row.
		assertEquals(OK, post("1191", voteRequest).getString("errorCode"));
		assertEquals("1", query("SELECT count(*) FROM active_record"));
	}

	@Test
	public void signsUpForAVote() throws Exception {
		Member member = member("13800000001");
		VoteRecordRequestParam param = new VoteRecordRequestParam();
		param.setName("张三");
		param.setPhone("13800000001");
		param.setAreaCode("520102");
		param.setInfo("我要参加");
		VoteRecordRequestObject request = as(member, new VoteRecordRequestObject());
		request.setParam(param);
		// The sign-up stores name, phone, area code and info as given. memberid comes from the
		// member the request is sent as, not from the param.
		assertEquals(OK, post("1201", request).getString("errorCode"));
		assertEquals("张三|13800000001|520102|我要参加|" + member.id,
				query("SELECT concat_ws('|', name, phone, areacode, info, memberid) FROM vote_record"));
	}
}
