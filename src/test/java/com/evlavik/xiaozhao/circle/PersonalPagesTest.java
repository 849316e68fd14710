/*
 * Exercises three screens that list one member's posts. Each is opened with a post row taken from
 * the member's list. The first test posts a circle type 0 notice beside an ordinary post and opens
 * FriendDetailActivity. It checks that only the notice lists, that its favourite button stores a
 * favourite for the reader, and that its row opens the detail screen. The second test passes the
 * same row to the two personal pages and checks that each lists only that member's post and opens
 * it by id.
 */
package com.evlavik.xiaozhao.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.friend.FriendDetailActivity;
import com.evlavik.xiaozhao.activity.shopcircle.CirclePersionalActivity;
import com.evlavik.xiaozhao.activity.shopcircle.InvitationPersionalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's posts: TzListFragment in FriendDetailActivity (as InvitationFragment's head picture opens it, "userinfo";
 * the fragment asks 1054 for the member's circle type 0 posts) with its favourite button (1011); and the two pages
 * that no screen opens, started with the extra they read ("circle", a list row): CirclePersionalActivity and
 * InvitationPersionalActivity (1054 by member).
 */
public class PersonalPagesTest extends CircleAppTestBase {

    @Test
    public void tzListShowsTheMembersPostsAndFavouritesOne() throws Exception {
        category("C1", "闲聊");
        Member author = member("13800000001");
        publish(author, "C1", "周末去爬山", "黔灵山见");
        // The notice is posted through request 1050 directly, because it needs circle type 0 and a
        // district id that the publish helper does not set here.
        CityCircleAddRequestParam param = new CityCircleAddRequestParam(); // 资讯帖（圈子类型 0，带区县）
        param.setCitycode(CITY);
        param.setType("C1");
        param.setCircleType("0");
        param.setDistrictsid("520102");
        param.setTitle("南明区停水通知");
        param.setContent("明天上午停水");
        CityCircleAddRequestObject request = as(author, new CityCircleAddRequestObject());
        request.setParam(param);
        assertEquals(OK, post("1050", request).getString("errorCode"));
        // The new post's id is read back by its title, since the assertion on the add response
        // checks only the errorCode.
        String notice = query("SELECT id FROM city_circle WHERE title = '南明区停水通知'");
        String reader = signedIn("13800000002").getMemberId();

        // Passing the author's id makes the row carry the author, the member whose posts
        // FriendDetailActivity lists.
        CityCircleListResponseParam row = listed(author.id); // InvitationFragment 里点头像
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class).putExtra("userinfo", row);
        FriendDetailActivity screen = Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[明天上午停水]")));
        assertFalse(texts(root), texts(root).contains("黔灵山见")); // 只列资讯帖（state 0）

        ViewGroup list = root.findViewById(R.id.fi_list_view);
        row(list, "明天上午停水").findViewById(R.id.item_col_l2).performClick(); // 收藏
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // The favourite is stored for the signed-in reader, with the same type 2 as a favourite
        // made from the detail screen.
        assertEquals(notice + "|2", query("SELECT concat(object_id, '|', type) FROM collects WHERE member_id = '" + reader + "'"));

        // The favourite button and the row's body are separate targets. Only rl_invitation opens
        // the detail screen.
        row(list, "明天上午停水").findViewById(R.id.rl_invitation).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityCircleInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(notice, detail.getStringExtra("id"));
    }

    @Test
    public void circleAndInvitationPersonalListTheMembersPosts() throws Exception {
        category("C1", "闲聊");
        Member author = member("13800000001");
        String hike = publish(author, "C1", "周末去爬山", "黔灵山见");
        // A post by a third member in the same category must not appear on either personal page.
        publish(member("13800000003"), "C1", "别人的帖子", "不是他的");
        CityCircleListResponseParam row = listed(author.id);

        // CirclePersionalActivity reads the member from the "circle" extra and shows each post's
        // content and the masked phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirclePersionalActivity.class).putExtra("circle", row);
        CirclePersionalActivity circle = Robolectric.buildActivity(CirclePersionalActivity.class, intent).setup().get();
        View root = circle.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[黔灵山见]")));
        assertTrue(texts(root), texts(root).contains("[138****0001]"));
        assertFalse(texts(root), texts(root).contains("不是他的"));
        row((ViewGroup) root.findViewById(R.id.psl_lv), "黔灵山见").performClick();
        // Tapping the row starts an activity carrying the post's id. Only the extra is checked
        // here.
        assertEquals(hike, shadowOf(circle).getNextStartedActivity().getStringExtra("id"));

        // The same row is reused for the second page, which lists posts by title with the category
        // tag.
        intent = new Intent(RuntimeEnvironment.getApplication(), InvitationPersionalActivity.class).putExtra("circle", row);
        InvitationPersionalActivity invitation = Robolectric.buildActivity(InvitationPersionalActivity.class, intent).setup().get();
        View root2 = invitation.getWindow().getDecorView();
        assertTrue(texts(root2), waitFor(() -> texts(root2).contains("[周末去爬山#  闲聊  #]")));
        assertFalse(texts(root2), texts(root2).contains("别人的帖子"));
        row((ViewGroup) root2.findViewById(R.id.tot_lv), "周末去爬山#  闲聊  #").performClick();
        Intent detail = shadowOf(invitation).getNextStartedActivity();
        assertEquals(CityCircleInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(hike, detail.getStringExtra("id"));
    }
}
