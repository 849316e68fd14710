/*
 * Tests the city-service endpoints against category, subcategory, template, field and option rows
 * that the @Before method writes straight into the database. Static factories add, fields, list,
 * info and del build the requests. Each test combines posting, listing, reading, editing and
 * deleting with SQL checks on three tables: template_key_com_val (one row per post, keyed by
 * saveid), city_service_save (field values) and template_option_val_save (chosen options).
 * Deletion is checked as state set to '0' across those tables, not as rows removed.
 */
package com.evlavik.action.cityservices;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestParam;
import com.evlavik.model.request.cityService.CityServiceDelRequestObject;
import com.evlavik.model.request.cityService.CityServiceDelRequestParam;
import com.evlavik.model.request.cityService.CityServiceEditRequestObject;
import com.evlavik.model.request.cityService.CityServiceEditRequestParam;
import com.evlavik.model.request.cityService.CityServiceInfoRequestObject;
import com.evlavik.model.request.cityService.CityServiceInfoRequestParam;
import com.evlavik.model.request.cityService.CityServiceListRequestObject;
import com.evlavik.model.request.cityService.CityServiceListRequestParam;
import com.evlavik.model.request.cityService.CityServicePublishRequestObject;
import com.evlavik.model.request.cityService.CityServicePublishRequestParam;
import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestObject;
import com.evlavik.model.request.cityServiceCate.CityServiceTypeListRequestParam;
import com.evlavik.model.request.cityServiceZan.CityServiceZanAddRequestObject;
import com.evlavik.model.request.cityServiceZan.CityServiceZanAddRequestParam;
import com.evlavik.model.response.cityService.CityServiceFieldOptionParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * 同城服务：分类（1081）、发布模板（1083）与搜索项（1088）、帖子的发布（1084）、列表（1082）、详情（1087）、
 * 编辑（1085）、删除（1086）与点赞（1089）。分类和模板由运营维护，由测试自己写入。
 */
public class CityServiceActionTest extends ServerTestBase {

	@Before
	public void putCategoriesAndTemplate() throws Exception {
		// T2 belongs to city 520300, so the 520100 category list must leave it out.
		sql("INSERT INTO city_service_type (id, name, icon, state, city_code) VALUES ('T1', '招聘', 'job.png', '1', '520100'), "
				+ "('T2', '房屋', null, '1', '520300')");
		sql("INSERT INTO city_service_two_type (id, name, service_id) VALUES ('T1A', '全职', 'T1'), ('T1B', '兼职', 'T1')");
		// TPL1 is the active template for subcategory T1A in 520100. add and publishParam both
		// point at it.
		sql("INSERT INTO approve_template (id, service_two_id, citycode, state, timelimit) VALUES ('TPL1', 'T1A', '520100', '1', '0')");
		// F1 is a required field limited to 20 and not searchable. F2 is searchable and is the
		// only field with options.
		sql("INSERT INTO city_service_field (id, templateid, service_two_id, field_name, field_type, is_required, max_length, "
				+ "sort_num, is_show, is_search, state) VALUES ('F1', 'TPL1', 'T1A', '职位', '0', '1', 20, 1, '1', '0', '1'), "
				+ "('F2', 'TPL1', 'T1A', '薪资', '2', '0', null, 2, '1', '1', '1')");
		sql("INSERT INTO city_service_field_option (id, field_id, option_label, sort_num) VALUES ('O1', 'F2', '3000以下', 1), "
				+ "('O2', 'F2', '3000-5000', 2)");
	}

	@Test
	public void listsTheCitysCategoriesWithTheirSubcategories() throws Exception {
		CityServiceTypeListRequestParam param = new CityServiceTypeListRequestParam();
		param.setCitycode("520100");
		CityServiceTypeListRequestObject request = device(new CityServiceTypeListRequestObject());
		request.setParam(param);
		JSONObject answer = post("1081", request);
		assertEquals(answer.toJSONString(), AppErrorCode.SUCCESS.getCode(), answer.getString("errorCode"));
		JSONArray types = answer.getJSONArray("recordList");
		// Only T1 matches city 520100. Its icon becomes the RESOURCE_PATH dictionary value plus
		// "category/" plus the file name.
		assertEquals(1, types.size());
		assertEquals(query("SELECT val FROM dictionary WHERE code = 'RESOURCE_PATH'") + "category/job.png", types.getJSONObject(0).getString("icon"));
		JSONArray children = types.getJSONObject(0).getJSONArray("childList");
		assertEquals(2, children.size());
		assertEquals("全职", children.getJSONObject(0).getString("name"));
		assertEquals("T1", children.getJSONObject(0).getString("parentid"));
	}

	@Test
	public void givesThePublishTemplateAndTheSearchOptions() throws Exception {
		Member member = member("13800000001");
		CityServicePublishRequestObject request = as(member, new CityServicePublishRequestObject());
		request.setParam(publishParam());
		JSONObject answer = post("1083", request);
		assertEquals(answer.toJSONString(), AppErrorCode.SUCCESS.getCode(), answer.getString("errorCode"));
		// 1083 returns TPL1's fields ordered as F1 then F2, and F2 carries its two options in
		// valList.
		JSONObject template = answer.getJSONObject("record");
		assertEquals("TPL1", template.getString("templateid"));
		JSONArray fields = template.getJSONArray("optionList");
		assertEquals(2, fields.size());
		assertEquals("职位", fields.getJSONObject(0).getString("fieldname"));
		assertEquals("1", fields.getJSONObject(0).getString("isrequired"));
		assertEquals(2, fields.getJSONObject(1).getJSONArray("valList").size());

		CityServicePublishRequestObject search = device(new CityServicePublishRequestObject());
		search.setParam(publishParam());
		JSONArray bar = post("1088", search).getJSONArray("recordList");
		// 1088 is sent as a device only and keeps just F2, because F1 has is_search '0'. Options
		// come back in sort_num order, so O2 is second.
		assertEquals(1, bar.size()); // 只有可作搜索条件的模板项
		assertEquals("F2", bar.getJSONObject(0).getString("fieldid"));
		assertEquals("O2", bar.getJSONObject(0).getJSONArray("valList").getJSONObject(1).getString("optionid"));
	}

	@Test
	public void addsListsShowsEditsAndDeletesAPost() throws Exception {
		Member member = member("13800000002");
		assertEquals(AppErrorCode.SUCCESS.getCode(), post("1084", add(member, "招厨师", "厨师", "O1", "3000以下")).getString("errorCode"));
		String rowId = query("SELECT saveid FROM template_key_com_val");
		// One post writes two city_service_save rows, one per template field, and a separate
		// option row for O1.
		assertEquals("2", query("SELECT count(*) FROM city_service_save WHERE row_id = '" + rowId + "' AND state = '1'"));
		assertEquals("O1", query("SELECT optionid FROM template_option_val_save WHERE saveid = '" + rowId + "'"));

		// 列表：按城市、二级服务、所选选项；我的发布
		JSONObject list = post("1082", list(Collections.singletonList("O1"), null));
		assertEquals(list.toJSONString(), 1, list.getIntValue("totalCount"));
		JSONObject item = list.getJSONArray("recordList").getJSONObject(0);
		assertEquals(rowId, item.getString("saveid"));
		assertEquals("全职", item.getString("serviceCateName"));
		assertEquals("招厨师", item.getString("info"));
		assertEquals(0, post("1082", list(Collections.singletonList("O2"), null)).getIntValue("totalCount"));
		// Passing a member id drops the subcategory filter in the list helper and returns that
		// member's own posts.
		assertEquals(1, post("1082", list(null, member.id)).getIntValue("totalCount"));

		// 详情：第一次看记下浏览行（0），再看加一
		CityServiceInfoRequestObject seen = info(rowId);
		// Only the first detail read carries a user id. The second, anonymous read is what moves
		// browse_num from 0 to 1.
		seen.setUserId(member.id); // 登录后的 app 带上会员，查是否收藏
		JSONObject info = post("1087", seen);
		assertEquals(info.toJSONString(), AppErrorCode.SUCCESS.getCode(), info.getString("errorCode"));
		assertEquals(0, info.getJSONObject("record").getIntValue("iscollect"));
		JSONArray fields = info.getJSONObject("record").getJSONArray("optionList");
		assertEquals("厨师", fields.getJSONObject(0).getString("fieldval"));
		assertEquals("3000以下", fields.getJSONObject(1).getJSONArray("valList").getJSONObject(0).getString("optionlabel"));
		post("1087", info(rowId));
		assertEquals("1", query("SELECT browse_num FROM city_service_browse WHERE row_id = '" + rowId + "'"));

		// 编辑：带已存的 saveid 改文字项、换选项
		CityServiceEditRequestParam edit = new CityServiceEditRequestParam();
		edit.setRowId(rowId);
		edit.setInfo("招面点师");
		// The saveids come from the detail answer, so the edit updates the existing rows; the
		// count stays 2 after the edit. O2 replaces O1 as the only stored option.
		edit.setOptionList(fields(fields.getJSONObject(0).getString("saveid"), "面点师", fields.getJSONObject(1).getString("saveid"), "O2", "3000-5000"));
		CityServiceEditRequestObject editRequest = as(member, new CityServiceEditRequestObject());
		editRequest.setParam(edit);
		JSONObject edited = post("1085", editRequest);
		assertEquals(edited.toJSONString(), AppErrorCode.SUCCESS.getCode(), edited.getString("errorCode"));
		assertEquals("招面点师", query("SELECT info FROM template_key_com_val"));
		assertEquals("面点师", query("SELECT field_value FROM city_service_save WHERE field_id = 'F1'"));
		assertEquals("2", query("SELECT count(*) FROM city_service_save"));
		assertEquals("O2", query("SELECT group_concat(optionid) FROM template_option_val_save"));

		// 首页、推荐页的推荐列表（只给城市）带评论数
		CityCircleCommentAddRequestParam comment = new CityCircleCommentAddRequestParam();
		// Type "3" targets a city-service post, which lets commentNum in the recommended list
		// count this comment.
		comment.setType("3");
		comment.setObjectid(rowId);
		comment.setContent("还招人吗");
		CityCircleCommentAddRequestObject commentRequest = as(member, new CityCircleCommentAddRequestObject());
		commentRequest.setParam(comment);
		assertEquals(AppErrorCode.SUCCESS.getCode(), post("1056", commentRequest).getString("errorCode"));
		CityServiceListRequestObject recommended = list(null, null);
		// The recommended list gives only the city: the subcategory is cleared and recommend is
		// set to "1".
		recommended.getParam().setServiceTwoId(null);
		recommended.getParam().setRecommend("1");
		assertEquals(1, post("1082", recommended).getJSONArray("recordList").getJSONObject(0).getIntValue("commentNum"));

		// 删除：帖子、模板项数据、选项值、评论都置为删除
		assertEquals(AppErrorCode.SUCCESS.getCode(), post("1086", del(member, rowId)).getString("errorCode"));
		// Deleting the post also sets its comments to state 0.
		assertEquals("0", query("SELECT state FROM city_circle_comment WHERE object_id = '" + rowId + "'"));
		assertEquals("0", query("SELECT state FROM template_key_com_val"));
		assertEquals("0", query("SELECT count(*) FROM city_service_save WHERE state = '1'"));
		assertEquals("0", query("SELECT count(*) FROM template_option_val_save WHERE state = '1'"));
		assertEquals(0, post("1082", list(null, member.id)).getIntValue("totalCount"));
		assertEquals(AppErrorCode.CITYSERIVCE_IS_NOT_EXSISTS.getCode(), post("1087", info(rowId)).getString("errorCode"));

		// 没选可选选项的帖子也能删
		assertEquals(AppErrorCode.SUCCESS.getCode(), post("1084", add(member, "招服务员", "服务员", null, null)).getString("errorCode"));
		// The first post is already deleted, so the only row still at state '1' is this new one.
		String second = query("SELECT saveid FROM template_key_com_val WHERE state = '1'");
		JSONObject deleted = post("1086", del(member, second));
		assertEquals(deleted.toJSONString(), AppErrorCode.SUCCESS.getCode(), deleted.getString("errorCode"));
		assertEquals("0", query("SELECT count(*) FROM template_key_com_val WHERE state = '1'"));
	}

	@Test
	public void likesAPost() throws Exception {
		Member member = member("13800000003");
		post("1084", add(member, "招厨师", "厨师", "O1", "3000以下"));
		String rowId = query("SELECT saveid FROM template_key_com_val");
		CityServiceZanAddRequestParam param = new CityServiceZanAddRequestParam();
		param.setRowid(rowId);
		param.setServicetwoid("T1A");
		CityServiceZanAddRequestObject request = as(member, new CityServiceZanAddRequestObject());
		request.setParam(param);
		JSONObject answer = post("1089", request);
		assertEquals(answer.toJSONString(), AppErrorCode.SUCCESS.getCode(), answer.getString("errorCode"));
		assertEquals(member.id, query("SELECT member_id FROM city_service_zan WHERE row_id = '" + rowId + "'"));
		assertEquals(1, post("1087", info(rowId)).getJSONObject("record").getIntValue("zannum"));
		// A second like here fails with CITYSERIVCEZan_ADD_ERROR, and zannum stays at 1.
		assertEquals(AppErrorCode.CITYSERIVCEZan_ADD_ERROR.getCode(), post("1089", request).getString("errorCode")); // 已赞过
		assertEquals(1, post("1087", info(rowId)).getJSONObject("record").getIntValue("zannum"));
	}

	@Test
	public void refusesAPostWithoutFieldsAndAWrongToken() throws Exception {
		Member member = member("13800000004");
		CityServiceAddRequestObject noFields = add(member, "招厨师", "厨师", null, null);
		// An empty field list is rejected before anything is stored.
		noFields.getParam().setOptionList(new ArrayList<>());
		assertEquals(AppErrorCode.INVALID_REQUEST_PARAM.getCode(), post("1084", noFields).getString("errorCode"));

		CityServiceAddRequestObject wrongToken = add(member, "招厨师", "厨师", null, null);
		// Overwrites the token set by as. The count below confirms that neither rejected post
		// wrote a row.
		wrongToken.setToken("stale");
		assertEquals(AppErrorCode.TOKEN_INVALID.getCode(), post("1084", wrongToken).getString("errorCode"));
		assertEquals("0", query("SELECT count(*) FROM template_key_com_val"));
	}

	/**
	 * City 520100 with T1A is the pair that selects TPL1.
	 */
	private static CityServicePublishRequestParam publishParam() {
		CityServicePublishRequestParam param = new CityServicePublishRequestParam();
		param.setCitycode("520100");
		param.setServiceTwoId("T1A");
		return param;
	}

	/** ServiceAddActivity 的发布：每个模板项一行，文字项带值，选择项带所选选项。 */
	private static CityServiceAddRequestObject add(Member member, String info, String job, String optionId, String label) {
		// A null optionId leaves F2 with an empty valList, which is how a post without a chosen
		// option is sent.
		CityServiceAddRequestParam param = new CityServiceAddRequestParam();
		param.setTemplateid("TPL1");
		param.setServicetwoid("T1A");
		param.setInfo(info);
		param.setOptionList(fields(null, job, null, optionId, label));
		CityServiceAddRequestObject request = as(member, new CityServiceAddRequestObject());
		request.setParam(param);
		return request;
	}

	/**
	 * Null saveids make new field rows. Saveids taken from a detail answer make the edit update
	 * those rows. The result is copied into an ArrayList so its size can change.
	 */
	private static List<CityServiceFieldParam> fields(String jobSaveId, String job, String paySaveId, String optionId, String label) {
		CityServiceFieldParam text = new CityServiceFieldParam();
		text.setServicetwoid("T1A");
		text.setFieldid("F1");
		text.setSaveid(jobSaveId);
		text.setFieldval(job);
		CityServiceFieldParam choice = new CityServiceFieldParam();
		choice.setServicetwoid("T1A");
		choice.setFieldid("F2");
		choice.setSaveid(paySaveId);
		List<CityServiceFieldOptionParam> chosen = new ArrayList<>();
		if (optionId != null) {
			CityServiceFieldOptionParam option = new CityServiceFieldOptionParam();
			option.setOptionid(optionId);
			option.setOptionlabel(label);
			chosen.add(option);
		}
		choice.setValList(chosen);
		return new ArrayList<>(Arrays.asList(text, choice));
	}

	/**
	 * With a member id the subcategory is left null, listing that member's posts across
	 * subcategories; otherwise the list is limited to T1A. The request is sent as a device with no
	 * member.
	 */
	private static CityServiceListRequestObject list(List<String> optionIds, String memberId) {
		CityServiceListRequestParam param = new CityServiceListRequestParam();
		param.setCitycode("520100");
		param.setServiceTwoId(memberId == null ? "T1A" : null);
		param.setTemplateOptionId(optionIds);
		param.setMemberid(memberId);
		CityServiceListRequestObject request = device(new CityServiceListRequestObject());
		request.setPagination(firstPage());
		request.setParam(param);
		return request;
	}

	/**
	 * Built without a member; a caller that needs the collect check sets the user id on the
	 * returned object.
	 */
	private static CityServiceInfoRequestObject info(String rowId) {
		CityServiceInfoRequestParam param = new CityServiceInfoRequestParam();
		param.setRowId(rowId);
		CityServiceInfoRequestObject request = device(new CityServiceInfoRequestObject());
		request.setParam(param);
		return request;
	}

	private static CityServiceDelRequestObject del(Member member, String rowId) {
		CityServiceDelRequestParam param = new CityServiceDelRequestParam();
		param.setRowId(rowId);
		CityServiceDelRequestObject request = as(member, new CityServiceDelRequestObject());
		request.setParam(param);
		return request;
	}
}
