/*
 * Builds a chain of recommended members on the server and checks the app's recommendation page and
 * its two lists. It then places a member nearby and checks the nearby list and the chat it opens.
 * Members are registered with a recommender's phone, and a shop and a position are posted as the
 * server's own tests post them. The app side signs in before each screen is built.
 */
package com.evlavik.xiaozhao.memberlists;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.evlavik.ServerTestBase;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.model.request.memberaddr.MemberBindNowAddrRequestObject;
import com.evlavik.model.request.memberaddr.MemberBindNowAddrRequestParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.ShoppingMemberListActivity;
import com.evlavik.xiaozhao.activity.mine.MineComeToActivity;
import com.evlavik.xiaozhao.activity.mine.MineManaListActivtiy;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Whom I recommended (MineComeToActivity from the mine tab: my recommender and the counts, 1143; its two rows open
 * MineManaListActivtiy with type 0, the members, and type 1, those who opened a shop, 1142), and the members near me
 * (ShoppingMemberListActivity from the forum tab: 1151 for the chosen area and place; a row opens the chat).
 */
public class RefereesTest extends MemberListsAppTestBase {

    @Test
    public void recommendationPageCountsAndListsTheMembersAndShops() throws Exception {
        Member boss = member("13800000061");
        nickname(boss, "老王");
        // The chain: 0062 names 0061 as its recommender, and 0063 and 0064 name 0062. Signed in as
        // 0062, the page shows 老王 as the recommender and two members below, one of whom opens a
        // shop.
        ok(ServerTestBase.register("13800000062", "secret1", "13800000061")); // 注册时填推荐人手机号
        ok(ServerTestBase.register("13800000063", "secret1", "13800000062"));
        Member seller = ServerTestBase.member("13800000064", "13800000062");
        OrdersTestBase.shop(seller, "好吃米粉", 3f, 0.1f); // 推荐的会员开了店
        login("13800000062", "secret1");

        MineComeToActivity page = Robolectric.buildActivity(MineComeToActivity.class).setup().get();
        View shown = page.findViewById(android.R.id.content);
        assertTrue(texts(shown), waitFor(() -> texts(shown).contains("[老王]")));
        assertTrue(texts(shown), texts(shown).contains("[推荐管理]"));
        // Both counts read 1 because the member list holds 0063 only and the shop list holds 0064
        // only; the member who opened a shop is counted among shops, not members.
        assertEquals("直推人数：1", ((android.widget.TextView) page.findViewById(R.id.como_tvp_num)).getText().toString());
        assertEquals("直推人数：1", ((android.widget.TextView) page.findViewById(R.id.como_tvs_num)).getText().toString());

        page.findViewById(R.id.rl_corec).performClick();
        // started() gives the intent the click started. The type arrives as the string "0" or "1",
        // not as an int.
        Intent members = started(MineManaListActivtiy.class);
        assertEquals("0", members.getStringExtra("type"));
        ListView memberList = Robolectric.buildActivity(MineManaListActivtiy.class, members).setup().get().findViewById(R.id.mana_lv);
        assertTrue("members from 1142", waitFor(() -> memberList.getAdapter().getCount() == 1));
        // A row shows the phone masked to 138****0063 after a full-width bracket. It also shows
        // that member's own count, which is 0 because no one named 0063 as recommender.
        assertTrue(rows(memberList), rows(memberList).contains("[（138****0063]") && rows(memberList).contains("[直推人数：0]"));

        page.findViewById(R.id.rl_cos).performClick();
        Intent shops = started(MineManaListActivtiy.class);
        assertEquals("1", shops.getStringExtra("type"));
        ListView shopList = Robolectric.buildActivity(MineManaListActivtiy.class, shops).setup().get().findViewById(R.id.mana_lv);
        assertTrue("shops from 1142", waitFor(() -> shopList.getAdapter().getCount() == 1));
        assertTrue(rows(shopList), rows(shopList).contains("[（138****0064]"));
    }

    @Test
    public void membersNearbyAreListedAndOpenTheChat() throws Exception {
        Member near = member("13800000065");
        nickname(near, "小李");
        MemberBindNowAddrRequestParam where = new MemberBindNowAddrRequestParam(); // 小李在南明区的位置
        where.setAreaid("520102");
        where.setLat(26.57);
        where.setLng(106.71);
        // 1150 is posted as the nearby member, so the server holds its position at 26.57, 106.71
        // in area 520102.
        MemberBindNowAddrRequestObject bind = as(near, new MemberBindNowAddrRequestObject());
        bind.setParam(where);
        ok(post("1150", bind));
        signedIn("13800000066");
        // The viewer's area and position come from the app's shared preferences: the same area,
        // and 0.01 degrees of latitude north of 小李.
        CustomApplication.getAppUserSharedPreferences().edit().putString("cityCode", "520102")
                .putString("lat", "26.58").putString("lon", "106.71").commit();

        ShoppingMemberListActivity page = Robolectric.buildActivity(ShoppingMemberListActivity.class).setup().get();
        View shown = page.findViewById(android.R.id.content);
        assertTrue(texts(shown), waitFor(() -> texts(shown).contains("[小李]")));
        // 0.01 degrees of latitude at about 111.2 km per degree gives 1.11 km, the distance the
        // row shows.
        assertTrue(texts(shown), texts(shown).contains("[会员列表]") && texts(shown).contains("[1.11km]"));

        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.fh_recyclerView);
        // The first child is 小李's row, the only member nearby. The chat it opens is seen as the
        // last URI RongIM recorded, with the member id as targetId and the nickname as title.
        list.getChildAt(0).performClick();
        List<Uri> chats = RongIM.startedUris();
        assertEquals(near.id, chats.get(chats.size() - 1).getQueryParameter("targetId"));
        assertEquals("小李", chats.get(chats.size() - 1).getQueryParameter("title"));
    }
}
