/*
 * Exercises city-circle posts through their request codes. publish creates a post via 1050 and
 * looks its id up by title. Each test then reads, edits, refreshes, deletes, likes, comments on or
 * reports that post, checking both the JSON answers and the related rows. publish is static and
 * package-private, so other classes in this package can call it. list and info wrap 1054 and 1053:
 * list accepts a null viewer to send a device-only request, and info returns the raw answer so
 * callers can check failure codes themselves.
 */
package com.evlavik.action.cityCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleDelRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleDelRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleEditRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleEditRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleZanAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleZanAddRequestParam;
import com.evlavik.model.request.cityCircle.UpdatePostRequestObject;
import com.evlavik.model.request.cityCircle.UpdatePostRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentListRequestParam;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestParam;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestParam;
import com.evlavik.model.request.qcReport.QcReportTypeRequestObject;
import com.evlavik.model.request.qcReport.QcreportAddRequestObject;
import com.evlavik.model.request.qcReport.QcreportAddRequestParam;
import com.evlavik.model.request.topic.TopicRequestObject;
import com.evlavik.model.request.topic.TopicRequestParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;

import java.util.Collections;

import org.junit.Test;

/** 同城圈帖子：发帖、列表、详情、编辑、刷新、删除，点赞，评论与回复，举报（1050-1057 1100 1117 1132 1133 1167）。 */
public class CityCircleActionTest extends ServerTestBase {

	/** 按 PushNormalTzActivity 发一条普通帖（不付款），返回帖子 id。 */
	static String publish(Member author, String title, String topicId, String... imgs) throws Exception {
		// Every post goes to city 520100 with type "1" and circleType "1". A null topicId leaves
		// the post without a topic.
		CityCircleAddRequestParam param = new CityCircleAddRequestParam();
		param.setCitycode("520100");
		param.setTitle(title);
		param.setType("1");
		param.setCircleType("1");
		param.setTopicsid(topicId);
		param.setContent(title + "的内容");
		// Each image name becomes one SysImg in imgList. With no names the post has no images.
		for (String img : imgs) {
			SysImg info = new SysImg();
			info.setImg(img);
			param.getImgList().add(info);
		}
		CityCircleAddRequestObject request = as(author, new CityCircleAddRequestObject());
		request.setParam(param);
		JSONObject answer = post("1050", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		// isPayDone "1" means this normal post needs no payment step before it counts as
		// published.
		assertEquals("1", answer.getJSONObject("record").getString("isPayDone"));
		// The id is found by title, so each publish call within one test uses a distinct title.
		return query("SELECT id FROM city_circle WHERE title = '" + title + "'");
	}

	/**
	 * A null viewer sends the request with device data only, as an anonymous app would. The whole
	 * answer is returned so callers can read totalCount as well as recordList.
	 */
	private static JSONObject list(Member viewer) throws Exception {
		CityCircleListRequestParam param = new CityCircleListRequestParam();
		param.setCitycode("520100");
		CityCircleListRequestObject request = viewer == null ? device(new CityCircleListRequestObject())
				: as(viewer, new CityCircleListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject answer = post("1054", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		return answer;
	}

	/**
	 * No assertion here, because tests also use info to expect CITYCIRCLE_IS_NOT_EXSISTS after a
	 * delete.
	 */
	private static JSONObject info(Member viewer, String circleId) throws Exception {
		CityCircleInfoRequestParam param = new CityCircleInfoRequestParam();
		param.setCityCircleId(circleId);
		CityCircleInfoRequestObject request = as(viewer, new CityCircleInfoRequestObject());
		request.setParam(param);
		return post("1053", request);
	}

	@Test
	public void postListReadEditRefreshAndDelete() throws Exception {
		Member author = member("13800000001");
		Member reader = member("13800000002");
		String id = publish(author, "周末去爬山", null, "a.jpg", "b.jpg");
		// Two images give two sys_img rows of type '2' tied to the post id. paystatus is "1" right
		// away.
		assertEquals("1", query("SELECT paystatus FROM city_circle WHERE id = '" + id + "'"));
		assertEquals("2", query("SELECT count(*) FROM sys_img WHERE type = '2' AND object_id = '" + id + "'"));

		JSONObject listed = list(reader);
		assertEquals(1, listed.getIntValue("totalCount"));
		JSONObject row = listed.getJSONArray("recordList").getJSONObject(0);
		assertEquals(id, row.getString("cityCircleid"));
		assertEquals(author.id, row.getString("memberid"));
		assertEquals(2, row.getJSONArray("imgList").size());
		// The list returns each image as a full URL. imgfull ends with the stored name under
		// "citycircle/".
		assertTrue(row.getJSONArray("imgList").getJSONObject(0).getString("imgfull").endsWith("citycircle/a.jpg"));

		// A reader's first view raises bro_num to 1 and writes one city_circle_browse row.
		JSONObject read = info(reader, id);
		assertEquals(read.toJSONString(), OK, read.getString("errorCode"));
		assertEquals("周末去爬山的内容", read.getJSONObject("record").getString("content"));
		assertEquals("1", query("SELECT bro_num FROM city_circle WHERE id = '" + id + "'"));
		assertEquals("1", query("SELECT count(*) FROM city_circle_browse WHERE circle_id = '" + id + "'"));

		CityCircleEditRequestParam edit = new CityCircleEditRequestParam();
		edit.setCityCircleId(id);
		edit.setTitle("周六去爬山");
		edit.setContent("改过的内容");
		SysImg img = new SysImg();
		img.setImg("c.jpg");
		edit.getImgList().add(img);
		CityCircleEditRequestObject editRequest = as(author, new CityCircleEditRequestObject());
		editRequest.setParam(edit);
		// as is applied again so the same parameters go first as the reader, then as the author.
		// Editing another member's post answers CITYCIRCLE_IS_NOT_EXSISTS, not a separate
		// permission code.
		assertEquals("别人的帖子", AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getCode(), post("1051", as(reader, editRequest)).getString("errorCode"));
		assertEquals(OK, post("1051", as(author, editRequest)).getString("errorCode"));
		assertEquals("周六去爬山", query("SELECT title FROM city_circle WHERE id = '" + id + "'"));
		// Editing replaces the image set: only c.jpg remains for the post, and a.jpg and b.jpg are
		// gone.
		assertEquals("c.jpg", query("SELECT group_concat(img) FROM sys_img WHERE object_id = '" + id + "'"));

		// 刷新（MineSendTab1Fragment 的帖子页）：发布时间改为现在
		sql("UPDATE city_circle SET create_date = '2020-01-01 00:00:00' WHERE id = '" + id + "'");
		// The fixed past create_date set just above is what lets the refresh be seen to change it.
		// Type "0" addresses a city-circle post by its id.
		UpdatePostRequestParam refresh = new UpdatePostRequestParam();
		refresh.setRecordId(id);
		refresh.setType("0");
		UpdatePostRequestObject refreshRequest = as(author, new UpdatePostRequestObject());
		refreshRequest.setParam(refresh);
		assertEquals(OK, post("1100", refreshRequest).getString("errorCode"));
		assertNotEquals("2020-01-01 00:00:00", query("SELECT create_date FROM city_circle WHERE id = '" + id + "'"));

		CityCircleDelRequestParam del = new CityCircleDelRequestParam();
		del.setCityCircleId(id);
		CityCircleDelRequestObject delRequest = as(author, new CityCircleDelRequestObject());
		delRequest.setParam(del);
		// A delete from another member gets the same not-exists code and leaves state at 1.
		assertEquals("别人的帖子", AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getCode(), post("1052", as(reader, delRequest)).getString("errorCode"));
		assertEquals("1", query("SELECT state FROM city_circle WHERE id = '" + id + "'"));
		// Deletion is soft: state goes from 1 to 0. That alone removes the post from the list and
		// makes info fail.
		assertEquals(OK, post("1052", as(author, delRequest)).getString("errorCode"));
		assertEquals("0", query("SELECT state FROM city_circle WHERE id = '" + id + "'"));
		assertEquals(0, list(reader).getIntValue("totalCount"));
		assertEquals(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getCode(), info(reader, id).getString("errorCode"));
	}

	@Test
	public void postsThroughTheNewVersion() throws Exception {
		Member author = member("13800000001");
		CityCircleAddRequestParam param = new CityCircleAddRequestParam();
		param.setCitycode("520100");
		param.setTitle("新版同城帖");
		param.setContent("新版的内容");
		CityCircleAddRequestObject request = as(author, new CityCircleAddRequestObject());
		request.setParam(param);
		// The 1167 path accepts a post without type, circleType or topic.
		JSONObject answer = post("1167", request);
		assertEquals(answer.toJSONString(), OK, answer.getString("errorCode"));
		String orderid = query("SELECT orderid FROM city_circle WHERE title = '新版同城帖'");
		// The answer's orderId is the stored orderid with the "CIRCLEADD" prefix.
		assertEquals("CIRCLEADD" + orderid, answer.getJSONObject("record").getString("orderId"));
		// The new post is visible to an anonymous device, which is the list helper's null-viewer
		// case.
		assertEquals(1, list(null).getIntValue("totalCount"));
	}

	@Test
	public void refreshesACityServicePost() throws Exception {
		Member author = member("13800000001");
		// The template row is written directly, since 1084 needs a template matching its
		// subcategory and city.
		sql("INSERT INTO approve_template (id, service_two_id, citycode) VALUES ('T1', 'S2', '520100')"); // 运营设的模板
		CityServiceFieldParam field = new CityServiceFieldParam();
		field.setFieldid("F1");
		field.setFieldval("家电维修");
		CityServiceAddRequestParam add = new CityServiceAddRequestParam();
		add.setServicetwoid("S2");
		add.setTemplateid("T1");
		add.setInfo("上门修空调");
		add.setOptionList(Collections.singletonList(field));
		CityServiceAddRequestObject addRequest = as(author, new CityServiceAddRequestObject());
		addRequest.setParam(add);
		JSONObject added = post("1084", addRequest);
		assertEquals(added.toJSONString(), OK, added.getString("errorCode"));
		// template_key_com_val holds one row for the service post, and its saveid is what the
		// refresh takes as recordId.
		String saveid = query("SELECT saveid FROM template_key_com_val");
		sql("UPDATE template_key_com_val SET creatdate = '2020-01-01 00:00:00'");

		// MineSendTab1Fragment 的服务页（tab 1）刷新
		UpdatePostRequestParam refresh = new UpdatePostRequestParam();
		refresh.setRecordId(saveid);
		// Type "1" makes 1100 refresh a service post by saveid and reset its creatdate, instead of
		// a city-circle post.
		refresh.setType("1");
		UpdatePostRequestObject refreshRequest = as(author, new UpdatePostRequestObject());
		refreshRequest.setParam(refresh);
		assertEquals(OK, post("1100", refreshRequest).getString("errorCode"));
		assertNotEquals("2020-01-01 00:00:00", query("SELECT creatdate FROM template_key_com_val"));
	}

	@Test
	public void likesAndTakesTheLikeBack() throws Exception {
		Member author = member("13800000001");
		Member reader = member("13800000002");
		String id = publish(author, "点赞帖", null);
		CityCircleZanAddRequestParam param = new CityCircleZanAddRequestParam();
		param.setCityCircleId(id);
		// Type "0" adds a like and type "1" further down takes it back, using the same request
		// object.
		param.setType("0");
		CityCircleZanAddRequestObject request = as(reader, new CityCircleZanAddRequestObject());
		request.setParam(param);
		assertEquals(OK, post("1055", request).getString("errorCode"));
		// A repeated like answers OK but adds no second city_circle_zan row.
		assertEquals(OK, post("1055", request).getString("errorCode")); // 已赞过：不再加
		assertEquals("1", query("SELECT count(*) FROM city_circle_zan WHERE circle_id = '" + id + "' AND member_id = '" + reader.id + "'"));
		JSONObject record = info(reader, id).getJSONObject("record");
		// The detail reports isDz as the string "1" and zanCount 1. The list reports isDz as a
		// number.
		assertEquals("1", record.getString("isDz"));
		assertEquals(1, record.getIntValue("zanCount"));
		assertEquals(1, list(reader).getJSONArray("recordList").getJSONObject(0).getIntValue("isDz"));

		param.setType("1");
		assertEquals(OK, post("1055", request).getString("errorCode"));
		// Taking the like back removes the row instead of marking it, so the table ends empty.
		assertEquals("0", query("SELECT count(*) FROM city_circle_zan"));
	}

	@Test
	public void commentsAndRepliesSendTheirNotices() throws Exception {
		Member author = member("13800000001");
		Member reader = member("13800000002");
		Member topicOwner = member("13800000003");
		// REPLACE makes sure area 520102 exists with is_service '1' before a topic is created with
		// that area code.
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
		TopicRequestParam topic = new TopicRequestParam();
		topic.setTitle("家门口的美食");
		topic.setInfo("说说家门口的好吃的");
		topic.setImgurl("food.jpg");
		topic.setAreaCode("520102");
		TopicRequestObject topicRequest = as(topicOwner, new TopicRequestObject());
		topicRequest.setParam(topic);
		// The topic is created through 1200 by a third member, so the comment below notifies
		// someone other than the post's author.
		assertEquals(OK, post("1200", topicRequest).getString("errorCode"));
		String topicId = query("SELECT id FROM topic");
		String id = publish(author, "这家粉好吃", topicId);

		CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
		param.setObjectid(id);
		// Type "5" marks a city-circle post as the comment's target; the comment list below uses
		// the same type.
		param.setType("5");
		param.setContent("在哪里？");
		CityCircleCommentAddRequestObject request = as(reader, new CityCircleCommentAddRequestObject());
		request.setParam(param);
		assertEquals(OK, post("1056", request).getString("errorCode"));
		// One comment yields one notice for the post author (objtype 7) and one for the topic
		// owner (objtype 13). The topic owner's text embeds both masked phones and the comment
		// content.
		assertEquals("7", query("SELECT group_concat(objtype) FROM notices WHERE memberid = '" + author.id + "'"));
		assertEquals("13", query("SELECT group_concat(objtype) FROM notices WHERE memberid = '" + topicOwner.id + "'"));
		assertEquals("【小找】尊敬的138****0003您好，138****0002评论了你的话题在哪里？",
				query("SELECT content FROM notices WHERE memberid = '" + topicOwner.id + "'"));

		String commentId = query("SELECT id FROM city_circle_comment WHERE object_id = '" + id + "'");
		CommentReplayAddRequestParam replay = new CommentReplayAddRequestParam();
		replay.setCommentId(commentId);
		replay.setReplayName("作者");
		replay.setType("0");
		replay.setContent("在南明区");
		CommentReplayAddRequestObject replayRequest = as(author, new CommentReplayAddRequestObject());
		replayRequest.setParam(replay);
		JSONObject replied = post("1117", replayRequest);
		assertEquals(replied.toJSONString(), OK, replied.getString("errorCode"));
		// The reply id returned by 1117 is the single comment_replay row. The commenter then
		// receives one notice with objtype 14.
		assertEquals(query("SELECT id FROM comment_replay"), replied.getJSONObject("record").getString("replayId"));
		assertEquals("14", query("SELECT group_concat(objtype) FROM notices WHERE memberid = '" + reader.id + "'"));

		CityCircleCommentListRequestParam listParam = new CityCircleCommentListRequestParam();
		listParam.setObjectid(id);
		listParam.setType("5");
		// The comment list needs no member, only device data. Each comment carries its replies
		// nested in replayList.
		CityCircleCommentListRequestObject listRequest = device(new CityCircleCommentListRequestObject());
		listRequest.setParam(listParam);
		listRequest.setPagination(firstPage());
		JSONObject comments = post("1057", listRequest);
		assertEquals(comments.toJSONString(), OK, comments.getString("errorCode"));
		assertEquals(1, comments.getIntValue("totalCount"));
		JSONObject comment = comments.getJSONArray("recordList").getJSONObject(0);
		assertEquals("在哪里？", comment.getString("content"));
		assertEquals("138****0002", comment.getString("membername"));
		JSONArray replays = comment.getJSONArray("replayList");
		assertEquals(1, replays.size());
		assertEquals("作者", replays.getJSONObject(0).getString("replayName"));
		assertEquals("在南明区", replays.getJSONObject(0).getString("content"));
		// Comments, not replies, make up commentnum, so the post shows 1.
		assertEquals(1, info(reader, id).getJSONObject("record").getIntValue("commentnum"));
	}

	@Test
	public void reportsAPostWithATypeOfTheList() throws Exception {
		Member author = member("13800000001");
		Member reader = member("13800000002");
		String id = publish(author, "卖假货", null);
		JSONArray types = post("1133", device(new QcReportTypeRequestObject())).getJSONArray("recordList");
		// 1133 returns six report types. The fourth one's name is sent as the report info.
		assertEquals(6, types.size());
		String name = types.getJSONObject(3).getString("name");

		QcreportAddRequestParam param = new QcreportAddRequestParam();
		param.setCityCircleId(id);
		param.setInfo(name);
		param.setObjType("1");
		QcreportAddRequestObject request = as(reader, new QcreportAddRequestObject());
		request.setParam(param);
		assertEquals(OK, post("1132", request).getString("errorCode"));
		// The stored report takes info from the post title and typestr from the chosen type name,
		// with memberid as the reporter.
		assertEquals(id + "|卖假货|虚假信息|" + reader.id,
				query("SELECT concat_ws('|', objid, info, typestr, memberid) FROM qc_report"));
	}

	@Test
	public void refusesAWrongTokenAndAnEmptyPost() throws Exception {
		Member author = member("13800000001");
		CityCircleAddRequestParam param = new CityCircleAddRequestParam();
		param.setCitycode("520100");
		param.setTitle("空帖");
		param.setCircleType("1");
		CityCircleAddRequestObject request = as(author, new CityCircleAddRequestObject());
		request.setParam(param);
		// A post with no content and no type is rejected with INVALID_REQUEST_PARAM.
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1050", request).getString("errorCode"));

		param.setContent("有内容了");
		// Overwrites the token that as set. With content now present, the only failure left is
		// TOKEN_INVALID, and neither attempt stores a city_circle row.
		request.setToken("wrong");
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1050", request).getString("errorCode"));
		assertEquals("0", query("SELECT count(*) FROM city_circle"));
	}
}
