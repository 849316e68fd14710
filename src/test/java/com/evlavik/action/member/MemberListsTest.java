/*
 * Seeds one province, one city and two districts, then checks the home and area lists plus several
 * member features, inserting its own ads, categories, communities, versions, keywords and hot
 * searches. Each test posts one or more request codes and compares fields of the JSON answer.
 * Requests built with as carry a member made by member, and the search history, referee and agent
 * checks read back what that member caused.
 */
package com.evlavik.action.member;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.request.ad.AdRequestObject;
import com.evlavik.model.request.ad.AdRequestParam;
import com.evlavik.model.request.agent.AgentApplyListRequestObject;
import com.evlavik.model.request.agent.AgentApplyRequestObject;
import com.evlavik.model.request.agent.AgentApplyRequestParam;
import com.evlavik.model.request.appVersion.AppVersionRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.request.category.CategoryListRequestObject;
import com.evlavik.model.request.category.CategoryListRequestParam;
import com.evlavik.model.request.foodShop.FoodShopListRequestObject;
import com.evlavik.model.request.foodShop.FoodShopListRequestParam;
import com.evlavik.model.request.historySearch.HistorySearchRequestObject;
import com.evlavik.model.request.historySearch.HistorySearchRequestParam;
import com.evlavik.model.request.keyword.KeywordQueryRequestObject;
import com.evlavik.model.request.keyword.KeywordQueryRequestParam;
import com.evlavik.model.request.shequService.DistrictListRequestObject;
import com.evlavik.model.request.shequService.DistrictListRequestParam;
import com.evlavik.model.request.userInfo.ProvinceRequestObject;
import com.evlavik.model.request.userInfo.RefereeListRequestObject;
import com.evlavik.model.request.userInfo.RefereeListRequestParam;

import org.junit.Before;
import org.junit.Test;

/**
 * 首页与地区、关键词、搜索记录、版本、推荐关系、代理申请：1005 1006 1017 1035 1077 1142 1143 1155 1196-1199。
 * 地区、广告、分类、版本、热门词由运营录入，测试自己插入。
 */
public class MemberListsTest extends ServerTestBase {

	@Before
	public void putAreas() throws Exception {
		sql("REPLACE INTO province (id, name) VALUES ('52', '贵州省')");
		sql("REPLACE INTO city (id, name, code, provinceid, is_service) VALUES ('520100', '贵阳市', 'GY', '52', '1')");
		sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1'), "
				+ "('520103', '云岩区', '520100', '52', '1')");
	}

	@Test
	public void homeAdsAndCategoriesOfTheCity() throws Exception {
		// a1 is for district 520102, a2 has no district and a3 is for 520103; asking for 520102
		// should give a1 then a2, so ads without a district count for every district and another
		// district's ads are left out.
		sql("INSERT INTO ad (id, title, ad_img, position, type, link, townid) VALUES ('a1', '开业', 'a1.png', '0', '1', 1, '520102'), "
				+ "('a2', '全城', 'a2.png', '0', '1', 0, NULL), ('a3', '别城', 'a3.png', '0', '1', 0, '520103')");
		// c2 is disabled (state '0') and c3 belongs to 520103, so only c1 should come back for
		// 520102.
		sql("INSERT INTO category (id, name, icon, flag, type, state, townid) VALUES ('c1', '美食', 'food.png', '0', '1', '1', '520102'), "
				+ "('c2', '停用', NULL, '0', '1', '0', '520102'), ('c3', '外城', NULL, '0', '1', '1', '520103')");

		AdRequestParam where = new AdRequestParam(); // HomeFragment 的轮播图
		where.setPosition("0");
		where.setCitycode("520102");
		AdRequestObject ads = device(new AdRequestObject());
		ads.setParam(where);
		JSONArray adList = post("1005", ads).getJSONArray("adList");
		assertEquals(2, adList.size());
		assertEquals("开业", adList.getJSONObject(0).getString("title"));
		// link comes back as a number, 1 for a1.
		assertEquals(1, adList.getJSONObject(0).getIntValue("link"));
		assertEquals("全城", adList.getJSONObject(1).getString("title"));

		CategoryListRequestParam kind = new CategoryListRequestParam(); // HomeFragment、AllCateActivity
		kind.setType("0");
		kind.setTownid("520102");
		CategoryListRequestObject cates = device(new CategoryListRequestObject());
		cates.setParam(kind);
		JSONObject answer = post("1006", cates);
		assertEquals(1, answer.getIntValue("totalCount"));
		assertEquals("美食", answer.getJSONArray("recordList").getJSONObject(0).getString("name"));
		// Icons get the RESOURCE_PATH dictionary value plus the category folder in front.
		assertEquals(query("SELECT val FROM dictionary WHERE code = 'RESOURCE_PATH'") + "category/food.png",
				answer.getJSONArray("recordList").getJSONObject(0).getString("icon"));
	}

	@Test
	public void provincesCitiesTownsAndDistricts() throws Exception {
		// d2 lies next to the later query point (26.45 against 26.46), d1 about 0.11 degree
		// further north, so d2 should be listed first.
		sql("INSERT INTO district (id, name, city_code, lat, lng) VALUES ('d1', '花果园', '520100', 26.57, 106.70), "
				+ "('d2', '小河', '520100', 26.45, 106.70)");
		JSONObject province = post("1035", device(new ProvinceRequestObject())).getJSONArray("lstProvince").getJSONObject(0);
		assertEquals("贵州省", province.getString("name"));
		// The city lists both seeded districts as its areas.
		assertEquals(2, province.getJSONArray("lstCity").getJSONObject(0).getJSONArray("lstArea").size());

		JSONArray lstCity = post("1196", device(new RequestBaseObject())).getJSONArray("lstProvince").getJSONObject(0)
				.getJSONArray("lstCity");
		// 1196 puts one entry per district under lstCity, each naming its city, so both entries
		// show 贵阳市.
		assertEquals(2, lstCity.size()); // 每个区县一项，带所属城市
		assertEquals("贵阳市", lstCity.getJSONObject(0).getString("cityName"));

		DistrictListRequestParam near = new DistrictListRequestParam(); // SelectAreaActivity：本城市的社区，近的在前
		near.setCitycode("520100");
		near.setLat(26.46);
		near.setLon(106.70);
		DistrictListRequestObject districts = device(new DistrictListRequestObject());
		districts.setParam(near);
		JSONArray list = post("1077", districts).getJSONArray("recordList");
		assertEquals(2, list.size());
		assertEquals("小河", list.getJSONObject(0).getString("name"));
	}

	@Test
	public void updateCheckAnswersTheNewestVersionOfThePlatform() throws Exception {
		// The android rows hold 1.2 and 2.0 and the ios row 3.0; the expected answer is android's
		// 2.0, so the ios number, though higher, does not count for this request.
		sql("INSERT INTO app_version (plat, versionnum, addr, type, info) VALUES ('android', '1.2', 'http://127.0.0.1/a12.apk', '0', '修复'), "
				+ "('android', '2.0', 'http://127.0.0.1/a20.apk', '1', '新版'), ('ios', '3.0', 'http://127.0.0.1/i30', '0', '')");
		JSONObject data = post("1017", device(new AppVersionRequestObject())).getJSONObject("data");
		// With no version in the request an update is needed, and the newest row's number, URL and
		// type come back.
		assertEquals("1", data.getString("isNeedUpdate"));
		assertEquals("2.0", data.getString("versionNum"));
		assertEquals("http://127.0.0.1/a20.apk", data.getString("updateUrl"));
		assertEquals("1", data.getString("type"));
		// Renaming the row to 2.0.0 while the request says 2.0 checks that the comparison treats
		// the two as the same version, not as different strings.
		sql("UPDATE app_version SET versionnum = '2.0.0' WHERE versionnum = '2.0'"); // 与 2.0 同一个版本
		AppVersionRequestObject newest = device(new AppVersionRequestObject());
		newest.setVersion("2.0");
		assertEquals("0", post("1017", newest).getJSONObject("data").getString("isNeedUpdate"));
	}

	@Test
	public void keywordsAndSearchHistory() throws Exception {
		// k2 and k3 have parent k1, so asking for the children of k1 gives two.
		sql("INSERT INTO keyword (id, parent_id, name) VALUES ('k1', '0', '开锁'), ('k2', 'k1', '换锁芯'), ('k3', 'k1', '配钥匙')");
		KeywordQueryRequestParam parent = new KeywordQueryRequestParam(); // keywordTwoStageActivity 的二级关键词
		parent.setParentId("k1");
		KeywordQueryRequestObject keywords = device(new KeywordQueryRequestObject());
		keywords.setParam(parent);
		assertEquals(2, post("1155", keywords).getJSONArray("recordList").size());

		Member me = member("13800000001");
		// h1 is a hot search word stored directly, not tied to any member.
		sql("INSERT INTO history_search (id, name, type, ishot, isdeleted, createdate) VALUES ('h1', '火锅', '0', '1', '0', NOW())");
		FoodShopListRequestParam search = new FoodShopListRequestParam(); // 搜商家（1062）为登录会员记下搜索词
		search.setShopname("酸汤鱼");
		search.setCitycode("520102");
		FoodShopListRequestObject shops = as(me, new FoodShopListRequestObject());
		shops.setParam(search);
		shops.setPagination(firstPage());
		// Searching shops while signed in also stores the search term for that member, which 1199
		// reads below.
		assertEquals(OK, post("1062", shops).getString("errorCode"));

		HistorySearchRequestParam which = new HistorySearchRequestParam(); // AssembleSearchActivity
		which.setType("0");
		// Ishot "1" asks for hot words, "0" for the member's own history.
		which.setIshot("1");
		HistorySearchRequestObject history = as(me, new HistorySearchRequestObject());
		history.setParam(which);
		assertEquals("火锅", post("1199", history).getJSONArray("data").getJSONObject(0).getString("name"));
		which.setIshot("0");
		JSONArray mine = post("1199", history).getJSONArray("data");
		assertEquals(1, mine.size());
		// Only the term from this member's shop search is in the own history; the hot word is not.
		assertEquals("酸汤鱼", mine.getJSONObject(0).getString("name"));
	}

	@Test
	public void refereesOfAMember() throws Exception {
		Member me = member("13800000001");
		// The second argument is the referee's phone, so member 13800000002 is registered as
		// referred by me.
		member("13800000002", "13800000001"); // 注册时填推荐人手机号
		RefereeListRequestParam type = new RefereeListRequestParam(); // MineManaListActivtiy
		type.setType("0");
		RefereeListRequestObject list = as(me, new RefereeListRequestObject());
		list.setParam(type);
		list.setPagination(firstPage());
		// Type "0" lists the members this member referred.
		JSONObject answer = post("1142", list);
		assertEquals(1, answer.getIntValue("totalCount"));
		assertEquals("13800000002", answer.getJSONArray("recordList").getJSONObject(0).getString("phone"));

		JSONObject count = post("1143", as(me, new RefereeListRequestObject())).getJSONObject("record"); // MineComeToActivity
		assertEquals(1, count.getIntValue("recMemberNum"));
		// One referred member and no referred shops.
		assertEquals(0, count.getIntValue("recShopNum"));
	}

	@Test
	public void agentApplyAndItsList() throws Exception {
		Member me = member("13800000001");
		AgentApplyRequestParam apply = new AgentApplyRequestParam();
		apply.setName("张三");
		apply.setPhone("13800000001");
		apply.setCity("贵阳");
		apply.setInfo("想做南明区代理");
		AgentApplyRequestObject request = as(me, new AgentApplyRequestObject());
		request.setParam(apply);
		// The application is stored for the signed-in member and listed back by 1198.
		assertEquals(OK, post("1197", request).getString("errorCode"));

		AgentApplyListRequestObject list = as(me, new AgentApplyListRequestObject());
		list.setPagination(firstPage());
		JSONObject answer = post("1198", list);
		assertEquals(1, answer.getIntValue("totalCount"));
		JSONObject record = answer.getJSONArray("recordList").getJSONObject(0);
		assertEquals("贵阳", record.getString("city"));
		// A new application shows status "0".
		assertEquals("0", record.getString("status"));
	}
}
