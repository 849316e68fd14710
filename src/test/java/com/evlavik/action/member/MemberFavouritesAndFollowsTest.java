/*
 * Covers shop favourites (add 1011, delete 1012, list 1013) and member follows (set 1212, list
 * 1211). Adding twice, or deleting or unfollowing what is not there, gives a specific error code
 * instead of success. Follow type "0" follows, "2" shields and "1" unfollows; the list shows
 * shielding as status "1" and drops unfollowed members.
 */
package com.evlavik.action.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.attention.AttentionAddRequestObject;
import com.evlavik.model.request.attention.AttentionAddRequestParam;
import com.evlavik.model.request.attention.AttentionRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestObject;
import com.evlavik.model.request.collects.CollectsAddRequestParam;
import com.evlavik.model.request.collects.CollectsDelRequestObject;
import com.evlavik.model.request.collects.CollectsDelRequestParam;
import com.evlavik.model.request.collects.CollectsListRequestObject;
import com.evlavik.model.request.collects.CollectsListRequestParam;

import org.junit.Test;

/** 收藏 1011-1013（店铺页的收藏按钮、SCListActivity 的 SCShopFragment）与关注 1211、1212（FriendDetailActivity、FriendListFragment） */
public class MemberFavouritesAndFollowsTest extends ServerTestBase {

	/**
	 * Sends the given type from me toward other; following, shielding and unfollowing all go
	 * through this one request.
	 */
	private static JSONObject follow(Member me, Member other, String type) throws Exception {
		AttentionAddRequestParam param = new AttentionAddRequestParam();
		param.setMemberId(other.id);
		param.setType(type);
		AttentionAddRequestObject request = as(me, new AttentionAddRequestObject());
		request.setParam(param);
		return post("1212", request);
	}

	/**
	 * Only pagination is set; the list is the signed-in member's follows.
	 */
	private static JSONObject follows(Member me) throws Exception {
		AttentionRequestObject request = as(me, new AttentionRequestObject()); // FriendListFragment 只带分页（和不读的城市）
		request.setPagination(firstPage());
		return post("1211", request);
	}

	@Test
	public void collectAShopListItThenRemoveIt() throws Exception {
		Member owner = member("13800000002");
		// The shop row is written directly with a real member as owner; post_money 5 is what the
		// list later reports as postmoney.
		sql("INSERT INTO food_shop (id, name, img, member_id, auditstate, pay_status, post_money, start_money, sendtype) "
				+ "VALUES ('1001', '老凯俚酸汤鱼', 'fish.png', '" + owner.id + "', '1', '1', 5, 20, '1')");
		Member me = member("13800000001");

		CollectsAddRequestParam add = new CollectsAddRequestParam();
		// Type "1" marks the object as a shop, and the list asks for the same type.
		add.setType("1");
		add.setObjectid("1001");
		CollectsAddRequestObject addRequest = as(me, new CollectsAddRequestObject());
		addRequest.setParam(add);
		assertEquals(OK, post("1011", addRequest).getString("errorCode"));
		// Re-sending the same request gives COLLECTS_IS_EXISTED, so a second favourite of one shop
		// is not stored.
		assertEquals(AppErrorCode.COLLECTS_IS_EXISTED.getCode(), post("1011", addRequest).getString("errorCode"));

		CollectsListRequestParam which = new CollectsListRequestParam();
		which.setType("1");
		CollectsListRequestObject list = as(me, new CollectsListRequestObject());
		list.setParam(which);
		list.setPagination(firstPage());
		JSONObject answer = post("1013", list);
		assertEquals(1, answer.getIntValue("totalCount"));
		JSONObject shop = answer.getJSONArray("recordList").getJSONObject(0);
		assertEquals("1001", shop.getString("objId"));
		assertEquals("老凯俚酸汤鱼", shop.getString("objName"));
		assertEquals(5.0, shop.getDoubleValue("postmoney"), 0.001);
		// firstQueryTime must be present and non-empty in the answer.
		assertFalse(answer.getString("firstQueryTime").isEmpty());

		CollectsDelRequestParam del = new CollectsDelRequestParam();
		// Delete is by object id alone, without the type.
		del.setObjectid("1001");
		CollectsDelRequestObject delRequest = as(me, new CollectsDelRequestObject());
		delRequest.setParam(del);
		assertEquals(OK, post("1012", delRequest).getString("errorCode"));
		// A row count of 0 means the delete removes the row instead of flagging it.
		assertEquals("0", query("SELECT COUNT(*) FROM collects"));
		assertEquals(AppErrorCode.COLLECTS_NOT_EXIST.getCode(), post("1012", delRequest).getString("errorCode"));
	}

	@Test
	public void followShieldAndUnfollow() throws Exception {
		Member other = member("13800000002");
		Member me = member("13800000001");
		assertEquals(OK, follow(me, other, "0").getString("errorCode"));
		assertEquals(AppErrorCode.ATTENTION_EXIST_ERROR.getCode(), follow(me, other, "0").getString("errorCode"));

		JSONObject list = follows(me);
		assertEquals(1, list.getIntValue("totalCount"));
		// The follow list is under "data", not "recordList" as in the other lists.
		JSONObject followed = list.getJSONArray("data").getJSONObject(0);
		assertEquals(other.id, followed.getString("memberId"));
		// Names are masked phones: 13800000002 becomes 138****0002.
		assertEquals("138****0002", followed.getString("name"));
		assertEquals("0", followed.getString("status"));
		assertFalse("翻页要带回的首次查询时间", list.getString("firstQueryTime").isEmpty());

		assertEquals(OK, follow(me, other, "2").getString("errorCode")); // 屏蔽
		// Shielding keeps the follow in the list; only its status changes from "0" to "1".
		assertEquals("1", follows(me).getJSONArray("data").getJSONObject(0).getString("status"));

		assertEquals(OK, follow(me, other, "1").getString("errorCode")); // 取消关注
		assertEquals(0, follows(me).getIntValue("totalCount"));
		// Unfollowing keeps the row and sets isdeleted to 1; the list no longer counts it, and a
		// second unfollow gives ATTENTION_NOT_ADD.
		assertEquals("1", query("SELECT isdeleted FROM attention WHERE memberid = '" + me.id + "'"));
		assertEquals(AppErrorCode.ATTENTION_NOT_ADD.getCode(), follow(me, other, "1").getString("errorCode"));
	}
}
