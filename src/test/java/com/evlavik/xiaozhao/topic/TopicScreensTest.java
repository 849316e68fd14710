/*
 * Exercises the topic screens against the server: helpers create a topic (request 1200) and posts
 * (request 1050) as signed-in members and read their ids back from the database. Each test then
 * opens a screen with Robolectric and polls its views until the server data appears. It clicks
 * through, then checks the started intent, the latest toast and the database rows. The stored city
 * code and the helpers' area code are both 520102. publish is package-visible and static so that
 * NoticeScreensTest can reuse it for its post.
 */
package com.evlavik.xiaozhao.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.request.topic.TopicRequestObject;
import com.evlavik.model.request.topic.TopicRequestParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.citycircle.RecommendTopicActivity;
import com.evlavik.xiaozhao.activity.citycircle.TopicDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 话题：推荐话题列表（1193 type 3）、话题详情（1194）与关注（1195）、话题下的帖子（TopicArticleFragment：1054 按话题，
 * 收藏 1011）。话题与帖子由会员经 1200、1050 发起。
 */
public class TopicScreensTest extends AppTestBase {

    /** CityActivity 存下的所选区县。 */
    @Before
    public void townChosen() {
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "南明区")
                .putString("cityCode", "520102").commit();
    }

    /** 会员发起话题（1200，PushCityNormalTzActivity 之外的发起页所发），返回话题 id。 */
    static String topic(UserInfoResponseParam owner, String title, String info) throws Exception {
        TopicRequestParam param = new TopicRequestParam();
        param.setTitle(title);
        param.setInfo(info);
        param.setImgurl("topic.jpg");
        // The area code is the same 520102 as the cityCode stored before each test.
        param.setAreaCode("520102");
        TopicRequestObject request = as(owner, new TopicRequestObject());
        request.setParam(param);
        ok(post("1200", request));
        // The id is found by title, so a test should create only one topic with a given title.
        return query("SELECT id FROM topic WHERE title = '" + title + "'");
    }

    /** 会员在话题下发普通帖（1050），返回帖子 id。 */
    static String publish(UserInfoResponseParam author, String content, String topicId, String... imgs) throws Exception {
        CityCircleAddRequestParam param = new CityCircleAddRequestParam();
        param.setCitycode("520102");
        param.setTitle(content);
        param.setType("1");
        param.setCircleType("1");
        // topicId may be null, as NoticeScreensTest passes, for a post outside any topic.
        param.setTopicsid(topicId);
        param.setContent(content);
        // Each image name becomes one SysImg in the post's image list; "a.jpg", "b.jpg" gives two
        // entries, and the topic list then shows 2张图片. With no names, the post has no images.
        for (String img : imgs) {
            SysImg info = new SysImg();
            info.setImg(img);
            param.getImgList().add(info);
        }
        CityCircleAddRequestObject request = as(author, new CityCircleAddRequestObject());
        request.setParam(param);
        JSONObject answer = ok(post("1050", request));
        // The response's record must report isPayDone "1"; otherwise the helper fails the test
        // before looking up the id.
        assertEquals("1", answer.getJSONObject("record").getString("isPayDone"));
        // The post is looked up by its content, which also serves as its title.
        return query("SELECT id FROM city_circle WHERE content = '" + content + "'");
    }

    @Test
    public void recommendedTopicsOpenTheirDetail() throws Exception {
        UserInfoResponseParam me = signedIn("13800000301");
        String id = topic(me, "家门口的美食", "说说家门口的好吃的");
        publish(me, "牛肉粉", id, "a.jpg", "b.jpg");

        RecommendTopicActivity list = Robolectric.buildActivity(RecommendTopicActivity.class).setup().get();
        ListView topics = list.findViewById(R.id.list_view);
        assertTrue("1193 的话题", waitFor(() -> texts(topics).contains("[#家门口的美食#]")));
        // One member, two images and one post give "已有1人参与  2张图片  1篇帖子", with two spaces between
        // the parts.
        assertTrue(texts(topics), texts(topics).contains("[已有1人参与  2张图片  1篇帖子]"));
        // The first row is clicked, so the new topic is expected at the top; its id is passed to
        // the detail screen as the extra "id".
        topics.getChildAt(0).performClick();
        assertEquals(id, started(TopicDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void topicDetailShowsTheTopicAndItsPostsAndKeepsIt() throws Exception {
        UserInfoResponseParam me = signedIn("13800000302");
        String id = topic(me, "家门口的美食", "说说家门口的好吃的");
        publish(me, "牛肉粉", id, "a.jpg");

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        View root = detail.getWindow().getDecorView();
        TextView keep = detail.findViewById(R.id.tv_topic_collect);
        // The wait ends only when the title has loaded and the button reads 收藏, meaning this
        // member has not kept the topic yet.
        assertTrue("1194 的话题", waitFor(() -> texts(root).contains("[家门口的美食]") && "收藏".contentEquals(keep.getText())));
        // The single image gives 1张图片, and the detail header shows no post count.
        assertTrue(texts(root), texts(root).contains("[已有1人参与  1张图片]") && texts(root).contains("[说说家门口的好吃的]"));
        assertTrue("话题下的帖子（最新）", waitFor(() -> texts(root).contains("[牛肉粉]")));

        // Keeping the topic (1195) should flip the button to 已收藏, show a success toast and add a
        // topic_user row for this member.
        keep.performClick();
        assertTrue("1195", waitFor(() -> "已收藏".contentEquals(keep.getText())));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(me.getMemberId(), query("SELECT memberid FROM topic_user WHERE topicid = '" + id + "'"));

        // Switching to the hot ordering reloads the list, and the one post must still appear in
        // it.
        detail.findViewById(R.id.rb_hot).performClick();
        RecyclerView posts = detail.findViewById(R.id.rv_topic);
        assertTrue("最热", waitFor(() -> posts.getAdapter().getItemCount() >= 1 && texts(posts).contains("[牛肉粉]")));
    }

    @Test
    public void aPostOfTheTopicIsKeptAndOpened() throws Exception {
        UserInfoResponseParam author = signedIn("13800000303");
        String id = topic(author, "家门口的美食", "说说家门口的好吃的");
        String post = publish(author, "牛肉粉", id);
        // A second member views the topic, so collecting below is recorded under this member and
        // not the author.
        UserInfoResponseParam me = signedIn("13800000304");

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        RecyclerView posts = detail.findViewById(R.id.rv_topic);
        assertTrue("1054 按话题", waitFor(() -> texts(posts).contains("[牛肉粉]")));
        // The post row shows its author's masked number.
        assertTrue(texts(posts), texts(posts).contains("[138****0303]"));

        // This control in the first post row collects the post (1011); success means a toast and
        // exactly one collects row for this post and viewer.
        posts.getChildAt(0).findViewById(R.id.item_col_l2).performClick();
        assertTrue("1011", waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", query("SELECT count(*) FROM collects WHERE object_id = '" + post + "' AND member_id = '" + me.getMemberId() + "'"));

        // The list must have a row again before the next click on its first child.
        assertTrue(waitFor(() -> posts.getChildCount() > 0));
        // Opening the post passes its id to the post screen as the extra "id".
        posts.getChildAt(0).findViewById(R.id.rl_invitation).performClick();
        assertEquals(post, started(CityCircleInfoActivity.class).getStringExtra("id"));
    }
}
