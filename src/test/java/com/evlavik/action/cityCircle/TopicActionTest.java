/*
 * Walks one topic through its requests with two members: the owner starts and edits it, and the
 * other member posts under it, keeps and unkeeps it, and fails to delete it before the owner does.
 * list, info and keep post as the given member and assert success, printing the answer on failure.
 * list asks for the first page of area 520100 with a type, where 2 gives the followed topics and 4
 * the started ones. The checks read both the answers and the topic and topic_user tables.
 */
package com.evlavik.action.cityCircle;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.topic.TopicDelRequestObject;
import com.evlavik.model.request.topic.TopicDelRequestParam;
import com.evlavik.model.request.topic.TopicEditRequestObject;
import com.evlavik.model.request.topic.TopicEditRequestParam;
import com.evlavik.model.request.topic.TopicInfoRequestObject;
import com.evlavik.model.request.topic.TopicInfoRequestParam;
import com.evlavik.model.request.topic.TopicKeepRequestObject;
import com.evlavik.model.request.topic.TopicKeepRequestParam;
import com.evlavik.model.request.topic.TopicListRequestObject;
import com.evlavik.model.request.topic.TopicListRequestParam;
import com.evlavik.model.request.topic.TopicRequestObject;
import com.evlavik.model.request.topic.TopicRequestParam;

import org.junit.Before;
import org.junit.Test;

/** 话题：发起、列表、详情、关注（收藏）与取消、编辑、删除（1193 1194 1195 1200 1217 1219）。 */
public class TopicActionTest extends ServerTestBase {

	@Before
	public void putTowns() throws Exception {
		// The topic is added with this town's code, and its stored city and province ids are
		// checked against this row.
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
	}

	private static JSONObject list(Member viewer, String type) throws Exception {
		TopicListRequestParam param = new TopicListRequestParam();
		param.setType(type);
		param.setAreaId("520100");
		TopicListRequestObject request = as(viewer, new TopicListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject answer = post("1193", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		return answer;
	}

	private static JSONObject info(Member viewer, String topicId) throws Exception {
		TopicInfoRequestParam param = new TopicInfoRequestParam();
		param.setRecordId(topicId);
		TopicInfoRequestObject request = as(viewer, new TopicInfoRequestObject());
		request.setParam(param);
		JSONObject answer = post("1194", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		// Returns only the record object, not the whole answer.
		return answer.getJSONObject("record");
	}

	private static void keep(Member member, String topicId) throws Exception {
		TopicKeepRequestParam param = new TopicKeepRequestParam();
		param.setRecordId(topicId);
		TopicKeepRequestObject request = as(member, new TopicKeepRequestObject());
		request.setParam(param);
		// The same call toggles: the first call adds a topic_user row and the next removes it.
		assertEquals(OK, post("1195", request).getString("errorCode"));
	}

	@Test
	public void startListReadKeepEditAndDeleteATopic() throws Exception {
		Member owner = member("13800000001");
		Member poster = member("13800000002");
		TopicRequestParam add = new TopicRequestParam();
		add.setTitle("家门口的美食");
		add.setInfo("说说家门口的好吃的");
		add.setImgurl("food.jpg");
		add.setAreaCode("520102");
		TopicRequestObject addRequest = as(owner, new TopicRequestObject());
		addRequest.setParam(add);
		assertEquals(OK, post("1200", addRequest).getString("errorCode"));
		String id = query("SELECT id FROM topic");
		assertEquals("520100|52|" + owner.id, query("SELECT concat_ws('|', city_id, province_id, memberid) FROM topic"));

		// 在话题下发帖：参与人数、图片数
		CityCircleActionTest.publish(poster, "牛肉粉", id, "a.jpg", "b.jpg");
		// One post with two images gives topicCount 1 and imgCount 2; isCollected is 2 before the
		// keep and 1 after it.
		JSONObject row = list(poster, "1").getJSONArray("recordList").getJSONObject(0);
		assertEquals(id, row.getString("recordId"));
		assertEquals(1, row.getIntValue("topicCount"));
		assertEquals(2, row.getIntValue("imgCount"));
		assertEquals("2", row.getString("isCollected"));
		JSONObject read = info(poster, id);
		assertEquals("说说家门口的好吃的", read.getString("content"));
		// The info line is built from the same counts, with two spaces between the parts.
		assertEquals("已有1人参与  2张图片", read.getString("info"));

		keep(poster, id);
		assertEquals("1", query("SELECT count(*) FROM topic_user WHERE topicid = '" + id + "' AND memberid = '" + poster.id + "'"));
		assertEquals("1", info(poster, id).getString("isCollected"));
		assertEquals(1, list(poster, "2").getIntValue("totalCount")); // 我关注的话题
		keep(poster, id); // 再点一次取消
		// Counted over the whole table: after the second keep, no member follows any topic.
		assertEquals("0", query("SELECT count(*) FROM topic_user"));
		assertEquals(0, list(poster, "2").getIntValue("totalCount"));
		// The owner's started list still holds the topic after the poster unkept it.
		assertEquals(1, list(owner, "4").getIntValue("totalCount")); // 我发起的话题

		TopicEditRequestParam edit = new TopicEditRequestParam();
		edit.setRecordId(id);
		edit.setTitle("家门口的小吃");
		edit.setAreaCode("520102");
		TopicEditRequestObject editRequest = as(owner, new TopicEditRequestObject());
		editRequest.setParam(edit);
		// Only the title and area are sent, and the check reads the new title from the table.
		assertEquals(OK, post("1219", editRequest).getString("errorCode"));
		assertEquals("家门口的小吃", query("SELECT title FROM topic WHERE id = '" + id + "'"));

		TopicDelRequestParam del = new TopicDelRequestParam();
		del.setRecordId(id);
		TopicDelRequestObject delRequest = as(poster, new TopicDelRequestObject());
		delRequest.setParam(del);
		assertEquals(AppErrorCode.TOPIC_DEL_SELF__ERROR.getCode(), post("1217", delRequest).getString("errorCode"));
		delRequest = as(owner, new TopicDelRequestObject());
		delRequest.setParam(del);
		assertEquals(OK, post("1217", delRequest).getString("errorCode"));
		// Deletion keeps the row with isdeleted 1, and the topic drops out of the owner's type 1
		// list.
		assertEquals("1", query("SELECT isdeleted FROM topic WHERE id = '" + id + "'"));
		assertEquals(0, list(owner, "1").getIntValue("totalCount"));
	}
}
