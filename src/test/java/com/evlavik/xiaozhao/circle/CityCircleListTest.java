/*
 * Exercises the category post list and the post screen it launches. The first test opens the list
 * for one of two categories and checks that only that category's posts show. It then checks that
 * tapping a row starts the detail screen with the post id. The second test follows the publish
 * button into CityCircleAddActivity and attaches a picture through the gallery and crop results.
 * It then checks the stored post, the uploaded file key, and that the list shows the new post once
 * it gets the add screen's result.
 */
package com.evlavik.xiaozhao.circle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.evlavik.ServerTestBase;
import com.evlavik.ServerTestBase.Member;
import com.evlavik.stubs.oss.OssStandIn;
import com.evlavik.xiaozhao.R;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleAddActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleInfoActivity;
import com.evlavik.xiaozhao.activity.citycircle.CityCircleListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * CityCircleListActivity (one category's posts, opened from the circle menus with the category's id and name) and
 * CityCircleAddActivity as that list opens it (extra "typeId") to post in the category, with a picture from the
 * gallery (cropped, uploaded to the OSS stand-in under the circle pictures' folder).
 */
public class CityCircleListTest extends CircleAppTestBase {

    @Test
    public void listsTheCategorysPostsAndOpensOne() throws Exception {
        category("C1", "闲聊");
        category("C2", "求职");
        Member author = member("13800000001");
        String hike = publish(author, "C1", "周末去爬山", "黔灵山见");
        publish(author, "C2", "招聘厨师", "月薪五千");

        // The list reads the category id from "id" and the header text from "name", the same
        // extras the circle menus pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityCircleListActivity.class)
                .putExtra("id", "C1").putExtra("name", "闲聊");
        CityCircleListActivity screen = Robolectric.buildActivity(CityCircleListActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[周末去爬山#  闲聊  #]")));
        assertTrue(texts(root), texts(root).contains("[闲聊]") && texts(root).contains("[138****0001]"));
        // The C2 post is published by the same author, so its absence shows the list filters by
        // category, not by member.
        assertFalse(texts(root), texts(root).contains("招聘厨师"));

        row((ViewGroup) screen.findViewById(R.id.fi_list_view), "周末去爬山#  闲聊  #").performClick();
        // Robolectric records started intents instead of running them, so the detail screen is
        // checked only through its component and extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityCircleInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(hike, next.getStringExtra("id"));
    }

    @Test
    public void postsInTheCategoryFromTheList() throws Exception {
        category("C1", "闲聊");
        String me = signedIn("13800000002").getMemberId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityCircleListActivity.class)
                .putExtra("id", "C1").putExtra("name", "闲聊");
        CityCircleListActivity list = Robolectric.buildActivity(CityCircleListActivity.class, intent).setup().get();
        // The publish button starts the add screen for a result. It carries the list's category id
        // as "typeId".
        list.findViewById(R.id.action_image).performClick(); // 发帖
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(CityCircleAddActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals("C1", add.intent.getStringExtra("typeId"));

        // The add screen is built from the recorded intent, so it reads exactly the extras the
        // list sent.
        CityCircleAddActivity screen = Robolectric.buildActivity(CityCircleAddActivity.class, add.intent).setup().get();
        GridView grid = screen.findViewById(R.id.grid);
        // With no picture chosen yet, position 0 of the grid is the add-picture cell.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.pic_item).performClick(); // 加图片：相册、拍照的对话框
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_1).performClick(); // 相册
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File shelf = new File(photo("shelf.jpg").getPath());
        // The gallery result carries a file Uri. The screen answers by starting a crop, which is
        // the next intent recorded.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shelf)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult(); // 裁剪
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop result carries no data. The grid count becomes 2: the picked picture plus the
        // add-picture cell.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.input_title)).setText("谁有闲置的书架");
        ((EditText) screen.findViewById(R.id.input_content)).setText("想买一个旧书架");
        screen.findViewById(R.id.action).performClick(); // 发布
        // Publishing finishes the screen with RESULT_OK, which is what the list waits for before
        // refreshing.
        assertTrue(waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The stored row keeps the category from "typeId", the signed-in member's city code, the
        // content, the author and a paystatus of 1, joined by concat_ws.
        assertEquals("C1|520100|想买一个旧书架|" + me + "|1", query("SELECT concat_ws('|', type, city_code, content, member_id, paystatus)"
                + " FROM city_circle WHERE title = '谁有闲置的书架'"));

        // sys_img holds the picture's file name. The uploaded object's key is that name under the
        // circle pictures' folder prefix.
        String img = query("SELECT img FROM sys_img");
        assertTrue(img, ((Map<?, ?>) ServerTestBase.callOuter(OssStandIn.class, "stored")).containsKey("xiaozhao/citycircle/" + img));

        // Handing the add screen's result back to the list makes it reload. The new post then
        // shows with its category tag.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null); // 列表刷新，显示新帖
        View root = list.getWindow().getDecorView();
        assertTrue(texts(root), waitFor(() -> texts(root).contains("[谁有闲置的书架#  闲聊  #]")));
    }
}
