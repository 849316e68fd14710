/*
 * Checks the news screens against rows seeded before each test: two categories, three items for
 * town 520102 and one for 520300, with the selected town stored in shared preferences. The home
 * news tab, the news list, a news page with its comments and replies, and the platform bulletins
 * are each built with Robolectric. Each is awaited with waitFor over the bracketed texts of its
 * views. Besides the widgets, the tests check the started intents, the HTML handed to WebView and
 * the comment and reply rows in the database.
 */
package com.evlavik.xiaozhao.topic;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlavik.model.response.qcNews.QcNewsListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.AppTestBase;
import com.evlavik.xiaozhao.CustomApplication;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.HomeActivity;
import com.evlavik.xiaozhao.activity.home.FunCityNewsActivity;
import com.evlavik.xiaozhao.activity.home.FunDetailsActivity;
import com.evlavik.xiaozhao.activity.news.NewsInfoActivity;
import com.evlavik.xiaozhao.activity.news.NewsListActivity;
import com.evlavik.xiaozhao.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 新闻：首页的快讯页签（1006 flag 2 的分类，1074 该区县的新闻）、新闻资讯列表（NewsListActivity）、新闻详情（1075，评论
 * 1057 / 1056，回复 1117）、小找快报（1130）与其详情。新闻、快报与分类都是运营录入的，由测试自己写入。
 */
public class NewsScreensTest extends AppTestBase {

    @Before
    public void newsOfTheTown() throws Exception {
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('n1', '本地快讯', '2', '0', '1'), ('n2', '便民信息', '2', '0', '1')");
        // Creation times are staggered (N1 two hours ago, N2 one hour ago, N3 now), so the lists
        // put N2 before N1. N4 belongs to 520300 and must not appear for the 520102 town.
        sql("INSERT INTO news_info (id, title, content, icon, type, townid, create_date) VALUES "
                + "('N1', '高铁站开通', '<p>今天开通</p>', 'n1.jpg,n2.jpg', 'n1', '520102', now() - INTERVAL 2 HOUR), "
                + "('N2', '新公园开放', '<p>欢迎游玩</p>', 'n3.jpg', 'n1', '520102', now() - INTERVAL 1 HOUR), "
                + "('N3', '明日停水', '<p>请储水</p>', '', 'n2', '520102', now()), "
                + "('N4', '外地新闻', '<p>别处</p>', '', 'n1', '520300', now())");
        CustomApplication.getAppUserSharedPreferences().edit().putString("checkCity", "南明区")
                .putString("cityCode", "520102").commit();
    }

    @Test
    public void theHomeNewsTabShowsTheTownsNewsOfEachCategory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = null;
        // The home screen holds several fragments; only the view of the HomeFragment is kept.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                page = f.getView();
            }
        }
        RecyclerView news = page.findViewById(R.id.fi_list_view);
        assertTrue("1074 本地快讯", waitFor(() -> texts(news).contains("[新公园开放]") && texts(news).contains("[高铁站开通]")));
        // No reads exist yet, hence 0阅读, and N4 from the other town is absent.
        assertTrue(texts(news), texts(news).contains("[0阅读]") && !texts(news).contains("外地新闻"));
        news.getChildAt(0).performClick();
        // Child 0 opens N2, the newer of the two 本地快讯 items.
        assertEquals("N2", started(NewsInfoActivity.class).getStringExtra("id"));

        TabLayout tabs = page.findViewById(R.id.tab_news);
        // Selecting the second tab switches the list to 便民信息, whose only item for the town is N3.
        tabs.getTabAt(1).select();
        assertTrue("1074 便民信息", waitFor(() -> texts(news).contains("[明日停水]") && !texts(news).contains("[新公园开放]")));
    }

    @Test
    public void theNewsListShowsEachCategoryAndOpensTheNews() throws Exception {
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        ListView news = list.findViewById(R.id.list_view);
        assertTrue("1006 的分类，1074 第一类的新闻", waitFor(() -> texts(news).contains("[新公园开放]") && texts(news).contains("[高铁站开通]")));
        LinearLayout tabs = list.findViewById(R.id.tab_list);
        assertTrue(texts(tabs), texts(tabs).contains("[本地快讯]") && texts(tabs).contains("[便民信息]"));
        news.getChildAt(1).performClick();
        // Child 1 is N1, the older of the two 本地快讯 items.
        assertEquals("N1", started(NewsInfoActivity.class).getStringExtra("id"));

        // Clicking the second tab's title switches the list to category n2.
        tabs.getChildAt(1).findViewById(R.id.tab_title).performClick();
        assertTrue("1074 便民信息", waitFor(() -> texts(news).contains("[明日停水]")));
        assertFalse(texts(news), texts(news).contains("[高铁站开通]"));
    }

    @Test
    public void aNewsShowsItselfAndTakesCommentsAndReplies() throws Exception {
        UserInfoResponseParam me = signedIn("13800000321");
        NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, new Intent().putExtra("id", "N1")).setup().get();
        ListView page = info.findViewById(R.id.list_view);
        assertTrue("1075 的新闻", waitFor(() -> texts(page).contains("[高铁站开通]")));
        assertTrue(texts(page), texts(page).contains("[发布时间："));
        // The news body reaches WebView unchanged through loadDataWithBaseURL.
        assertEquals("<p>今天开通</p>", shadowOf((WebView) info.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        info.findViewById(R.id.input_comment).performClick();
        ((EditText) info.findViewById(R.id.comment_text)).setText("终于通了");
        info.findViewById(R.id.send).performClick();
        // Two rows are expected: the news itself and the one new comment. In the database, the
        // comment has type '0' and belongs to the signed-in member.
        assertTrue("1056 后 1057 的评论", waitFor(() -> page.getChildCount() == 2 && texts(page).contains("[终于通了]")));
        assertEquals(me.getMemberId(), query("SELECT member_id FROM city_circle_comment WHERE object_id = 'N1' AND type = '0'"));
        assertEquals("1", ((android.widget.TextView) info.findViewById(R.id.comment_count)).getText().toString());

        page.getChildAt(1).performClick(); // 回复这条评论
        ((EditText) info.findViewById(R.id.comment_text)).setText("我也等了好久");
        info.findViewById(R.id.send).performClick();
        assertTrue("1117 的回复", waitFor(() -> texts(page).contains("我也等了好久")));
        // The subquery has no filter, so it expects exactly the one comment created above;
        // replay_id holds the replying member's id.
        assertEquals("我也等了好久|" + me.getMemberId(), query("SELECT concat_ws('|', replay_content, replay_id) FROM comment_replay WHERE comment_id = (SELECT id FROM city_circle_comment)"));
    }

    @Test
    public void thePlatformNewsListOpensItsDetail() throws Exception {
        // Q1 has a fixed creation time so that the displayed date text can be matched exactly; Q2
        // belongs to 520300 and must be filtered out.
        sql("INSERT INTO qc_news (id, title, content, areacode, createdate) VALUES "
                + "('Q1', '春节配送安排', '<p>初一至初三暂停配送</p>', '520102', '2024-02-01 10:00:00'), ('Q2', '别处公告', '略', '520300', now())");
        FunCityNewsActivity list = Robolectric.buildActivity(FunCityNewsActivity.class).setup().get();
        ListView news = list.findViewById(R.id.fun_list_view);
        assertTrue("1130 的快报", waitFor(() -> texts(news).contains("[春节配送安排] [2024-02-01 10:00:00]")));
        assertFalse(texts(news), texts(news).contains("别处公告"));
        news.getChildAt(0).performClick();
        Intent next = started(FunDetailsActivity.class);
        // The list passes the whole item as a Serializable under "web", and the detail screen is
        // built from that same intent.
        assertEquals("Q1", ((QcNewsListResponseParam) next.getSerializableExtra("web")).getRecordId());

        FunDetailsActivity detail = Robolectric.buildActivity(FunDetailsActivity.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains("[春节配送安排] [2024-02-01 10:00:00]"));
        // The detail screen shows the title and date from that item and loads its HTML into
        // WebView.
        assertEquals("<p>初一至初三暂停配送</p>",
                shadowOf((WebView) detail.findViewById(R.id.detail_web_content)).getLastLoadDataWithBaseURL().data);
    }
}
