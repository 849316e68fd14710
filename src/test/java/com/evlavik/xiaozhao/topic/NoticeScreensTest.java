/*
 * Checks that a comment on a member's post produces a notice that the post's author sees, both on
 * the notice list screen and in the home screen's message tab, and that tapping the notice opens
 * its detail screen. Before each test, the data is built through the server API: one member
 * publishes a post and another comments on it with request 1056. Only then does the app log in as
 * the author, so both screens load the author's notices. The lists fill after the activities are
 * set up, so each check polls with waitFor.
 */
package com.evlavik.xiaozhao.topic;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestObject;
import com.evlavik.model.request.cityCircleComment.CityCircleCommentAddRequestParam;
import com.evlavik.model.response.notices.NoticesListResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.home.MessageActivity;
import com.evlavik.xiaozhao.activity.home.MessageDetailActivty;
import com.evlavik.xiaozhao.activity.notice.NoticeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 消息通知（1131）：会员的帖子被人评论（1056）后服务端给他写下的通知，列在消息通知页（MessageActivity，首页与“我的”的
 * 消息图标打开）和首页的消息页签（NoticeFragment 的“消息”：NoticeListFragment），点开是消息详情。
 */
public class NoticeScreensTest extends AppTestBase {

    private String post;

    /** 13800000331 发帖，13800000332 评论，应用里登录的是发帖人。 */
    @Before
    public void aCommentOnMyPost() throws Exception {
        // commit() writes synchronously, so the district and city code are stored before any
        // activity reads them.
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "南明区")
                .putString("cityCode", "520102").commit();
        post = TopicScreensTest.publish(signedIn("13800000331"), "求推荐理发店", null);
        CityCircleCommentAddRequestParam param = new CityCircleCommentAddRequestParam();
        // The comment targets the post by its id, so the resulting notice's objId is expected to
        // equal this post id.
        param.setObjectid(post);
        param.setType("5");
        param.setContent("楼下那家不错");
        CityCircleCommentAddRequestObject request = as(signedIn("13800000332"), new CityCircleCommentAddRequestObject());
        request.setParam(param);
        ok(post("1056", request));
        // Login comes last so that the app's session belongs to the post's author when the screens
        // load, whatever member the setup requests above acted as.
        login("13800000331", "secret1");
    }

    @Test
    public void myNoticesOpenTheirDetail() throws Exception {
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView notices = list.findViewById(R.id.xlv);
        // Phone numbers show masked as the first three digits, four asterisks and the last four;
        // for example, 13800000332 is shown as 138****0332.
        String content = "【小找】尊敬的138****0331您好，138****0332评论了你的帖子楼下那家不错";
        assertTrue("1131 的通知", waitFor(() -> texts(notices).contains("[帖子评论]")));
        assertTrue(texts(notices), texts(notices).contains("[" + content + "]"));
        // The date and time are joined by '|' so one string can be reshaped for each screen: "d|t"
        // becomes "[d] [t]" for the two separate list texts and "d t" in the detail view.
        String created = query("SELECT date_format(createdate, '%Y-%m-%d|%H:%i:%s') FROM notices");
        assertTrue(texts(notices), texts(notices).contains("[" + created.replace("|", "] [") + "]"));

        // The started intent carries the notice as the serializable extra "mes"; the detail
        // activity is then built from that same intent to check what it shows.
        row(notices, "帖子评论").performClick();
        Intent next = started(MessageDetailActivty.class);
        assertEquals(post, ((NoticesListResponseParam) next.getSerializableExtra("mes")).getObjId());
        MessageDetailActivty detail = Robolectric.buildActivity(MessageDetailActivty.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("[帖子评论] [" + created.replace("|", " ") + "] [" + content + "]"));
    }

    @Test
    public void theMessageTabListsMyNotices() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioGroup) home.findViewById(R.id.home_tab)).check(R.id.home_notice);
        ViewPager pager = home.findViewById(R.id.view_page);
        // Checking the message radio button should move the pager to page index 3; this is polled
        // because the switch is not checked right away.
        assertTrue("消息页签", waitFor(() -> pager.getCurrentItem() == 3));
        View page = null;
        // The last NoticeFragment found supplies the page; if none is attached, page stays null
        // and the lookup below throws NullPointerException.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeFragment) {
                page = f.getView();
            }
        }
        ListView notices = page.findViewById(R.id.list_view);
        assertTrue("1131 的通知", waitFor(() -> texts(notices).contains("[帖子评论]")));
        assertTrue(texts(notices), texts(notices).contains("评论了你的帖子楼下那家不错"));
        // The message tab page shows both its sub-tabs, 消息 and 通讯录, around the notice list.
        assertTrue(texts(page), texts(page).contains("[消息]") && texts(page).contains("[通讯录]"));

        row(notices, "帖子评论").performClick();
        // From this tab only the title of the notice passed to the detail screen is checked.
        assertEquals("帖子评论", ((NoticesListResponseParam) started(MessageDetailActivty.class).getSerializableExtra("mes")).getTitle());
    }
}
