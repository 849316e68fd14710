/*
 * Drives HomeActivity's forum tab under Robolectric against a seeded server database. Each test
 * seeds rows through the base-class helpers or raw SQL, builds HomeActivity, and switches its
 * bottom RadioGroup to the forum tab. It then finds the ForumFragment and waits for the
 * asynchronous loads to fill the views before clicking anything. Navigation is checked by reading
 * the next started Intent from the activity's shadow instead of launching the target. The @Before
 * step runs before every test, so the two categories and the chosen city exist unless a test
 * deletes them.
 */
package com.evlavik.xiaozhao.circle;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.model.request.topic.TopicRequestObject;
import com.evlavik.model.request.topic.TopicRequestParam;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.citycircle.tiezi.PushCityNormalTzActivity;
import com.evlavik.xiaozhao.activity.search.TZSearchActivity;
import com.evlavik.xiaozhao.fragments.ForumFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ForumFragment (HomeActivity's third tab, 同城圈) with its InvitationFragment tabs, one per post category: the
 * categories (1006 flag 10), each tab's posts (1054), the hot topic (1193) and the recommended activity (1189);
 * a post opens its detail, the search icon TZSearchActivity, the "+" menu's 发帖子 PushCityNormalTzActivity.
 */
public class ForumTest extends CircleAppTestBase {

    /**
     * Permissions are granted before any activity is built, so HomeActivity's setup already holds
     * them. The two categories are the tabs the tests expect, in the order C1 then C2.
     */
    @Before
    public void homeAsAReturningUser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // commit() writes synchronously, so "checkCity" is in place before HomeActivity is set up.
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "贵阳市").commit();
        category("C1", "闲聊");
        category("C2", "求职");
    }

    /**
     * Checking the home_shop button switches HomeActivity to the forum tab before the fragment
     * manager's list is scanned. The first ForumFragment found is returned, and an AssertionError
     * fails the test if there is none.
     */
    private static ForumFragment forum(HomeActivity home) {
        ((RadioGroup) home.findViewById(R.id.home_tab)).check(R.id.home_shop);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ForumFragment) {
                return (ForumFragment) f;
            }
        }
        throw new AssertionError("no ForumFragment");
    }

    @Test
    public void showsTheCategoriesPostsTopicAndActivity() throws Exception {
        Member author = member("13800000001");
        // publish returns the new post's id, which is kept so the detail Intent can be matched
        // against it. The second post goes into C2, so the first tab must not show it.
        String hike = publish(author, "C1", "周末去爬山", "黔灵山见");
        publish(author, "C2", "招聘厨师", "月薪五千");
        // REPLACE overwrites the district row instead of failing when it already exists. The row
        // is in place before request 1200 creates a topic that names it by areaCode.
        sql("REPLACE INTO town (id, name, cityid, provinceid, is_service) VALUES ('520102', '南明区', '520100', '52', '1')");
        TopicRequestParam topic = new TopicRequestParam();
        topic.setTitle("家门口的美食");
        topic.setInfo("说说家门口的好吃的");
        topic.setImgurl("food.jpg");
        topic.setAreaCode("520102");
        TopicRequestObject topicRequest = as(author, new TopicRequestObject());
        topicRequest.setParam(topic);
        assertEquals(OK, post("1200", topicRequest).getString("errorCode"));
        // A startdate one day back and an enddate seven days ahead put the activity inside its
        // window when the screen loads. is_rec is 1, and the province, city and area ids match the
        // topic's district.
        sql("INSERT INTO active (id, type, title, info, imgurl, status, is_rec, province_id, city_id, area_id, startdate, enddate, createdate) "
                + "VALUES ('A1', '0', '最美家乡照', '晒出你的家乡', 'a1.jpg', '1', '1', '52', '520100', '520102', "
                + "now() - INTERVAL 1 DAY, now() + INTERVAL 7 DAY, now() - INTERVAL 1 DAY)"); // 运营设的推荐活动

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ForumFragment forum = forum(home);
        View view = forum.getView();
        // The post, the topic and the activity arrive asynchronously, so one waitFor covers all
        // three. The assertion message is the whole text dump, which is shown on failure.
        assertTrue(texts(view), waitFor(() -> texts(view).contains("[黔灵山见]")
                && texts(view).contains("[家门口的美食]") && texts(view).contains("[最美家乡照]")));
        // The author's phone appears with its middle four digits masked: 13800000001 becomes
        // 138****0001.
        assertTrue(texts(view), texts(view).contains("[138****0001]"));
        // The C2 post's content is absent because only the first tab has loaded at this point.
        assertFalse(texts(view), texts(view).contains("月薪五千"));
        TabLayout tabs = view.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("闲聊", tabs.getTabAt(0).getText().toString());
        assertEquals("求职", tabs.getTabAt(1).getText().toString());

        // 帖子 -> 详情
        Fragment first = forum.getChildFragmentManager().getFragments().get(0);
        // The row holding the C1 post is found by its text and its rl_invitation child is clicked.
        // The started Intent's "id" extra must equal the id that publish returned.
        row((ViewGroup) first.getView().findViewById(R.id.fi_list_view), "黔灵山见").findViewById(R.id.rl_invitation).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CityCircleInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(hike, detail.getStringExtra("id"));

        // 第二个分类的帖子
        tabs.getTabAt(1).select();
        // Advancing the main looper by 300 ms, past the 200 ms delay, lets the load posted on tab
        // selection run before the wait for its post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // InvitationFragment 延时 200ms 加载
        assertTrue(texts(view), waitFor(() -> texts(view).contains("[月薪五千]")));

        // 搜索
        view.findViewById(R.id.tz_search_iv).performClick();
        assertEquals(TZSearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlusMenuOpensANewPostInTheCurrentCategory() throws Exception {
        signedIn("13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ForumFragment forum = forum(home);
        View view = forum.getView();
        TabLayout tabs = view.findViewById(R.id.tab);
        // The tabs come from the asynchronous category load, so the test waits for both of them.
        // Selecting the second tab makes C2 the category that the menu's new post carries.
        assertTrue(waitFor(() -> tabs.getTabCount() == 2));
        tabs.getTabAt(1).select();

        view.findViewById(R.id.menu_iv).performClick();
        ViewGroup menu = view.findViewById(R.id.cir_menuview);
        clickText(menu, "发帖子");
        Intent push = shadowOf(home).getNextStartedActivity();
        assertEquals(PushCityNormalTzActivity.class.getName(), push.getComponent().getClassName());
        // The extras are the selected tab's category id and name plus circleType "1". PushPostTest
        // feeds PushCityNormalTzActivity these same keys directly.
        assertEquals("C2", push.getStringExtra("cateId"));
        assertEquals("求职", push.getStringExtra("name"));
        assertEquals("1", push.getStringExtra("circleType"));
    }

    @Test
    public void thePlusMenuWithoutCategoriesOpensNoPost() throws Exception {
        // With both seeded categories deleted the tab list is empty, so no current category exists
        // to hand to the new-post screen.
        sql("DELETE FROM category WHERE id IN ('C1', 'C2')");
        signedIn("13800000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View view = forum(home).getView();
        quiet();
        view.findViewById(R.id.menu_iv).performClick();
        clickText(view.findViewById(R.id.cir_menuview), "发帖子");
        // The loop drains every Intent started so far. Other launches are allowed, but none may
        // target PushCityNormalTzActivity.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertNotEquals(PushCityNormalTzActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
