package com.evlavik.action.cityCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CommentReplayAddRequestParam;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestObject;
import com.evlavik.model.request.newsInfo.NewsInfoListRequestParam;
import com.evlavik.model.request.newsInfo.NewsInfoRequestObject;
import com.evlavik.model.request.newsInfo.NewsInfoRequestParam;
import com.evlavik.model.request.notices.NoticesListRequestObject;
import com.evlavik.model.request.qcNews.QcNewsListRequestParam;
import com.evlavik.model.request.qcNews.QsNewsListRequestObject;

import org.junit.Test;

/** 新闻（1074 1075，新闻评论 1056）、平台公告（1130）、消息通知与未读数（1131 1216）。 */
public class NewsAndNoticesActionTest extends ServerTestBase {

	@Test
	public void listsAndReadsTheNewsOfTheCity() throws Exception {
		// 运营录入的新闻
		sql("INSERT INTO news_info (id, title, content, icon, type, townid, create_date) VALUES "
				+ "('N1', '高铁站开通', '<p>今天开通</p>', 'n1.jpg,n2.jpg', '1', '520100', now() - INTERVAL 2 HOUR), "
				+ "('N2', '新公园开放', '<p>欢迎游玩</p>', 'n3.jpg', '1', '520100', now() - INTERVAL 1 HOUR), "
				+ "('N3', '外地新闻', '<p>别处</p>', '', '1', '520300', now())");
		Member reader = member("13800000001");
		NewsInfoListRequestParam param = new NewsInfoListRequestParam();
		param.setCitycode("520100");
		param.setType("1");
		NewsInfoListRequestObject request = device(new NewsInfoListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject listed = post("1074", request);
		assertEquals(listed.toJSONString(), OK, listed.getString("errorCode"));
		assertEquals(2, listed.getIntValue("totalCount"));
		JSONArray rows = listed.getJSONArray("recordList");
		assertEquals("N2", rows.getJSONObject(0).getString("newsInfoId"));
		assertEquals(2, rows.getJSONObject(1).getJSONArray("imgList").size());
		assertTrue(rows.getJSONObject(1).getString("img").endsWith("newsinfo/n1.jpg"));

		CityCircleCommentAddRequestParam comment = new CityCircleCommentAddRequestParam();
		comment.setObjectid("N1");
		comment.setType("0");
		comment.setContent("终于通了");
		CityCircleCommentAddRequestObject commentRequest = as(reader, new CityCircleCommentAddRequestObject());
		commentRequest.setParam(comment);
		assertEquals(OK, post("1056", commentRequest).getString("errorCode"));

		NewsInfoRequestParam infoParam = new NewsInfoRequestParam();
		infoParam.setNewsInfoId("N1");
		NewsInfoRequestObject infoRequest = device(new NewsInfoRequestObject());
		infoRequest.setParam(infoParam);
		JSONObject read = post("1075", infoRequest);
		assertEquals(read.toJSONString(), OK, read.getString("errorCode"));
		assertEquals("<p>今天开通</p>", read.getJSONObject("record").getString("content"));
		assertEquals(1, read.getJSONObject("record").getIntValue("commentnum"));
		assertEquals("1", query("SELECT browernum FROM news_info WHERE id = 'N1'"));
		infoParam.setNewsInfoId("N9");
		assertEquals(AppErrorCode.News_IS_NOT_EXSISTS.getCode(), post("1075", infoRequest).getString("errorCode"));
	}

	@Test
	public void listsThePlatformNewsOfTheCity() throws Exception {
		sql("INSERT INTO qc_news (id, title, content, areacode, createdate) VALUES "
				+ "('Q1', '平台公告', '春节配送安排', '520100', now() - INTERVAL 1 HOUR), ('Q2', '别处公告', '略', '520300', now())");
		QcNewsListRequestParam param = new QcNewsListRequestParam();
		param.setAreacode("520100");
		QsNewsListRequestObject request = device(new QsNewsListRequestObject());
		request.setParam(param);
		request.setPagination(firstPage());
		JSONObject listed = post("1130", request);
		assertEquals(listed.toJSONString(), OK, listed.getString("errorCode"));
		assertEquals(1, listed.getIntValue("totalCount"));
		assertEquals("春节配送安排", listed.getJSONArray("recordList").getJSONObject(0).getString("content"));
	}

	@Test
	public void listsNoticesAndCountsTheUnreadOnes() throws Exception {
		Member author = member("13800000001");
		Member reader = member("13800000002");
		sql("INSERT INTO notices (id, type, title, content, createdate) VALUES ('S1', '0', '系统通知', '欢迎使用小找', now())");
		String circleId = CityCircleActionTest.publish(author, "求推荐理发店", null);
		CityCircleCommentAddRequestParam comment = new CityCircleCommentAddRequestParam();
		comment.setObjectid(circleId);
		comment.setType("5");
		comment.setContent("楼下那家不错");
		CityCircleCommentAddRequestObject commentRequest = as(reader, new CityCircleCommentAddRequestObject());
		commentRequest.setParam(comment);
		assertEquals(OK, post("1056", commentRequest).getString("errorCode"));
		CommentReplayAddRequestParam replay = new CommentReplayAddRequestParam();
		replay.setCommentId(query("SELECT id FROM city_circle_comment"));
		replay.setContent("谢谢");
		CommentReplayAddRequestObject replayRequest = as(author, new CommentReplayAddRequestObject());
		replayRequest.setParam(replay);
		assertEquals(OK, post("1117", replayRequest).getString("errorCode"));

		JSONObject count = post("1216", as(author, new RequestBaseObject()));
		assertEquals(count.toJSONString(), OK, count.getString("errorCode"));
		assertEquals(1, count.getJSONObject("data").getIntValue("commentNum"));
		assertEquals(0, count.getJSONObject("data").getIntValue("sysNum"));

		NoticesListRequestObject request = as(author, new NoticesListRequestObject());
		request.setPagination(firstPage());
		JSONObject listed = post("1131", request);
		assertEquals(listed.toJSONString(), OK, listed.getString("errorCode"));
		JSONObject notice = listed.getJSONArray("recordList").getJSONObject(0);
		assertEquals("帖子评论", notice.getString("title"));
		assertEquals(circleId, notice.getString("objId"));
		assertEquals("【小找】尊敬的138****0001您好，138****0002评论了你的帖子楼下那家不错", notice.getString("content"));
		assertEquals(0, post("1216", as(author, new RequestBaseObject())).getJSONObject("data").getIntValue("commentNum"));

		NoticesListRequestObject everyone = device(new NoticesListRequestObject()); // 未登录：系统通知
		everyone.setPagination(firstPage());
		JSONArray system = post("1131", everyone).getJSONArray("recordList");
		assertEquals(1, system.size());
		assertEquals("欢迎使用小找", system.getJSONObject(0).getString("content"));

		RequestBaseObject wrongToken = as(reader, new RequestBaseObject());
		wrongToken.setToken("wrong");
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1216", wrongToken).getString("errorCode"));
	}
}
