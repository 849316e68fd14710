/*
 * Opens the two post edit screens directly with the extras each one reads. It edits a post that
 * was published with one picture. The first test checks that PushNormalTzActivity loads the post,
 * shows its stored picture plus the add cell, and saves a new title and content. The second passes
 * EditRedTzActivity a post row from the member's list and saves a new content. Both then check
 * that the post's picture rows still hold only the original file name.
 */
package com.evlavik.xiaozhao.circle;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.evlavik.model.response.cityCircle.CityCircleListResponseParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.tiezi.PushNormalTzActivity;
import com.evlavik.xiaozhao.activity.mine.mypush.EditRedTzActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The edit screens that no screen of the app opens, started with the extras they read: PushNormalTzActivity for a
 * post ("id" with the category's "cateId", "name", "circleType": 1053, then 1051) and EditRedTzActivity ("info", a
 * post of the 1054 list: 1051).
 */
public class EditPostTest extends CircleAppTestBase {

    @Test
    public void pushNormalTzEditsThePostKeepingItsPicture() throws Exception {
        category("C1", "闲聊");
        UserInfoResponseParam me = signedIn("13800000002");
        // The post is published with a picture file name, so the edit screens have a stored image
        // to keep.
        String id = publish(member(me), "C1", "周末去爬山", "黔灵山见", "hill.jpg");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushNormalTzActivity.class)
                .putExtra("id", id).putExtra("cateId", "C1").putExtra("name", "闲聊").putExtra("circleType", "1");
        PushNormalTzActivity screen = Robolectric.buildActivity(PushNormalTzActivity.class, intent).setup().get();
        EditText content = screen.findViewById(R.id.input_content);
        // The content field fills only after the post's details arrive, so the test waits for it
        // before editing.
        assertTrue(waitFor(() -> "黔灵山见".equals(content.getText().toString())));
        GridView grid = screen.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount()); // 原图 + 加图

        ((EditText) screen.findViewById(R.id.input_title)).setText("周六去爬山");
        content.setText("改在周六");
        screen.findViewById(R.id.action).performClick();
        // The latest toast is the failure message, so a rejected save shows the server's message.
        assertTrue(ShadowToast.getTextOfLatestToast(), waitFor(screen::isFinishing));
        assertEquals("周六去爬山|改在周六", query("SELECT concat_ws('|', title, content) FROM city_circle WHERE id = '" + id + "'"));
        // group_concat over the post's picture rows must give just the original name: the save
        // kept the picture and did not add another row.
        assertEquals("hill.jpg", query("SELECT group_concat(img) FROM sys_img WHERE object_id = '" + id + "'"));
    }

    @Test
    public void editRedTzEditsTheListedPost() throws Exception {
        category("C1", "闲聊");
        UserInfoResponseParam me = signedIn("13800000002");
        String id = publish(member(me), "C1", "二手自行车", "九成新", "bike.jpg");
        // The row is taken from the member's post list, in the shape that list returns, because
        // EditRedTzActivity reads its data from this object rather than loading by id.
        CityCircleListResponseParam info = listed(me.getMemberId()); // 列表里的这条帖子

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditRedTzActivity.class).putExtra("info", info);
        EditRedTzActivity screen = Robolectric.buildActivity(EditRedTzActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The category name and the content show at once after setup, with no wait, since they
        // come from the passed row.
        assertTrue(texts(root), texts(root).contains("[闲聊]") && texts(root).contains("[九成新]"));
        // The red-packet section stays hidden for an ordinary post.
        assertFalse(screen.findViewById(R.id.post_redme).isShown()); // 不是红包帖

        ((EditText) screen.findViewById(R.id.post_edit_n)).setText("八成新，便宜卖");
        screen.findViewById(R.id.post_tbtn).performClick();
        assertTrue(waitFor(screen::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals("八成新，便宜卖", query("SELECT content FROM city_circle WHERE id = '" + id + "'"));
        // As with the other screen, the edit keeps exactly the one stored picture.
        assertEquals("bike.jpg", query("SELECT group_concat(img) FROM sys_img WHERE object_id = '" + id + "'"));
    }
}
