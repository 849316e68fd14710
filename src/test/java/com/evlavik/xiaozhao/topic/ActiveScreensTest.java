/*
 * Exercises the activity screens against one town activity, A1, which is seeded with SQL before
 * each test along with the selected town in shared preferences. Entries come from join, which
 * posts a member's entry and then approves it with SQL so that the screens list it. Screens are
 * built with Robolectric, and asynchronous loads are awaited with waitFor on the bracketed texts
 * of a view. Navigation is checked from the intents that the screens start. Each vote is verified
 * both on screen and by the active_record row that names the voter.
 */
package com.evlavik.xiaozhao.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavik.model.request.active.ActiveAddRequestObject;
import com.evlavik.model.request.active.ActiveAddRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.ActiveActivity;
import com.evlavik.xiaozhao.activity.citycircle.ActiveParticipantDetailActivity;
import com.evlavik.xiaozhao.fragments.RecommendActiveActivity;
import com.evlavik.xiaozhao.fragments.shop.NewActiveFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 活动：推荐活动（1189 type 0 is_rec）、活动列表页签（NewActiveFragment）、活动详情（ActiveActivity：1192 介绍，参赛者
 * 1189 type 1 与投票 1191，排行榜 1189 sortType 1，规则 1016 ACTIVE_RULE）、参赛详情与投票（1192、1191）。活动由运营在
 * 后台设，作品的审核也是运营做的：这两样由测试自己写入；作品由会员经 1190 参与。
 */
public class ActiveScreensTest extends AppTestBase {

    @Before
    public void anActivityOfTheTown() throws Exception {
        // A1 runs from a day ago to seven days ahead, is marked recommended and has area 520102,
        // the same code stored below as cityCode.
        sql("INSERT INTO active (id, type, title, info, imgurl, status, is_rec, province_id, city_id, area_id, startdate, enddate, createdate) "
                + "VALUES ('A1', '0', '最美家乡照', '晒出你的家乡', 'a1.jpg', '1', '1', '52', '520100', '520102', "
                + "now() - INTERVAL 1 DAY, now() + INTERVAL 7 DAY, now() - INTERVAL 1 DAY)");
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "南明区")
                .putString("cityCode", "520102").commit();
    }

    /** 会员参与活动（1190），运营审核通过；返回作品 id。 */
    private static String join(UserInfoResponseParam player, String title, String info) throws Exception {
        ActiveAddRequestParam param = new ActiveAddRequestParam();
        param.setParentId("A1");
        param.setTitle(title);
        param.setInfo(info);
        param.setImgUrl("p1.jpg");
        ActiveAddRequestObject request = as(player, new ActiveAddRequestObject());
        request.setParam(param);
        ok(post("1190", request));
        // The lookup by parent and title relies on the title being unique within A1, so that query
        // returns one id.
        String entry = query("SELECT id FROM active WHERE parentid = 'A1' AND title = '" + title + "'");
        sql("UPDATE active SET status = '1' WHERE id = '" + entry + "'");
        return entry;
    }

    @Test
    public void recommendedActivitiesOpenTheActivity() throws Exception {
        RecommendActiveActivity list = Robolectric.buildActivity(RecommendActiveActivity.class).setup().get();
        ListView activities = list.findViewById(R.id.list_view);
        assertTrue("1189 推荐的活动", waitFor(() -> texts(activities).contains("[最美家乡照]")));
        // No views or votes exist yet, so both counters read 0.
        assertTrue(texts(activities), texts(activities).contains("  浏览：0  投票：0]"));
        activities.getChildAt(0).performClick();
        assertEquals("A1", started(ActiveActivity.class).getStringExtra("id"));
    }

    @Test
    public void theActivityListOpensTheActivity() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its RecyclerView can be found right
        // away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewActiveFragment.newInstance("0")).commitNow();
        RecyclerView activities = host.findViewById(R.id.rv_new_active);
        // Waits until exactly one row exists and its image view is bound, since A1 is the only
        // activity.
        assertTrue("1189 的活动", waitFor(() -> activities.getChildCount() == 1 && activities.getChildAt(0).findViewById(R.id.iv_img) != null));
        activities.getChildAt(0).performClick();
        assertEquals("A1", started(ActiveActivity.class).getStringExtra("id"));
    }

    @Test
    public void theActivityShowsItsEntriesRankingAndRulesAndTakesAVote() throws Exception {
        // The voter signs in after the entrant. The active_record check below expects the vote
        // under the voter's id, the member who signed in last.
        String entry = join(signedIn("13800000311"), "花溪的秋天", "花溪公园");
        UserInfoResponseParam voter = signedIn("13800000312");

        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class, new Intent().putExtra("id", "A1")).setup().get();
        View head = active.findViewById(R.id.ll_head);
        FrameLayout content = active.findViewById(R.id.fl_content);
        assertTrue("1192 的活动介绍", waitFor(() -> texts(head).contains("[最美家乡照] [晒出你的家乡]")));
        assertTrue("1189 的参赛者", waitFor(() -> texts(content).contains("[1号]")));
        // The new entry is numbered 1号 and starts with 0 votes.
        assertTrue(texts(content), texts(content).contains("[花溪的秋天]") && texts(content).contains("[0]"));

        RecyclerView entries = active.findViewById(R.id.rv_participant);
        entries.getChildAt(0).findViewById(R.id.tv_vote).performClick();
        assertTrue("1191", waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(voter.getMemberId(), query("SELECT memberid FROM active_record WHERE activeid = '" + entry + "'"));
        // After the vote, the count shown in the list rises from 0 to 1.
        assertTrue(waitFor(() -> texts(content).contains("[1]")));

        entries.getChildAt(0).performClick();
        // Tapping an entry opens its detail for a result, passing the entry id, its number "1" and
        // its list position 0.
        Intent detail = shadowOf(active).getNextStartedActivityForResult().intent;
        assertEquals(ActiveParticipantDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(entry, detail.getStringExtra("id"));
        assertEquals("1", detail.getStringExtra("actNo"));
        assertEquals(0, detail.getIntExtra("position", -1));

        active.findViewById(R.id.rb_ranking).performClick();
        // The ranking tab lists the entry with its updated count of 1票.
        assertTrue("1189 按票数", waitFor(() -> texts(content).contains("[花溪的秋天] [1号] [1票]")));
        active.findViewById(R.id.rb_rule).performClick();
        assertTrue("1016 的规则", waitFor(() -> texts(content).contains("[活动规则：每人每天可为喜欢的参与者投一票。]")));
    }

    @Test
    public void anEntryShowsItselfAndTakesAVote() throws Exception {
        String entry = join(signedIn("13800000313"), "花溪的秋天", "花溪公园");
        UserInfoResponseParam voter = signedIn("13800000314");

        ActivityController<ActiveParticipantDetailActivity> controller = Robolectric.buildActivity(ActiveParticipantDetailActivity.class,
                new Intent().putExtra("id", entry).putExtra("actNo", "1").putExtra("position", 0)).setup();
        ActiveParticipantDetailActivity detail = controller.get();
        View root = detail.getWindow().getDecorView();
        assertTrue("1192 的作品", waitFor(() -> texts(root).contains("[花溪的秋天]")));
        assertTrue(texts(root), texts(root).contains("[1号] [0票] [花溪公园]"));

        Button vote = detail.findViewById(R.id.vote_btn);
        vote.performClick();
        // contentEquals compares the CharSequence directly, so the wait ends when 0票 has become
        // 1票.
        assertTrue("1191", waitFor(() -> "1票".contentEquals(((TextView) detail.findViewById(R.id.tv_votes_count)).getText())));
        // After voting, the button label reads 已投票.
        assertEquals("已投票", vote.getText().toString());
        assertEquals(voter.getMemberId(), query("SELECT memberid FROM active_record WHERE activeid = '" + entry + "'"));

        detail.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Finishing hands back RESULT_OK together with the position the screen was opened with, 0.
        assertEquals(0, shadowOf(detail).getResultIntent().getIntExtra("position", -1));
    }
}
