/*
 * Checks following from two sides: a member's page and the contacts tab of the messages page. The
 * member's page is built from a post row taken from the 1054 circle list, and its follow button is
 * toggled twice. The contacts tab lists a member followed directly through 1212. Both tests wait
 * for server replies with waitFor, then check the attention table or the chat Uri recorded by
 * RongIM. postRow must run after the post exists and after the viewer signs in, since it queries
 * the list as that viewer.
 */
package com.evlavik.xiaozhao.memberlists;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.PaginationBaseObject;
import com.evlavik.model.request.attention.AttentionAddRequestObject;
import com.evlavik.model.request.attention.AttentionAddRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleListRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleListRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.friend.FriendDetailActivity;
import com.evlavik.xiaozhao.activity.notice.FriendListFragment;
import com.evlavik.xiaozhao.activity.notice.NoticeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Follows: a member's page (FriendDetailActivity, opened from a post's head picture with the post's row of 1054 as
 * "userinfo"): the member's posts and the follow button (1212 type 0, then 1 to unfollow); and the contacts tab of
 * the messages page (FriendListFragment in HomeActivity's NoticeFragment: 1211; a row opens the chat).
 */
public class FollowsTest extends MemberListsAppTestBase {

    /** The post's row as the circle lists (1054) give it to the screen that opens the member's page. */
    private static CityCircleListResponseParam postRow(UserInfoResponseParam viewer) throws Exception {
        // Requests the first page of ten circle posts for 520100 with an empty first-query time.
        // It returns the first record converted to the type the member page reads, so the test
        // relies on its single published post being that first record.
        CityCircleListRequestParam param = new CityCircleListRequestParam();
        param.setCitycode("520100");
        PaginationBaseObject page = new PaginationBaseObject();
        page.setPage(1);
        page.setRows(10);
        page.setFirstQueryTime("");
        CityCircleListRequestObject request = as(viewer, new CityCircleListRequestObject());
        request.setParam(param);
        request.setPagination(page);
        JSONObject row = ok(post("1054", request)).getJSONArray("recordList").getJSONObject(0);
        return row.toJavaObject(CityCircleListResponseParam.class);
    }

    @Test
    public void membersPageShowsThePostsAndFollowsAndUnfollows() throws Exception {
        Member author = member("13800000071");
        publish(author, "周末爬山");
        UserInfoResponseParam me = signedIn("13800000072");
        // The app's chosen city is set to match the 520100 code the post was published under.
        inGuiyang();
        Bundle extras = new Bundle();
        // The post row is passed as a Serializable extra under userinfo, as the opening screen
        // passes it.
        extras.putSerializable("userinfo", postRow(me));
        Intent intent = new Intent().setClassName("com.evlavik.xiaozhao", FriendDetailActivity.class.getName()).putExtras(extras);

        FriendDetailActivity page = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
        View shown = page.findViewById(android.R.id.content);
        // publish appends 的内容 to the title, so this text shows the member's posts have loaded.
        assertTrue(texts(shown), waitFor(() -> texts(shown).contains("[周末爬山的内容]")));
        assertTrue(texts(shown), texts(shown).contains("[138****0071]"));
        Button follow = page.findViewById(R.id.attention_btn);
        assertEquals("+ 关注", follow.getText().toString());

        // The first click follows: the label turns to 已关注 and the attention row for this pair
        // reads isdeleted 0. The second click unfollows: the label returns and the same query
        // reads 1.
        follow.performClick();
        assertTrue("followed", waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("已关注", follow.getText().toString());
        String attention = "SELECT isdeleted FROM attention WHERE memberid = '" + me.getMemberId() + "' AND bymemberid = '" + author.id + "'";
        assertEquals("0", query(attention));

        follow.performClick();
        assertTrue("unfollowed", waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("+ 关注", follow.getText().toString());
        assertEquals("1", query(attention));
    }

    @Test
    public void contactsTabListsTheFollowedMembersAndOpensTheChat() throws Exception {
        Member friend = member("13800000073");
        UserInfoResponseParam me = signedIn("13800000074");
        AttentionAddRequestParam param = new AttentionAddRequestParam(); // 在其主页点了关注
        param.setMemberId(friend.id);
        param.setType("0");
        AttentionAddRequestObject request = as(me, new AttentionAddRequestObject());
        request.setParam(param);
        ok(post("1212", request));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.home_tab)).check(R.id.home_notice);
        NoticeFragment notice = fragment(home, NoticeFragment.class);
        waitFor(() -> !notice.getChildFragmentManager().getFragments().isEmpty());
        FriendListFragment contacts = (FriendListFragment) notice.getChildFragmentManager().getFragments().stream()
                .filter(FriendListFragment.class::isInstance).findFirst().get();
        View shown = contacts.getView();
        assertTrue(texts(shown), waitFor(() -> texts(shown).contains("[138****0073]")));

        RecyclerView list = shown.findViewById(R.id.fsl_recyclerView);
        // The first recycler row is the followed member. Clicking it opens a chat, and the last
        // Uri RongIM recorded carries that member's id as targetId.
        list.getChildAt(0).performClick();
        List<Uri> chats = RongIM.startedUris();
        assertEquals(friend.id, chats.get(chats.size() - 1).getQueryParameter("targetId"));
    }
}
