/*
 * Exercises two ways into city circle posts. The search test checks that an empty keyword only
 * shows a prompt. It then checks that a keyword lists only posts whose content matches, records
 * the keyword in the member's search history, and that a result row opens the detail screen. The
 * home test hosts CityCircleHomeFragment in a plain activity. It checks that a seeded menu
 * category and the single recommended post show, and that each one starts the list or detail
 * screen with the right extras.
 */
package com.evlavik.xiaozhao.circle;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.evlavik.ServerTestBase.Member;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleListActivity;
import com.evlavik.xiaozhao.activity.search.TZSearchActivity;
import com.evlavik.xiaozhao.fragments.citycircle.CityCircleHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TZSearchActivity (ForumFragment's search icon: 1054 with the keyword) and CityCircleHomeFragment (no screen holds
 * it; hosted in a plain activity: the circle menu from 1006 flag 4 and the recommended posts from 1054).
 */
public class SearchAndHomeTest extends CircleAppTestBase {

    @Test
    public void searchesPostsByKeyword() throws Exception {
        category("C1", "闲聊");
        Member author = member("13800000001");
        String noodles = publish(author, "C1", "这家粉好吃", "花溪牛肉粉");
        publish(author, "C1", "周末去爬山", "黔灵山见");
        String me = signedIn("13800000002").getMemberId();

        TZSearchActivity screen = Robolectric.buildActivity(TZSearchActivity.class).setup().get();
        // With the keyword field empty, searching only shows the prompt toast, so the assertion
        // can read it right away.
        screen.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.search_et)).setText("牛肉");
        // "牛肉" occurs only in the first post's content, not in its title, so the match is made on
        // content.
        screen.findViewById(R.id.search_tv).performClick();
        View root = screen.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[这家粉好吃#  闲聊  #]")));
        assertFalse(texts(root), texts(root).contains("爬山"));
        // The keyword is saved in the signed-in member's search history.
        assertEquals("牛肉", query("SELECT name FROM history_search WHERE memberid = '" + me + "'")); // 搜索记录

        row((ViewGroup) screen.findViewById(R.id.list_view), "这家粉好吃#  闲聊  #").performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityCircleInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(noodles, detail.getStringExtra("id"));
    }

    @Test
    public void circleHomeShowsTheMenuAndRecommendedPosts() throws Exception {
        // A category row with flag 4 becomes an entry in the circle menu.
        sql("INSERT INTO category (id, name, flag, type, state) VALUES ('M1', '美食', '4', '0', '1')"); // 运营设的同城圈菜单
        Member author = member("13800000001");
        // Both posts are published without a category. Only the one marked as recommended below
        // should be listed.
        String hike = publish(author, null, "周末去爬山", "黔灵山见");
        publish(author, null, "二手自行车", "九成新");
        sql("UPDATE city_circle SET recommend = '1' WHERE id = '" + hike + "'"); // 运营推荐

        // The fragment needs a host activity. commitNow attaches it right away, so its views exist
        // when the decor view is read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CityCircleHomeFragment.newInstance("", "")).commitNow();
        View root = host.getWindow().getDecorView();
        // On this screen the post title is matched bare, with no category tag.
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[周末去爬山]") && texts(root).contains("[美食]")));
        assertTrue(texts(root), texts(root).contains("[138****0001]"));
        // The post that is not recommended must not be listed.
        assertFalse(texts(root), texts(root).contains("二手自行车"));

        // The menu grid is reached two parents up from the cell text. performItemClick on position
        // 0 fires the grid's item listener as a tap would.
        GridView menu = (GridView) withText(root, "美食").getParent().getParent();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(CityCircleListActivity.class.getName(), list.getComponent().getClassName());
        // The list is opened with the menu category's id and name, the extras
        // CityCircleListActivity reads.
        assertEquals("M1", list.getStringExtra("id"));
        assertEquals("美食", list.getStringExtra("name"));

        row((ViewGroup) root.findViewById(R.id.list_view), "周末去爬山").performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CityCircleInfoActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the recommended post starts the detail screen with that post's id.
        assertEquals(hike, detail.getStringExtra("id"));
    }
}
