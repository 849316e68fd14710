/*
 * Seeds keyword and search rows straight into the database, then builds each screen with
 * Robolectric and reads what its grids and lists show. The keyword test picks one child keyword
 * and reads it back from the result intent. The search test searches once, then opens a fresh
 * search screen to see that search listed as the member's own and to run it again.
 */
package com.evlavik.xiaozhao.memberlists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evlavik.action.orders.OrdersTestBase;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.home.keywordTwoStageActivity;
import com.evlavik.xiaozhao.activity.search.AssembleSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Keywords and searches: the second-level keywords of the errand form (keywordTwoStageActivity, opened by
 * HelpPurchaseFragment with the keyword's name and id: 1155; the chosen ones go back to the form), and the home
 * page's search (AssembleSearchActivity: hot and my own searches, 1199; a search lists the shops, 1062, which
 * records it). Keywords and hot searches are the operators' rows.
 */
public class SearchTest extends MemberListsAppTestBase {

    @Test
    public void secondLevelKeywordsArePickedForTheForm() throws Exception {
        // Rows k2 and k3 have k1 as their parent, so the screen opened for k1 must list exactly
        // those two. k1 itself, with parent 0, only appears as the title.
        sql("INSERT INTO keyword (id, parent_id, name) VALUES ('k1', '0', '开锁'), ('k2', 'k1', '换锁芯'), ('k3', 'k1', '配钥匙')");
        Intent intent = new Intent().setClassName("com.evlavik.xiaozhao", keywordTwoStageActivity.class.getName())
                .putExtra("name", "开锁").putExtra("keywordId", "k1");
        keywordTwoStageActivity page = Robolectric.buildActivity(keywordTwoStageActivity.class, intent).setup().get();
        GridView grid = page.findViewById(R.id.keyword_grid);
        assertTrue("keywords from 1155", waitFor(() -> grid.getAdapter().getCount() == 2));
        assertTrue(rows(grid), rows(grid).contains("[换锁芯]") && rows(grid).contains("[配钥匙]"));
        assertTrue(texts(page.findViewById(android.R.id.content)).contains("[开锁]"));

        // The grid's order is not fixed by the inserted rows, so the index of 配钥匙 is found from
        // the first row: 0 if that row shows it, otherwise 1.
        int key = texts(row(grid, 0)).contains("配钥匙") ? 0 : 1;
        grid.performItemClick(row(grid, key), key, key);
        page.findViewById(R.id.action).performClick(); // 完成
        // This is checked without waitFor, because the screen is already finishing when
        // performClick returns.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("配钥匙", shadowOf(page).getResultIntent().getStringExtra("keyword"));
    }

    @Test
    public void searchShowsHotAndOwnSearchesAndFindsTheShops() throws Exception {
        OrdersTestBase.shop(member("13900000202"), "老凯里酸汤鱼", 5f, 0.1f);
        // ishot 1 marks the row as a hot search. No member column is set, so it shows only in the
        // hot grid.
        sql("INSERT INTO history_search (id, name, type, ishot, isdeleted, createdate) VALUES ('h1', '火锅', '0', '1', '0', NOW())");
        signedIn("13800000057");
        inGuiyang();

        AssembleSearchActivity page = Robolectric.buildActivity(AssembleSearchActivity.class).setup().get();
        GridView hot = page.findViewById(R.id.grid_hot);
        assertTrue("hot searches from 1199", waitFor(() -> hot.getAdapter().getCount() == 1));
        assertEquals(" [火锅]", rows(hot));
        // The member has not searched yet, so their own list is empty before the search below.
        assertEquals(0, ((GridView) page.findViewById(R.id.grid_history)).getAdapter().getCount());

        ((EditText) page.findViewById(R.id.et_search)).setText("酸汤鱼");
        page.findViewById(R.id.tv_search).performClick();
        View result = page.findViewById(R.id.fl_result);
        // 酸汤鱼 matches the shop 老凯里酸汤鱼 by part of its name. Once results show, the keyword panel is
        // hidden.
        assertTrue(texts(result), waitFor(() -> texts(result).contains("[老凯里酸汤鱼]")));
        assertEquals(View.GONE, page.findViewById(R.id.ll_keyword).getVisibility());

        // A new screen loads from 1199 again, which now returns the search made above as the
        // member's own.
        AssembleSearchActivity again = Robolectric.buildActivity(AssembleSearchActivity.class).setup().get();
        GridView mine = again.findViewById(R.id.grid_history);
        assertTrue("my searches from 1199", waitFor(() -> mine.getAdapter().getCount() == 1));
        assertEquals(" [酸汤鱼]", rows(mine));
        mine.performItemClick(row(mine, 0), 0, 0); // 点历史词再搜
        ListView shops = again.findViewById(R.id.list_view);
        // The history click searches again, and the list shows the one matching shop.
        assertTrue("shops from 1062", waitFor(() -> shops.getAdapter().getCount() == 1));
    }
}
