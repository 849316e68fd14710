/*
 * Exercises the member's own posts screen, whose tabs show city service posts and city circle
 * posts. Each test seeds posts, backdating them where a refresh must be detected. It opens the
 * screen and switches tabs if needed, then turns on edit mode with the action button. Edit mode
 * gives each row refresh, edit and delete controls. Tab views are read through tab after the main
 * looper has been idled. This lets the fragment transaction and the row rebinding run before the
 * test looks at the views.
 */
package com.evlavik.xiaozhao.circle;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestObject;
import com.evlavik.model.request.cityService.CityServiceAddRequestParam;
import com.evlavik.model.response.cityService.CityServiceFieldParam;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleAddActivity;
import com.evlavik.xiaozhao.activity.mine.mypush.MineSendListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MineSendListActivity (我的发布, opened from MineFragment) with its two MineSendTab1Fragment tabs: the member's
 * city service posts (1082) and city circle posts (1054 by member); "编辑" shows each row's refresh (1100), edit
 * (CityCircleAddActivity with the post's id: 1053, 1051) and delete (1052).
 */
public class MineSendTest extends CircleAppTestBase {

    /**
     * Returns the view of whatever fragment sits in the content container, so after a tab switch
     * callers get the tab now showing.
     */
    private static View tab(MineSendListActivity screen) {
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.content);
        return shown.getView();
    }

    @Test
    public void myPostsRefreshEditAndDelete() throws Exception {
        category("C1", "闲聊");
        UserInfoResponseParam me = signedIn("13800000002");
        String hike = publish(member(me), "C1", "周末去爬山", "黔灵山见");
        String bike = publish(member(me), "C1", "二手自行车", "九成新");
        publish(member("13800000001"), "C1", "别人的帖子", "不是我的");
        // Backdating the first post gives the refresh a visible effect: after refresh its
        // create_date must differ from this fixed value.
        sql("UPDATE city_circle SET create_date = '2020-01-01 00:00:00' WHERE id = '" + hike + "'");

        // Built with no intent, as MineFragment opens it. The first tab shown is the service tab.
        MineSendListActivity screen = Robolectric.buildActivity(MineSendListActivity.class).setup().get();
        ((RadioGroup) screen.findViewById(R.id.tab_bar)).check(R.id.tab_2); // 帖子
        // Checking the tab radio button queues the fragment switch. Idling the main looper runs it
        // before tab(screen) reads the container.
        shadowOf(Looper.getMainLooper()).idle();
        View view = tab(screen);
        assertTrue(texts(view), waitFor(() -> texts(view).contains("[周末去爬山#  闲聊  #]") && texts(view).contains("[二手自行车#  闲聊  #]")));
        // The third post belongs to another member, so its absence shows the tab lists only the
        // signed-in member's posts.
        assertFalse(texts(view), texts(view).contains("别人的帖子"));
        ListView list = view.findViewById(R.id.list_view);

        // The action button toggles edit mode. The idle lets the rows rebind with their action
        // bars before one is looked up.
        screen.findViewById(R.id.action).performClick(); // 编辑：每行出现刷新、修改、删除
        shadowOf(Looper.getMainLooper()).idle();
        View hikeRow = row(list, "周末去爬山#  闲聊  #");
        assertTrue(hikeRow.findViewById(R.id.action_bar).isShown());
        hikeRow.findViewById(R.id.refresh_action).performClick();
        assertTrue(waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNotEquals("2020-01-01 00:00:00", query("SELECT create_date FROM city_circle WHERE id = '" + hike + "'"));

        // The list is waited on again before the bike row is looked up, after the refresh has
        // finished.
        assertTrue(waitFor(() -> texts(list).contains("[二手自行车#  闲聊  #]")));
        row(list, "二手自行车#  闲聊  #").findViewById(R.id.del_action).performClick();
        assertTrue(waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Delete is soft: the row stays in city_circle with state 0.
        assertEquals("0", query("SELECT state FROM city_circle WHERE id = '" + bike + "'"));
        // After deleting, the bike post must vanish from the tab while the hike post is still
        // listed.
        assertTrue(texts(view), waitFor(() -> !texts(view).contains("二手自行车") && texts(list).contains("[周末去爬山#  闲聊  #]")));

        row(list, "周末去爬山#  闲聊  #").findViewById(R.id.edit_action).performClick();
        // Editing reuses the add screen, opened for a result with the post's id in extra "id"
        // instead of a category.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CityCircleAddActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(hike, edit.intent.getStringExtra("id"));
        CityCircleAddActivity editor = Robolectric.buildActivity(CityCircleAddActivity.class, edit.intent).setup().get();
        EditText content = editor.findViewById(R.id.input_content);
        // The editor loads the post by id and fills the content, so the test waits for the stored
        // text before changing it.
        assertTrue(waitFor(() -> "黔灵山见".equals(content.getText().toString())));
        ((EditText) editor.findViewById(R.id.input_title)).setText("周六去爬山");
        content.setText("改在周六");
        editor.findViewById(R.id.action).performClick();
        assertTrue(waitFor(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Title and content are updated in place on the same id, not published as a new post.
        assertEquals("周六去爬山|改在周六", query("SELECT concat_ws('|', title, content) FROM city_circle WHERE id = '" + hike + "'"));
    }

    @Test
    public void myServicePostsAndTheirRefresh() throws Exception {
        UserInfoResponseParam me = signedIn("13800000002");
        // A template and one field are seeded for the service type and the city, so the add
        // request below has something to fill in.
        sql("INSERT INTO approve_template (id, service_two_id, citycode) VALUES ('T1', 'S2', '520100')"); // 运营设的模板
        sql("INSERT INTO city_service_field (id, templateid, service_two_id, field_name, field_type) VALUES ('F1', 'T1', 'S2', '服务内容', '0')");
        CityServiceFieldParam field = new CityServiceFieldParam();
        field.setFieldid("F1");
        field.setFieldval("家电维修");
        CityServiceAddRequestParam add = new CityServiceAddRequestParam();
        add.setServicetwoid("S2");
        add.setTemplateid("T1");
        add.setInfo("上门修空调");
        // Each field value in the list names the field it fills, here the seeded F1.
        add.setOptionList(Collections.singletonList(field));
        CityServiceAddRequestObject request = as(me, new CityServiceAddRequestObject());
        request.setParam(add);
        JSONObject added = post("1084", request);
        // Passing the whole response as the message shows the server's reply if the add fails.
        assertEquals(added.toJSONString(), OK, added.getString("errorCode"));
        // The update has no WHERE clause, which backdates every stored value row. The later query
        // reads the same table without a filter.
        sql("UPDATE template_key_com_val SET creatdate = '2020-01-01 00:00:00'");

        MineSendListActivity screen = Robolectric.buildActivity(MineSendListActivity.class).setup().get();
        // No tab switch is needed: the service tab is the one shown first.
        View view = tab(screen);
        assertTrue(texts(view), waitFor(() -> texts(view).contains("[上门修空调]")));
        screen.findViewById(R.id.action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // In edit mode the service row's refresh must change its creatdate away from the backdated
        // value.
        row((ListView) view.findViewById(R.id.list_view), "上门修空调").findViewById(R.id.refresh_action).performClick();
        assertTrue(waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNotEquals("2020-01-01 00:00:00", query("SELECT creatdate FROM template_key_com_val"));
    }
}
